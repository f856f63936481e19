/*
 * Holds the section names sent with banner ad requests, one string constant per app screen. The
 * values are lowercase labels, several containing spaces, and are used exactly as written.
 */
package com.ralleria.paramountchannel_android.country_constant;

public class AdsConstants {

	public static final String BANNER_SECTION_HOME = "homepage";

	public static final String BANNER_SECTION_FEATURED = "highlights";

	/**
	 * The TV programs section is labelled "tv guide", not with a name that matches the constant.
	 */
	public static final String BANNER_SECTION_TV_PROGRAMS = "tv guide";

	public static final String BANNER_SECTION_NEWS_HOME = "news home";
	public static final String BANNER_SECTION_FILM = "film";
	public static final String BANNER_SECTION_NEWS_DETAIL = "news detail";

	public static final String BANNER_SECTION_VIDEO = "videos";
	public static final String BANNER_SECTION_OUR_CINEMA = "our cinema";
	public static final String BANNER_SECTION_PHOTOGALLERY_HOME = "photogallery home";
	public static final String BANNER_SECTION_PHOTOGALLERY_DETAIL = "photogallery detail";

	public static final String BANNER_SECTION_SERIES_HOME = "series home";
	public static final String BANNER_SECTION_SERIES_DETAIL = "series detail";
}
