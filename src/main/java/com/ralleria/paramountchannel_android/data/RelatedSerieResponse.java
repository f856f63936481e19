/*
 * Holds one episode of a series as read from the feed: its id, title, the title of its season and
 * its image URL, all as text.
 */
package com.ralleria.paramountchannel_android.data;

import java.io.Serializable;

/**
 * An episode of a series.
 */
public class RelatedSerieResponse implements Serializable {

	private String id;
	private String title;
	private String seasonTitle;
	private String image;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSeasonTitle() {
		return seasonTitle;
	}

	public String getImage() {
		return image;
	}
}
