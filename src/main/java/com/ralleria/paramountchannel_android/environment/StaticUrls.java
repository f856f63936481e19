/*
 * Collects the base URLs of the backend, video, search and media services, plus stage parameters
 * for some content requests and the data source name used when searching by name.
 */
package com.ralleria.paramountchannel_android.environment;

public class StaticUrls {

    public static final String URL_BASE_BACKEND = "http://app.paramountchannel.es/app/";
    public static final String URL_BASE_BACKEND2 = "http://feeds.mtvnservices.com";
	/**
	 * Holds the same address as URL_BASE_BACKEND.
	 */
	public static final String URL_BASE_MENU_NEW = "http://app.paramountchannel.es/app/";
	public static final String URL_BASE_VIDEO = "http://intl.esperanto.mtvi.com";
	public static final String URL_BASE_VIDEO_NEW = "http://media-utils.mtvnservices.com";
	public static final String URL_SEARCH = "http://platform-search.mtvnservices.com";
	public static final String URL_SEARCH_NEW ="http://feeds.mtvnservices-q.mtvi.com";
	public static final String URL_BASE_PARAMOUNT = "http://apimobile.paramountchannel.es";

	/**
	 * Home, our-films and featured requests use the authoring stage, while related films use
	 * staging.
	 */
	public static final String HOME_NEW_URL_STAGE_PARAM = "authoring";
	public static final String OUR_FILMS_HOME_NEW_URL_STAGE_PARAM = "authoring";
	public static final String FEATURED_NEW_URL_STAGE_PARAM = "authoring";
	public static final String RELATED_FILMS_NEW_URL_STAGE_PARAM = "staging";

    public static final String test = "";

    public static final String SEARCH_BY_NAME_DATA_SOURCE = "paramountes";
}
