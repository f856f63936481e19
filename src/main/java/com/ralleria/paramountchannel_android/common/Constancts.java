/*
 * Holds app-wide constants and a few mutable static globals in one class with no methods. Request
 * URLs and parameter names, content type keys, menu ids, share and social codes, bundle keys, date
 * patterns, ad placement ids, backend method names and user-facing Spanish strings are grouped by
 * prefix. The non-final statics (screen metrics, login flags, Twitter credentials, backend ids)
 * are shared state that nothing here writes after initialization, so they hold their initial
 * values until other code assigns them. CustomBitmapProcessor reads WIDTH from here to scale
 * images.
 */
package com.ralleria.paramountchannel_android.common;

import com.ralleria.paramountchannel_android.R;

public class Constancts {		

	/**
	 * Ends with a slash, so any path joined to it needs no leading slash of its own.
	 */
	public static final String BASE_URL = "http://www.paramountchannel.es/";

	public static final String URL_GUIA_TV = "";
	/**
	 * Ends inside the value of the uri query parameter, so it works as a prefix that needs the
	 * rest of the identifier appended.
	 */
	public static final String URL_VIDEO_UMAID = "http://intl.esperanto.mtvi.com/www/xml/media/html5_mediaGen.jhtml?uri=mgid:uma:video:paramountchannel.es";

	/**
	 * Query parameter names and values; some share a string with a TIPO_ constant
	 * (PARAM_FOTOGRAMASTV and TIPO_FOTOGRAMAS are both "fotogramas-tv", PARAM_DESTACADOS and
	 * TIPO_DESTACADOS both "destacados"), so values from either set compare equal.
	 */
	public static final String PARAM_LIMIT = "limit";
	public static final String PARAM_FORMAT = "format";
	public static final String PARAM_CAT = "cat";
	public static final String PARAM_JSON = "json";
	public static final String PARAM_FEED = "feed";
	public static final String PARAM_CUSTOMJSON = "customjson";
	public static final String PARAM_OK = "ok";
	public static final String PARAM_DESTACADOS = "destacados";
	public static final String PARAM_SEARCH = "search";
	public static final String PARAM_FOTOGRAMASTV = "fotogramas-tv";
	public static final String PARAM_MOVIEBERTO = "movieberto-largo";
	public static final String PARAM_TVGUIDE = "tvguide";
	public static final String PARAM_VIDEOCATS = "videocats";
	public static final String PARAM_HOME = "home";
	public static final String PARAM_RELATED = "related";
	public static final String PARAM_SEARCH_ID = "searchid";
	public static final String PARAM_FOTOGRAMASTVCATS = "fotogramastvcats";
	public static final String PARAM_START = "start";

	public static final int CARGA_PAGINAS = 15;
	
	/**
	 * Content type keys; TIPO_CONTENIDO_DIRECTO has the same string, "webview", as BUNDLE_WEBVIEW.
	 */
	public static final String TIPO_ESPECIALES = "especiales";
	public static final String TIPO_PELICULAS = "nuestro-cine";
	public static final String TIPO_VIDEOS = "videos";
	public static final String TIPO_DESTACADOS = "destacados";
	public static final String TIPO_FOTOGRAMAS = "fotogramas-tv";
	public static final String TIPO_CONTENIDO_DIRECTO = "webview";

	/**
	 * Aspect ratios as width over height; in SIZE_1_1 the cast makes 175/175 a float division,
	 * which gives exactly 1.0f.
	 */
	public static final float SIZE_16_9 = 1.8761061F;
	public static final float SIZE_4_3 = 1.3602693F;
	public static final float SIZE_1_1 = ((float)175)/175;

	/**
	 * Reference width of the design layout; CustomBitmapProcessor divides WIDTH by it, so a
	 * 1080px-wide screen gives a factor of 1080/1920 = 0.5625.
	 */
	public static final float WIDTH_PSD = 1920f;

	public static final int NUM_HISTORICO_BUSQUEDAS = 10;
	public static final String SHARED_PREF_BUSQUEDA = "pch_lista_busqueda";
	public static final String SHARED_PREF_FIRST = "pch_first";
	
	/**
	 * Distinct share codes 0 to 3; TYPE_SHARE_APP is 0, the same as an int field's default, so an
	 * int left unset reads as an app share.
	 */
	public static final int TYPE_SHARE_APP = 0;
	public static final int TYPE_SHARE_PELI = 1;
	public static final int TYPE_SHARE_VIDEO = 2;
	public static final int TYPE_SHARE_SIMULCAST = 3;

