/*
 * Holds app-wide values. Fixed keys, slugs, limits and sizes are compile-time constants, and a few
 * public non-final statics act as global state. The mutable fields, such as the login flags,
 * screen sizes, menu items, carousel ids and USE_OLD_FEED, are plain static fields shared by every
 * reader. Any code that assigns one changes what all later readers see.
 */
package com.ralleria.paramountchannel_android.utils;

import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.LeftMenuItem;

public class Constants {

    // Notification Receivers
    public static final String NOTIFICATION_ACTION_RECEIVE = "com.google.android.c2dm.intent" +
            ".RECEIVE";
    public static final String NOTIFICATION_ACTION_REGISTRATION = "com.google.android.c2dm.intent" +
            ".REGISTRATION";

    // Rest
    public static final String RESP_ALERT_SUBSCRIBED = "subscribed_to_content_";
    public static final String RESP_VOTED_CONTENT = "rating_of_content_";
    public static final String RESP_ERROR_MESSAGE = "resp_error_message";
    public static final String RESP_ERROR_MESSAGE_ID = "resp_error_id";
    public static final int RESP_CODE_OK = 1;

    // Parametros REST
    public static final int PARAM_MAX_ELEMENTS = 100;
    public static final int PARAM_MAX_SERIES = 50;
    public static final int PARAM_MAX_GALLERIES = 30;
    public static final int PARAM_MAX_NEWS = 30;
    /**
     * Same text as SLUG_CATEGORY_ALL_FILMS. SearchByTermUseCase passes it on the old-feed single
     * film search.
     */
    public static final String PARAM_OUR_FILMS = "nuestro-cine";

    public static final String SUCCESS_TITLE = "title";
    public static final String SUCCESS_MESSAGE = "message";

    public static final String ERR_TITLE = "err_title";
    public static final String ERR_MESSAGE = "err_message";

    public static final float POSTER_PROPORTION = 1.5f;
    public static final float NEWS_PROPORTION = 1.745098f;

    // Categories
    public static final int FILM_CATEGORY = 1;
    public static final int VIDEO_CATEGORY = 2;
    public static final int NEW_CATEGORY = 3;

    // Media type
    public static final int SOCIAL_NONE = 0;
    public static final int SOCIAL_TW = 1;
    public static final int SOCIAL_FB = 2;

    // Categories
    public static Category CURRENT_SUB_CATEGORIES[];

    // Other Request Codes
    public static final int REQUEST_CODE_FACEBOOK = 64206;

    // Shared Preferences
    public static final String SHARED_PREF_ID_DEVICE = "sh_id_device";
    public static final String SHARED_PREF_FIRST = "pch_first";
    public static final String SHARED_PREF_FB_AUTH = "facebook_session";
    public static final String SHARED_PREF_FB_USER = "facebook_user";
    public static final String SHARED_PREF_TW_AUTH = "twitter_oauth";
    public static final String SHARED_PREF_TW_USER = "twitter_user";

    // Left menu items
    public static LeftMenuItem LEFT_MENU_ITEMS[] = new LeftMenuItem[0];

    // Login State
    public static int isLogged = 0;
    /**
     * Both ids start at -1 and isLogged starts at 0 until assigned.
     */
    public static int BACK_ID_DEVICE = -1;
    public static int BACK_ID_USER = -1;

    // Facebook profile URL
    public static final String FB_BASE_URL_PROFILE = "https://graph.facebook.com/%s/picture?type" +
            "=large";

    // Twitter
    public static final int N_TWEETS_SMARTPHONE = 1;
    public static final int N_TWEETS_TABLET = 3;
    public static final int TWITTER_MAX_CHARS = 140;
    /**
     * Custom-scheme URIs used as OAuth callbacks; TW_IEXTRA_OAUTH_VERIFIER names the standard
     * OAuth verifier parameter.
     */
    public static final String TW_CALLBACK_LOGIN_URL = "pch://android/login";
    public static final String TW_CALLBACK_LOGINSPLASH_URL = "pch://android/loginsplash";
    public static final String TW_IEXTRA_OAUTH_VERIFIER = "oauth_verifier";
    public static boolean LOG_TWITTER = false;
    public static boolean IS_TWITTER_LOGIN = false;
    public static boolean LOG_FACEBOOK = false;

    // App width and height
    public static int WIDTH, HEIGHT, KEYBOARD_HEIGHT;

    // Size of the main screen's content area, set by MainContainerActivity
    public static int FRAGMENT_CONTENT_HEIGHT, FRAGMENT_CONTENT_WIDTH;

    // Next Item Carrousel
    public static final int CARRUSEL_NUM_PAGES = 3;
    public static final int CARRUSEL_CHANGE_INTERVAL = 6000;

    // ImageView Proportions
    public static final float SIZE_4_3 = 1.3602693f;
    public static final float SIZE_16_9 = 1.8761061f;
    public static final float SIZE_1_1 = 1f;

    /**
     * Home element type names, matched as exact strings, so spaces and case must agree.
     */
    public static final String HOME_ELEMENT_CARRUSEL = "Carrusel";
    public static final String HOME_ELEMENT_FEATURED = "Featured";
    public static final String HOME_ELEMENT_NOW_WATCHING = "Now watching";
    public static final String HOME_ELEMENT_TWEETS = "Home tweets";
    public static final String HOME_ELEMENT_GENERIC_SECTION = "Generic section";

    /**
     * Aspect ratio labels kept as text, not numbers, so they are compared by string equality.
     */
    public static final String HOME_ELEMENT_ASPECT_RATIO_16_9 = "16:9";
    public static final String HOME_ELEMENT_ASPECT_RATIO_4_3 = "4:3";
    public static final String HOME_ELEMENT_ASPECT_RATIO_1_1 = "1:1";

    public static final int NEWS_PAGE_SIZE = 5;
    public static final int VIDEOS_PAGE_SIZE = 5;

    public static final int SPLASH_DELAY = 2000;

    // Activity Extras
    public static final String ACTIVITY_EXTRA_PREVIOUS_SECTION_TYPE = "previousSectionType";

    // Carrousel Hash IDS
    public static String TV_PROGRAM_DAY = "tv-program-day";
    public static String OUR_FILMS_CATEGORY = "our-films-category";
    public static String VIDEOS_CATEGORY = "videos-category";
    public static String NEWS_CATEGORY = "news-category";

    public static final String SLUG_CATEGORY_ALL_FILMS = "nuestro-cine";
    public static final String SLUG_CATEGORY_PHOTOGALLERY = "photogallery";
    public static final String SLUG_CATEGORY_LAST_VIDEOS = "videos";
    public static final String SLUG_CATEGORY_LAST_NEWS = "noticias";
    /**
     * File extension of HLS playlist streams.
     */
    public static final String SIMULCAST_EXTENSION = "m3u8";

    public static final String GCM_REGISTRATION_TOKEN = "gcm_registration_token";

    public static final int BACK_TYPE_ANDROID = 1;

    /**
     * The two namespaces differ in the case of their country suffix, so compare them exactly.
     */
    public static final String SPAIN_NAMESPACE = "app.paramountchannel.ES";
    public static final String ITALY_NAMESPACE = "app.paramountchannel.it";

    /**
     * Read by SearchByTermUseCase on every film and featured search: false sends those lookups to
     * DataRepositoryNewFeed, and true sends them to DataRepository.
     */
    public static boolean USE_OLD_FEED = false;

}
