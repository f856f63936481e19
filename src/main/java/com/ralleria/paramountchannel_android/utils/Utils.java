package com.ralleria.paramountchannel_android.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.component.featured.FeaturedFragment;
import com.ralleria.paramountchannel_android.component.featured.detail.FeaturedDetailFragment;
import com.ralleria.paramountchannel_android.component.home.HomeFragment;
import com.ralleria.paramountchannel_android.component.live.LiveActivity;
import com.ralleria.paramountchannel_android.component.news.NewsFragment;
import com.ralleria.paramountchannel_android.component.news.newdetail.NewsDetailFragment;
import com.ralleria.paramountchannel_android.component.news.newdetail.page.NewsDetailPageFragment;
import com.ralleria.paramountchannel_android.component.news.tablet.NewsTabletFragment;
import com.ralleria.paramountchannel_android.component.ourfilms.OurFilmsFragment;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;
import com.ralleria.paramountchannel_android.component.series.SeriesFragment;
import com.ralleria.paramountchannel_android.component.series.serie.SerieFragment;
import com.ralleria.paramountchannel_android.component.tvprograms.TVProgramsFragment;
import com.ralleria.paramountchannel_android.component.tvprograms.tablet.TVProgramsTabletFragment;
import com.ralleria.paramountchannel_android.component.videos.VideosFragment;
import com.ralleria.paramountchannel_android.component.videos.tablet.VideosTabletFragment;
import com.ralleria.paramountchannel_android.component.web.WebFragment;
import com.ralleria.paramountchannel_android.model.LeftMenuItem;

/**
 * Static helpers that read app-wide state from ParamountApplication and Constants; every method
 * assumes the application context is already available.
 */
public class Utils {