	/**
	 * Menu ids run from 1 to 10 with no gaps or repeats; none is 0, so a default int matches no
	 * option.
	 */
	public static class MenuOptions{
		public static final int PORTADA = 1;
		public static final int PROGRAMACION_TV = 2;
		public static final int NUESTRO_CINE = 3;
		public static final int DESTACADOS = 4;
		public static final int VIDEOS = 5;
		public static final int FOTOGRAMAS_TV = 6;
		public static final int MOVI_BERTO = 7;
		public static final int CONCURSOS = 8;
		public static final int NOTICIAS = 9;
		public static final int ESPECIALES = 10;
	}

	/**
	 * Typed as CharSequence so they can be passed straight to view text and hint setters.
	 */
	static public final CharSequence VER_DETALLE = "Ver detalle";
	static public final CharSequence CERRAR_DETALLE = "Cerrar detalle";
	static public final CharSequence HINT = "Buscar";

	/**
	 * Bundle keys; the same constant has to be used when putting and getting a value, or the
	 * lookup finds nothing.
	 */
	public static final String BUNDLE_LIST_MENU = "menulist";
	public static final String BUNDLE_TITULO = "title";
	public static final String BUNDLE_PELICULA = "pelicula";
	public static final String BUNDLE_DESTACADO = "destacado";
	public static final String BUNDLE_WEBVIEW = "webview";
	public static final String BUNDLE_VIDEO_URL = "videourl";
	public static final String BUNDLE_VIDEO_URL_PCH = "videopchurl";
	
	/**
	 * Screen metrics start at Java's default 0 (KEYBOARD_HEIGHT explicitly). WIDTH has to be set
	 * before CustomBitmapProcessor runs: at 0 its target size is 0 by 0, which
	 * Bitmap.createScaledBitmap rejects.
	 */
	public static int HEIGHT;
	public static int WIDTH;
	public static int KEYBOARD_HEIGHT = 0;
	public static int STATUS_BAR_HEIGHT;
	public static int ACTION_BAR_HEIGHT;

	/**
	 * Login state as an int flag that starts at 0.
	 */
	public static int isLogged = 0;

	/**
	 * The live entry is described by four constants: an HLS (.m3u8) playlist, its caption, id 0
	 * and a drawable resource id taken from R.
	 */
	public static final String URL_DIRECTO = "http://live-hls.paramount.stream.flumotion.com/paramount/live-multi/main.m3u8";
	public static final String TITULO_DIRECTO = "Disfruta de todo el cine de Paramount Channel también en tu móvil o tablet.";
	public static final int ID_DIRECTO = 0;
	public static final int ID_IMAGEN_DIRECTO = R.drawable.directo2;
	
	/**
	 * Aspect ratio labels in "w:h" form, matching the SIZE_ floats; "0:0" stands for no known
	 * ratio.
	 */
	public static final String COMP_PORTADA_16_9 = "16:9";
	public static final String COMP_PORTADA_1_1 = "1:1";
	public static final String COMP_PORTADA_4_3 = "4:3";
	public static final String COMP_UNKNOWN_SOCIAL = "0:0";

	/**
	 * SOCIAL_NONE is 0, so an unset int field reads as no network.
	 */
	public static final int SOCIAL_NONE = 0;
	public static final int SOCIAL_TW = 1;
	public static final int SOCIAL_FB = 2;

	/**
	 * Patterns in SimpleDateFormat syntax: HH is the 24-hour clock, and the month name that MMM
	 * produces depends on the formatter's locale.
	 */
	public static final String DATE_FORMAT = "yyyy-MM-dd"; 
	public static final String TIME_FORMAT = "HH:mm";
	public static final String DATETIME_FORMAT = "dd MMM yyyy HH:mm:ss";

	public static final String CATEGORIA_DIRECTO = "EN DIRECTO";

	public static final String LENGTH = "length";

	//TWITTER
	public static boolean IS_TABLET = false;
	public static final boolean TW_FROM_AUTH_OK = false;
	/**
	 * Custom-scheme callback URIs that differ only in their last path segment.
	 */
	public static final String TW_CALLBACK_LOGIN_URL = "pch://android/login";
	public static final String TW_CALLBACK_LOGINSPLASH_URL = "pch://android/loginsplash";
	public static final String TW_IEXTRA_OAUTH_VERIFIER = "oauth_verifier";
	/**
	 * Not final, so these credentials and preference names can be replaced at runtime.
	 */
	public static String TW_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	public static String TW_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
	public static String TW_SHARED_PREF_AUTH = "twitter_oauth";
	public static String TW_SHARED_PREF_USER = "twitter_user";
	public static final String TW_HASHTAG_PCH = "#ParamountChannelApp";
	/**
	 * Mutable session flags that start false.
	 */
	public static boolean LOG_TWITTER = false;
	public static boolean LOG_FACEBOOK = false;
	public static boolean IS_TWITTER_LOGIN = false;
	//FB
	public static final String FB_BASE_URL_PROFILE = "https://graph.facebook.com/%s/picture?type=large";

