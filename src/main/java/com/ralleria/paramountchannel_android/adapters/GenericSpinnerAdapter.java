/*
 * Backs an action-bar spinner that takes the place of the action bar title. The constructor
 * captures the current title and hides it, and each closed-spinner view shows that title above an
 * option. The closed view shows the option at posicion once actualizarSeleccionado has set it, and
 * otherwise the option at the requested position. The drop-down list highlights the row whose
 * index equals posicion.
 */
package com.ralleria.paramountchannel_android.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.UtilsTablet;

import java.util.List;

public class GenericSpinnerAdapter extends BaseAdapter implements
		SpinnerAdapter {
	private List<String> itemList;
	private LayoutInflater inflater;	
	private String titulo;
	private FragmentActivity activity;
	/**
	 * -1 means no selection has been recorded; isActualizarSeleccionado reports whether one has.
	 */
	private int posicion = -1;

	public GenericSpinnerAdapter(FragmentActivity contexto, int textViewResourceId,
			 List<String> opciones) {
		this.activity = contexto;
		inflater = contexto.getLayoutInflater();
		itemList = opciones;
		// The activity must be an ActionBarActivity or this cast throws. The action bar must also
		// have a non-null title, or the toString call below throws.
		ActionBar ab = ((ActionBarActivity)contexto).getSupportActionBar();
		titulo = ab.getTitle().toString();
		ab.setDisplayShowTitleEnabled(false);
	}

	@Override
	public int getCount() {
		return this.itemList.size();
	}

	@Override
	public String getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call and convertView is ignored, so colors and padding
		// set here never carry over between rows.
		convertView = inflater.inflate(R.layout.actionbar_spinner_item, parent, false);
		 
		convertView.setPadding(20, 0, 0, 0);
		convertView.setBackgroundColor(activity.getResources()
	            .getColor(R.color.azulActionBar));
		TextView vTit = (TextView) convertView
                .findViewById(R.id.tituloSpinner);
		vTit.setText(titulo);
		vTit.setVisibility(View.VISIBLE);
		vTit.setBackgroundColor(activity.getResources()
	            .getColor(R.color.azulActionBar));
		vTit.setTextColor(activity.getResources()
	            .getColor(R.color.blanco));
		TextView v = (TextView) convertView
                .findViewById(R.id.textSpinner);
		v.setBackgroundColor(activity.getResources()
	            .getColor(R.color.azulActionBar));
		v.setTextColor(activity.getResources()
	            .getColor(R.color.blanco));
		
        // Example: after actualizarSeleccionado(2), every closed view shows item 2 whatever
        // position the spinner passes in.
        if(posicion == -1)
        	v.setText(itemList.get(position));
        else
        	v.setText(itemList.get(posicion));
                 
        return convertView;
	}

	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		
		convertView = inflater.inflate(R.layout.actionbar_spinner_item, parent, false);
		
		convertView.setBackgroundColor(activity.getResources()
                .getColor(R.color.blanco));
		TextView v = (TextView) convertView
                .findViewById(R.id.textSpinner);
		// Unselected rows get a white background and extra vertical padding when Constancts.WIDTH
		// is 720 or more. The selected row gets the action-bar blue with white text and keeps the
		// layout's padding.
		if(position != posicion){
			v.setBackgroundColor(activity.getResources()
	                .getColor(R.color.blanco));
			if(Constancts.WIDTH < 720)
				v.setPadding(23, 0, 10, 0);
			else
				v.setPadding(23, 10, 10, 10);
		}
		else{
			v.setBackgroundColor(activity.getResources()
	                .getColor(R.color.azulActionBar));
			v.setTextColor(activity.getResources()
		            .getColor(R.color.blanco));
		}
		
		UtilsTablet.setTextSize(v, 20);
        v.setText(itemList.get(position));
                 
        return convertView;
		
	}

	public void actualizarSeleccionado(int posicion){
		
		this.posicion = posicion;
	}
	
	public boolean isActualizarSeleccionado(){
		return posicion != -1;
	}
}
