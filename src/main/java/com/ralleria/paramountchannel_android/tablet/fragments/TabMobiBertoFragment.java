package com.ralleria.paramountchannel_android.tablet.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralleria.paramountchannel_android.MainActivity;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.fragments.PlaceholderFragment;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.networking.MyHandlerClass;
import com.ralleria.paramountchannel_android.networking.VideosClient;
import com.ralleria.paramountchannel_android.tablet.adapters.TabMobiBertoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragmento encargado de mostrar MobiBerto
 * 
 */
public class TabMobiBertoFragment extends PlaceholderFragment {

	/**
	 * footer2 covers the list while the first page loads; footer marks that more pages can follow.
	 */
	private RelativeLayout rootView;
	private Fragment esteFragmento;
	private TabMobiBertoAdapter adapterTab;
	private ListView lv;
	private View footer, footer2;
	private OnScrollEnded eventoScroll = null;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		// Cargamos el layout
		this.rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_nuestro_cine, container, false);

		// Obtenemos la referencia al objeto
		this.esteFragmento = this;

		// Obtenemos la referencia al listView
		this.lv = (ListView) this.rootView.findViewById(R.id.list_nuestro_cine);

		// Personalizacion de la actionBar
		this.personalizarActionBar();

		// Footer
		this.footer = inflater.inflate(R.layout.footer, null);
		this.footer2 = inflater.inflate(R.layout.footer, null);
		// The first footer2 is added and removed straight away, then replaced by a fresh inflation
		// below; only the second stays in the layout.
		this.rootView.addView(this.footer2, new RelativeLayout.LayoutParams(Constancts.WIDTH, Constancts.HEIGHT));
		this.rootView.removeView(this.footer2);

		// eventoScroll is still null on a fresh instance, so this only matters when the view is
		// recreated.
		if (this.eventoScroll != null)
			this.eventoScroll.setActivado(false);

		this.footer2 = inflater.inflate(R.layout.footer, null);
		this.rootView.addView(this.footer2, new RelativeLayout.LayoutParams(Constancts.WIDTH, Constancts.HEIGHT));

		// Lanzamos la consulta para mostrar las pelis
		VideosClient.obtenerVideosPaginados("movieberto-largo", 1, 9,
				new MyHandlerClass<List<Video>>() {
					public void onSuccess(List<Video> result,
							Object... params) {

						// Eliminamos el footer2
						TabMobiBertoFragment.this.rootView
								.removeView(TabMobiBertoFragment.this.footer2);

						// Generamos un listado triple
						final List<List<Video>> listaTriple = new ArrayList<List<Video>>();

						// Cargamos los resultados
						for (int i = 0; i < result.size(); i += 3) {
							// Splits the page into rows of three for the tablet grid; subList
							// returns views onto result, so result must not change afterwards.
							// Example: 7 videos give rows [0-2],[3-5],[6].
							listaTriple.add(result.subList(i,
									Math.min(i + 3, result.size())));
						}

						// Creamos el adaptador
						TabMobiBertoFragment.this.adapterTab = new TabMobiBertoAdapter(
								TabMobiBertoFragment.this.esteFragmento,
								listaTriple, true);

						// Asignamos el adaptador
						TabMobiBertoFragment.this.lv
								.setAdapter(TabMobiBertoFragment.this.adapterTab);

						// Paging is enabled only when the first page came back full (9 items); a
						// shorter page means there is nothing more to load.
						if (result.size() == 9) {
							// Creamos el evento de scroll
							TabMobiBertoFragment.this.eventoScroll = new OnScrollEnded(
									Constancts.CARGA_PAGINAS, "movieberto-largo",
									TabMobiBertoFragment.this.esteFragmento,
									TabMobiBertoFragment.this.adapterTab);
							// Eliminamos el footer
							if (TabMobiBertoFragment.this.lv
									.getFooterViewsCount() > 0)
								TabMobiBertoFragment.this.lv
										.removeFooterView(TabMobiBertoFragment.this.footer);
							// The footer is removed first so it is never added twice.
							TabMobiBertoFragment.this.lv
									.addFooterView(TabMobiBertoFragment.this.footer);
							TabMobiBertoFragment.this.lv
									.setOnScrollListener(TabMobiBertoFragment.this.eventoScroll);
							TabMobiBertoFragment.this.eventoScroll
									.setActivado(true);
						}
					}
				});

		// Devolvemos el layout
		return this.rootView;
	}

	/**
	 * Funcion encargada de la personalizacion de la actionBar
	 * 
	 */
	@Override
	public void personalizarActionBar() {
		final MainActivity activity = (MainActivity) getActivity();

		final ActionBar actionBar = activity.getSupportActionBar();
		actionBar.setListNavigationCallbacks(null, null);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		final ColorDrawable transpar = new ColorDrawable(
				android.R.color.transparent);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setIcon(transpar);
		activity.loadBanner(7);
	}

	/**
	 * Clase del listorener de sroll
	 * 
	 */
	class OnScrollEnded implements AbsListView.OnScrollListener {
		private int visibleThreshold;
		private boolean loading = false;
		private TabMobiBertoAdapter adapterTab;
		private String categoria;
		private boolean finalizado = false;
		private boolean activado = false;

		/**
		 * Constructor por defecto
		 * 
		 */
		public OnScrollEnded(final int visibleThreshold,
				final String categoria, final Fragment fragment,
				final TabMobiBertoAdapter ad) {
			this.visibleThreshold = visibleThreshold;
			this.adapterTab = ad;
			this.categoria = categoria;
		}

		/**
		 * Metodo que realiza la acción al estar realizando el scroll
		 * 
		 * @param view, FirstVisibleItem, visibleItemCount, totalItemCount
		 */
		@Override
		public void onScroll(final AbsListView view,
				final int FirstVisibleItem, final int visibleItemCount,
				final int totalItemCount) {
			// Si hay que almacenar el scroll
			if (this.activado
					&& !this.finalizado
					&& !this.categoria.equals("nuestro-cine")
					&& !this.loading
					&& (totalItemCount <= (FirstVisibleItem + visibleItemCount))
					&& !this.categoria.equals("nuestro-cine")) {
				// Indicamos que estamos cagando el scroll
				this.loading = true;
				// Lanzamos la carga de mas resultados
				int inicio = totalItemCount + 1;
				// totalItemCount counts rows, including the footer; on tablet each row holds three
				// videos. Example: 3 rows plus footer gives total 4, so the next start is
				// (4-1)*3+1 = 10, right after the first nine.
				if (Constancts.IS_TABLET)
					inicio = ((totalItemCount - 1) * 3) + 1;
				VideosClient.obtenerVideosPaginados(this.categoria, inicio,
						this.visibleThreshold, new MyHandlerClass<List<Video>>() {
							public void onSuccess(final List<Video> result,
									final Object... parametros) {
								int res = result.size();
								if (res > 0) {
									// Creamos el listado
									final List<List<Video>> listaTriple = new ArrayList<List<Video>>();
									// Cargamos los resultados
									for (int i = 0; i < result.size(); i += 3) {
										listaTriple.add(result.subList(i,
												Math.min(i + 3, result.size())));
									}
									// Añadimos los resultados
									OnScrollEnded.this.adapterTab
											.addData(listaTriple);
								}
								// A page shorter than the requested size ends paging; a full page
								// keeps the footer for the next load.
								if (result.size() != OnScrollEnded.this.visibleThreshold) {
									// Eliminamos el footer
									if (TabMobiBertoFragment.this.lv
											.getFooterViewsCount() > 0)
										TabMobiBertoFragment.this.lv
												.removeFooterView(TabMobiBertoFragment.this.footer);
									OnScrollEnded.this.finalizado = true;
								}
								// Cleared only on success, so a failed request leaves loading set
								// and stops further pages.
								OnScrollEnded.this.loading = false;
							}
						});
			}
		}

		/**
		 * Método que se lanza al cambiar el estado del scroll
		 * 
		 * @param view a eventScroll
		 * @param scrollState
		 */
		@Override
		public void onScrollStateChanged(final AbsListView view, final int scrollState) {

		}

		/**
		 * Propiedad que define si esta activado el scroll
		 * 
		 * @return boolean
		 */
		public boolean isActivado() {
			return this.activado;
		}

		/**
		 * Método que sirve para activar el scroll
		 * 
		 * @param activado
		 */
		public void setActivado(final boolean activado) {
			this.activado = activado;
		}

		/**
		 * Reiniciar la categoria
		 * 
		 * @param categoria
		 */
		public void changeData(final String categoria) {
			this.categoria = categoria;
		}
	}
}
