/*
 * Shows each menu entry's title as a styled text row and highlights the row whose index was last
 * given to setSeleccionado. Titles are copied into a string list once in the constructor, so later
 * changes to the Menu list do not appear.
 */
package com.ralleria.paramountchannel_android.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.model.Menu;
import com.ralleria.paramountchannel_android.view.SearchViewCustom;

import java.util.ArrayList;
import java.util.List;

public class LeftMenuAdapter extends BaseAdapter {

	private List<String> opciones;
	private Context contexto;
	/**
	 * -1 means no row is highlighted.
	 */
	private int seleccionado = -1;
	private SearchViewCustom sv;
	
	public LeftMenuAdapter(Context context,ListView lv,
			 List<Menu> opc, Fragment f) {
		contexto = context;
		opciones = new ArrayList<String>();
		
		for (int i = 0; i < opc.size(); i++){
			
			opciones.add(opc.get(i).getTitle());
		}
		
	}

	@Override
	public int getCount() {
		return opciones.size();
	}

	@Override
	public Object getItem(int position) {
		return opciones.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView rowView;
		
		if(convertView == null){
			rowView = new TextView(contexto);
			float scale = contexto.getResources().getDisplayMetrics().density;
			// Converts 10dp to pixels with rounding: a density of 2.0 gives 20 px. The left
			// padding of 20 is in raw pixels.
			int padding_10dp = (int) (10 * scale + 0.5f);

			rowView.setPadding(20, padding_10dp, padding_10dp, padding_10dp);
			rowView.setTypeface(Utils.getFuenteRoadGeek(contexto));
			rowView.setTextColor(contexto.getResources().getColor(R.color.blanco));
			rowView.setTextSize(21);
				
		}
		else{
			rowView = (TextView) convertView;
		}
		
		// The background is set on every bind so a recycled row drops an old highlight.
		// setSeleccionado only stores the index, so visible rows change on their next getView.
		if(position != seleccionado)
			rowView.setBackgroundResource(R.color.azulMenu);
		else
			rowView.setBackgroundResource(R.color.azulActionBar);
		rowView.setText(opciones.get(position));

		return rowView;
	}
	
	public void setSeleccionado(int pos){
		seleccionado = pos;
	}
	
	
	public void ocultarBusqueda(){
		if(sv != null){
		}
	}

}
