package com.ralleria.paramountchannel_android.tablet.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.util.Log;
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
import com.ralleria.paramountchannel_android.tablet.adapters.TabVideosContainerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragmento que se muestra dentro del contenedor de videos cuando seleccionamos
 * fotogramas
 * 
 */

public class TabFotogramasFragment extends PlaceholderFragment {

	/**
	 * The list view and the full-screen footer2 both live inside this layout; footer2 covers the
	 * list until every category has loaded.
	 */
	private RelativeLayout rootView;
	/**
	 * Indexed by position in parametros; slot i holds the first page of videos for category i,
	 * filled strictly in order 0 to 3.
	 */
	private List<List<Video>> listContainer = new ArrayList<List<Video>>();
	private TabFotogramasFragment esteFragmento;
	private View footer, footer2;
	/**
	 * Request keys, kept index-aligned with categorias so that one position names the same
	 * category in both lists.
	 */
	private List<String> parametros;
	private List<String> categorias;
	private ListView lv;
	private OnScrollEnded eventoScroll = null;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		// Cargamos el layout
		this.rootView = (RelativeLayout) inflater.inflate(
				R.layout.fragment_videos, container, false);

		// Personalizacion de la actionBar
		this.personalizarActionBar();

		// Footer
		this.footer = inflater.inflate(R.layout.footer, null);
		this.footer2 = inflater.inflate(R.layout.footer, null);
		this.rootView.addView(footer2, new RelativeLayout.LayoutParams(
				Constancts.WIDTH, Constancts.HEIGHT));

		this.lv = (ListView) this.rootView.findViewById(R.id.list_videos);

		// Guardamos la referencia al fragmento
		this.esteFragmento = this;

		// Obtenemos el listado de categorias para modificar el orden
		VideosClient.obtenerCategoriasFotogramasTV(new MyHandlerClass<List<String>>() {
			// params[0] carries the request keys and result the display names, in matching order;
			// both need at least four entries or get(3) throws.
			public void onSuccess(List<String> result, Object... params) {
				// The reordering below moves the fourth entry to the front. Example with result
				// [a,b,c,d,e]: add d gives [d], addAll gives [d,a,b,c,d,e], remove(4) drops the
				// second d, remove(1) drops a, leaving [d,b,c,e].
				List<String> pars = (List<String>) params[0];
				TabFotogramasFragment.this.categorias = new ArrayList<String>();
				TabFotogramasFragment.this.parametros = new ArrayList<String>();
				TabFotogramasFragment.this.categorias.add(result.get(3));
				TabFotogramasFragment.this.parametros.add(pars.get(3));
				TabFotogramasFragment.this.categorias.addAll(result);
				TabFotogramasFragment.this.parametros.addAll(pars);
				
				// Index 4 is removed before index 1 so the earlier removal does not shift the
				// element targeted by the later one.
				TabFotogramasFragment.this.categorias.remove(4);
				TabFotogramasFragment.this.parametros.remove(4);
				TabFotogramasFragment.this.categorias.remove(1);
				TabFotogramasFragment.this.parametros.remove(1);

				// Lanzamos la consulta
				lanzarConsultaVideos(0);
			}
		});

