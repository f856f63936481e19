/*
 * Shows the detail of one featured item, read from the fragment arguments, as a list. A single
 * adapter is both the data source and the item-click listener. On creation it sets up the action
 * bar and enables back navigation. On detach it puts the action bar back into standard navigation
 * mode.
 */
package com.ralleria.paramountchannel_android.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralleria.paramountchannel_android.MainActivity;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.adapters.DetalleDestacadosAdapter;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.model.Destacado;

public class DetalleDestacadosFragment extends PlaceholderFragment {

    private Fragment esteFragmento;
    private ListView lv;
    private Destacado destacado;


    public DetalleDestacadosFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.detalle_destacados, container, false);

        //Personalizando la actionbar
        personalizarActionBar();

        Utils.activarAtras(getActivity(), true);
        //Asignando esta clase como delegados y a la tabla
        destacado = (Destacado)getArguments().getSerializable("destacado");
        esteFragmento = this;

        lv = (ListView) rootView.findViewById(R.id.list_detalle_destacados);

        //Asignando el protoype y los datos.
        DetalleDestacadosAdapter adapter = new DetalleDestacadosAdapter(esteFragmento, destacado);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(adapter);

        return rootView;
    }

    @Override
    public void onDetach() {
        //Personalizando la actionbar
        ActionBarActivity act = (ActionBarActivity) getActivity();
        // Done before calling super.onDetach, while getActivity still returns the host activity.
        act.getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        super.onDetach();
    }

    @Override
    public void personalizarActionBar() {
        MainActivity activity = (MainActivity) getActivity();
        //Cargando la icon y título
        final ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setListNavigationCallbacks(null, null);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        // Unlike the featured list, the icon here is a drawable resource rather than a
        // ColorDrawable.
        Drawable transpar = getResources().getDrawable(R.drawable.espacio_actionbar);

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(activity.getSeccion(-1, "featured", "General"));
        actionBar.setIcon(transpar);
        // This passes banner index -1, where the list sections pass a positive section number.
        activity.loadBanner(-1);
    }
}