	//SAS	SMART ADDS
	public static final int SAS_SITE = 68290;
	/**
	 * The site ids for phone and tablet differ, while the banner and interstitial format ids below
	 * are the same for both.
	 */
	public static final int SAS_SITE_TABLET = 68291;

	public static final int SAS_BANNER = 7143;
	public static final int SAS_BANNER_TABLET = 7143;
	public static final int SAS_INTERSTITIAL = 7303;
	public static final int SAS_INTERSTITIAL_TABLET = 7303;

	//SAS PLACEMENT IDs - MOVIL
	public static final String SAS_PORTADA_BANNER = "520681";
	/**
	 * Placement ids are strings, while the site and format ids above are ints.
	 */
	public static final String SAS_PROGRAMACIONTV_BANNER = "520680";
	public static final String SAS_DESTACADOS_BANNER = "520679";
	public static final String SAS_NUESTRO_CINE_BANNER = "520683";
	public static final String SAS_VIDEOS_BANNER = "520685";
	public static final String SAS_MOBIBERTO_BANNER = "520682";
	public static final String SAS_FOTOGRAMAS_BANNER = "520684";
	
	//SAS PLACEMENT IDs - TABLET
	public static final String SAS_PORTADA_BANNER_TABLET = "520688";
	public static final String SAS_PROGRAMACIONTV_BANNER_TABLET = "520691";
	public static final String SAS_DESTACADOS_BANNER_TABLET = "520686";
	public static final String SAS_NUESTRO_CINE_BANNER_TABLET = "520690";
	public static final String SAS_VIDEOS_BANNER_TABLET = "520692";
	public static final String SAS_MOBIBERTO_BANNER_TABLET = "520689";
	public static final String SAS_FOTOGRAMAS_BANNER_TABLET = "520687";

	//YOC PLACEMENT IDs - MOVIL
	public static final String YOC_PORTADA_BANNER = "YOUR_YOC_PORTADA_BANNER_ID";
	public static final String YOC_PROGRAMACIONTV_BANNER = "YOUR_YOC_PROGRAMACIONTV_BANNER_ID";
	public static final String YOC_DESTACADOS_BANNER = "YOUR_YOC_DESTACADOS_BANNER_ID";
	public static final String YOC_NUESTRO_CINE_BANNER = "YOUR_YOC_NUESTRO_CINE_BANNER_ID";
	public static final String YOC_VIDEOS_BANNER = "YOUR_YOC_VIDEOS_BANNER_ID";
	public static final String YOC_MOBIBERTO_BANNER = "YOUR_YOC_MOBIBERTO_BANNER_ID";
	public static final String YOC_FOTOGRAMAS_BANNER = "YOUR_YOC_FOTOGRAMAS_BANNER_ID";
	public static final String YOC_INTERSTITIAL = "YOUR_YOC_INTERSTITIAL_ID";

	//YOC PLACEMENT IDs - TABLET
	public static final String YOC_PORTADA_BANNER_TABLET = "YOUR_YOC_PORTADA_BANNER_TABLET_ID";
	/**
	 * Tablet placements mirror the phone set one for one, including the interstitial.
	 */
	public static final String YOC_PROGRAMACIONTV_BANNER_TABLET = "YOUR_YOC_PROGRAMACIONTV_BANNER_TABLET_ID";
	public static final String YOC_DESTACADOS_BANNER_TABLET = "YOUR_YOC_DESTACADOS_BANNER_TABLET_ID";
	public static final String YOC_NUESTRO_CINE_BANNER_TABLET = "YOUR_YOC_NUESTRO_CINE_BANNER_TABLET_ID";
	public static final String YOC_VIDEOS_BANNER_TABLET = "YOUR_YOC_VIDEOS_BANNER_TABLET_ID";
	public static final String YOC_MOBIBERTO_BANNER_TABLET = "YOUR_YOC_MOBIBERTO_BANNER_TABLET_ID";
	public static final String YOC_FOTOGRAMAS_BANNER_TABLET = "YOUR_YOC_FOTOGRAMAS_BANNER_TABLET_ID";
	public static final String YOC_INTERSTITIAL_TABLET = "YOUR_YOC_INTERSTITIAL_TABLET_ID";

	//FACEBOOK LOGIN
	public static final String FB_SHARED_PREF_AUTH = "facebook_session";
	public static final String FB_SHARED_PREF_USER = "facebook_user";

	//BACKEND
	public static final String BASE_BACKEND_URL = "http://app.paramountchannel.es/app/";

	/**
	 * -1 marks an id that has not been obtained; BACK_ID_DEVICE and BACK_ID_USER start at that
	 * value, so comparing them with BACK_UNSET shows whether they have been assigned.
	 */
	public static final int BACK_UNSET = -1;
	public static int BACK_ID_DEVICE = -1;
	public static int BACK_ID_USER = -1;
	public static final int BACK_NO_ERROR = 1;	