		// The view is returned before the category request answers, so lv and the footers must
		// already be set when lanzarConsultaVideos runs.
		return this.rootView;
	}

	/**
	 * Funcion encargada de la personalizacion de la actionBar
	 * 
	 */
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
		// Called before setIcon and mostrarBanner; the argument selects this section's banner in
		// MainActivity.
		activity.loadBanner(6);
		actionBar.setIcon(transpar);
		// Cargamos el banner
        activity.mostrarBanner(0, "SITE_ID", 0, "");
	}

	/**
	 * Funcion encargada de lanzar la consulta al WebServices
	 * 
	 * @param position
	 */
	public void lanzarConsultaVideos(final int position) {
		// Removemos el footer
		if (this.lv.getFooterViewsCount() > 0)
			this.lv.removeFooterView(this.footer);
		// Pintamos un footer
		this.lv.addFooterView(this.footer);
		// Loads categories 0 to 3 one after another, each request starting from the previous
		// success, so listContainer.add(position, ...) always inserts at the end.
		Log.v("Lista - Entrando", "" + position);
		// Paging is switched off while the initial chain runs, so scrolling cannot fire a second
		// request.
		if (this.eventoScroll != null)
			this.eventoScroll.setActivado(false);
		// Lanzamos la consulta
		VideosClient.obtenerVideosPaginados(this.parametros.get(position), 1, 6,
				new MyHandlerClass<List<Video>>() {
					// An empty page goes on to the next category too; its row shows no videos.
					public void onSuccess(final List<Video> result,
							final Object... parametros) {
						// Añadimos la lista
						TabFotogramasFragment.this.listContainer.add(position, result);
							if (position < 3) {
								// Lanzamos la consulta con el caso siguiente
								lanzarConsultaVideos(position + 1);
							} else {
								// Eliminamos el footer2
								TabFotogramasFragment.this.rootView
										.removeView(TabFotogramasFragment.this.footer2);
								if (TabFotogramasFragment.this.lv
										.getFooterViewsCount() > 0)
									TabFotogramasFragment.this.lv
											.removeFooterView(TabFotogramasFragment.this.footer);
								// Creamos el adaptador
								final TabVideosContainerAdapter adapt = new TabVideosContainerAdapter(
										TabFotogramasFragment.this.esteFragmento,
										TabFotogramasFragment.this.listContainer,
										TabFotogramasFragment.this.categorias);
								// Asignamos el adaptador
								TabFotogramasFragment.this.lv.setAdapter(adapt);
								// Creamos el scrollListener
								TabFotogramasFragment.this.eventoScroll = new OnScrollEnded(
										10,
										TabFotogramasFragment.this.parametros
												.get(position + 1),
										TabFotogramasFragment.this.esteFragmento,
										adapt);
								// Asignamos el footer
								TabFotogramasFragment.this.lv.addFooterView(TabFotogramasFragment.this.footer);
								// The listener starts at position 4, the first category not in the
								// initial four, and needs parametros to hold at least five keys or
								// get(position + 1) throws.
								TabFotogramasFragment.this.lv.setOnScrollListener(TabFotogramasFragment.this.eventoScroll);
								TabFotogramasFragment.this.eventoScroll.setActivado(true);
							}
					}
				});
	}

	/**
	 * Clase del listorener de sroll
	 * 
	 */
	class OnScrollEnded implements AbsListView.OnScrollListener {
		/**
		 * Used as the page size of each request, not as a distance from the list end.
		 */
		private int visibleThreshold;
		private boolean loading = false;
		private TabVideosContainerAdapter adapter;
		/**
		 * Index into parametros of the next category; it begins at 4 and grows by one each time a
		 * non-empty page is added.
		 */
		private int pos;
		private String categoria;
		/**
		 * Once true, onScroll never issues another request for this listener.
		 */
		private boolean finalizado = false;
		private boolean activado = false;

		/**
		 * Consturctor por defecto
		 * 
		 */
		public OnScrollEnded(final int visibleThreshold,
				final String categoria, final Fragment fragment,
				final TabVideosContainerAdapter ad) {
			this.visibleThreshold = visibleThreshold;
			this.adapter = ad;
			this.pos = 4;
			this.categoria = categoria;
		}

		/**
		 * Metodo que realiza la acción al estar realizando el scroll
		 * 
		 * @param view
		 *            a eventScroll
		 * @param FirstVisibleItem
		 *            , visibleItemCount, totalItemCount
		 */
		@Override
		public void onScroll(final AbsListView view,
				final int FirstVisibleItem, final int visibleItemCount,
				final int totalItemCount) {
			// Si hay que cargar el scroll
			if (this.activado && !this.finalizado && !this.loading
					&& (totalItemCount <= (FirstVisibleItem + visibleItemCount))) {
				// Indicamos que estamos cagando el scroll
				this.loading = true;
				// Lanzamos la carga de mas resultados
				Log.v("SCROLLENDED", "cat: " + this.categoria + " total: "
						+ totalItemCount + " first: " + FirstVisibleItem
						+ " visibles:" + visibleItemCount);
				// Each load always requests page 1 of the current category, so every category
				// contributes a single block.
				VideosClient.obtenerVideosPaginados(this.categoria, 1,
						this.visibleThreshold, new MyHandlerClass<List<Video>>() {
							public void onSuccess(final List<Video> result,
									final Object... parametros) {
								Log.v("SCROLLENDED_SUCCESS", "cat: "
										+ OnScrollEnded.this.categoria
										+ " total: " + result.size());
								// An empty category is dropped from both lists, so pos then names
								// the next one.
								if (result.size() > 0) {
									// Añadimos los resultados
									OnScrollEnded.this.adapter.addData(
											OnScrollEnded.this.pos, result);
									OnScrollEnded.this.pos++;
								} else {
									TabFotogramasFragment.this.categorias.remove(OnScrollEnded.this.pos);
									TabFotogramasFragment.this.parametros.remove(OnScrollEnded.this.pos);
								}
								Log.v("SCROLLENDED_SUCCESS_pos", "pos: "
										+ OnScrollEnded.this.pos + " total: "
										+ TabFotogramasFragment.this.parametros.size());
								// When pos reaches the number of keys every category has been
								// shown and the footer is removed.
								if (OnScrollEnded.this.pos == TabFotogramasFragment.this.parametros
										.size()) {
									// Eliminamos el footer
									if (TabFotogramasFragment.this.lv
											.getFooterViewsCount() > 0)
										TabFotogramasFragment.this.lv
												.removeFooterView(TabFotogramasFragment.this.footer);
									// loading is cleared only inside this callback, so a failed
									// request never resets it and paging stops.
									OnScrollEnded.this.finalizado = true;
								} else
									OnScrollEnded.this.categoria = TabFotogramasFragment.this.parametros
											.get(OnScrollEnded.this.pos);
								// Quitamos el loading
								OnScrollEnded.this.loading = false;
							}
						});
			}
		}

		/**
		 * Método que se lanza al cambiar el estado del scroll
		 * 
		 * @param view
		 *            a eventScroll
		 * @param scrollState
		 */
		@Override
		public void onScrollStateChanged(final AbsListView view,
				final int scrollState) {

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
