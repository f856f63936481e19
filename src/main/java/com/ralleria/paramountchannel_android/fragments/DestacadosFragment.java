/*
 * Shows a list of featured items fetched from the network. On view creation it sets up the action
 * bar and lays a footer view over the root while the request runs. When the items arrive, it fills
 * the list with a phone or tablet adapter and removes that overlay. The fragment reference is
 * stored in a field so the asynchronous callback can pass it to the adapter.
 */
package com.ralleria.paramountchannel_android.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralleria.paramountchannel_android.MainActivity;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.adapters.DestacadosAdapter;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.model.Destacado;
import com.ralleria.paramountchannel_android.networking.DestacadosClient;
import com.ralleria.paramountchannel_android.networking.MyHandlerClass;
import com.ralleria.paramountchannel_android.tablet.adapters.TabDestacadosAdapter;

import java.util.List;

public class DestacadosFragment extends PlaceholderFragment {

    /**
     * Set in onCreateView and read inside the anonymous handler, where this refers to the handler
     * rather than the fragment.
     */
    private Fragment esteFragmento;
    private RelativeLayout rootView;
    private ListView lv;
    private View footer;

    public DestacadosFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = (RelativeLayout) inflater.inflate(
                R.layout.fragment_destacados, container, false);

        personalizarActionBar();
        esteFragmento = this;

        lv = (ListView) rootView.findViewById(R.id.list_destacados);

        footer = inflater.inflate(
                R.layout.footer, null);

        // The footer is added straight to the RelativeLayout root at the Constancts size, so it
        // covers the list instead of becoming a list footer. Only onSuccess removes it.
        rootView.addView(footer, new RelativeLayout.LayoutParams(Constancts.WIDTH, Constancts.HEIGHT));

        //obtener destacados
        DestacadosClient.obtenerDestacados(new MyHandlerClass<List<Destacado>>(){
            @Override
            public void onSuccess(List<Destacado> lista,Object... parametros) {
                //Procesar la información
                if (!Constancts.IS_TABLET){
                    DestacadosAdapter adapter = new DestacadosAdapter(esteFragmento,lista);
                    lv.setAdapter(adapter);
                    lv.setOnItemClickListener(adapter);
                }else{
                    TabDestacadosAdapter adapter = new TabDestacadosAdapter(esteFragmento,lista);
                    lv.setAdapter(adapter);
                }
                // Removed only after the adapter is set, so the overlay stays visible until the
                // list has data.
                rootView.removeView(footer);
            }
        });
        return rootView;
    }

    @Override
    public void personalizarActionBar() {
        // The cast means this fragment only works inside MainActivity.
        MainActivity activity = (MainActivity) getActivity();
        //Cargando la icon y título
        final ActionBar actionBar = activity.getSupportActionBar();
        // Clearing the list callbacks and switching to standard mode removes any drop-down list
        // navigation left in the action bar by another section.
        actionBar.setListNavigationCallbacks(null, null);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        ColorDrawable transpar = new ColorDrawable(android.R.color.transparent);

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // The title text comes from MainActivity.getSeccion with the "featured" key.
        actionBar.setTitle(activity.getSeccion(-1, "featured","General"));
        actionBar.setIcon(transpar);
        activity.loadBanner(4);
    }
}