	public static final String SHARED_PREF_BACK_ID_DEVICE = "sh_id_device";

	/**
	 * Field names for backend requests.
	 */
	public static final String BACK_PARAM_GCM = "gcm";
	public static final String BACK_PARAM_TYPE = "type";
	public static final String BACK_PARAM_VOTE = "vote";
	public static final String BACK_PARAM_SO = "so";
	public static final String BACK_PARAM_TOKEN = "token";
	public static final String BACK_PARAM_MODEL = "model";
	public static final String BACK_PARAM_ID_USER = "id_user";
	public static final String BACK_PARAM_ID_DEVICE = "id_device";
	public static final String BACK_PARAM_ID_CONTENT = "id_content";
	public static final String BACK_PARAM_CODE_USER = "code_user";
	public static final String BACK_PARAM_TIME = "time";
	public static final String BACK_PARAM_EMAIL = "email";
	public static final String BACK_PARAM_FECHA_NAC = "fecha_nac";
	public static final String BACK_PARAM_NAME = "name";
	public static final String BACK_PARAM_SURNAME = "surname";
	public static final String BACK_PARAM_GENRE = "genre";
	public static final String BACK_PARAM_IMAGEN = "imagen";
	public static final String BACK_PARAM_CONTENT_NAME = "content_name";
	public static final String BACK_PARAM_HASH = "hash";
	
	public static final String BACK_SECRET = "YOUR_BACKEND_SECRET";
	/**
	 * Kept as a string rather than an int.
	 */
	public static final String BACK_TYPE_ANDROID = "1";

	/**
	 * Method names in Object.method form, not full URLs; BASE_BACKEND_URL holds the address part.
	 */
	public static final String BACK_URL_SET_NOTIFICATION_TOKEN = "Device.setNotificationToken";
	public static final String BACK_URL_DEVICE_SET_USER = "Device.setUser";
	public static final String BACK_URL_CONTENT_GET_DATA_CONTENT_USER = "Content.getDataContentByUser";
	public static final String BACK_URL_CONTENT_ADD_VOTE = "Content.addVote";
	public static final String BACK_URL_SET_COMENT = "Device.setComment";
	public static final String BACK_URL_CONTENT_AVG_NOTE = "Content.getAvgNote";
	public static final String BACK_URL_DEVICE_UNSET_USER = "Device.unsetUser";
	public static final String BACK_URL_CONTENT_SUSCRIBE = "Content.suscribe";
	public static final String BACK_URL_CONTENT_UNSUSCRIBE = "Content.unsuscribe";
	public static final String BACK_URL_CONTENT_LIST_SUSCRIPTI0N = "Content.listSuscription";
	public static final String BACK_URL_SHARE_APP = "Device.sharedApp";
	public static final String BACK_URL_DEVICE_CHECK = "Device.check";
	public static final String BACK_URL_MENU_GET = "Menu.get";

	/**
	 * Messages with %s are String.format templates: MSJ_TIT_ALERTAS with 3 gives "Tienes 3 alertas
	 * guardadas". The share texts wrap the title in quotes and end with a space so more text can
	 * follow. TXT_SHARE_APP_HTML holds anchor tags, so it needs an HTML-aware text view.
	 */
	public static final String MSJ_LOG_IN_VOTAR = "Para poder votar necesitas estar registrado, ¿Deseas iniciar sesión con tu cuenta de Twitter o Facebook?";
	public static final String MSJ_LOG_IN_ALERTA = "Para poder activar esta alerta necesitas estar registrado, ¿Deseas iniciar sesión con tu cuenta de Twitter o Facebook?";
	public static final String MSJ_TIT_ALERTAS = "Tienes %s alertas guardadas";
	public static final String MSJ_LOG_IN_TWITTEAR = "Para poder comentar necesitas estar registrado con Twitter, ¿Deseas iniciar sesión con tu cuenta de Twitter?";
	public static final String TXT_SHARE_APP_HTML = "Descárgate GRATIS la app de Paramount Channel para <a href='https://play.google.com/store/apps/details?id=com.ralleria.paramountchannel_android'>Android</a>, <a href='https://itunes.apple.com/us/app/paramount-channel/id511302445?mt=8'>iPhone</a> o <a href='https://itunes.apple.com/us/app/paramount-channel/id511302445?mt=8'>iPad</a>";
	public static final String TXT_SHARE_APP = "Descárgate GRATIS la app de Paramount Channel en http://m.paramountchannel.es. ";
	public static final String TXT_SHARE_PELICULA = "No te puedes perder \"%s\". ";
	public static final String TXT_SHARE_VIDEO = "No te pierdas el video \"%s\" de Paramount Channel. ";
}
