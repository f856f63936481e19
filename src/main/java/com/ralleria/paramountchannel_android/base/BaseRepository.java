/*
 * Holds only public string constants shared by data repositories: fixed request parameter values
 * and error-message identifiers. There are no methods or state, and being abstract it cannot be
 * instantiated.
 */
package com.ralleria.paramountchannel_android.base;

/**
 * Esta clase se usará para establecer el repositorio de datos de cada múdulo.
 * Únicamente almacenará las constantes.
 *
 */
public abstract class BaseRepository {
    //Parameters
    public static final String PARAM_FEED = "customjson";
    /**
     * These are compile-time constants, so other classes copy their values when compiled; after a
     * change, every class that uses one must be recompiled.
     */
    public static final String PARAM_FORMAT_JSON = "json";
    public static final String PARAM_FILM_CATEGORY = "nuestro-cine";
    public static final String PARAM_VIDEO_CATEGORY = "1";

    //Error messages
    public static final String ERR_MSG_GENERIC_ERROR = "generic_server_error";
    /**
     * Each identifier is a distinct snake_case string ending in _error. Keep every value unique,
     * because code that compares these strings cannot tell two errors apart if they share the same
     * value.
     */
    public static final String ERR_MSG_CHECK_DEVICE = "check_device_error";
    public static final String ERR_MSG_GET_HOME_ELEMENTS = "get_home_elements_error";
    public static final String ERR_MSG_GET_MENU = "get_menu_error";
    public static final String ERR_MSG_GET_FILMS = "get_films_error";
    public static final String ERR_MSG_GET_FILM_CATEGORIES = "get_film_categories_error";
    public static final String ERR_MSG_GET_FEATURED = "get_featured_error";
    public static final String ERR_MSG_GET_CATEGORIES = "get_categories_error";
    public static final String ERR_MSG_GET_USER_DATA_CONTENT = "get_user_data_content_error";
    public static final String ERR_MSG_UNSUBSCRIBE_FROM_CONTENT = "unsubscribe_from_content_error";
    public static final String ERR_MSG_SUBSCRIBE_TO_CONTENT = "subscribe_to_content_error";
    public static final String ERR_MSG_GET_VIDEOS = "get_videos_error";
    public static final String ERR_MSG_GET_VIDEO_CATEGORIES = "get_video_categories_error";
    public static final String ERR_MSG_SEARCH_BY_ID = "search_by_id_error";
    public static final String ERR_MSG_SEARCH_BY_NAME = "search_by_name_error";
    public static final String ERR_MSG_SET_GCM_TOKEN = "set_gcm_token_error";
    public static final String ERR_MSG_GET_NEWS = "get_news_error";
    public static final String ERR_MSG_SHARED_APP = "shared_app_error";
    public static final String ERR_MSG_VOTE_CONTENT = "vote_content_error";
    public static final String ERR_MSG_GET_GALLERIES = "get_galleries_error";
    public static final String ERR_NO_NEWS_FOUND = "no_news_found_error";
    public static final String ERR_NO_VIDEOS_FOUND = "no_videos_found_error";
    public static final String ERR_NO_GALLERIES_FOUND = "no_galleries_found_error";
}
