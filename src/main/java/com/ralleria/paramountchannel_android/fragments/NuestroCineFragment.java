/*
 * Shows a paged movie list filtered by category. On creation it fetches the category names and
 * their request keys, then installs a spinner in the action bar. Each spinner pick requests the
 * first nine movies of that category and binds them to the list: one movie per row on phones
 * through NuestroCineAdapter, rows of three on tablets through TabNuestroCineAdapter. An
 * OnScrollEnded built for each pick requests further pages when the list is scrolled to its end
 * and appends them to the current adapter. The fields posicion, footer2 and eventoScroll are
 * shared between the pick listener and the reply handlers.
 */
package com.ralleria.paramountchannel_android.fragments;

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
import com.ralleria.paramountchannel_android.adapters.GenericSpinnerAdapter;
import com.ralleria.paramountchannel_android.adapters.NuestroCineAdapter;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.model.Pelicula;
import com.ralleria.paramountchannel_android.networking.MyHandlerClass;
import com.ralleria.paramountchannel_android.networking.PeliculasClient;
import com.ralleria.paramountchannel_android.tablet.adapters.TabNuestroCineAdapter;

import java.util.ArrayList;
import java.util.List;

public class NuestroCineFragment extends PlaceholderFragment {

	private List<String> categorias,parametros;
	private NuestroCineAdapter adapter;
	private TabNuestroCineAdapter adapterTab;

	private ListView lv;
	private View footer;
	private View footer2;

	private RelativeLayout rootView;
	private Fragment esteFragmento;
	private OnScrollEnded eventoScroll=null;
	/**
	 * Index into parametros of the category whose movies are shown; 0 marks the first category,
	 * which gets no list footer and is passed as false to the adapters.
	 */
	private int posicion=0;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (RelativeLayout) inflater.inflate(
				R.layout.fragment_nuestro_cine, container, false);

		esteFragmento=this;
		lv = (ListView) rootView.findViewById(R.id.list_nuestro_cine);

		personalizarActionBar();

		// footer is the list's bottom footer, while footer2 is laid over the whole layout until
		// the category list arrives.
		footer = inflater.inflate(R.layout.footer,null);
		footer2 = inflater.inflate(R.layout.footer,null);
		rootView.addView(footer2, new RelativeLayout.LayoutParams(Constancts.WIDTH,Constancts.HEIGHT));

		PeliculasClient.obtenerListadoCategorias(new MyHandlerClass<List<String>>(){
			private GenericSpinnerAdapter spinner;
			@Override
			public void onSuccess(List<String> lista, Object... extras) {
				rootView.removeView(footer2);

				categorias = lista;
				// extras[0] holds the request keys in the same order as the category names, so
				// parametros.get(posicion) is the key for the spinner entry at posicion.
				parametros = (List<String>)extras[0];

				ActionBar.OnNavigationListener listener = new ActionBar.OnNavigationListener() {

					@Override
					public boolean onNavigationItemSelected(int position,
							long itemId) {
						Log.v("SCROLL", posicion+" "+(eventoScroll!=null) );
						// The previous category's scroll listener is switched off so it stops
						// requesting pages while the new first page loads.
						if(eventoScroll!=null){
							eventoScroll.setActivado(false);
						}

						//cuando se cambia al mismo valor nomas tengo que "bloquear" el cargar data
						if(!spinner.isActualizarSeleccionado()){
							// While isActualizarSeleccionado reports true, posicion keeps its old
							// value, so the request below reloads the stored category.
							posicion=position;
						}

						spinner.actualizarSeleccionado(-1);

						// A new view is inflated for each pick; each reply removes its own view,
						// since an earlier one may still be waiting for its request.
						final View cargando = inflater.inflate(R.layout.footer,null);
						footer2 = cargando;
						rootView.addView(cargando, new RelativeLayout.LayoutParams(Constancts.WIDTH,Constancts.HEIGHT));

						// First page: start index 1, nine movies.
						PeliculasClient.obtenerPeliculasNuestroCinePaginadas(parametros.get(posicion), 1, 9, new MyHandlerClass<List<Pelicula>>(){

							@Override
							public void onSuccess(List<Pelicula> lista, Object... params) {
								rootView.removeView(cargando);
								// A reply for an earlier pick is dropped.
								if (cargando != footer2) {
									return;
								}

								if(Constancts.IS_TABLET){
									List<List<Pelicula>> listaTriple = new ArrayList<List<Pelicula>>();
									Log.v("LLEGA", "ok1");

									// Groups movies into rows of three for the tablet adapter; for
									// example 7 movies give sublists [0,3), [3,6) and [6,7), which
									// are views over lista.
									for(int i = 0; i < lista.size(); i=i+3 ){
										listaTriple.add(lista.subList(i, Math.min(i + 3, lista.size())));        
									}

									adapterTab = new TabNuestroCineAdapter(esteFragmento, listaTriple, (posicion!=0));
									Log.v("LLEGA", "ok2");
									lv.setAdapter(adapterTab);
									Log.v("LLEGA", "ok3");
									eventoScroll = new OnScrollEnded(Constancts.CARGA_PAGINAS,parametros.get(posicion),esteFragmento,adapterTab);
									Log.v("LLEGA", "ok5");
								}else{
									adapter = new NuestroCineAdapter(esteFragmento, lista, (posicion!=0));
									lv.setAdapter(adapter);
									lv.setOnItemClickListener(adapter);
									eventoScroll = new OnScrollEnded(Constancts.CARGA_PAGINAS,parametros.get(posicion),esteFragmento,adapter);	
								}
								Log.v("LLEGA","ok5.1"+lv.toString()+"---"+ footer.toString());
								lv.setOnScrollListener(eventoScroll);
								Log.v("LLEGA", "ok6");
								eventoScroll.setActivado(true);
								// Taken together, these steps leave footer in the list only when
								// posicion is not 0.
								if(lv.getFooterViewsCount()==0){
									lv.addFooterView(footer);
								}

								if(lv.getFooterViewsCount()>0){
									lv.removeFooterView(footer);
								}
								Log.v("LLEGA", "ok5.2"+lv.toString());
								if(posicion!=0){
									lv.addFooterView(footer);
								}
								Log.v("LLEGA", "ok5.3"+lv.toString());

							}


						});

						return true;
					}
				};

				// The listener reads the spinner field, so picks can be handled only once it is
				// set here.
				spinner = Utils.spinnerToActionBar(esteFragmento,categorias,listener);
				spinner.actualizarSeleccionado(posicion);
			}

		});


