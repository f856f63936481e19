/*
 * Feeds a list with a fixed two-cell header for one featured item, followed by one row per related
 * film. The first cell shows the featured item's large image and title, and the second is a
 * collapsible description row. getItemViewType maps position 0 to the featured cell, position 1 to
 * the description cell and positions 2 and up to related rows. getView, getItem and onItemClick
 * all branch on that type and subtract 2 to index the related list. The adapter is also the list's
 * click listener: a related row opens a film-detail fragment, and the description row toggles open
 * or closed, with the state kept in desplegado.
 */
package com.ralleria.paramountchannel_android.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.fragments.DetallePeliculaFragment;
import com.ralleria.paramountchannel_android.model.Destacado;
import com.ralleria.paramountchannel_android.tablet.fragments.TabDetallePeliculaFragment;

import java.io.Serializable;

public class DetalleDestacadosAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{

	/**
	 * Whether the description is expanded. getCeldaMasInfo reads it on every bind, so a recycled
	 * or re-created description row keeps the state that onItemClick last set.
	 */
	private boolean desplegado = false;
	
	private Destacado destacado;
	
	private final static int CELL_TYPE_DESTACADO = 0;
	private final static int CELL_TYPE_MASINFO = 1;
	private final static int CELL_TYPE_NORMAL = 2;
	/**
	 * getViewTypeCount returns this value so the list keeps a separate recycle pool per type. Each
	 * cell builder therefore only receives a convertView inflated from its own layout, with a
	 * holder filled for that layout.
	 */
	private final static int CELL_TYPE_COUNT = 3; 
	

	
	/**
	 * Supplies the Activity for inflating, fonts and image loading, and the FragmentManager for
	 * navigation. The fragment must be attached whenever rows are built or clicked.
	 */
	private final Fragment fragment;

	public DetalleDestacadosAdapter(Fragment fragment, Destacado destacado) {
		this.fragment = fragment;
		this.destacado = destacado;
	}
	
	/**
	 * Example: three related films give 5 rows, and an empty related list still gives the 2 header
	 * cells.
	 */
	@Override
	public int getCount() {
		// the featured cell and the info cell come before the related films
		return destacado.getRelated().size() +2;

	}
	
	@Override
	public int getViewTypeCount() {
		return CELL_TYPE_COUNT;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Position 0 gives CELL_TYPE_DESTACADO, 1 gives CELL_TYPE_MASINFO, and every position from
		// 2 up gives CELL_TYPE_NORMAL.
		return position < 2 ? (position == 1? CELL_TYPE_MASINFO : CELL_TYPE_DESTACADO) : CELL_TYPE_NORMAL;

	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		return (getItemViewType(position) == CELL_TYPE_NORMAL?getCeldaNormal(position, convertView, parent): 
		(getItemViewType(position) == CELL_TYPE_MASINFO? getCeldaMasInfo(position, convertView, parent) : 
			getCeldaDestacada(position, convertView, parent)));

	}
	
	private View getCeldaNormal(int position, View convertView, ViewGroup parent){
		// Converts a list position to a related-list index: position 2 is related item 0 and
		// position 4 is related item 2.
		int posSinDestacado = position - 2;
		DestacadoViewHolder holder;
		if(convertView == null){
			holder = new DestacadoViewHolder();
			LayoutInflater inflater = (LayoutInflater) fragment.getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// attachToRoot is false because the ListView attaches the returned row itself.
			convertView = inflater.inflate(R.layout.component_item_lista, parent, false);
			holder.texto = (TextView)convertView.findViewById(R.id.item_tituloGrande);
			holder.masInfo = (TextView)convertView.findViewById(R.id.item_tituloPeq);
			holder.img =  (ImageView)convertView.findViewById(R.id.imagen_item);			
			holder.texto.setTypeface(Utils.getFuenteRoadGeek(fragment.getActivity()));
			Utils.setViewSize(holder.img, Constancts.WIDTH/2, Constancts.SIZE_4_3);
			convertView.setTag(holder);
		}
		else{
			holder = (DestacadoViewHolder)convertView.getTag();
		}
		
		// Title, emission date and image are re-read from the related film on every bind, so a
		// recycled row never shows the previous film's data.
		holder.texto.setText(destacado.getRelated().get(posSinDestacado).getTitle());
		holder.masInfo.setText(destacado.getRelated().get(posSinDestacado).getFechaEmision());
		Utils.obtenerImagen(fragment.getActivity(), destacado.getRelated().get(posSinDestacado).getImage(), "4:3", 
				holder.img, null);
		
		return convertView;
	}
	
