/*
 * Lists saved alerts with a delete button on each row and keeps a count label in step. descrip
 * holds the text shown, and codigos holds the content code at the same index; both lists are the
 * caller's own references, so removals here are visible to it. Deleting first asks for
 * confirmation in an Alerta dialog and then unsubscribes the user from that code on the backend.
 * Only after the backend succeeds does it remove the row, update the count, report the position to
 * accionBorrar and close the dialog.
 */
package com.ralleria.paramountchannel_android.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.networking.BackEndClient;
import com.ralleria.paramountchannel_android.networking.MyHandlerClass;
import com.ralleria.paramountchannel_android.view.Alerta;

import java.util.List;

public class AlertasAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> descrip;
	private List<Integer> codigos;
	private Fragment fragment;
	private TextView txtNumAlert;
	private MyHandlerClass<Integer> accionBorrar;

	/**
	 * codigos must be at least as long as descrip, because each row's code is read at that row's
	 * position.
	 */
	public AlertasAdapter(Fragment fragment, TextView txtNumAlert, List<String> descrip, List<Integer> codigos, MyHandlerClass<Integer> accionBorrar) {
		this.fragment = fragment;
		this.codigos = codigos;
		this.descrip = descrip;
		this.accionBorrar = accionBorrar;
		inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.txtNumAlert = txtNumAlert;
		// The label shows the count when the adapter is built, for example "Tienes 3 alertas
		// guardadas" for three entries.
		txtNumAlert.setText(String.format("Tienes %s alertas guardadas", ""+descrip.size()));
	}

	@Override
	public int getCount() {
		return descrip.size();
	}

	@Override
	public Object getItem(int position) {
		return descrip.get(position);
	}

	@Override
	public long getItemId(int position) {
		return R.layout.popup_item_lista;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// A new row gets a holder that caches its text and delete views; a recycled row reuses the
		// holder in its tag.
		if (convertView == null) {
			AlertaViewHolder vh = new AlertaViewHolder();
			rowView = inflater.inflate(R.layout.popup_item_lista, parent, false);
			vh.texto = (TextView) rowView.findViewById(R.id.alerta_nombre);
			vh.delete = rowView.findViewById(R.id.img_delete);
			rowView.setTag(vh);
		}
		AlertaViewHolder holder = (AlertaViewHolder) rowView.getTag();
		holder.texto.setText(descrip.get(position));
		// The listener is set again on every bind, so it captures this row's current position
		// rather than the one the recycled view had before.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			private Alerta a;

			@Override
			public void onClick(View arg0) {
				TextView vista = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, null);
				vista.setText("¿Seguro que quiere eliminar '" + descrip.get(position) + "'?");
				vista.setPadding(30, 30, 30, 30);
				vista.setBackgroundResource(R.color.blanco);
				vista.setTextColor(fragment.getResources().getColor(R.color.grisTexto));
				a = new Alerta();
				a.setUp(vista, -1, new MyHandlerClass<Object>() {
					public void onSuccess(Object variable, Object... parametros) throws Exception {
						BackEndClient.dessuscribirAContenido(Constancts.BACK_ID_USER,codigos.get(position) ,new MyHandlerClass<Boolean>() {
							public void onSuccess(Boolean variable, Object... parametros) throws Exception {
								// Both lists shrink at the same index so positions stay aligned;
								// notifyDataSetChanged then redraws the rows that moved up.
								descrip.remove(position);
								codigos.remove(position);
								txtNumAlert.setText(String.format("Tienes %s alertas guardadas", ""+descrip.size()));
								accionBorrar.onSuccess(position);
								notifyDataSetChanged();
								a.cerrar();
							}
						});
						
					}
				});
				a.show(fragment.getFragmentManager(), "");
			}
		});
		return rowView;
	}

	private static class AlertaViewHolder {
		public TextView texto;
		public View delete;
	}

}
