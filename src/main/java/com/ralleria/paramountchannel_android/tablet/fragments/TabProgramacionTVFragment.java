package com.ralleria.paramountchannel_android.tablet.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralleria.paramountchannel_android.MainActivity;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.fragments.PlaceholderFragment;
import com.ralleria.paramountchannel_android.model.Pelicula;
import com.ralleria.paramountchannel_android.networking.MyHandlerClass;
import com.ralleria.paramountchannel_android.networking.PeliculasClient;
import com.ralleria.paramountchannel_android.tablet.adapters.TabProgramacionTVAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fragmento que se muestra dentro del contenedor de peliculas cuando
 * seleccionamos programcionTV
 * 
 */
public class TabProgramacionTVFragment extends PlaceholderFragment {

	private RelativeLayout rootView;
	private List<List<Pelicula>> listContainer;
	private TabProgramacionTVFragment esteFragmento;
	private TabProgramacionTVAdapter adapt;
	private View footer2;
	private ListView lv;
	/**
	 * True while a full week is loading; onResume reloads only once it is false.
	 */
	private boolean isFirst = true;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		// Cargamos el layout
		this.rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_programacion_tv, container,false);

		Log.v("ON CREATE ", "OK");
		// Personalizacion de la actionBar
		this.personalizarActionBar();

		// footer2 covers the list until all seven days have loaded.
		this.footer2 = inflater.inflate(R.layout.footer, null);
		this.rootView.addView(footer2, new RelativeLayout.LayoutParams(Constancts.WIDTH, Constancts.HEIGHT));

		this.lv = (ListView) this.rootView.findViewById(R.id.list_programacion_tv);

		// Guardamos la referencia al fragmento
		this.esteFragmento = this;

		this.listContainer = new ArrayList<List<Pelicula>>();
		// The first request is posted so it runs after the view is attached, not during
		// onCreateView.
		this.rootView.post(new Runnable() {
			@Override
			public void run() {

				// Lanzamos la consulta
				TabProgramacionTVFragment.this.lanzarConsultaProgTV(0);
			}
		});
		return this.rootView;
	}


	@Override
	public void personalizarActionBar() {

		// Obtenemos la actividad principal
		final MainActivity activity = (MainActivity) getActivity();

		final ActionBar actionBar = activity.getSupportActionBar();
		actionBar.setListNavigationCallbacks(null, null);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		final ColorDrawable transpar = new ColorDrawable(
				android.R.color.transparent);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);

		// Cargamos el banner
		activity.loadBanner(2);

		// The title comes from the activity's section lookup with these keys; "General" is passed
		// as the last argument.
		actionBar.setTitle(activity.getSeccion(-1,
				"tvGuide", "General"));
		actionBar.setIcon(transpar);
	}

	/**
	 * Funcion encargada de lanzar la consulta al WebServices
	 * 
	 * @param position
	 */
	public void lanzarConsultaProgTV(final int position) {
		// Days 0 to 6 from today are fetched one after another; each request starts from the
		// previous success, so add(position, ...) appends in day order.
		Log.v("Lista - Entrando", "" + position);
		// Obtenemos el siguiente dia
		final Date fecha = Utils.getSiguienteDiaDesdeHoy(position);
		PeliculasClient.obtenerProgramacionPeliculas(fecha,
				new MyHandlerClass<List<Pelicula>>() {
					public void onSuccess(final List<Pelicula> result,
							final Object... parametros) {
						// Añadimos la lista
						TabProgramacionTVFragment.this.listContainer.add(position, result);
						// Mientras queden dias de la semana por consultar
						if (position < 6) {
							// Lanzamos la consulta con el caso siguiente
							lanzarConsultaProgTV(position + 1);
						} else {
							// Marks the first load as done so a later onResume fetches the week
							// again.
							TabProgramacionTVFragment.this.isFirst = false;
							// Eliminamos el footer2
							TabProgramacionTVFragment.this.rootView
									.removeView(TabProgramacionTVFragment.this.footer2);
							// Creamos el adaptador
							TabProgramacionTVFragment.this.adapt = new TabProgramacionTVAdapter(
									TabProgramacionTVFragment.this.esteFragmento,
									TabProgramacionTVFragment.this.listContainer);
							// Asignamos el adaptador
							TabProgramacionTVFragment.this.lv.setAdapter(TabProgramacionTVFragment.this.adapt);
						}
					}
				});
	}

	@Override
	public void onResume() {
		Log.v("ON RESUME", "1");
		if (!this.isFirst){
			Log.v("ON RESUME", "2");
			// A new list replaces the old one, but the current adapter keeps its reference until
			// the reload builds a new adapter.
			this.listContainer = new ArrayList<List<Pelicula>>();
			lv.invalidateViews();
			this.lanzarConsultaProgTV(0);
			// isFirst stays true until this reload finishes, so a resume meanwhile does not start another.
			this.isFirst = true;
		}

		super.onResume();
	}

	/**
	 * Accion SET del First
	 * 
	 * @param isFirst
	 */
	public void setFirst(final boolean isFirst) {
		this.isFirst = isFirst;
	}
}
