/*
 * Holds one video's id, title, category, image and link as plain strings. It has getters only and
 * nothing in it sets them. It is Serializable, so a video can be passed whole.
 */
package com.ralleria.paramountchannel_android.data;

import java.io.Serializable;

/**
 * A video of the latest-videos and content feeds.
 */
public class VideoResponseNew implements Serializable {

	private String id;
	private String title;
	private String category;
	private String image;
	private String link;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCategory() {
		return category;
	}

	public String getImage() {
		return image;
	}

	public String getLink() {
		return link;
	}
}
