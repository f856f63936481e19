/*
 * Builds the fragment for a menu entry. crearFragment picks a subclass from the entry's type and,
 * for "videos", its category, using the tablet flag to choose between phone and tablet variants.
 * newInstance then stores the section number in that fragment's arguments. Subclasses override
 * personalizarActionBar to set up the action bar for their section.
 */
package com.ralleria.paramountchannel_android.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.model.Menu;
import com.ralleria.paramountchannel_android.model.WebviewModel;
import com.ralleria.paramountchannel_android.tablet.fragments.TabFotogramasFragment;
import com.ralleria.paramountchannel_android.tablet.fragments.TabMobiBertoFragment;
import com.ralleria.paramountchannel_android.tablet.fragments.TabProgramacionTVFragment;
import com.ralleria.paramountchannel_android.tablet.fragments.TabVideosFragment;

public class PlaceholderFragment extends Fragment {
	/**
	 * The fragment argument representing the section number for a
	 * fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";

	/**
	 * Returns a new instance of this fragment for the given section
	 * number.
	 */
	public static Fragment newInstance( Menu m ,int sectionNumber) {	
		PlaceholderFragment fragment = null;
		fragment=PlaceholderFragment.crearFragment(m);
		// Existing arguments are reused, so the "webview" entry set by crearFragment is kept next
		// to the section number.
		Bundle args = fragment.getArguments();
		if(args==null){
			args = new Bundle();	
		}
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		
		fragment.setArguments(args);	

		return fragment;
	}

	public static PlaceholderFragment crearFragment(Menu m){
		PlaceholderFragment fragment=null;

		// The category is only consulted when the type is "videos".
		String cat=m.getCategory();
		String type = m.getType();
		if(type.equals("home")){
			
			fragment = new PortadaFragment();
			
		}else if(type.equals("tvGuide")){
			if(!Constancts.IS_TABLET){
				fragment = new ProgramacionTVFragment();
			}else{
				fragment = new TabProgramacionTVFragment();
			}
			
		}else if(type.equals("ourCinema")){
			fragment = new NuestroCineFragment();
		}else if(type.equals("featured")){
			 fragment = new DestacadosFragment();
		} else if(type.equals("videos")){

			if(cat.equals("fotogramasTV")){
				if(Constancts.IS_TABLET){
					fragment = new TabFotogramasFragment();
				}else{
					fragment = new FotogramasTVFragment();
				}					
			}else if(cat.equals("movieberto-largo")) {
				if(Constancts.IS_TABLET){
					fragment = new TabMobiBertoFragment();
				}else{
					fragment = new MobiBertoFragment();
				}
				
			}else if(cat.equals("General")) {
				if(!Constancts.IS_TABLET){
					fragment= new VideosFragment();	
				}else{
					fragment= new TabVideosFragment();
				}
				
			}
		}else if(type.equals("webview")){
			// The webview fragment gets its URL, and the menu title as its type, through a
			// serialized WebviewModel under the key "webview".
			fragment = new WebviewFragment();
			Bundle b = new Bundle();
			WebviewModel wv = new WebviewModel();
			wv.setUrl(m.getUrl());
			wv.setType(m.getTitle());
			b.putSerializable("webview", wv);
			fragment.setArguments(b);
		}

		// Returns null when the type matches no branch, or when a "videos" entry has a category
		// other than the three listed.
		return fragment;
	}

	/**
	 * Does nothing here; NuestroCineFragment overrides it.
	 */
	public void personalizarActionBar() {
	}

}
