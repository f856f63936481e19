/*
 * Builds the vertical list of the tablet videos screen. Row 0 is a featured ViewPager cover flow,
 * and each later row is a horizontal TwoWayView of one category, paged by its own
 * TabVideosAdapter. values and categorias line up by position: row i shows values.get(i) under the
 * label categorias.get(i). Each row has its own view type, so a recycled view returns only to the
 * row it was made for. A row's content is built only when its view is first created.
 */
package com.ralleria.paramountchannel_android.tablet.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.common.UtilsTablet;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.view.ComponentDestacado;

import java.util.ArrayList;
import java.util.List;

import org.lucasr.twowayview.TwoWayView;

public class TabVideosContainerAdapter extends ArrayAdapter<List<Video>> {

	private final Fragment fragment;
	private static final int CELL_TYPE_DESTACADO=0;
	private List<List<Video>> values;
	LayoutInflater inflater;
	private List<Video> destacado;
	private List<String> categorias;

	public TabVideosContainerAdapter(Fragment context, List<List<Video>> values, List<String> categorias) 
	{
		super(context.getActivity(), R.layout.component_item_video, values);
		fragment = context;
		this.values = values;
		this.categorias = categorias;
		inflater = (LayoutInflater) (context.getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // values.get(0) throws on an empty list, so the caller must pass at least the featured
        // slot; a null or empty featured list only leaves row 0 without a pager.
        destacado = this.values.get(0);
	}

	public void changeData(int index, List<Video> lista, boolean hideCat){
		// Inserting shifts later rows down, and destacado is re-read because an insert at 0
		// replaces the featured list.
		values.add(index,lista);
		destacado = values.get(0);
		notifyDataSetChanged();
	}
	
	public void addData(int index, List<Video> lista){
		Log.v("lista cambiada PREV",index+"- "+lista.size()+values.size());
		// Example: with 3 lists and index 3, an empty list is appended at position 3 and then
		// filled with lista.
		if(values.size() <= index || values.get(index)==null){
			values.add(new ArrayList<Video>());
		}
		Log.v("lista cambiada",index+"- "+lista.size()+values.size());
		values.get(index).addAll(lista);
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
		// One type per category plus one: with 4 categories there are 5 types, enough for
		// positions 0 to 4, since getItemViewType returns the position.
		return categorias.size()+1;
	}
	
	// The first row is the featured pager; every other row gets its own view type
	@Override
	  public int getItemViewType(int position) {
		return position==0 ? CELL_TYPE_DESTACADO : position;
	}
	
	@Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    return (getItemViewType(position)==CELL_TYPE_DESTACADO) ? getCeldaDestacada(position, convertView, parent) : getCeldaNormal(position, convertView, parent);
	  }
	
	private View getCeldaNormal(int position, View convertView, ViewGroup parent) {
		View rowView = null;
		if (convertView==null) {
			VideoContainerHolder vh = new VideoContainerHolder();
			Log.v("Entrando creator","pos"+position);
			rowView = inflater.inflate(R.layout.component_item_video, parent, false);
			vh.hlv = (TwoWayView) rowView.findViewById(R.id.hscroll_list_video);
			UtilsTablet.setViewSize(rowView, 1920, 288);
			UtilsTablet.setViewSize(vh.hlv, 1836, 288);
			vh.tvCategoria = (TextView) rowView.findViewById(R.id.txt_destacado_videos);
			construirSubItem(vh, position);
			vh.hlv.setHorizontalScrollBarEnabled(false);
			rowView.setTag(vh);
		} else {
			// A recycled view is returned unchanged, keeping the TwoWayView adapter it was given
			// when created.
			rowView = convertView;
		}
		return rowView;
	}
	
