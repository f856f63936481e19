/*
 * Holds one menu entry (type, title, url, category) and converts a list of entries to and from an
 * Android Bundle. getBundle splits the list into four parallel string lists under fixed keys, and
 * createFromBundle rebuilds the entries from those same keys, so the two methods must be changed
 * together.
 */
package com.ralleria.paramountchannel_android.model;

import android.os.Bundle;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Menu implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String type;
	private String title;
	private String url;
	private String category;
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	
	
	/**
	 * Position j in each of the four lists belongs to the same Menu, so two menus give four lists
	 * of two strings each. Null fields are stored as null entries.
	 */
	public static Bundle getBundle(List<Menu> variable) {
		ArrayList<String> tipos = new ArrayList<String>();
		ArrayList<String> urls = new ArrayList<String>();
		ArrayList<String> cats = new ArrayList<String>();
		ArrayList<String> titles = new ArrayList<String>();
		for (int j = 0; j < variable.size(); j++) {
			tipos.add(variable.get(j).getType());
			cats.add(variable.get(j).getCategory());
			titles.add(variable.get(j).getTitle());
			urls.add(variable.get(j).getUrl());
		}
		Bundle b = new Bundle();

		b.putStringArrayList("menulisttipo", tipos);
		b.putStringArrayList("menulistcats", cats);
		b.putStringArrayList("menulisttitles", titles);
		b.putStringArrayList("menulisturls", urls);
		
		Log.v("BUNDLE MENU",b.toString());
		return b;
	}
	
	
	/**
	 * Expects a bundle written by getBundle. The count comes from the type list and each index
	 * reads the other three lists, so all four keys must be present and the lists equally long, or
	 * a null or index exception follows.
	 */
	public static List<Menu> createFromBundle(Bundle b) {
		ArrayList<String> tipos = b.getStringArrayList("menulisttipo");
		ArrayList<String> cats = b.getStringArrayList("menulistcats");
		ArrayList<String> titles = b.getStringArrayList("menulisttitles");
		ArrayList<String> urls = b.getStringArrayList("menulisturls");
		List<Menu> menu = new ArrayList<Menu>();
		
		for (int i = 0; i < tipos.size(); i++) {
			Menu m = new Menu();
			m.setCategory(cats.get(i));
			m.setType(tipos.get(i));
			m.setTitle(titles.get(i));
			m.setUrl(urls.get(i));
			
			menu.add(m);
		}
		Log.v("create BUNDLE MENU",menu.toString());
		return menu;
	}
	@Override
	public String toString() {
		return "Menu [type=" + type + ", title=" + title + ", url=" + url
				+ ", category=" + category + "]";
	}

	
}
