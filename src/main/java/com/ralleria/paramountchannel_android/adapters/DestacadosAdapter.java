/*
 * Lists featured items as rows with a title and an image cropped to the row's ratio. The first row
 * is a large cell using SIZE_4_3, and the rest are bordered cells using SIZE_16_9. getView picks
 * the layout and ratio from getItemViewType and sizes the image view from the screen width. It
 * then passes the loaded bitmap to CustomImageLoadingListener for cropping. Clicking a row opens
 * DetalleDestacadosFragment for that item.
 */
package com.ralleria.paramountchannel_android.adapters;

import android.content.Context;
import android.graphics.Bitmap;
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

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.fragments.DetalleDestacadosFragment;
import com.ralleria.paramountchannel_android.model.Destacado;

import java.util.List;

public class DestacadosAdapter extends ArrayAdapter<Destacado> implements AdapterView.OnItemClickListener {

	private final Fragment fragment;
	private List<Destacado> values;
	private static final int CELL_TYPE_NORMAL = 1;
	private static final int CELL_TYPE_DESTACADO = 0;
	private static final int CELL_TYPE_COUNT = 2;

	public DestacadosAdapter(Fragment fragment, List<Destacado> objects) {
		super(fragment.getActivity(), R.layout.component_destacado, objects);
		this.fragment = fragment;
		this.values = objects;
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public int getViewTypeCount() {
		// Two view types keep the recycler from handing the first row's layout to a later row or
		// the reverse.
		return CELL_TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is CELL_TYPE_DESTACADO and every other position is CELL_TYPE_NORMAL.
		return ((position == 0) ? CELL_TYPE_DESTACADO : CELL_TYPE_NORMAL);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Proporcion ancho/alto de la imagen segun el tipo de celda
		float ratio = (getItemViewType(position) == CELL_TYPE_NORMAL) ? Constancts.SIZE_16_9 : Constancts.SIZE_4_3;
		View rowView = convertView;
		if (convertView == null) {
			PeliculaViewHolder vh = new PeliculaViewHolder();
			LayoutInflater inflater = (LayoutInflater) this.fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Layout and image size are fixed when the row is inflated; this holds on reuse
			// because a recycled view always comes from the same view type.
			if (ratio == Constancts.SIZE_4_3) {
				rowView = inflater.inflate(R.layout.component_destacado, parent, false);
			} else {
				rowView = inflater.inflate(R.layout.component_destacado_border, parent, false);
			}
			vh.tituloPelicula = (TextView) rowView.findViewById(R.id.destacado_tituloGrande);
			vh.imagenPelicula = (ImageView) rowView.findViewById(R.id.imagen_destacado);
			vh.tituloPelicula.setTypeface(Utils.getFuenteRoadGeek(this.fragment.getActivity()));
			// The image view is sized from the screen width stored in Constancts.WIDTH and the
			// row's ratio.
			Utils.setViewSize(vh.imagenPelicula, Constancts.WIDTH, ratio);
			rowView.setTag(vh);
		}
		PeliculaViewHolder holder = (PeliculaViewHolder) rowView.getTag();
		holder.tituloPelicula.setText(values.get(position).getTitle());
		if (values.get(position).getImage() != null && !values.get(position).getImage().equals("")) {
			Utils.obtenerImagen(this.fragment.getActivity(), values.get(position).getImage(), "4:3", holder.imagenPelicula, new CustomImageLoadingListener(ratio));
		}
		return rowView;
	}

	private static class PeliculaViewHolder {
		public ImageView imagenPelicula;
		public TextView tituloPelicula;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item reaches the detail fragment as a Serializable under "destacado"; the replace
		// goes on the back stack, so back returns to this list.
		Bundle b = new Bundle();
		b.putSerializable("destacado", values.get(position));
		FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
		Fragment fragment = new DetalleDestacadosFragment();
		fragment.setArguments(b);
		ft.replace(R.id.container, fragment);
		ft.addToBackStack("TransicionDetalleDestacado").commit();

	}
	
	/**
	 * Crops the loaded bitmap from its top-left corner to the width/height ratio of the row it
	 * belongs to.
	 */
	private class CustomImageLoadingListener extends SimpleImageLoadingListener {
		
		private float ratio;

		public CustomImageLoadingListener(float ratio){
			this.ratio = ratio;
		}
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			ImageView iv = ((ImageView) view);
			// A load that yields no bitmap leaves the view unchanged.
			if(loadedImage != null){
				int w = loadedImage.getWidth();
				int h = loadedImage.getHeight();
				Bitmap bmp;
				// If the full width at this ratio fits within the height, the width is kept and
				// the bottom is cut; otherwise the height is kept and the right side is cut. With
				// a ratio of 2, 800x600 becomes 800x400 and 800x300 becomes 600x300.
				if(w/ratio <= h){
					bmp = Bitmap.createBitmap(loadedImage, 0, 0, w, Math.round(w/ratio)); 
				} else {
					bmp = Bitmap.createBitmap(loadedImage, 0, 0, Math.round(h*ratio), h); 
				}
				iv.setImageBitmap(bmp);
			}
		};
	}
}
