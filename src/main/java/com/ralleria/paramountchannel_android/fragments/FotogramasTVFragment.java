/*
 * Shows videos for a category chosen from an action-bar drop-down. Creation first fetches the
 * category names plus a parallel list of request keys, which arrive as the first extra callback
 * parameter. It then installs the drop-down and reapplies the remembered position. Each selection
 * fetches that category's videos, replaces the list adapter, and attaches an OnScrollEnded
 * listener that loads more pages as the end of the list comes into view. One footer covers the
 * root as an overlay while a request runs, and a separate footer sits inside the list until paging
 * ends.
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

public class FotogramasTVFragment extends PlaceholderFragment {

    private Fragment esteFragmento;
    private RelativeLayout rootView;
    private ListView lv;
    private VideosAdapter adapter;
    private OnScrollEnded eventoScroll=null;
    private View footer;
    private View footer2;
    /**
     * Names shown in the drop-down. The request keys in parametros follow the same order, so one
     * position indexes both lists.
     */
    private List<String> categorias;
    private List<String> parametros;
    /**
     * The drop-down position to reapply with actualizarSeleccionado when the drop-down is rebuilt.
     * It starts at 0.
     */
    private int posicion = 0;

    public FotogramasTVFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_videos, container, false);
        esteFragmento = this;
        lv = (ListView) rootView.findViewById(R.id.list_nuestro_cine);
        personalizarActionBar();

        footer = inflater.inflate(
                R.layout.footer, null);

        footer2 = inflater.inflate(
                R.layout.footer, null);

        // footer2 is the overlay across the whole root while a request is in flight. footer is the
        // different view used as the ListView footer.
        rootView.addView(footer2, new RelativeLayout.LayoutParams(Constancts.WIDTH, Constancts.HEIGHT));

        VideosClient.obtenerCategoriasFotogramasTV(new MyHandlerClass<List<String>>() {
            private GenericSpinnerAdapter spinner;

            @Override
            public void onSuccess(final List<String> lista, Object... parametros) {
                categorias = lista;
                // Unchecked cast: the client must put the key list in the first extra parameter,
                // or this line throws.
                FotogramasTVFragment.this.parametros = (List<String>)parametros[0];

                rootView.removeView(footer2);

                ActionBar.OnNavigationListener navigationListener = new ActionBar.OnNavigationListener() {
                    @Override
                    public boolean onNavigationItemSelected(final int position, long itemId) {

                        // Disabling the previous listener stops it from requesting more pages of
                        // the old category while the new one loads.
                        if(eventoScroll!=null)
                            eventoScroll.setActivado(false);


                        // posicion is updated only when the drop-down adapter's
                        // isActualizarSeleccionado flag is false. actualizarSeleccionado(-1) is
                        // then called on every selection.
                        if (!spinner.isActualizarSeleccionado())
                            posicion = position;

                        spinner.actualizarSeleccionado(-1);

                        // Each selection inflates its own overlay and captures it as overlay, so
                        // the response can tell whether it is still the latest request.
                        footer2 = inflater.inflate(
                                R.layout.footer, null);
                        final View overlay = footer2;

                        rootView.addView(footer2, new RelativeLayout.LayoutParams(Constancts.WIDTH, Constancts.HEIGHT));


                        VideosClient.obtenerVideos(FotogramasTVFragment.this.parametros.get(position), new MyHandlerClass<List<Video>>() {

                            @Override
                            public void onSuccess(List<Video> items, Object... parametros) {
                                // If another category was picked before this response arrived,
                                // footer2 now points at the newer overlay. This stale response
                                // removes only its own overlay and drops its items. Example:
                                // select 1, then 2 quickly; the response for 1 sees overlay !=
                                // footer2 and returns without touching the list.
                                if (overlay != footer2) {
                                    rootView.removeView(overlay);
                                    return;
                                }
                                // The third argument is false only for the first entry of the
                                // drop-down.
                                adapter = new VideosAdapter(esteFragmento, items, position != 0);
                                // Removing the footer first stops repeated selections from
                                // stacking it. Adding it before setAdapter suits older ListView
                                // versions, which require footers to be added before the adapter.
                                if (lv.getFooterViewsCount() > 0)
                                    lv.removeFooterView(footer);
                                lv.addFooterView(footer);
                                lv.setAdapter(adapter);
                                lv.setOnItemClickListener(adapter);
                                // A fresh listener per selection starts with loading and
                                // finalizado false, so paging restarts for the new category. The
                                // fragment argument is not stored.
                                eventoScroll = new OnScrollEnded(Constancts.CARGA_PAGINAS, FotogramasTVFragment.this.parametros.get(position), esteFragmento, adapter);
                                lv.setOnScrollListener(eventoScroll);
                                eventoScroll.setActivado(true);
                                rootView.removeView(overlay);
                            }
                        });
                        // Returning true tells the action bar that the selection was handled.
                        return true;
                    }
                };

                spinner = Utils.spinnerToActionBar(esteFragmento, categorias, navigationListener);
                spinner.actualizarSeleccionado(posicion);
            }
        });

        return rootView;
    }


    @Override
    public void personalizarActionBar() {
        MainActivity activity = (MainActivity) getActivity();
        //Cargando la icon y título
        final ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setListNavigationCallbacks(null, null);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        ColorDrawable transpar = new ColorDrawable(android.R.color.transparent);

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(transpar);
        // The title is turned off in this section, unlike the other list fragments.
        actionBar.setDisplayShowTitleEnabled(false);
        activity.loadBanner(6);
    }

    /**
     * Scroll listener for paging. It does nothing until setActivado(true) is called, and it stops
     * for good once finalizado is set.
     */
    class OnScrollEnded implements AbsListView.OnScrollListener
    {
        private int visibleThreshold;
        private boolean loading = false;
        private VideosAdapter adapter;
        private String categoria;
        private boolean finalizado=false;
        private boolean activado=false;

        public OnScrollEnded(int visibleThreshold,String categoria, Fragment fragmento,VideosAdapter ad)
        {
            this.visibleThreshold = visibleThreshold;
            this.adapter = ad;
            this.categoria=categoria;
        }

        public void onScrollStateChanged(AbsListView view, int scrollState)
        {

        }
        public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount,int totalItemCount)
        {

            // Fires when the last row is on screen. Example: 20 items, first visible 14, 6 visible
            // gives 14 + 6 = 20 >= 20. A request is then sent with totalItemCount 20 and
            // visibleThreshold.
            if(activado && !finalizado)
                if (!loading && totalItemCount <= (firstVisibleItem + visibleItemCount))
                {
                    // Load the next page of videos
                    loading = true;
                    // loading stays true until the response arrives, so scrolling meanwhile sends
                    // no duplicate request. It is cleared only in onSuccess.
                    VideosClient.obtenerVideosPaginados(categoria,totalItemCount, visibleThreshold, new MyHandlerClass<List<Video>>() {

                        @Override
                        public void onSuccess(List<Video> lista, Object... parametros) {
                            if (lista.size()>0){

                                adapter.addData(lista);
                            }

                            // A page shorter than visibleThreshold, including an empty one, is
                            // treated as the last. The list footer goes and finalizado blocks
                            // further requests. A page of exactly visibleThreshold items keeps
                            // paging open, so one more request may come back empty.
                            if (lista.size()!=visibleThreshold)
                            {
                                if (lv.getFooterViewsCount() > 0)
                                    lv.removeFooterView(footer);
                                finalizado = true;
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
         * Changes only the key used for later pages. loading and finalizado are left as they are.
         */
        public void changeData(String categoria){
            this.categoria=categoria;
        }
    }
}
