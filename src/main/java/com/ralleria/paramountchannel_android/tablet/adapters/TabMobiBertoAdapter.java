/*
 * Feeds a tablet list where each row holds a list of videos. Row 0 becomes a featured block: the
 * first video fills a 1280x800 area beside a column of up to two 640x400 tiles. Every later row
 * becomes a strip of 640x400 tiles inside a 1920-wide layout. getView picks a builder from
 * getItemViewType, and each builder either inflates a fresh row and caches one holder per tile in
 * the row's tag, or rebinds text, image and click target on a recycled row whose tile count still
 * matches. Tapping a tile resolves the stream address through VideosClient, then starts the player
 * activity with it.
 */
package com.ralleria.paramountchannel_android.tablet.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.FWSimplePlayerActivity;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.common.UtilsTablet;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.networking.MyHandlerClass;
import com.ralleria.paramountchannel_android.networking.VideosClient;
import com.ralleria.paramountchannel_android.view.ComponentDestacado;
import com.ralleria.paramountchannel_android.view.CropImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * ArrayAdapter over rows, each row a list of videos; the getCount override reads the values field,
 * so the row count follows whichever list the constructor or changeData last installed.
 */
public class TabMobiBertoAdapter extends ArrayAdapter<List<Video>> {

	private boolean finalizado = false;
	/**
	 * When true, every tile's category label is set to GONE; it is read on each bind, so a change
	 * made through changeData reaches recycled rows on the next refresh.
	 */
	private boolean hideCat = false;
	LayoutInflater inflater;
	/**
	 * The outer list holds rows and each inner list holds the videos of one row; row 0 feeds the
	 * featured block and is never drawn as a strip.
	 */
	private List<List<Video>> values;
	private final Fragment fragment;
	private static final int CELL_TYPE_DESTACADO = 0;
	private static final int CELL_TYPE_NORMAL = 1;
	private static final int CELL_TYPE_COUNT = 2;

