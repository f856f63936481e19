/*
 * Shows a list of strings as plain text rows; changeListData swaps in a new list and refreshes the
 * view.
 */
package com.ralleria.paramountchannel_android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.Constancts;

import java.util.List;

public class BusquedaAdapter extends BaseAdapter {

	private List<String> opciones;
	private LayoutInflater inflater;
	private Context contexto;

	public BusquedaAdapter(Context context, List<String> lista) {
		this.opciones = lista;
		this.inflater = LayoutInflater.from(context);
		this.contexto = context;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView rowView = (TextView) convertView;
		// Padding and colour are set only when a row is inflated, and recycled rows keep them, so
		// each bind sets just the text; tablets use azulBordes and phones use azulInfo.
		if (convertView == null) {
			rowView = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
			rowView.setPadding(0, 10, 10, 10);
			if(Constancts.IS_TABLET){
				rowView.setTextColor(contexto.getResources().getColor(R.color.azulBordes));
			}else{
				rowView.setTextColor(contexto.getResources().getColor(R.color.azulInfo));
			}
		}
		rowView.setText(opciones.get(position));
		return rowView;
	}

	public void changeListData(List<String> lista) {
		// The adapter keeps the new list's reference and reads the old one no more.
		this.opciones = lista;
		notifyDataSetChanged();
	}

}
