/*
 * Mutable holder of one search result: a numeric id, a title and a type string, each with a plain
 * getter and setter and no checks.
 */
package com.ralleria.paramountchannel_android.model;

/**
 * One search result of the older screens.
 */
public class ComponenteBusqueda {

	/**
	 * An int, so an id that was never set reads as 0 rather than null.
	 */
	private int id;
	private String title;
	private String type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
