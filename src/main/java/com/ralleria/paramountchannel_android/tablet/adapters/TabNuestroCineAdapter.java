/*
 * Feeds a tablet list of movie rows. Row 0 is drawn as a featured block, with its first movie at
 * 1280x800 and up to two more at 640x400 in a side column, and each later row is drawn as a strip
 * of 640x400 tiles. Each builder either inflates a row and caches one holder per tile in the row's
 * tag, or rebinds title, category, image and click target on a recycled row whose tile count
 * matches. Tapping a tile replaces the content container with a movie detail fragment and pushes
 * that change onto the back stack. changeData swaps the backing list and addData appends to it.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over rows of movies; getCount reads the values field, so the row count tracks the list
 * last given to the constructor or changeData.
 */
public class TabNuestroCineAdapter extends ArrayAdapter<List<Pelicula>> {

	private boolean finalizado = false;
	/**
	 * Read on every bind, so a change through changeData reaches recycled tiles on the next
	 * refresh, not only freshly built ones.
	 */
	private boolean hideCat = false;
	LayoutInflater inflater;
	/**
	 * Row 0 of this list is what the featured block shows; each later entry becomes one strip of
	 * tiles.
	 */
	private List<List<Pelicula>> values;
	private final Fragment fragment;
	private static final int CELL_TYPE_DESTACADO = 0;
	private static final int CELL_TYPE_NORMAL = 1;
	private static final int CELL_TYPE_COUNT = 2;