	private View getCeldaDestacada(int position, View convertView, ViewGroup parent) {
		View rowView = null;
		if (convertView==null) {
			VideoContainerHolder cont = new VideoContainerHolder();
			
			rowView = inflater.inflate(R.layout.component_item_destacado_video, parent, false);
			cont.pager = (ViewPager) rowView.findViewById(R.id.pagerVideos);
			UtilsTablet.setViewSize(rowView, 1920, 652);
			UtilsTablet.setViewSize(cont.pager, 1836, 652);
			cont.tvCategoria = (TextView) rowView.findViewById(R.id.txt_destacado_videos);
			// The featured row's vertical label is categorias.get(0).
			construirCoverFlow(cont, categorias.get(position));
			rowView.setTag(cont);
		} else {
			rowView = convertView;
		}
		return rowView;
	}

	private void construirCoverFlow(VideoContainerHolder holder, String cat) {
		// An empty featured category, like a null one, leaves the row without a pager.
		if(destacado != null && !destacado.isEmpty()){
			// Each featured video becomes one page component sized 864 by 652.
			ComponentDestacado[] lstResources = new ComponentDestacado[destacado.size()];
			int i = 0;
			for (Video video : destacado) {
				lstResources[i] = new ComponentDestacado("", video.getTitle(), video.getImage(), 864, 652);
				i++;
			}
			holder.setVerticalText(fragment, cat, 652);
			// The pager takes its category feed from the first featured video.
			PagerVideosGalleryAdapter<ComponentDestacado> adapter = new PagerVideosGalleryAdapter<ComponentDestacado>(fragment, lstResources, destacado, destacado.get(0).getCategoryFeed());
			holder.pager.setAdapter(adapter);
			holder.pager.setOnPageChangeListener(adapter);
			// Negative margin so neighbouring pages overlap, scaled from a 1920 px wide design
			final int pageMargin = (int) (-984.0F * Constancts.WIDTH / Constancts.WIDTH_PSD);
			// Keeping 3 pages off screen and not clipping children keeps the overlapping neighbour
			// pages drawn beside the current one.
			holder.pager.setOffscreenPageLimit(3);
			holder.pager.setPageMargin(pageMargin);
			holder.pager.setClipChildren(false);
		}
	}
	
	
	private void construirSubItem(VideoContainerHolder holder, int position) {
		Log.v("creando subitem",position+" - "+categorias.get(position)); 
		// A null or empty category list only logs, so the row keeps no adapter and no label text.
		if(values.get(position) == null || values.get(position).size()<=0){
			Log.v("LLamando al webservice",categorias.get(position));
		}else{
			holder.setVerticalText(fragment, categorias.get(position), 288);
			// The adapter is also the scroll listener, so its onScroll sees this row's scrolling
			// and pages in more videos.
			TabVideosAdapter adap = new TabVideosAdapter(fragment, values.get(position));
			holder.hlv.setAdapter(adap);
			holder.hlv.setOnScrollListener(adap);
		}
	}
	
	static class VideoContainerHolder {
		public ViewPager pager;
		public TextView tvCategoria;
		public TwoWayView hlv;
		
		private VideoContainerHolder() {}
		
		/**
		 * Styles and fills the label at 84 by 84, then plays the rotate animation; setFillAfter
		 * keeps it rotated after it ends.
		 */
		public void setVerticalText(final Fragment frag, String texto, final int w){
			tvCategoria.setTypeface(Utils.getFuenteRoadGeek(frag.getActivity()));
			UtilsTablet.setTextSize(tvCategoria, 35);
			tvCategoria.setText(texto);
			UtilsTablet.setViewSize(tvCategoria, 84, 84);
			
			RotateAnimation ranim = (RotateAnimation) AnimationUtils.loadAnimation(frag.getActivity(), R.anim.animation_vertical_element);
			ranim.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {}
				
				@Override
				public void onAnimationRepeat(Animation animation) {}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// After rotating, the label is widened to w, the row height passed in (652 for
					// the featured row, 288 for category rows).
					UtilsTablet.setViewSize(tvCategoria,w, 84);
				}
			});
			ranim.setFillAfter(true);
			tvCategoria.setAnimation(ranim);
			tvCategoria.setVisibility(TextView.VISIBLE);
		}
	}

}
