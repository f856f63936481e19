package com.ralleria.paramountchannel_android.data;

import java.io.Serializable;

/**
 * A film of the films feeds. pubDate is "dd MMM yyyy HH:mm:ss" in English, duration a number of
 * minutes as text, average_rating on a 0 to 5 scale.
 */
public class FilmResponseNew implements Serializable {

	private String id;
	private String title;
	private String category;
	private String categoryFeed;
	private String image;
	private String cover;
	/**
	 * Month names are English, so parse with an English locale; other locales fail on them.
	 */
	private String pubDate;
	/**
	 * Minutes as text, e.g. "95"; parse it before any arithmetic.
	 */
	private String duration;
	private String description;
	/**
	 * On a 0 to 5 scale, half the 0 to 10 of FilmRatingResponse: a 4 there is 2 here.
	 */
	private float average_rating;
	private int n_votes;
	private String hashtag;
	private String videoId;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCategory() {
		return category;
	}

	public String getCategoryFeed() {
		return categoryFeed;
	}

	public String getImage() {
		return image;
	}

	public String getCover() {
		return cover;
	}

	public String getPubDate() {
		return pubDate;
	}

	public String getDuration() {
		return duration;
	}

	public String getDescription() {
		return description;
	}

	public float getAverage_rating() {
		return average_rating;
	}

	public int getN_votes() {
		return n_votes;
	}

	public String getHashtag() {
		return hashtag;
	}

	public String getVideoId() {
		return videoId;
	}
}
