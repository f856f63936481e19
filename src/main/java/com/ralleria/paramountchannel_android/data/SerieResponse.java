/*
 * Holds one series read from the feed: its id, title, image, publication date, description and
 * hashtag as text, and its episodes as RelatedSerieResponse entries.
 */
package com.ralleria.paramountchannel_android.data;

import java.io.Serializable;
import java.util.List;

/**
 * A series with its episodes. pubDate may be empty.
 */
public class SerieResponse implements Serializable {

	private String id;
	private String title;
	private String image;
	private String pubDate;
	private String description;
	private String hashtag;
	/**
	 * Left null when the reply has no related key. TvProgramResponse uses the same episode type
	 * for its related list.
	 */
	private List<RelatedSerieResponse> related;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getPubDate() {
		return pubDate;
	}

	public String getDescription() {
		return description;
	}

	public String getHashtag() {
		return hashtag;
	}

	public List<RelatedSerieResponse> getRelated() {
		return related;
	}
}
