/*
 * Turns a list of videos into cells for a horizontal TwoWayView and loads more videos as the user
 * scrolls to the end. The constructor takes the category feed from the first video and treats
 * fewer than six starting videos as the end of the list. While more may follow, the last position
 * shows a footer cell in place of its video. Once that footer exists, onScroll requests the next
 * page from VideosClient and appends it through addData. Tapping a video resolves its stream URL
 * and opens FWSimplePlayerActivity.
 */
package com.ralleria.paramountchannel_android.tablet.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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

import java.util.List;

import org.lucasr.twowayview.TwoWayView;

public class TabVideosAdapter extends ArrayAdapter<Video> implements TwoWayView.OnScrollListener{

	private final Fragment fragment;
	private List<Video> values;
	/**
	 * Page size: each request asks for 6 videos, and any reply of another size ends paging.
	 */
	private int visibleThreshold = 6;
	/**
	 * Set before a page request and cleared in its onSuccess, so scroll events during a request
	 * start no second one.
	 */
	private boolean loading = false;
	private String categoria = null;
	private boolean finalizado = false;
	/**
	 * Set only when a footer view is first inflated; onScroll does nothing until then.
	 */
	private boolean activado = false;
	private static final int CELL_TYPE_NORMAL=0;
	private static final int CELL_TYPE_FOOTER=1;
	private static final int CELL_TYPE_COUNT=2;
	LayoutInflater inflater;
	private View footer;
	

	public TabVideosAdapter(Fragment context, List<Video> values) {
		super(context.getActivity(), R.layout.component_destacado, values);
		fragment = context;
		this.values = values;
		// An empty starting list leaves categoria null, which keeps onScroll from ever requesting
		// pages.
		if(values.size()>0){
			categoria = values.get(0).getCategoryFeed();
		}
		inflater = (LayoutInflater) (context.getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Example: 4 starting videos set finalizado, so there is no footer and no paging; 6 videos
		// put the footer at position 5.
		if(values.size()<6){
			finalizado = true;
		}
	}

	public void addData(List<Video> lista){
		// Appends to the list the caller passed in, so the caller's list grows too.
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
	
	// The last position shows the loading footer while more pages may follow
	@Override
	  public int getItemViewType(int position) {
		// Once finalizado is true, every position, the last included, is a normal cell.
		return position==getCount()-1 && !finalizado ? CELL_TYPE_FOOTER : CELL_TYPE_NORMAL;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return (getItemViewType(position)==CELL_TYPE_NORMAL) ? getCeldaNormal(position, convertView, parent) : getCeldaFooter(position, convertView, parent);
	}
	
	private View getCeldaFooter(int position, View convertView, ViewGroup parent) {
		View rowView = null;
		// A new footer is inflated only when no view is recycled, and that first inflation is what
		// enables paging in onScroll.
		if (convertView==null) {
			footer = inflater.inflate(R.layout.footer, parent, false);
			UtilsTablet.setViewSize(footer, 300, 288);
			rowView = footer;
			activado = true;
		} else {
			rowView = convertView;
		}
		return rowView;
	}

	public View getCeldaNormal(final int position, View convertView, ViewGroup parent) {
		View rowView = null;
		if (convertView==null) {
			VideoViewHolder vh = new VideoViewHolder();
			// The cell is built from this position's video only when it is first created; a
			// recycled view gets its title and image rebound below through the holder.
			ComponentDestacado componentDestacado = new ComponentDestacado("", values.get(position).getTitle(), values.get(position).getImage(), 384, 288);
			rowView = componentDestacado.getView(fragment.getActivity(), inflater, parent);
			CropImageView btnPlay = (CropImageView)rowView.findViewById(R.id.btn_play);
			btnPlay.setVisibility(View.VISIBLE);
			btnPlay.setDimensionsRelativePSD(50, 50);
			btnPlay.setImageBitmap(((BitmapDrawable)fragment.getActivity().getResources().getDrawable(R.drawable.tab_btn_small_player_videos)).getBitmap());
			rowView.setPadding(0,0,0,0);
			UtilsTablet.setViewSize(rowView, 384, 288);
			vh.tituloVideo = ( TextView) rowView.findViewById(R.id.destacado_tituloGrande);
			vh.imagenVideo= (CropImageView) rowView.findViewById(R.id.imagen_destacado);
			rowView.setTag(vh);
		}else{
			rowView=convertView;
		}
		
		// The listener is set on every bind, so a recycled view plays the video at its current
		// position rather than the one it was created for.
		rowView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Video v1 = values.get(position);
				// The playable URL is resolved from umaid and videourl, and the player is started
				// only from onSuccess.
				VideosClient.obtenerURLVideo(v1.getUmaid(), v1.getVideourl(), new MyHandlerClass<String>() {
					@Override
					public void onSuccess(String variable, Object... parametros) {
						Bundle bundle = new Bundle();
						bundle.putString("videourl", variable);
						bundle.putString("title", v1.getTitle());
						bundle.putString("videopchurl", v1.getLink());
						Intent intent = new Intent(fragment.getActivity(),FWSimplePlayerActivity.class);
						intent.putExtras(bundle);
						fragment.getActivity().startActivity(intent);
					} 
				});
			}
		});
	
		// Every normal cell, new or recycled, carries a VideoViewHolder tag set when it was
		// created.
		VideoViewHolder holder=(VideoViewHolder)rowView.getTag();
		holder.tituloVideo.setText(values.get(position).getTitle());
		Utils.obtenerImagen(fragment.getActivity(), values.get(position).getImage(), "4:3", holder.imagenVideo, null);
		return rowView;
	}

	private static class VideoViewHolder{
		public TextView tituloVideo;
		public CropImageView imagenVideo;
	}

	@Override
	public void onScrollStateChanged(TwoWayView view, int scrollState) {
		
	}

	@Override
	public void onScroll(final TwoWayView lv, final int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Request the next page once the end of the list becomes visible
		if(activado && !finalizado && categoria!=null){
			// Example: firstVisibleItem 3, visibleItemCount 3, totalItemCount 6 gives 6 <= 6, so a
			// page of 6 starting at 7 is requested.
			if (!loading && (totalItemCount <= (firstVisibleItem + visibleItemCount))) {
				loading = true;
				VideosClient.obtenerVideosPaginados(categoria, totalItemCount+1, visibleThreshold, new MyHandlerClass<List<Video>>() {

					@Override
					public void onSuccess(List<Video> lista, Object... parametros) {
						if(lista.size()>0){
							addData(lista);
						}
						// A short or empty page marks the end, so no further requests follow.
						if(lista.size()!=visibleThreshold){
							finalizado = true;
							removeFooter();
						}
						loading = false;
					} 
				});

			}
		}
		
	}
}
