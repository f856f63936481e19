/*
 * Shows the videos for the fixed key "movieberto-largo" with endless scrolling. On creation it
 * lays a footer over the root and fetches the first batch. It then installs a VideosAdapter, a
 * separate list footer and an OnScrollEnded listener. That listener fetches later pages with the
 * same key as the end of the list comes into view.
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
import com.ralleria.paramountchannel_android.adapters.VideosAdapter;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.networking.MyHandlerClass;
import com.ralleria.paramountchannel_android.networking.VideosClient;

import java.util.List;

public class MobiBertoFragment extends PlaceholderFragment {

    private Fragment esteFragmento;
    private RelativeLayout rootView;
    private ListView lv;
    private VideosAdapter adapter;
    private OnScrollEnded eventoScroll=null;
    private View footer;
    private View footer2;

    public MobiBertoFragment() {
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

        // This overlay covers the root until the first batch arrives. It is removed only in
        // onSuccess.
        rootView.addView(footer2,new RelativeLayout.LayoutParams(Constancts.WIDTH, Constancts.HEIGHT));

        VideosClient.obtenerVideos("movieberto-largo", new MyHandlerClass<List<Video>>() {



            @Override
            public void onSuccess(List<Video> items, Object... parametros) {
                rootView.removeView(footer2);

                // The third argument is always true here, as it is for every entry except the
                // first in the category drop-down of the other video section.
                adapter = new VideosAdapter(esteFragmento, items, true);
                // The guard keeps a single list footer if this runs again. Adding the footer
                // before setAdapter suits older ListView versions, which require it.
                if (lv.getFooterViewsCount() > 0)
                    lv.removeFooterView(footer);
                lv.addFooterView(footer);
                lv.setAdapter(adapter);
                lv.setOnItemClickListener(adapter);
                // Uses the same key as the first request, so later pages continue the same
                // collection.
                eventoScroll = new OnScrollEnded(Constancts.CARGA_PAGINAS, "movieberto-largo", esteFragmento,adapter);
                lv.setOnScrollListener(eventoScroll);
                // Without this call the listener ignores scroll events, because activado starts
                // false.
                eventoScroll.setActivado(true);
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
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setIcon(transpar);
        activity.loadBanner(7);
    }


    /**
     * Loads the next page when the last row comes into view and appends it to the adapter. A short
     * page ends paging and removes the list footer.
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

            // Example: 30 items, first visible 25, 5 visible gives 25 + 5 = 30 >= 30, so a request
            // is sent with totalItemCount 30 and visibleThreshold, unless one is already loading.
            if(activado && !finalizado)
                if (!loading && totalItemCount <= (firstVisibleItem + visibleItemCount))
                {
                    // Load the next page of videos
                    loading = true;
                    // loading was set before this call, so further scroll events send nothing
                    // until onSuccess clears it. If the response never comes, paging stays
                    // blocked.
                    VideosClient.obtenerVideosPaginados(categoria,totalItemCount, visibleThreshold, new MyHandlerClass<List<Video>>() {

                        @Override
                        public void onSuccess(List<Video> lista, Object... parametros) {
                            if (lista.size()>0){

                                adapter.addData(lista);
                            }

                            // Any page whose size differs from visibleThreshold marks the end,
                            // including an empty one. A full page leaves paging open.
                            if (lista.size()!=visibleThreshold)
                            {
                                if (lv.getFooterViewsCount() > 0)
                                    lv.removeFooterView(footer);
                                finalizado = true;
                            }
                            // Cleared after the data is added, so the next scroll sees the updated
                            // item count.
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
         * Changes only the key used for later page requests. It does not reset finalizado or
         * loading.
         */
        public void changeData(String categoria){
            this.categoria=categoria;
        }
    }
}
