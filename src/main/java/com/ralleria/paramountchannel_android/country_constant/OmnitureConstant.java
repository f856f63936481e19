/*
 * Groups the string values used for analytics tracking. These are the app namespace prefixes for
 * phone and tablet, page-type labels in Spanish, category values, the search tag, action parameter
 * keys, and a title for streamed video.
 */
package com.ralleria.paramountchannel_android.country_constant;

/**
 * Constantes utilizadas para el seguimiento de Omniture
 * 
 *
 */
public class OmnitureConstant {
	/**
	 * Unlike the mobile and tablet values below, this namespace ends with a dot.
	 */
	public static final String OMN_NAMESPACE = "android.app.";
	public static final String OMN_NAMESPACE_MOBILE= "android-mobile-app";
	public static final String OMN_NAMESPACE_TABLET= "android-tablet-app";
	
	/* Tipos-Action */
	public static final String OMN_TYPE_HOME="Portada";
	public static final String OMN_TYPE_VIDEOS="Videos";
	public static final String OMN_TYPE_OUR_CINEMA="Nuestro cine";
	public static final String OMN_TYPE_SERIES="Series";
	public static final String OMN_TYPE_FEATURED="Destacados";
	public static final String OMN_TYPE_NEWS="Noticias";
	public static final String OMN_TYPE_LEGAL="Aviso legal";
	public static final String OMN_TYPE_PUNTUA="Puntúa la aplicación";
	public static final String OMN_TYPE_RECOMIENDA="Recomienda";
	public static final String OMN_TYPE_WEBVIEW="Webview";
	public static final String OMN_TYPE_ALERTAS="Tus alertas";
	public static final String OMN_TYPE_GUIDE_TV="Programación";
	public static final String OMN_TYPE_IN_LIVE="En directo";
	
	/**
	 * Detail-screen labels join two words with a hyphen, unlike the section labels above.
	 */
	public static final String OMN_TYPE_DETAIL_VIDEOS="Video-Detalle";
	public static final String OMN_TYPE_DETAIL_FILM="Detalle-Pelicula";
	public static final String OMN_TYPE_DETAIL_FEATURED="Detalle-Destacado";
	public static final String OMN_TYPE_DETAIL_OUR_CINEMA="Detalle-Nuestro cine";
	
	/* Valores variable categoría*/
	public static final String OMN_VIDEOS_MOVIBERTO = "Movieberto";
	/**
	 * OMN_VIDEOS_GENERAL and OMN_OUR_CINEMA_GENERAL hold the same text, so the value alone does
	 * not tell which section it came from.
	 */
	public static final String OMN_VIDEOS_GENERAL="General";
	public static final String OMN_VIDEOS_FOTOGRAMAS="FotogramasTV";
	public static final String OMN_OUR_CINEMA_GENERAL = "General";
	
	//valor de categoría para videos de canal
	public static final String DEFAULT_CATEGORY_VIDEOS = "videos";
	/**
	 * Both default categories also serve as the second Category argument of the all-items entry.
	 * CategoryNewMapper puts such an entry first in video or film lists, and FilmCategoryMapper
	 * does the same with this value.
	 */
	public static final String DEFAULT_CATEGORY_OUR_FILMS = "nuestro-cine";
	
	/* Datos de búsqueda*/
	public static final String OMN_SEARCH="busqueda";
	
	/* Variables action */
	public static final String OMN_ACTION_PARAM_CATEGORY="categoria";
	/**
	 * Keys under which the category and title of an action are sent.
	 */
	public static final String OMN_ACTION_PARAM_TITLE="titulo";

	/* Variables video */
	public static final String OMN_VIDEO_TITLE_STREAMING="Streaming App";
}
