/*
 * Holds one element of the old home feed: its id, category, type, title, content, link, and an
 * image URL for each of three size suffixes.
 */
package com.ralleria.paramountchannel_android.data;

import java.io.Serializable;

/**
 * One element of the old home feed, under its aspect-ratio key.
 */
public class HomeItemResponse implements Serializable {

	/**
	 * A primitive int, so a missing id reads as 0.
	 */
	private int id;
	private String category;
	private String type;
	private String title;
	private String content;
	/**
	 * The suffix 256, 512 or 1024 is part of the JSON key, so these field names keep their
	 * underscores.
	 */
	private String image_256;
	private String image_512;
	private String image_1024;
	private String url;

	public int getId() {
		return id;
	}

	public String getCategory() {
		return category;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImage_256() {
		return image_256;
	}

	public String getImage_512() {
		return image_512;
	}

	public String getImage_1024() {
		return image_1024;
	}

	public String getUrl() {
		return url;
	}
}
