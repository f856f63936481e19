/*
 * Shows a flat list of movies as 436x300 tiles whose small caption holds the value of
 * getFechaEmision. getView builds a tile through ComponentDestacado on first use and caches its
 * three views in the tag. On recycling it only rewrites the title, caption and image. Every bind
 * installs a click listener that opens the movie's detail screen in R.id.container, choosing the
 * fragment by Constancts.IS_TABLET.
 */
package com.ralleria.paramountchannel_android.tablet.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.common.UtilsTablet;
import com.ralleria.paramountchannel_android.fragments.DetallePeliculaFragment;
import com.ralleria.paramountchannel_android.model.Pelicula;
import com.ralleria.paramountchannel_android.tablet.fragments.TabDetallePeliculaFragment;
import com.ralleria.paramountchannel_android.view.ComponentDestacado;
import com.ralleria.paramountchannel_android.view.CropImageView;

import java.util.List;

/**
 * Adapter over a flat list of movies with one tile per position and a single view type.
 */
public class TabPeliculasDestacadosAdapter extends ArrayAdapter<Pelicula> {

	LayoutInflater inflater;
	private List<Pelicula> values;

	private final Fragment fragment;

	public TabPeliculasDestacadosAdapter(Fragment fragment, List<Pelicula> objects) {
		super(fragment.getActivity(), R.layout.component_destacado, objects);
		this.fragment = fragment;
		this.values = objects;

		inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View rowView = convertView;
		// Looked up before the branch because the recycled path needs it to rebind.
		final Pelicula peli = values.get(position);

		if (rowView == null) {

			PeliculaViewHolder viewHolder = new PeliculaViewHolder();
			// A fresh tile receives its caption, title and image through this constructor, so no
			// setText follows on this path.
			final ComponentDestacado component = new ComponentDestacado(peli.getFechaEmision(), peli.getTitle(), peli.getImage(), 436,
					300);

			rowView = component.getView(getContext(), inflater, parent);
			UtilsTablet.setViewSize(rowView, 436, 300);
			viewHolder.imagenPelicula = (CropImageView) rowView.findViewById(R.id.imagen_destacado);
			viewHolder.tituloPelicula = (TextView) rowView.findViewById(R.id.destacado_tituloGrande);
			viewHolder.horaPelicula = (TextView) rowView.findViewById(R.id.destacado_tituloPeq);

			rowView.setTag(viewHolder);
		} else {
			// A recycled tile rewrites its title, caption and image through the cached views, so
			// nothing from its previous movie stays visible.
			PeliculaViewHolder viewHolder = (PeliculaViewHolder) rowView.getTag();

			viewHolder.tituloPelicula.setText(peli.getTitle());
			viewHolder.horaPelicula.setText(peli.getFechaEmision());

			Utils.obtenerImagen(fragment.getActivity(), peli.getImage(), "4:3", viewHolder.imagenPelicula, null);

		}

		// Set on every call, replacing the listener a recycled view carried before.
		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The movie is looked up by position at tap time, so it reflects the contents of
				// values at that moment rather than at bind time.
				Pelicula pelicula = values.get(position);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("pelicula", pelicula);

				FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();

				Fragment f = null;
				// The detail fragment is chosen by Constancts.IS_TABLET, and the movie travels
				// serialized under the key pelicula.
				if (!Constancts.IS_TABLET) {
					f = new DetallePeliculaFragment();
				} else {
					f = new TabDetallePeliculaFragment();
				}
				f.setArguments(mBundle);

				ft.replace(R.id.container, f);
				// The back-stack entry lets Back return to this list.
				ft.addToBackStack("TransicionDetallePelicula").commit();
			}
		});

		return rowView;
	}

	/**
	 * Cached views of one tile; horaPelicula is the small caption view.
	 */
	private static class PeliculaViewHolder {
		public TextView tituloPelicula;
		public TextView horaPelicula;
		public CropImageView imagenPelicula;
	}

}