	private View getCeldaDestacada(int position, View convertView, ViewGroup parent){
		DestacadoViewHolder holder;
		if(convertView == null){
			holder = new DestacadoViewHolder();
			LayoutInflater inflater = (LayoutInflater) fragment.getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.component_destacado, parent, false);
			holder.texto = (TextView)convertView.findViewById(R.id.destacado_tituloGrande);
			holder.img =  (ImageView)convertView.findViewById(R.id.imagen_destacado);
			Utils.setViewSize(holder.img, Constancts.WIDTH, Constancts.SIZE_4_3);
			holder.texto.setTypeface(Utils.getFuenteRoadGeek(fragment.getActivity()));
			convertView.setTag(holder);
		}
		else{
			holder = (DestacadoViewHolder)convertView.getTag();
		}
		
		holder.texto.setText(destacado.getTitle());
		Utils.obtenerImagen(fragment.getActivity(), destacado.getImage(), "4:3", 
				holder.img, null);
		
		return convertView;
	}
	
	private View getCeldaMasInfo(int position, View convertView, ViewGroup parent){
		DestacadoViewHolder holder;
		if(convertView == null){
			holder = new DestacadoViewHolder();
			LayoutInflater inflater = (LayoutInflater) fragment.getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.detalle_destacado_masinfo, parent, false);

			holder.texto = (TextView)convertView
					.findViewById(R.id.masinfo_titulo);
			holder.img =  (ImageView)convertView
					.findViewById(R.id.masinfo_imagen);
			holder.masInfo = (TextView) convertView
					.findViewById(R.id.masinfo_texto);
			convertView.setTag(holder);
		}
		else{
			holder = (DestacadoViewHolder)convertView.getTag();
		}
		
		// The description text is set on every bind. The label and visibility then follow
		// desplegado rather than whatever state the recycled view had.
		holder.masInfo.setText(destacado.getDescription());
		if(desplegado){
			holder.texto.setText(Constancts.CERRAR_DETALLE);
			holder.masInfo.setVisibility(View.VISIBLE);
		}
		else{
			holder.texto.setText(Constancts.VER_DETALLE);
			holder.masInfo.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			// Only related rows navigate; clicking the featured cell at position 0 does nothing.
			if(getItemViewType(position) == CELL_TYPE_NORMAL){									
				Bundle b = new Bundle();									
				// The related item is cast to Serializable for the Bundle, so it must implement
				// Serializable at runtime or the cast throws ClassCastException.
				b.putSerializable("pelicula", (Serializable) destacado.getRelated().get(position - 2));
				android.support.v4.app.FragmentTransaction ft = this.fragment.getFragmentManager().beginTransaction();
				Fragment fragment;
				// Picks the phone or tablet detail fragment from Constancts.IS_TABLET; both
				// receive the same "pelicula" argument.
				if(!Constancts.IS_TABLET)
					fragment = new DetallePeliculaFragment();
				else
					fragment = new TabDetallePeliculaFragment();
				fragment.setArguments(b);
				ft.replace(R.id.container, fragment);		
				// Adding to the back stack lets Back return to this list.
				ft.addToBackStack("TransicionDetallePelicula").commit();
			}
			else if(getItemViewType(position) == CELL_TYPE_MASINFO){
				// Changes the tapped view at once through its holder and also updates desplegado,
				// so the row looks the same when the list rebuilds it.
				DestacadoViewHolder h = (DestacadoViewHolder) view.getTag();
				if(h.masInfo.getVisibility() ==  View.GONE){
					h.texto.setText(Constancts.CERRAR_DETALLE);
					h.masInfo.setVisibility(View.VISIBLE);
					desplegado = true;
				}
				else{
					h.texto.setText(Constancts.VER_DETALLE);
					h.masInfo.setVisibility(View.GONE);
					desplegado = false;
				}
			}
			
			
		
	}

	@Override
	public Object getItem(int position) {
		// Positions 0 and 1 both return the featured object itself, and related rows return their
		// film.
		return getItemViewType(position) == CELL_TYPE_NORMAL ? destacado.getRelated().get(position-2) : destacado;
	}

	@Override
	public long getItemId(int position) {
		return getItemViewType(position) == CELL_TYPE_NORMAL ? 2130903092L 
				: (getItemViewType(position) == CELL_TYPE_MASINFO ? 2130903102L : 2130903097L);
	}

	/**
	 * Caches a row's subviews. In related rows masInfo holds the emission date and in the
	 * description row it holds the description. The featured cell never sets masInfo.
	 */
	private static class DestacadoViewHolder
	{
		public TextView texto;
		public TextView masInfo;
		public ImageView img;

	}
}
