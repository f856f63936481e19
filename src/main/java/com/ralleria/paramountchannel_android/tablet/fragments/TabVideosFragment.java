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
 * Fragmento para mostrar los datos de la seccion videos en tablet
 */
public class TabVideosFragment extends PlaceholderFragment{
	/**
	 * Variables locales
	 */
	private TabVideosFragment esteFragmento;
	private RelativeLayout rootView;
	private List<String> categorias;
	private List<String> parametros;
	private View footer;
	private View footer2;
	private ListView lv;
	private List<List<Video>> listContainer = new ArrayList<List<Video>>();
	
	/**
	 * This stays null until the fourth first-page request succeeds, so every use must check for
	 * null.
	 */
	private OnScrollEnded eventoScroll = null; //Se instancia luego en un handler
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//Inicializar vista
		rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_videos,
				container, false);

		personalizarActionBar();
		// footer goes at the end of the list as a loading indicator. footer2 is placed over the
		// root layout until the first four sections arrive.
		footer = inflater.inflate(R.layout.footer, null);
		footer2 = inflater.inflate(R.layout.footer, null);
		
		rootView.addView(footer2, new RelativeLayout.LayoutParams(Constancts.WIDTH, Constancts.HEIGHT));
		
		lv = (ListView) rootView.findViewById(R.id.list_videos);
		
		//Sacar categorias
		esteFragmento = this;
		VideosClient.obtenerCategoriasVideos(new MyHandlerClass<List<String>>() {
			@Override
			public void onSuccess(List<String> lista, Object... params) {
				// params[0] must be a List<String> of request parameters, index-aligned with
				// lista; both are read by the same positions below.
				List<String> pars = (List<String>) params[0];
				categorias = new ArrayList<String>();
				parametros = new ArrayList<String>();
				//Ordenar en variables locales
				categorias.add(lista.get(3));
				parametros.add(pars.get(3));
				categorias.addAll(lista);
				parametros.addAll(pars);
				// Index 4 is removed before index 1 because removing 1 first would shift the
				// duplicate down to index 3.
				categorias.remove(4);parametros.remove(4);//Eliminar las repetidas
				categorias.remove(1);parametros.remove(1);
				
				//Llamar a la primera consulta
				lanzarConsultaVideos(0);
			}
		});

		return rootView;
	}
	
	
	@Override
	public void personalizarActionBar() {
		// Personalizar la action bar
		MainActivity activity = (MainActivity) getActivity();
		ActionBar actionBar = activity.getSupportActionBar();
		actionBar.setListNavigationCallbacks(null, null);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		ColorDrawable transpar = new ColorDrawable(android.R.color.transparent);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		activity.loadBanner(5);
		actionBar.setIcon(transpar);
		activity.mostrarBanner(0, "ADS_PAGE_ID", 0, "");
	}
	
	
	/**
	 * Construir la llamada de los videos paginados
	 * @param position La posición de la lista
	 */
	public void lanzarConsultaVideos(final int position){
		// Removing the footer before adding it again keeps it from being added twice to the
		// ListView.
		if(lv.getFooterViewsCount() > 0)
			lv.removeFooterView(footer);  
		lv.addFooterView(footer); 
		Log.v("Lista - Entrando", position+"");
		// Scroll paging is paused while a first-page request is in flight.
		if(eventoScroll != null)
			eventoScroll.setActivado(false);
		// Sections 0 to 3 are fetched one after another, six videos each. Each success starts the
		// next request, so listContainer fills in order.
		VideosClient.obtenerVideosPaginados(parametros.get(position), 1, 6, new MyHandlerClass<List<Video>>(){
			@Override
			public void onSuccess(List<Video> lista, Object... params) {
				// Inserting at position relies on the earlier positions already being present,
				// which the chained calls guarantee.
				listContainer.add(position,lista);
				// An empty page goes on to the next category too; its row shows no videos.
					if(position < 3)
						lanzarConsultaVideos(position + 1);
					else{
						rootView.removeView(footer2);
						TabVideosContainerAdapter adapt = new TabVideosContainerAdapter(esteFragmento, listContainer,categorias);
						lv.setAdapter(adapt);
						// Paging continues from parameter index 4, matching pos = 4 in
						// OnScrollEnded. With only four parameters, get(4) throws.
						eventoScroll = new OnScrollEnded(10,parametros.get(position+1),esteFragmento,adapt);
						lv.addFooterView(footer);  
						if(lv.getFooterViewsCount()>0)
							lv.removeFooterView(footer);  
						lv.addFooterView(footer);  
						lv.setOnScrollListener(eventoScroll);
						eventoScroll.setActivado(true);
					}
			}
		});
	}
	
	/**
	 * Evento del scroll para añadir nuevos datos a la lista
	 *
	 */
	class OnScrollEnded implements AbsListView.OnScrollListener{
	    // True if we are still waiting for the last set of data to load.
	    private boolean loading = false;
	    private boolean finalizado = false;
	    private boolean activado = false;
	    
	     // The minimum amount of items to have below your current scroll position before loading more.
	    private int visibleThreshold;
	    
		private int pos;
		private String categoria;
		private TabVideosContainerAdapter adapter;

	    /**
	     * 
	     * @param limit
	     *            Numero de elementos a pedir en cada consulta
	     * @param categoria
	     *            Categoria a consultar
	     */
	    public OnScrollEnded(int limit, String categoria, Fragment act, TabVideosContainerAdapter ad) {
	    		// limit is used as the page size for each request, not as a scroll threshold.
	    		visibleThreshold = limit;
	    		adapter = ad;
				pos = 4;
				this.categoria = categoria;
	    }
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// nothing to do
		}
		@Override
        // Here we check if we need to load more data
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Loading fires when the last visible item reaches the end. The loading flag keeps a
            // second request from starting while one is pending.
            if (activado && !finalizado && !loading && (totalItemCount <= (firstVisibleItem + visibleItemCount) ) ) {
            	loading = true;
            	Log.v("SCROLLENDED","cat: "+categoria+" total: "+totalItemCount+" first: "+firstVisibleItem+" visibles:"+visibleItemCount);
            	VideosClient.obtenerVideosPaginados(categoria, 1, visibleThreshold, new MyHandlerClass<List<Video>>(){
        			@Override
        			public void onSuccess(List<Video> lista, Object... pars) {
        				Log.v("SCROLLENDED_SUCCESS","cat: "+categoria+" total: "+lista.size());
        				if(lista.size() > 0){
        					// Each further category becomes a new section at index pos, starting
        					// at 4 after the four initial sections.
        					adapter.addData(pos,lista);        					
        					pos++;
        				}
        				else{
        					categorias.remove(pos);parametros.remove(pos);
        				}
        				Log.v("SCROLLENDED_SUCCESS_pos","pos: "+pos+" total: "+parametros.size());
    					// When pos reaches the number of parameters, there are no more categories.
    					// The footer is then dropped and paging stops for good.
    					if(pos == parametros.size()){
    						//Final de los datos
    						if(lv.getFooterViewsCount()>0)
								lv.removeFooterView(footer);  
    						finalizado = true;
    					}
    					else
    						categoria = parametros.get(pos);
    					loading = false;
        			}
        		});
            }
        }
		/**
		 * @return the activado
		 */
		public boolean isActivado() {
			return activado;
		}
		/**
		 * @param activado the activado to set
		 */
		public void setActivado(boolean activado) {
			this.activado = activado;
		}
		/**
		 * Cambiar la categoria a consultar
		 * @param categoria Cadena del tag de la categoria
		 */
		public void changeData(String categoria) {
			this.categoria = categoria;
		}

	}
}
