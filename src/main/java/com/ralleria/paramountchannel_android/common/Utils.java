package com.ralleria.paramountchannel_android.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.ralleria.paramountchannel_android.MainActivity;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.adapters.GenericSpinnerAdapter;
import com.ralleria.paramountchannel_android.model.Pelicula;
import com.ralleria.paramountchannel_android.utils.FontUtils;
import com.ralleria.paramountchannel_android.utils.ShareUtils;
import com.ralleria.paramountchannel_android.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Static helpers of the older screens: fonts, images, view sizes, stored lists, the TV guide days
 * and the ad placements of each section. Sizes and screen state live in Constancts.
 */
public class Utils {

	private static final String FUENTE_ROADGEEK = "Roadgeek_2005_Mittelschrift";
	private static final String FUENTE_MYRIAD_PRO = "Myriad_Pro";

	/**
	 * Calendar.DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7).
	 */
	private static final String[] DIAS_SEMANA = {"Domingo", "Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado"};

	public static Typeface getFuenteRoadGeek(Context context) {
		return FontUtils.getTypeface(context, FUENTE_ROADGEEK);
	}

	public static Typeface getFuenteMyriadPro(Context context) {
		return FontUtils.getTypeface(context, FUENTE_MYRIAD_PRO);
	}

	/**
	 * Loads the picture at url into the view, kept in memory and on disk. The format is the shape
	 * of the slot ("16:9", "4:3", "1:1", "cartel", or "0:0" for a user's picture): slots with a
	 * placeholder of their shape show it while loading and when there is no picture. The listener
	 * may be null.
	 */
	public static void obtenerImagen(Context context, String url, String formato, ImageView imageView, ImageLoadingListener listener) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Initialised on first use with default settings. It uses the application context, since
		// the loader outlives any screen.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		DisplayImageOptions.Builder opciones = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc();
		int relleno = getImagenRelleno(formato);
		// A format without a placeholder in getImagenRelleno (0) shows nothing while loading or on
		// failure.
		if (relleno != 0) {
			opciones.showStubImage(relleno).showImageForEmptyUri(relleno).showImageOnFail(relleno);
		}
		imageLoader.displayImage(url, imageView, opciones.build(), listener);
	}

	private static int getImagenRelleno(String formato) {
		if (Constancts.COMP_PORTADA_16_9.equals(formato)) {
			return R.drawable.img_placeholder16_9;
		} else if (Constancts.COMP_PORTADA_4_3.equals(formato)) {
			return R.drawable.img_placeholder4_3_listado;
		} else if (Constancts.COMP_UNKNOWN_SOCIAL.equals(formato)) {
			return R.drawable.img_unknown;
		}
		return 0;
	}

	/**
	 * Gives the view the width in pixels and the height that keeps the width-to-height ratio, e.g.
	 * 720 and 1.8761061 give 720x383.
	 */
	public static void setViewSize(View view, int ancho, float proporcion) {
		// The cast truncates, not rounds: 720 / 1.8761061 = 383.77 becomes 383.
		ViewUtils.setViewSize(view, ancho, (int) (ancho / proporcion));
	}

	/**
	 * With atras the home button of the action bar shows the back arrow and goes back; without it,
	 * it shows and opens the left menu again.
	 */
	public static void activarAtras(Activity activity, boolean atras) {
		((MainActivity) activity).getmNavigationDrawerFragment().activarAtras(atras);
	}

	/**
	 * The older screens keep their lists (device id, first launch, signed-in user, past searches)
	 * in their own preferences file, in order, under the key.
	 */
	public static void almacenarLista(Context context, List<String> lista, String clave) {
		// Stored as a JSON array, so the order is kept. apply() writes to disk in the background.
		getPreferencias(context).edit().putString(clave, new Gson().toJson(lista)).apply();
	}

	/**
	 * The list stored under the key, or an empty list when there is none.
	 */
	public static List<String> leerLista(Context context, String clave) {
		String json = getPreferencias(context).getString(clave, null);
		List<String> lista = json == null ? null
				: new Gson().<List<String>>fromJson(json, new TypeToken<ArrayList<String>>() { }.getType());
		return lista == null ? new ArrayList<String>() : lista;
	}

	private static SharedPreferences getPreferencias(Context context) {
		// The file is named after this class, so renaming Utils leaves the stored lists in the old
		// file.
		return context.getSharedPreferences(Utils.class.getSimpleName(), Context.MODE_PRIVATE);
	}

	/**
	 * Smart AdServer placement of the banner of a section (Constancts.MenuOptions 1 to 7), for
	 * phone or tablet; null for a section without one.
	 */
	public static String bannerAdIdForSectionSAS(int seccion) {
		// Constancts.IS_TABLET must already be set (UtilsTablet.setOrientation), as it is read on
		// each call.
		boolean tablet = Constancts.IS_TABLET;
		switch (seccion) {
			case Constancts.MenuOptions.PORTADA:
				return tablet ? Constancts.SAS_PORTADA_BANNER_TABLET : Constancts.SAS_PORTADA_BANNER;
			case Constancts.MenuOptions.PROGRAMACION_TV:
				return tablet ? Constancts.SAS_PROGRAMACIONTV_BANNER_TABLET : Constancts.SAS_PROGRAMACIONTV_BANNER;
			case Constancts.MenuOptions.NUESTRO_CINE:
				return tablet ? Constancts.SAS_NUESTRO_CINE_BANNER_TABLET : Constancts.SAS_NUESTRO_CINE_BANNER;
			case Constancts.MenuOptions.DESTACADOS:
				return tablet ? Constancts.SAS_DESTACADOS_BANNER_TABLET : Constancts.SAS_DESTACADOS_BANNER;
			case Constancts.MenuOptions.VIDEOS:
				return tablet ? Constancts.SAS_VIDEOS_BANNER_TABLET : Constancts.SAS_VIDEOS_BANNER;
			case Constancts.MenuOptions.FOTOGRAMAS_TV:
				return tablet ? Constancts.SAS_FOTOGRAMAS_BANNER_TABLET : Constancts.SAS_FOTOGRAMAS_BANNER;
			case Constancts.MenuOptions.MOVI_BERTO:
				return tablet ? Constancts.SAS_MOBIBERTO_BANNER_TABLET : Constancts.SAS_MOBIBERTO_BANNER;
			default:
				return null;
		}
	}

	/**
	 * YOC ad unit of the banner of a section, as bannerAdIdForSectionSAS.
	 */
	public static String bannerAdIdForSection(int seccion) {
		boolean tablet = Constancts.IS_TABLET;
		switch (seccion) {
			case Constancts.MenuOptions.PORTADA:
				return tablet ? Constancts.YOC_PORTADA_BANNER_TABLET : Constancts.YOC_PORTADA_BANNER;
			case Constancts.MenuOptions.PROGRAMACION_TV:
				return tablet ? Constancts.YOC_PROGRAMACIONTV_BANNER_TABLET : Constancts.YOC_PROGRAMACIONTV_BANNER;
			case Constancts.MenuOptions.NUESTRO_CINE:
				return tablet ? Constancts.YOC_NUESTRO_CINE_BANNER_TABLET : Constancts.YOC_NUESTRO_CINE_BANNER;
			case Constancts.MenuOptions.DESTACADOS:
				return tablet ? Constancts.YOC_DESTACADOS_BANNER_TABLET : Constancts.YOC_DESTACADOS_BANNER;
			case Constancts.MenuOptions.VIDEOS:
				return tablet ? Constancts.YOC_VIDEOS_BANNER_TABLET : Constancts.YOC_VIDEOS_BANNER;
			case Constancts.MenuOptions.FOTOGRAMAS_TV:
				return tablet ? Constancts.YOC_FOTOGRAMAS_BANNER_TABLET : Constancts.YOC_FOTOGRAMAS_BANNER;
			case Constancts.MenuOptions.MOVI_BERTO:
				return tablet ? Constancts.YOC_MOBIBERTO_BANNER_TABLET : Constancts.YOC_MOBIBERTO_BANNER;
			default:
				return null;
		}
	}

	public static boolean checkInternetConnection(Context context) {
		return com.ralleria.paramountchannel_android.utils.Utils.isNetworkAvailable();
	}

	public static boolean isSimulcast(String url) {
		return com.ralleria.paramountchannel_android.utils.Utils.isSimulcast(url);
	}

	/**
	 * Heights of the status bar and of the action bar, in pixels, into Constancts.
	 */
	public static void rellenarMedidas(Activity activity) {
		int idStatusBar = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the resource is missing, and the height then keeps its
		// earlier value.
		if (idStatusBar > 0) {
			Constancts.STATUS_BAR_HEIGHT = activity.getResources().getDimensionPixelSize(idStatusBar);
		}
		TypedValue valor = new TypedValue();
		if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, valor, true)) {
			// Converts the theme's action bar size to pixels for this screen's density.
			Constancts.ACTION_BAR_HEIGHT = TypedValue.complexToDimensionPixelSize(valor.data, activity.getResources().getDisplayMetrics());
		}
	}

	/**
	 * The film on air now in a day's guide, in airing order: the last one that has started, or the
	 * first one while none has; null for an empty guide.
	 */
	public static Pelicula obtenerPeliculaAhora(List<Pelicula> lista) {
		Date ahora = new Date();
		// The list must not be null. Entries without a start date never become the current film.
		Pelicula actual = lista.isEmpty() ? null : lista.get(0);
		for (Pelicula p : lista) {
			if (p.getPubDate() != null && !p.getPubDate().after(ahora)) {
				actual = p;
			}
		}
		return actual;
	}

	/**
	 * "Ahora" while the film is on air, "A continuación" before it starts. A film lasts until the
	 * next one starts, so only the day's last one (ultima) ends by its duration in minutes, and
	 * after that it reads "Finalizada".
	 */
	public static String cuandoPeliculaAhora(Pelicula pelicula, boolean ultima) {
		Date ahora = new Date();
		Date inicio = pelicula.getPubDate();
		if (inicio == null || inicio.after(ahora)) {
			return "A continuación";
		}
		if (ultima) {
			int minutos = getMinutos(pelicula.getDuration());
			// 60000L keeps the sum in long, e.g. 90 minutes adds 5,400,000 ms. A duration of 0 or
			// one that is not a number never reads "Finalizada".
			if (minutos > 0 && inicio.getTime() + minutos * 60000L <= ahora.getTime()) {
				return "Finalizada";
			}
		}
		return "Ahora";
	}

	/**
	 * 0 when the duration is not a number of minutes.
	 */
	private static int getMinutos(String duracion) {
		try {
			// trim() accepts " 90 ". A null duration throws NullPointerException here, which is
			// caught below.
			return Integer.parseInt(duracion.trim());
		} catch (NullPointerException | NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * This moment, dias days from today (0 is today).
	 */
	public static Date getSiguienteDiaDesdeHoy(int dias) {
		Calendar calendar = Calendar.getInstance();
		// Crosses month and year ends and keeps the time of day, e.g. 31 Dec plus 1 is 1 Jan.
		calendar.add(Calendar.DAY_OF_MONTH, dias);
		return calendar.getTime();
	}

	/**
	 * Names of the day of the date and of the dias days after it, e.g. "Hoy", "Martes 4", ...: today
	 * reads "Hoy", the others the weekday and the day of the month.
	 */
	public static List<String> getDiasSemanaDesdeFecha(Date fecha, int dias) {
		List<String> nombres = new ArrayList<String>();
		Calendar hoy = Calendar.getInstance();
		Calendar dia = Calendar.getInstance();
		dia.setTime(fecha);
		// Inclusive, so dias 6 gives 7 names.
		for (int i = 0; i <= dias; i++) {
			// Year and day of year are both compared, so the same date in another year is not
			// "Hoy".
			if (dia.get(Calendar.YEAR) == hoy.get(Calendar.YEAR) && dia.get(Calendar.DAY_OF_YEAR) == hoy.get(Calendar.DAY_OF_YEAR)) {
				nombres.add("Hoy");
			} else {
				nombres.add(getStringDiaSemana(dia.get(Calendar.DAY_OF_WEEK)) + " " + dia.get(Calendar.DAY_OF_MONTH));
			}
			dia.add(Calendar.DAY_OF_MONTH, 1);
		}
		return nombres;
	}

	/**
	 * Name of a Calendar.DAY_OF_WEEK value.
	 */
	public static String getStringDiaSemana(int diaSemana) {
		// TUESDAY (3) gives index 2, "Martes". A value outside 1 to 7 throws
		// ArrayIndexOutOfBoundsException.
		return DIAS_SEMANA[diaSemana - Calendar.SUNDAY];
	}

	/**
	 * Puts a drop-down list of the options in the action bar of the fragment's activity; the
	 * listener hears the option chosen.
	 */
	public static GenericSpinnerAdapter spinnerToActionBar(Fragment fragment, List<String> opciones, ActionBar.OnNavigationListener listener) {
		GenericSpinnerAdapter adapter = new GenericSpinnerAdapter(fragment.getActivity(), R.layout.actionbar_spinner_item, opciones);
		ActionBar actionBar = ((ActionBarActivity) fragment.getActivity()).getSupportActionBar();
		// List mode replaces the action bar's title with the drop-down.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(adapter, listener);
		return adapter;
	}

	/**
	 * Shares the app (Constancts.TYPE_SHARE_APP) or a film, video or the live channel with its title
	 * and link, through the share chooser; the share types are those of ShareUtils. Twitter gets the
	 * app's hashtag added there, so the hashtag given is not used.
	 */
	public static void shareIt(Activity activity, int tipo, String titulo, String enlace, String hashtag) {
		if (tipo == Constancts.TYPE_SHARE_APP) {
			ShareUtils.shareApp(activity);
		} else {
			ShareUtils.shareContent(activity, tipo, titulo, enlace);
		}
	}
}
