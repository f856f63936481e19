/*
 * Lists the type strings that label items from the server, each formed as "Standard:" followed by
 * a content kind such as Article, Movie or VideoPlaylist.
 */
package com.ralleria.paramountchannel_android.country_constant;

public class ServerResponseConstants {

	/**
	 * These fields are static but not final, unlike the other constant classes, so their values
	 * can be reassigned at runtime.
	 */
	public static String RESPONSE_NEW_TYPE_STANDARD_ARTICLE = "Standard:Article";
	public static String RESPONSE_NEW_TYPE_STANDARD_PHOTO_GALERY = "Standard:PhotoGallery";
	public static String RESPONSE_NEW_TYPE_STANDARD_DESTACADOS = "Standard:Destacados";
	public static String RESPONSE_NEW_TYPE_STANDARD_SHOW_VIDEO = "Standard:ShowVideo";
	public static String RESPONSE_NEW_TYPE_STANDARD_SERIES = "Standard:Series";
	public static String RESPONSE_NEW_TYPE_STANDARD_SPECIALS = "Standard:Specials";
	public static String RESPONSE_NEW_TYPE_STANDARD_MOVIE = "Standard:Movie";
	public static String RESPONSE_NEW_TYPE_STANDARD_VIDEOPLAYLIST = "Standard:VideoPlaylist";
}