	public TabMobiBertoAdapter(Fragment fragment, List<List<Video>> objects, boolean hideCat) {
		// The layout id given to the superclass is not what rows use, since getView inflates its
		// own layouts without calling the superclass.
		super(fragment.getActivity(), R.layout.component_item_nuestro_cine, objects);
		this.fragment = fragment;
		this.values = objects;
		this.hideCat = hideCat;

		// The fragment must be attached when the adapter is built, because both the superclass
		// context and this inflater come from its activity.
		inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Swaps in the caller's list object instead of copying it, so later addData calls append to
	 * this new list.
	 */
	public void changeData(List<List<Video>> lista, boolean hideCat) {
		this.hideCat = hideCat;
		this.values = lista;
		notifyDataSetChanged();
	}

	public void addData(List<List<Video>> lista) {
		// addAll mutates the list currently held, which is the caller's own list object, so the
		// caller sees the new rows too.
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
		// Two view types make the list hand featured rows back only to getCeldaDestacada and
		// strips only to getCeldaNormal; the type values 0 and 1 stay below this count as the
		// framework requires.
		return CELL_TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		int cellType = CELL_TYPE_NORMAL;

		// Only position 0 is featured, so getCeldaNormal is never asked for row 0.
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
	 * A row builds one 640x400 tile per video when first inflated; on reuse a row built for a
	 * different number of videos is inflated again.
	 */
	private View getCeldaNormal(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// The tag can be cast safely because every row this adapter builds stores a
		// VideoContainerViewHolder there. Example: a recycled strip with three tiles offered to a
		// row of two videos fails 3 != 2 and is dropped.
		if (rowView != null && ((VideoContainerViewHolder) rowView.getTag()).viewHolders.size() != values.get(position).size()) {
			rowView = null;
		}

		if (rowView == null) {

			final VideoContainerViewHolder containerHolder = new VideoContainerViewHolder();
			rowView = inflater.inflate(R.layout.component_item_nuestro_cine, parent, false);
			containerHolder.itemLayout = (LinearLayout) rowView.findViewById(R.id.ll_item_nuestro_cine);

			List<VideoViewHolder> holders = new ArrayList<VideoViewHolder>();

			for (int i = 0; i < values.get(position).size(); i++) {

				final Video video = values.get(position).get(i);
				// On a fresh row the title, category and image reach the tile only through the
				// ComponentDestacado constructor, so no setText or image load follows on this
				// path; the recycled branch does that work instead.
				View itemDestacado = new ComponentDestacado(video.getCategory(), video.getTitle(), video.getImage(), 640, 400).getView(getContext(),
						inflater, null);

				UtilsTablet.setViewSize(itemDestacado, 640, 400);
				// Runs once per tile with the same size; 1920 is three times the 640 tile width.
				UtilsTablet.setViewSize(containerHolder.itemLayout, 1920, 400);

				containerHolder.itemLayout.addView(itemDestacado);
				VideoViewHolder viewHolder = new VideoViewHolder();
				viewHolder.categoriaVideo = (TextView) itemDestacado.findViewById(R.id.destacado_tituloPeq);
				// Visibility follows hideCat at build time, and the recycled branch reapplies it
				// so a later change also reaches reused tiles.
				if (!hideCat) {
					viewHolder.categoriaVideo.setVisibility(View.VISIBLE);
				} else {
					viewHolder.categoriaVideo.setVisibility(View.GONE);
				}
				viewHolder.tituloVideo = (TextView) itemDestacado.findViewById(R.id.destacado_tituloGrande);
				viewHolder.imagenVideo = (CropImageView) itemDestacado.findViewById(R.id.imagen_destacado);
				// Each tile gets its own listener bound to that tile's video.
				viewHolder.imagenVideo.setOnClickListener(new OnClickVideoListener(video));
				holders.add(viewHolder);
			}

			containerHolder.viewHolders = holders;
			// Caching the holder in the tag lets a later call skip findViewById and lets the count
			// check at the top read how many tiles this row has.
			rowView.setTag(containerHolder);

		} else {

			// Holders were added in video order, so holder i is rebound to video i of this row.
			final VideoContainerViewHolder containerHolder = (VideoContainerViewHolder) rowView.getTag();

			// Bounded by both counts; a recycled row reaching here has one tile per video.
			for (int i = 0; i < containerHolder.viewHolders.size() && i < values.get(position).size(); i++) {

				final VideoViewHolder viewHolder = containerHolder.viewHolders.get(i);
				if (!hideCat) {
					viewHolder.categoriaVideo.setVisibility(View.VISIBLE);
				} else {
					viewHolder.categoriaVideo.setVisibility(View.GONE);
				}
				final Video video = values.get(position).get(i);
				viewHolder.tituloVideo.setText(video.getTitle());
				viewHolder.categoriaVideo.setText(video.getCategory());

				// Loads this video's image into the cached CropImageView with a 4:3 hint, since a
				// recycled tile still holds the view it was built with.
				Utils.obtenerImagen(fragment.getActivity(), video.getImage(), "4:3", viewHolder.imagenVideo, null);

				// A new listener replaces the old one, so tapping a reused tile opens this row's
				// video rather than the one the tile was built for.
				viewHolder.imagenVideo.setOnClickListener(new OnClickVideoListener(video));
			}
		}

		return rowView;
	}

	// First video is shown large, up to two more in the side column
	private View getCeldaDestacada(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// The featured block shows min(row 0 size, 3) tiles. Example: five videos in row 0 expect
		// three holders, and a recycled featured row with any other count is rebuilt.
		if (rowView != null && ((VideoContainerViewHolder) rowView.getTag()).viewHolders.size() != Math.min(values.get(0).size(), 3)) {
			rowView = null;
		}

		if (rowView == null) {

			final VideoContainerViewHolder containerHolder = new VideoContainerViewHolder();
			rowView = inflater.inflate(R.layout.component_destacado_nuestro_cine, parent, false);
			containerHolder.itemLayout = (LinearLayout) rowView.findViewById(R.id.ll_item_nuestro_cine);
			containerHolder.rlDestacado = (RelativeLayout) rowView.findViewById(R.id.rl_main_nuestro_cine);

			// Both containers are 800 high, so two 400-high side tiles fill the 640-wide column
			// next to the 1280x800 main area.
			UtilsTablet.setViewSize(containerHolder.rlDestacado, 1280, 800);
			UtilsTablet.setViewSize(containerHolder.itemLayout, 640, 800);

			List<VideoViewHolder> holders = new ArrayList<VideoViewHolder>();

			// Stops at three videos even if row 0 holds more; extra entries are simply not shown.
			for (int i = 0; i < values.get(0).size() && i < 3; i++) {
				View itemDestacado;
				
				Video video = values.get(0).get(i);
				// Index 0 goes into the large area, and indices 1 and 2 go into the side column.
				if (i == 0) {
					itemDestacado = new ComponentDestacado(video.getCategory(), video
							.getTitle(), video.getImage(), 1280, 800).getView(getContext(), inflater, null);
					
					UtilsTablet.setViewSize(itemDestacado, 1280, 800);
					containerHolder.rlDestacado.addView(itemDestacado);	
				} else {
					itemDestacado = new ComponentDestacado(video.getCategory(),
							video.getTitle(), video.getImage(),
							640, 400).getView(getContext(), inflater, null);							
					UtilsTablet.setViewSize(itemDestacado, 640, 400);
					containerHolder.itemLayout.addView(itemDestacado);					
				}
				

				VideoViewHolder viewHolder = new VideoViewHolder();
				viewHolder.categoriaVideo = (TextView) itemDestacado.findViewById(R.id.destacado_tituloPeq);
				if (!hideCat) {
					viewHolder.categoriaVideo.setVisibility(View.VISIBLE);
				} else {
					viewHolder.categoriaVideo.setVisibility(View.GONE);
				}
				viewHolder.tituloVideo = (TextView) itemDestacado.findViewById(R.id.destacado_tituloGrande);
				viewHolder.imagenVideo = (CropImageView) itemDestacado.findViewById(R.id.imagen_destacado);
				viewHolder.imagenVideo.setOnClickListener(new OnClickVideoListener(values.get(0).get(i)));
				holders.add(viewHolder);
			}
			containerHolder.viewHolders = holders;
			rowView.setTag(containerHolder);
		} else {
			final VideoContainerViewHolder containerHolder = (VideoContainerViewHolder) rowView.getTag();

			// Iterates over holders rather than videos; a recycled row reaching here has one
			// holder per shown video.
			for (int i = 0; i < containerHolder.viewHolders.size(); i++) {

				final VideoViewHolder viewHolder = containerHolder.viewHolders.get(i);
				if (!hideCat) {
					viewHolder.categoriaVideo.setVisibility(View.VISIBLE);
				} else {
					viewHolder.categoriaVideo.setVisibility(View.GONE);
				}
				// Reads row 0 rather than position, because the featured block shows the first
				// row's videos.
				viewHolder.tituloVideo.setText(values.get(0).get(i).getTitle());
				viewHolder.categoriaVideo.setText(values.get(0).get(i).getCategory());

				Utils.obtenerImagen(fragment.getActivity(), values.get(0).get(i).getImage(), "4:3",
						viewHolder.imagenVideo, null);
				viewHolder.imagenVideo.setOnClickListener(new OnClickVideoListener(values.get(0).get(i)));

			}
		}

		return rowView;
	}

	/**
	 * Cached views of one tile, so rebinding needs no findViewById.
	 */
	private static class VideoViewHolder {
		public TextView categoriaVideo;
		public TextView tituloVideo;
		public CropImageView imagenVideo;
	}

	/**
	 * Per-row cache holding one tile holder per shown video plus the containers; rlDestacado is
	 * set only when building the featured row.
	 */
	private static class VideoContainerViewHolder {
		public List<VideoViewHolder> viewHolders;
		public LinearLayout itemLayout;
		public RelativeLayout rlDestacado;
	}

	/**
	 * Non-static, so the callback can still reach the adapter's fragment when the stream address
	 * arrives.
	 */
	class OnClickVideoListener implements View.OnClickListener {

		private Video video;

		public OnClickVideoListener(Video video) {
			super();
			this.video = video;
		}

		@Override
		public void onClick(View v) {
			// The callback reads fragment.getActivity() later and opens nothing once the
			// fragment is detached.
			VideosClient.obtenerURLVideo(video.getUmaid(), video.getVideourl(), new MyHandlerClass<String>() {
				@Override
				public void onSuccess(String data, Object... parametros) {
					// data is the address VideosClient returned for the video's umaid and
					// videourl; the player receives it alongside the title and the video's link.
					Bundle mBundle = new Bundle();
					mBundle.putString("videourl", data);
					mBundle.putString("title", video.getTitle());
					mBundle.putString("videopchurl", video.getLink());

					Context context = fragment.getActivity();
					if (context == null) {
						return;
					}
					Intent intent = new Intent(context, FWSimplePlayerActivity.class);
					intent.putExtras(mBundle);
					context.startActivity(intent);
				}

			});

		}
	}

	/**
	 * Returns what setFinalizado last stored, false until then.
	 */
	public boolean isFinalizado() {
		return finalizado;
	}

	public void setFinalizado(boolean finalizado) {
		this.finalizado = finalizado;
	}

}
