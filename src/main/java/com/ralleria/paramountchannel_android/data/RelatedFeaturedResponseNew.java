/*
 * Holds one film of a featured collection as Gson reads it from JSON, with fields filled by their
 * JSON keys and exposed through read-only getters. Serializable lets the whole object go through
 * Java serialization. A key missing from the JSON leaves its field null.
 */
package com.ralleria.paramountchannel_android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A film of a featured collection. fecha is its broadcast time as text, e.g.
 * "lunes 05/03 - 21.30h"; the weekday comes first.
 */
public class RelatedFeaturedResponseNew implements Serializable {

	private String id;
	private String title;
	private String category;
	private String categoryFeed;
	private String image;
	private String cover;
	private String fecha;
	private String duration;
	private String description;
	@SerializedName("average_rating")
	private Double averageRating;
	@SerializedName("n_votes")
	private Integer nVotes;
	private String hashtag;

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

	public String getFecha() {
		return fecha;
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
