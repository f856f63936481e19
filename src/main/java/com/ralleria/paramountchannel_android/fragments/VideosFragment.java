/*
 * Shows a paged list of videos with a category drop-down in the action bar. When the view is
 * created it asks VideosClient for category names and their request values. It then installs a
 * spinner, and each selection in it loads that category's first page into the ListView. The inner
 * OnScrollEnded listener fetches more pages when the list reaches its end and appends them to the
 * adapter until a page of unexpected size arrives. The footer layout serves two roles: an overlay
 * on the root while a request is pending, and the list's bottom footer while more pages may
 * follow.
 */
package com.ralleria.paramountchannel_android.fragments;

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
import com.ralleria.paramountchannel_android.adapters.GenericSpinnerAdapter;
import com.ralleria.paramountchannel_android.adapters.VideosAdapter;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.networking.MyHandlerClass;
import com.ralleria.paramountchannel_android.networking.VideosClient;

import java.util.List;

public class VideosFragment extends PlaceholderFragment {


    /**
     * Category names given to the spinner; parametros holds, at the same index, the value that
     * VideosClient is asked with for that category.
     */
    private List<String> categorias;
    private List<String> parametros;
    private VideosAdapter adapter;
    private RelativeLayout rootView;
    private ListView lv;
    private View footer;
    private View footer2;
    /**
     * Paging listener of the category now shown; null until the first list load succeeds.
     */
    private OnScrollEnded eventoScroll=null;
    private Fragment esteFragmento;
    /**
     * Last category index chosen by the user, applied to the spinner adapter once the categories
     * arrive.
     */
    private int posicion=0;


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_videos, container, false);
        esteFragmento = this;
        lv = (ListView) rootView.findViewById(R.id.list_nuestro_cine);
        // Resets the action bar to standard navigation; the category spinner is only installed
        // later, inside the categories callback.
        personalizarActionBar();

        // footer becomes the ListView's bottom footer; footer2 is laid over the root as a loading
        // indicator until the categories come back.
        footer = inflater.inflate(R.layout.footer, null);
        footer2 = inflater.inflate(R.layout.footer, null);

        rootView.addView(footer2, new RelativeLayout.LayoutParams(Constancts.WIDTH, Constancts.HEIGHT));

        // Asynchronous: the view is returned before this handler runs, so all list setup happens
        // inside the callbacks.
        VideosClient.obtenerCategoriasVideos(new MyHandlerClass<List<String>>() {
            private GenericSpinnerAdapter spinner;

            @Override
            public void onSuccess(final List<String> lista, Object... parametros2) {


                categorias = lista;
                // The first extra argument carries the per-category request values, in the same
                // order as lista.
                parametros = (List<String>) parametros2[0];
                // Categories are in, so the initial loading overlay goes away.
                rootView.removeView(footer2);

                ActionBar.OnNavigationListener listener = new ActionBar.OnNavigationListener() {

                    @Override
                    public boolean onNavigationItemSelected(final int position, long itemId) {


                        // Stops the old category's listener from requesting more pages while the
                        // new list loads.
                        if (eventoScroll != null) {
                            eventoScroll.setActivado(false);
                        }

                        // posicion changes only while the spinner is not flagged as updating its
                        // selection; actualizarSeleccionado(-1) then runs on every selection.
                        if (!spinner.isActualizarSeleccionado())
                            posicion = position;

                        spinner.actualizarSeleccionado(-1);


                        // A new indicator view is inflated for each selection; the latest is held
                        // in footer2 and each request removes its own indicator on success.
                        final View cargando = inflater.inflate(R.layout.footer, null);
                        footer2 = cargando;
                        rootView.addView(cargando, new RelativeLayout.LayoutParams(Constancts.WIDTH, Constancts.HEIGHT));


                        // position indexes parametros, so categorias and parametros must match in
                        // order and size.
                        VideosClient.obtenerVideos(parametros.get(position), new MyHandlerClass<List<Video>>() {
                            @Override
                            public void onSuccess(List<Video> lista, Object... parametros) {


                                // The overlay is removed before the staleness check so a
                                // superseded request still clears its own indicator.
                                rootView.removeView(cargando);
                                // A reply for an earlier pick is dropped.
                                if (cargando != footer2) {
                                    return;
                                }

                                // The third argument is false only for the first category
                                // (position 0).
                                adapter = new VideosAdapter(esteFragmento, lista, position != 0);

                                // Removing first keeps a single footer when a category is loaded
                                // again; addFooterView is called before setAdapter, an order older
                                // Android releases require.
                                if (lv.getFooterViewsCount() > 0) {
                                    lv.removeFooterView(footer);
                                }

                                lv.addFooterView(footer);

                                lv.setAdapter(adapter);

                                // The adapter also handles row clicks.
                                lv.setOnItemClickListener(adapter);

                                // A fresh listener per load, so paging restarts for this category
                                // with its end flag cleared; CARGA_PAGINAS is both the page size
                                // requested and the size that counts as a full page.
                                eventoScroll = new OnScrollEnded(Constancts.CARGA_PAGINAS, VideosFragment.this.parametros.get(position), esteFragmento, adapter);

                                lv.setOnScrollListener(eventoScroll);

                                // Paging is switched on only after the listener is attached.
                                eventoScroll.setActivado(true);


                            }
                        });

                        // Returning true marks the selection as handled.
                        return true;
                    }
                };

                //Inicializo el menu desplegable
                spinner = Utils.spinnerToActionBar(esteFragmento, categorias, listener);
                // Applies the saved index to the new spinner adapter.
                spinner.actualizarSeleccionado(posicion);





            }
        });

        return rootView;
    }

   /**
    * Loads the next page when the end of the list comes into view. loading blocks a second request
    * while one is pending, and finalizado stops paging for good. For example, with
    * visibleThreshold 10 and 25 items, showing items 18 to 24 gives 18 + 7 = 25 ≥ 25, so it asks
    * for 10 items from offset 25; a reply of 4 is appended and ends paging.
    */
   class OnScrollEnded implements AbsListView.OnScrollListener{

       private boolean loading = false;
       /**
        * Used as the page size requested and the expected reply size, not as a distance from the
        * end.
        */
       private int visibleThreshold = 0;
       private VideosAdapter adapter;
       private boolean finalizado=false;
       private boolean activado = false;
       private String category;

       public OnScrollEnded(int visibleThreshold, String categoria, Fragment fragment, VideosAdapter ad) {

           this.visibleThreshold = visibleThreshold;
           this.adapter = ad;
           this.category = categoria;
       }


       @Override
       public void onScrollStateChanged(AbsListView absListView, int i) { }

       @Override
       public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
           // Nothing happens until setActivado(true), or once the last page has arrived.
           if (!activado || finalizado) {
               return;
           }

           if (loading) {
               return;
           }

           // True only when the visible window reaches the last item, footer included.
           if (totalItemCount <= firstVisibleItem + visibleItemCount)
           {
               loading = true;
               // The current item count is the offset of the next page.
               VideosClient.obtenerVideosPaginados(category, totalItemCount, visibleThreshold, new MyHandlerClass<List<Video>>() {
                   @Override
                   public void onSuccess(List<Video> variable, Object... parametros) {


                       if (variable.size() > 0) {
                           adapter.addData(variable);
                       }

                       // Any reply whose size differs from the page size, an empty one included,
                       // is taken as the last page: the footer is dropped and paging stops.
                       if (variable.size() != visibleThreshold) {
                           if(lv.getFooterViewsCount()>0) {
                               lv.removeFooterView(footer);
                           }

                           finalizado=true;
                       }

                       loading = false;

                   }
               });

           }
       }

       public boolean isActivado() {
           return activado;
       }

       public void setActivado(boolean activado) {
           this.activado = activado;
       }

       /**
        * Changes the category for later page requests without resetting the offset or the end
        * flag.
        */
       public void changeData(String categoria){
               this.category=categoria;
       }
   }

    @Override
    public void personalizarActionBar() {
        MainActivity activity = (MainActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setListNavigationCallbacks(null, null);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        ColorDrawable transpar=new ColorDrawable(android.R.color.transparent);

        actionBar.setDisplayHomeAsUpEnabled(true);
        // The title is set from the activity but hidden by setDisplayShowTitleEnabled(false) just
        // after.
        actionBar.setTitle(activity.getSeccion(-1,"videos","General"));
        actionBar.setIcon(transpar);
        actionBar.setDisplayShowTitleEnabled(false);
        activity.loadBanner(5);
    }


}