	public TabNuestroCineAdapter(Fragment fragment, List<List<Pelicula>> objects, boolean hideCat) {
		super(fragment.getActivity(), R.layout.component_item_nuestro_cine, objects);
		this.fragment = fragment;
		this.values = objects;
		this.hideCat = hideCat;

		// Requires an attached fragment, since getActivity() supplies both the superclass context
		// and this inflater.
		inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void changeData(List<List<Pelicula>> lista, boolean hideCat) {
		this.hideCat = hideCat;
		// Keeps a reference to the caller's list, so later changes to that list show up after the
		// next refresh.
		this.values = lista;
		notifyDataSetChanged();
	}

	public void addData(List<List<Pelicula>> lista) {
		// addAll mutates the list currently held, which is the caller's own list object, and then
		// asks the list to redraw.
		this.values.addAll(lista);
		notifyDataSetChanged();
	}

	public void removeFooter() {
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public int getViewTypeCount() {
		// Two types keep recycled featured rows and strips apart, so each builder only gets back
		// views it created; the values 0 and 1 must stay under this count.
		return CELL_TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		int cellType = CELL_TYPE_NORMAL;

		// Position 0 is the only featured row; every other position builds a strip.
		if (position == 0) {
			cellType = CELL_TYPE_DESTACADO;
		}

		return cellType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (getItemViewType(position) == CELL_TYPE_NORMAL) {
			return getCeldaNormal(position, convertView, parent);
		} else {
			return getCeldaDestacada(position, convertView, parent);
		}

	}

	/**
	 * Tiles are built once per inflated row; a row is reused only when its tile count matches
	 * its movies.
	 */
	private View getCeldaNormal(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// Example: a recycled strip with three tiles offered to a row of two movies fails 3 != 2
		// and is rebuilt, so no leftover third tile is shown.
		if (rowView != null && ((PeliculaContainerViewHolder) rowView.getTag()).viewHolders.size() != values.get(position).size()) {
			rowView = null;
		}

		if (rowView == null) {

			final PeliculaContainerViewHolder containerHolder = new PeliculaContainerViewHolder();
			rowView = inflater.inflate(R.layout.component_item_nuestro_cine, parent, false);
			containerHolder.itemLayout = (LinearLayout) rowView.findViewById(R.id.ll_item_nuestro_cine);

			List<PeliculaViewHolder> holders = new ArrayList<PeliculaViewHolder>();

			for (int i = 0; i < values.get(position).size(); i++) {

				final Pelicula pelicula = values.get(position).get(i);
				// Title, category and image reach a fresh tile only through this constructor;
				// setText and obtenerImagen are used on the recycled path instead.
				View itemDestacado = new ComponentDestacado(pelicula.getCategory(), pelicula.getTitle(), pelicula.getImage(), 640, 400).getView(getContext(),
						inflater, null);

				UtilsTablet.setViewSize(itemDestacado, 640, 400);
				// Repeated for each tile with the same size; 1920 is three times the 640 tile
				// width.
				UtilsTablet.setViewSize(containerHolder.itemLayout, 1920, 400);

				containerHolder.itemLayout.addView(itemDestacado);
				PeliculaViewHolder viewHolder = new PeliculaViewHolder();
				viewHolder.categoriaPelicula = (TextView) itemDestacado.findViewById(R.id.destacado_tituloPeq);
				if (!hideCat) {
					viewHolder.categoriaPelicula.setVisibility(View.VISIBLE);
				} else {
					viewHolder.categoriaPelicula.setVisibility(View.GONE);
				}
				viewHolder.tituloPelicula = (TextView) itemDestacado.findViewById(R.id.destacado_tituloGrande);
				viewHolder.imagenPelicula = (CropImageView) itemDestacado.findViewById(R.id.imagen_destacado);
				// The listener captures this tile's movie, so a tap opens the matching detail
				// page.
				viewHolder.imagenPelicula.setOnClickListener(new OnClickPeliculaListener(pelicula));
				holders.add(viewHolder);
			}

			containerHolder.viewHolders = holders;
			// The cached holder is what the reuse check at the top of this method reads to compare
			// tile counts.
			rowView.setTag(containerHolder);

		} else {

			final PeliculaContainerViewHolder containerHolder = (PeliculaContainerViewHolder) rowView.getTag();

			// A reused row has exactly one tile per movie in this row.
			for (int i = 0; i < containerHolder.viewHolders.size() && i < values.get(position).size(); i++) {

				final PeliculaViewHolder viewHolder = containerHolder.viewHolders.get(i);
				if (!hideCat) {
					viewHolder.categoriaPelicula.setVisibility(View.VISIBLE);
				} else {
					viewHolder.categoriaPelicula.setVisibility(View.GONE);
				}
				// Movies are matched to holders by index, which is the same order the tiles were
				// added in when the row was built.
				final Pelicula pelicula = values.get(position).get(i);
				viewHolder.tituloPelicula.setText(pelicula.getTitle());
				viewHolder.categoriaPelicula.setText(pelicula.getCategory());

				// Fetches the image with a 4:3 hint into the tile's cached CropImageView.
				Utils.obtenerImagen(fragment.getActivity(), pelicula.getImage(), "4:3", viewHolder.imagenPelicula, null);

				// A new listener replaces the one left over from the row this view last showed.
				viewHolder.imagenPelicula.setOnClickListener(new OnClickPeliculaListener(pelicula));
			}
		}

		return rowView;
	}

	// First movie is shown large, up to two more in the side column
	private View getCeldaDestacada(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// Featured rows hold min(row 0 size, 3) tiles; with a single movie in row 0 that is one
		// large tile and nothing in the side column.
		if (rowView != null && ((PeliculaContainerViewHolder) rowView.getTag()).viewHolders.size() != Math.min(values.get(0).size(), 3)) {
			rowView = null;
		}

		if (rowView == null) {

			final PeliculaContainerViewHolder containerHolder = new PeliculaContainerViewHolder();
			rowView = inflater.inflate(R.layout.component_destacado_nuestro_cine, parent, false);
			containerHolder.itemLayout = (LinearLayout) rowView.findViewById(R.id.ll_item_nuestro_cine);
			containerHolder.rlDestacado = (RelativeLayout) rowView.findViewById(R.id.rl_main_nuestro_cine);

			// Both containers are 800 high, so two 400-high side tiles fill the 640-wide column.
			UtilsTablet.setViewSize(containerHolder.rlDestacado, 1280, 800);
			UtilsTablet.setViewSize(containerHolder.itemLayout, 640, 800);

			List<PeliculaViewHolder> holders = new ArrayList<PeliculaViewHolder>();

			// At most three movies from row 0 are shown, and any further entries in row 0 are not
			// drawn.
			for (int i = 0; i < values.get(0).size() && i < 3; i++) {
				View itemDestacado;
				
				Pelicula pelicula = values.get(0).get(i);
				// The first movie is built at 1280x800 in the large area; the next ones are built
				// at 640x400 in the side column.
				if (i == 0) {
					itemDestacado = new ComponentDestacado(pelicula.getCategory(), pelicula
							.getTitle(), pelicula.getImage(), 1280, 800).getView(getContext(), inflater, null);
					
					UtilsTablet.setViewSize(itemDestacado, 1280, 800);
					containerHolder.rlDestacado.addView(itemDestacado);	
				} else {
					itemDestacado = new ComponentDestacado(pelicula.getCategory(),
							pelicula.getTitle(), pelicula.getImage(),
							640, 400).getView(getContext(), inflater, null);							
					UtilsTablet.setViewSize(itemDestacado, 640, 400);
					containerHolder.itemLayout.addView(itemDestacado);					
				}
				

				PeliculaViewHolder viewHolder = new PeliculaViewHolder();
				viewHolder.categoriaPelicula = (TextView) itemDestacado.findViewById(R.id.destacado_tituloPeq);
				if (!hideCat) {
					viewHolder.categoriaPelicula.setVisibility(View.VISIBLE);
				} else {
					viewHolder.categoriaPelicula.setVisibility(View.GONE);
				}
				viewHolder.tituloPelicula = (TextView) itemDestacado.findViewById(R.id.destacado_tituloGrande);
				viewHolder.imagenPelicula = (CropImageView) itemDestacado.findViewById(R.id.imagen_destacado);
				viewHolder.imagenPelicula.setOnClickListener(new OnClickPeliculaListener(values.get(0).get(i)));
				holders.add(viewHolder);
			}
			containerHolder.viewHolders = holders;
			rowView.setTag(containerHolder);
		} else {
			final PeliculaContainerViewHolder containerHolder = (PeliculaContainerViewHolder) rowView.getTag();

			// Uses the holder count, which matches the movies shown from row 0.
			for (int i = 0; i < containerHolder.viewHolders.size(); i++) {

				final PeliculaViewHolder viewHolder = containerHolder.viewHolders.get(i);
				if (!hideCat) {
					viewHolder.categoriaPelicula.setVisibility(View.VISIBLE);
				} else {
					viewHolder.categoriaPelicula.setVisibility(View.GONE);
				}
				// Reads row 0 rather than position, because the featured block shows the first
				// row's movies.
				viewHolder.tituloPelicula.setText(values.get(0).get(i).getTitle());
				viewHolder.categoriaPelicula.setText(values.get(0).get(i).getCategory());

				Utils.obtenerImagen(fragment.getActivity(), values.get(0).get(i).getImage(), "4:3",
						viewHolder.imagenPelicula, null);
				viewHolder.imagenPelicula.setOnClickListener(new OnClickPeliculaListener(values.get(0).get(i)));

			}
		}

		return rowView;
	}

	/**
	 * Cached views of a single tile.
	 */
	private static class PeliculaViewHolder {
		public TextView categoriaPelicula;
		public TextView tituloPelicula;
		public CropImageView imagenPelicula;
	}

	/**
	 * Row-level cache; rlDestacado is filled only by getCeldaDestacada.
	 */
	private static class PeliculaContainerViewHolder {
		public List<PeliculaViewHolder> viewHolders;
		public LinearLayout itemLayout;
		public RelativeLayout rlDestacado;
	}

	/**
	 * Non-static, so onClick can use the adapter's fragment to reach its FragmentManager.
	 */
	class OnClickPeliculaListener implements View.OnClickListener {

		private Pelicula pelicula;

		public OnClickPeliculaListener(Pelicula pelicula) {
			super();
			this.pelicula = pelicula;
		}

		@Override
		public void onClick(View v) {
			Bundle mBundle = new Bundle();
			// The whole Pelicula goes into the arguments as a Serializable under the key pelicula.
			mBundle.putSerializable("pelicula", pelicula);

			FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();

			Fragment f = null;
			// Constancts.IS_TABLET picks the phone or tablet detail fragment, and both receive the
			// same arguments.
			if (!Constancts.IS_TABLET) {
				f = new DetallePeliculaFragment();
			} else {
				f = new TabDetallePeliculaFragment();
			}
			f.setArguments(mBundle);

			ft.replace(R.id.container, f);
			// The transaction is added to the back stack under TransicionDetallePelicula, so Back
			// returns to this list.
			ft.addToBackStack("TransicionDetallePelicula").commit();

		}
	}

	/**
	 * Returns what setFinalizado stored, false until then.
	 */
	public boolean isFinalizado() {
		return finalizado;
	}

	public void setFinalizado(boolean finalizado) {
		this.finalizado = finalizado;
	}

}