		return rootView;	

	}


	@Override
	public void personalizarActionBar(){

		MainActivity activity=((MainActivity)getActivity());
		activity.setSharePelicula(null);
		ActionBar actionBar = activity.getSupportActionBar();
		actionBar.setListNavigationCallbacks(null, null) ;
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		ColorDrawable transpar = new ColorDrawable(android.R.color.transparent);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(activity.getSeccion(-1, "ourCinema", "General"));
		actionBar.setIcon(transpar);
		actionBar.setDisplayShowTitleEnabled(false);
		activity.loadBanner(3);

	}

	/**
	 * Loads further pages of one category into the adapter it was built with: the phone
	 * constructor fills adapter, the tablet one fills adapterTab. It stays inactive until
	 * setActivado(true), and it stops for good once a page comes back with a size other than
	 * visibleThreshold.
	 */
	class OnScrollEnded implements AbsListView.OnScrollListener{

		private int visibleThreshold;
		private boolean loading=false,finalizado=false,activado=false;
		private NuestroCineAdapter adapter;
		private String categoria;
		private TabNuestroCineAdapter adapterTab;

		/**
		 * The fragment argument is not stored.
		 */
		public OnScrollEnded(int visibleThreshold,String categoria, Fragment fragment,NuestroCineAdapter ad) {
			this.visibleThreshold=visibleThreshold;
			this.adapter=ad;
			this.categoria=categoria;
		}

		public OnScrollEnded(int visibleThreshold,String categoria, Fragment fragment,TabNuestroCineAdapter ad) {
			this.visibleThreshold=visibleThreshold;
			this.adapterTab=ad;
			this.categoria=categoria;
			Log.v("LLEGA", "ok4");
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			Log.v("SCROLL", activado+"-"+finalizado+"-"+categoria);

			// The category key "nuestro-cine" is never paged beyond its first page.
			if(activado && !finalizado && !categoria.equals("nuestro-cine")){

				// onScroll fires many times during one scroll, so loading blocks a second request
				// until the pending reply clears it.
				if (!loading
						&& (totalItemCount <= ( firstVisibleItem + visibleItemCount))) {
					// reached the end of the list: load the next page
					loading = true;

					if(!categoria.equals("nuestro-cine")){

						// Phone rows are single movies; with 9 rows plus footer, totalItemCount is
						// 10 and the next request starts at 10.
						int indi=totalItemCount;

						if(Constancts.IS_TABLET){
							//ES DEL TAMAÑO DE TOTALITEMCOUNT PERO SIN EL FOOTER --> POR ESO SE USA "-1"
							indi = (totalItemCount-1)*3+1;
						}
						PeliculasClient.obtenerPeliculasNuestroCinePaginadas(categoria, indi, visibleThreshold, new MyHandlerClass<List<Pelicula>>(){

							@Override
							public void onSuccess(List<Pelicula> lista, Object... parametros) {

								if(lista.size()>0){
									// The rows of three are built from every page, but only the
									// tablet branch uses them.
									List<List<Pelicula>> listaTriple = new ArrayList<List<Pelicula>>();

									for(int i = 0; i < lista.size(); i=i+3 ){
										listaTriple.add(lista.subList(i, Math.min(i + 3, lista.size())));        
									}

									if(Constancts.IS_TABLET){
										adapterTab.addData(listaTriple);
									}else{
										adapter.addData(lista);
									}
								}

								// A short page (or any size other than the requested one) ends
								// paging and drops the footer.
								if(lista.size()!=visibleThreshold){
									if(lv.getFooterViewsCount()>0){
										lv.removeFooterView(footer);
									}
									finalizado=true;
								}
								loading = false;
							}


						});

					}

				}

			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		public boolean isActivado() {
			return activado;
		}

		public void setActivado(boolean activado) {
			this.activado = activado;
		}

		/**
		 * Only the category changes; finalizado and loading keep their values.
		 */
		public void changeData(String categoria){
			this.categoria=categoria;
		}

	}


}
