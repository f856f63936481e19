package com.ralleria.paramountchannel_android.data;

import java.io.Serializable;

/**
 * One entry of the menu reply. visible is 1 for a visible entry; category is null for the
 * fixed sections.
 */
public class MenuResponse implements Serializable {

	private int idMenu;
	private String title;
	private String type;
	private String url;
	private String category;
	/**
	 * An int flag, not a boolean: only 1 means visible.
	 */
	private int visible;
	/**
	 * The entry's position, under its feed key orden.
	 */
	private int orden;

	public int getIdMenu() {
		return idMenu;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getCategory() {
		return category;
	}

	public int getVisible() {
		return visible;
	}

	public int getOrden() {
		return orden;
	}
}
