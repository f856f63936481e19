/*
 * Holds one film of the old feed as read from JSON. Most fields take their own names as keys,
 * while cover, duration, averageRating and nVotes take theirs from @SerializedName.
 */
package com.ralleria.paramountchannel_android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A film of the old feed. Some keys start with a capital letter there.
 */
public class FilmResponse implements Serializable {

	private Integer id;
	private String title;
	private String category;
	private String categoryFeed;
	private String image;
	/**
	 * The JSON key is capitalised, "Cover", so without this annotation the field would stay null.
	 */
	@SerializedName("Cover")
	private String cover;
	private String pubDate;
	@SerializedName("Duration")
	private String duration;
	private String description;
	@SerializedName("average_rating")
	private Double averageRating;
	/**
	 * The boxed Integer and Double stay null when the key is absent, whereas an int or double
	 * would read as 0.
	 */
	@SerializedName("n_votes")
	private Integer nVotes;
	private String hashtag;

	public Integer getId() {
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

	public Double getAverageRating() {
		return averageRating;
	}

	public Integer getnVotes() {
		return nVotes;
	}

	public String getHashtag() {
		return hashtag;
	}
}