    /**
     * Orientación de la aplicación basada en el tipo de dispositivo (phone/tablet).
     *
     * @return {@link ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE} si es tablet, {@link ActivityInfo#SCREEN_ORIENTATION_PORTRAIT} de otra forma
     */
    public static int getOrientation() {
        // Tablets are locked to landscape and phones to portrait; callers apply this value with
        // setRequestedOrientation.
        return ParamountApplication.isTablet() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public static boolean isNetworkAvailable() {
        // Reports true only when an active network exists and is connected; with no active network
        // getActiveNetworkInfo returns null, which yields false.
        ConnectivityManager cm = (ConnectivityManager) ParamountApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Guarda las medidas de la pantalla y calcula la altura del teclado a partir de ellas.
     *
     * @param display el display del que se obtienen las medidas.
     */
    public static void setAppMeasures(Display display) {
        //Screen
        Point size = new Point();
        // getSize excludes system decorations such as the navigation bar, so HEIGHT can be smaller
        // than the physical screen height.
        display.getSize(size);
        Constants.WIDTH = size.x;
        Constants.HEIGHT = size.y;
        if (ParamountApplication.isTablet()) {
            // The keyboard height is a fixed fraction of the screen height, not a measured value.
            // For example, a tablet with HEIGHT 1200 gets (int)(1200 * 0.606f) = 727.
            Constants.KEYBOARD_HEIGHT = (int) (Constants.HEIGHT * 0.606f);
        } else {
            // On a phone with HEIGHT 1920, this gives (int)(1920 * 0.552f) = 1059; the cast
            // truncates rather than rounds.
            Constants.KEYBOARD_HEIGHT = (int) (Constants.HEIGHT * 0.552f);
        }
    }

    /**
     * Es simulcast el tratamiento de un video cuya url es m3u8
     * @param url la URL del video (uri)
     * @return true si es un simulcast, false si no
     */
    public static boolean isSimulcast(String url) {
        // This is a plain substring test, so "m3u8" anywhere in the URL, including the query
        // string, counts. A null url throws NullPointerException.
        return url.contains("m3u8");
    }


    /**
     * Fetches the category color
     *
     * @param categoria el nombre de la categoría cuyo color se quiere conocer
     * @return the category color
     */
    public static @ColorInt
    int getCategoryColor(String categoria) {
        Context appContext = ParamountApplication.getContext();
        // A null category is mapped to "" so the equalsIgnoreCase chain below runs without a null
        // check and ends in the "other" colour.
        if (categoria == null) {
            categoria = "";
        }
        int categoryColor;
        // The comparison uses localized genre strings and ignores case, so the category names must
        // match the resource text of the current locale. Any unmatched name falls through to
        // other_category_color.
        if (categoria.equalsIgnoreCase(appContext.getString(R.string.genre_academy))) {
            categoryColor = ContextCompat.getColor(appContext, R.color.academy_category_color);
        } else if (categoria.equalsIgnoreCase(appContext.getString(R.string.genre_action))) {
            categoryColor = ContextCompat.getColor(appContext, R.color.action_category_color);
        } else if (categoria.equalsIgnoreCase(appContext.getString(R.string.genre_comedy))) {
            categoryColor = ContextCompat.getColor(appContext, R.color.comedy_category_color);
        } else if (categoria.equalsIgnoreCase(appContext.getString(R.string.genre_science_fiction_fantasy))) {
            categoryColor = ContextCompat.getColor(appContext, R.color.sci_fi_category_color);
        } else if (categoria.equalsIgnoreCase(appContext.getString(R.string.genre_crime_mistery))) {
            categoryColor = ContextCompat.getColor(appContext, R.color.crime_mistery_category_color);
        } else if (categoria.equalsIgnoreCase(appContext.getString(R.string.genre_general))) {
            categoryColor = ContextCompat.getColor(appContext, R.color.general_category_color);
        } else if (categoria.equalsIgnoreCase(appContext.getString(R.string.genre_drama))) {
            categoryColor = ContextCompat.getColor(appContext, R.color.drama_category_color);
        } else if (categoria.equalsIgnoreCase(appContext.getString(R.string.genre_romance_passion))) {
            categoryColor = ContextCompat.getColor(appContext, R.color.romantic_category_color);
        } else if (categoria.equalsIgnoreCase(appContext.getString(R.string.genre_family))) {
            categoryColor = ContextCompat.getColor(appContext, R.color.family_category_color);
        } else if (categoria.equalsIgnoreCase(appContext.getString(R.string.genre_horror))) {
            categoryColor = ContextCompat.getColor(appContext, R.color.horror_category_color);
        } else if (categoria.equalsIgnoreCase(appContext.getString(R.string.genre_musical))) {
            categoryColor = ContextCompat.getColor(appContext, R.color.musical_category_color);
        } else if (categoria.equalsIgnoreCase(appContext.getString(R.string.genre_animation))) {
            categoryColor = ContextCompat.getColor(appContext, R.color.animation_category_color);
        } else if (categoria.equalsIgnoreCase(appContext.getString(R.string.genre_western))) {
            categoryColor = ContextCompat.getColor(appContext, R.color.western_category_color);
        } else {
            categoryColor = ContextCompat.getColor(appContext, R.color.other_category_color);
        }
        return categoryColor;
    }

    /**
     * Obtiene el título de un item del menú.
     *
     * @param leftMenuItemType el tipo del item del menú cuyo título se necesita conocer.
     * @return the titile del item del menú, en caso de no encontrar el tipo devuve una cadena vacía.
     */
    public static String getLeftMenuItemTitle(String leftMenuItemType) {
        String leftMenuTitle = "";
        // There is no break here, so if several items share a section type, the title of the last
        // match is returned.
        for (LeftMenuItem leftMenuItem : Constants.LEFT_MENU_ITEMS) {
            if (leftMenuItem.getDestinationSection().getSectionType().equals(leftMenuItemType)) {
                leftMenuTitle = leftMenuItem.getTitle();
            }
        }
        // "news" gets a title from resources when the menu has no item for it, so news screens
        // still show a name.
        if (TextUtils.isEmpty(leftMenuTitle) && TextUtils.equals(leftMenuItemType, "news")) {
            leftMenuTitle = ParamountApplication.getContext().getString(R.string.news_title);
        }
        return leftMenuTitle;
    }


    /**
     * Obtiene el item del menú
     *
     * @param leftMenuItemType el tipo del item del menú que se necesita conocer.
     * @return el LeftMenuItem obtenido, en caso de no encontrar el tipo devuelve null.
     */
    public static LeftMenuItem getLeftMenu(String leftMenuItemType) {
        for (LeftMenuItem leftMenuItem : Constants.LEFT_MENU_ITEMS) {
            // Unlike getLeftMenuItemTitle, this returns the first match. Callers must handle null.
            if (leftMenuItem.getDestinationSection().getSectionType().equals(leftMenuItemType)) {
                return leftMenuItem;
            }
        }
        return null;
    }

    /**
     * Obtiene el nombre de la sección más apropiado para el fragment pasado por parámetro.
     *
     * @param className el nombre del fragment obtenido a través de fragment.getClass().getName() o fragment.class.getName().
     * @return the section name obtenido.
     */
    public static String getSectionNameFromFragment(String className) {
        String sectionName = "";
        // Home and tvGuide are checked in a separate if chain. The second chain only overwrites
        // sectionName when one of its own classes matches, so the order of the two chains does not
        // change the result.
        if (HomeFragment.class.getName().equals(className)) {
            sectionName = getLeftMenuItemTitle("home");
        } else if (TVProgramsFragment.class.getName().equals(className) || TVProgramsTabletFragment.class.getName().equals(className)) {
            sectionName = getLeftMenuItemTitle("tvGuide");
        }
        if (FeaturedFragment.class.getName().equals(className) || FeaturedDetailFragment.class.getName().equals(className)) {
            sectionName = getLeftMenuItemTitle("featured");
        } else if (FilmFragment.class.getName().equals(className) || OurFilmsFragment.class.getName().equals(className)) {
            sectionName = getLeftMenuItemTitle("ourCinema");
        } else if (VideosFragment.class.getName().equals(className) || VideosTabletFragment.class.getName().equals(className)) {
            sectionName = getLeftMenuItemTitle("videos");
        } else if (WebFragment.class.getName().equals(className)) {
            sectionName = getLeftMenuItemTitle("webview");
        } else if (LiveActivity.class.getName().equals(className)) {
            sectionName = getLeftMenuItemTitle("live");
        } else if (SerieFragment.class.getName().equals(className) || SeriesFragment.class.getName().equals(className)) {
            sectionName = getLeftMenuItemTitle("series");
        } else if (NewsFragment.class.getName().equals(className) || NewsTabletFragment.class.getName().equals(className)) {
            sectionName = getLeftMenuItemTitle("news");
        }
        return sectionName;
    }

    /**
     * Obtiene el tipo de sección más adecuado para el fragment pasado por parámetro.
     *
     * @param className el nombre del fragment obtenido a través de fragment.getClass().getName() o fragment.class.getName().
     * @return the section type obtenido.
     */
    public static String getSectionTypeFromFragment(String className) {
        // Detail screens get their own types such as "filmdetail" and "serieDetail".
        // TVProgramsTabletFragment, SeriesFragment and the news list fragments are not matched and
        // return "".
        String section = "";
        if (HomeFragment.class.getName().equals(className)) {
            section = "home";
        } else if (TVProgramsFragment.class.getName().equals(className)) {
            section = "tvGuide";
        } else if (OurFilmsFragment.class.getName().equals(className)) {
            section = "ourCinema";
        } else if (FeaturedFragment.class.getName().equals(className)) {
            section = "featured";
        } else if (FeaturedDetailFragment.class.getName().equals(className)) {
            section = "featuredDetail";
        } else if (VideosFragment.class.getName().equals(className) || VideosTabletFragment.class.getName().equals(className)) {
            section = "videos";
        } else if (WebFragment.class.getName().equals(className)) {
            section = "webview";
        } else if (LiveActivity.class.getName().equals(className)) {
            section = "live";
        } else if (FilmFragment.class.getName().equals(className)) {
            section = "filmdetail";
        } else if (NewsDetailFragment.class.getName().equals(className) || NewsDetailPageFragment.class.getName().equals(className)) {
            section = "newsDetail";
        } else if (SerieFragment.class.getName().equals(className)) {
            section = "serieDetail";
        }
        return section;
    }

    /**
     * Obtiene el nombre de un item del menú.
     *
     * @param menuType el tipo de item del menú cuyo nombre se necesita conocer.
     * @return el título del item del menú, en caso de no encontrarse el nombre devuelve una cadena vacía.
     */
    public static String getMenuNameFromMenuType(String menuType) {
        String menuName = "";
        for (LeftMenuItem leftMenuItem : Constants.LEFT_MENU_ITEMS) {
            // Calling equals on menuType throws NullPointerException if it is null. As in
            // getLeftMenuItemTitle, the last matching title wins.
            if (menuType.equals(leftMenuItem.getDestinationSection().getSectionType())) {
                menuName = leftMenuItem.getTitle();
            }
        }
        return menuName;
    }

    /**
     * Obtiene el mensaje que se muestra al tener un error de comunicación con el servidor
     *
     * @param errorMsg el mensaje de error devuelto por el servidor.
     * @return the msg a mostrar
     */
    public static int parseServerMessage(String errorMsg) {
        // The result is a string resource id, not text. Any code not listed falls back to
        // server_data_error.
        int messageToShow = R.string.server_data_error;
        // Switching on a null String throws NullPointerException, so errorMsg must not be null.
        switch (errorMsg) {
            case "generic_server_error":
                messageToShow = R.string.server_data_error;
                break;
            case "error_login":
                messageToShow = R.string.error_login_in_server;
                break;
            case "check_device_error":
                messageToShow = R.string.server_data_error;
                break;
            case "set_gcm_token_error":
                messageToShow = R.string.server_data_error;
                break;
            case "get_menu_error":
                messageToShow = R.string.server_data_error;
                break;
            case "get_home_elements_error":
                messageToShow = R.string.server_data_error;
                break;
            case "get_films_error":
                messageToShow = R.string.server_data_error;
                break;
            case "get_videos_error":
                messageToShow = R.string.server_data_error;
                break;
            case "get_user_data_content_error":
                messageToShow = R.string.server_data_error;
                break;
            case "search_by_name_error":
                messageToShow = R.string.server_data_error;
                break;
            case "search_by_id_error":
                messageToShow = R.string.server_data_error;
                break;
            case "get_categories_error":
                messageToShow = R.string.server_data_error;
                break;
            case "get_film_categories_error":
                messageToShow = R.string.server_data_error;
                break;
            case "get_video_categories_error":
                messageToShow = R.string.server_data_error;
                break;
            case "get_featured_error":
                messageToShow = R.string.server_data_error;
                break;
            case "subscribe_to_content_error":
                messageToShow = R.string.subscription_error;
                break;
            case "unsubscribe_from_content_error":
                messageToShow = R.string.unsubscription_error;
                break;
            case "vote_content_error":
                messageToShow = R.string.vote_error;
                break;
            case "shared_app_error":
                messageToShow = R.string.server_data_error;
                break;
            case "twitter_connection_error":
                messageToShow = R.string.internet_needed;
                break;
            case "no_videos_found_error":
                messageToShow = R.string.no_videos_for_category_error;
                break;
            case "no_news_found_error":
                messageToShow = R.string.no_news_for_category_error;
                break;
            case "get_news_error":
                messageToShow = R.string.server_data_error;
                break;
            default:
                messageToShow = R.string.server_data_error;
        }
        return messageToShow;
    }
}
