/*
 * Shows a list of films with the first drawn as a large featured cell and the rest as rows with
 * title, category and image. Tapping any row opens that film's detail fragment. destacado is
 * cached from element 0 in the constructor and in changeData, and the featured cell and its click
 * always use that cached film. hideCat decides whether category labels are shown in both kinds of
 * cell.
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.fragments.DetallePeliculaFragment;
import com.ralleria.paramountchannel_android.model.Pelicula;
import com.ralleria.paramountchannel_android.tablet.fragments.TabDetallePeliculaFragment;

import java.util.List;
import java.util.Locale;

public class NuestroCineAdapter extends ArrayAdapter<Pelicula> implements AdapterView.OnItemClickListener{

	private List<Pelicula> values;
	private Pelicula destacado;
	private boolean hideCat = false;
	private final Fragment fragment;
	
	private final static int CELL_TYPE_DESTACADO = 0;
	private final static int CELL_TYPE_NORMAL = 1;
	private final static int CELL_TYPE_COUNT = 2; 
	
	LayoutInflater inflater;
	/**
	 * The list must be non-empty, because values.get(0) throws IndexOutOfBoundsException on an
	 * empty list. The same holds for changeData.
	 */
	public NuestroCineAdapter(Fragment fragment, List<Pelicula> objects, boolean hideCat) {
		super(fragment.getActivity(),R.layout.component_item_lista, objects);
		this.fragment = fragment;
		values = objects;
		this.hideCat = hideCat;
		 inflater = (LayoutInflater) fragment.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 destacado = values.get(0);
	}
	
	public void changeData(List<Pelicula> lista, boolean hideCat){
		this.hideCat = hideCat;
		
		values = lista;
		destacado = values.get(0);
		notifyDataSetChanged();
	}
	
	public void addData(List<Pelicula> lista){
		// Appends in place to the current list, which is the caller's own list object. destacado
		// stays valid because only the end grows.
		values.addAll(lista);
		notifyDataSetChanged();
	}

	public void removeFooter(){
	}

	@Override
	public int getCount() {

		return values.size();

	}
	
	@Override
	public int getViewTypeCount() {
		return CELL_TYPE_COUNT;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Only position 0 is featured; getViewTypeCount of 2 keeps the two layouts in separate
		// recycle pools.
		return position != 0 ? CELL_TYPE_NORMAL : CELL_TYPE_DESTACADO;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return this.getItemViewType(position) == CELL_TYPE_NORMAL
				? getCeldaNormal(position,convertView, parent) : getCeldaDestacada(position, convertView, parent);
	}
	
	private View getCeldaNormal(int position, View convertView, ViewGroup parent){
		PeliculaViewHolder holder;
		if(convertView == null){
			holder = new PeliculaViewHolder();
			convertView = inflater.inflate(R.layout.component_item_lista, parent, false);
			holder.tituloPelicula = (TextView)convertView.findViewById(R.id.item_tituloGrande);
			holder.categoriaPelicula = (TextView)convertView.findViewById(R.id.item_tituloPeq);
			holder.imagenPelicula =  (ImageView)convertView.findViewById(R.id.imagen_item);
			holder.tituloPelicula.setTypeface(Utils.getFuenteRoadGeek(fragment.getActivity()));
			Utils.setViewSize(holder.imagenPelicula, Constancts.WIDTH/2, Constancts.SIZE_4_3);
			convertView.setTag(holder);
		}
		else{
			holder = (PeliculaViewHolder)convertView.getTag();
		}

		holder.tituloPelicula.setText(values.get(position).getTitle());
		// Each film's category must be non-null; it is upper-cased using the device's default
		// locale.
		holder.categoriaPelicula.setText(values.get(position).getCategory().toUpperCase(Locale.getDefault()));
		Utils.obtenerImagen(fragment.getActivity(), values.get(position).getImage(), "4:3", 
				holder.imagenPelicula, null);
		// Hides the category when hideCat is set and shows it otherwise, so a recycled row
		// follows the current flag.
		holder.categoriaPelicula.setVisibility(hideCat ? View.GONE : View.VISIBLE);
		
		return convertView;
	}
	
	private View getCeldaDestacada(int position, View convertView, ViewGroup parent){
		PeliculaViewHolder holder;
		if(convertView == null){
			holder = new PeliculaViewHolder();
			convertView = inflater.inflate(R.layout.component_destacado, parent, false);
			holder.tituloPelicula = (TextView)convertView.findViewById(R.id.destacado_tituloGrande);
			holder.tituloPelicula.setTypeface(Utils.getFuenteRoadGeek(fragment.getActivity()));
			holder.categoriaPelicula = (TextView)convertView.findViewById(R.id.destacado_tituloPeq);
			holder.imagenPelicula =  (ImageView)convertView.findViewById(R.id.imagen_destacado);
			Utils.setViewSize(holder.imagenPelicula, Constancts.WIDTH, Constancts.SIZE_4_3);
			convertView.setTag(holder);
		}
		else{
			holder = (PeliculaViewHolder)convertView.getTag();
		}

		holder.tituloPelicula.setText(destacado.getTitle());
		holder.categoriaPelicula.setText(destacado.getCategory().toUpperCase(Locale.getDefault()));
		Utils.obtenerImagen(fragment.getActivity(), destacado.getImage(), "4:3", 
				holder.imagenPelicula, null);
		// Same visibility handling as in normal rows.
		holder.categoriaPelicula.setVisibility(hideCat ? View.GONE : View.VISIBLE);
		
		
		return convertView;
	}

	private static class PeliculaViewHolder
	{
		public TextView tituloPelicula;
		public TextView categoriaPelicula;
		public ImageView imagenPelicula;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle b = new Bundle();									
		// Normal rows pass their own film and the featured row passes the cached destacado.
		if(getItemViewType(position) == CELL_TYPE_NORMAL)
			 b.putSerializable("pelicula", values.get(position));
		else
			 b.putSerializable("pelicula", destacado);
		android.support.v4.app.FragmentTransaction ft = this.fragment.getFragmentManager().beginTransaction();
		Fragment fragment;
		if(!Constancts.IS_TABLET)
			fragment = new DetallePeliculaFragment();
		else
			fragment = new TabDetallePeliculaFragment();
		fragment.setArguments(b);
		// Replaces whatever is in R.id.container; the back-stack entry lets Back return to this
		// list.
		ft.replace(R.id.container, fragment);		
		ft.addToBackStack("TransicionDetallePelicula").commit();
	}

}
