/*
 * Holds a featured collection with the same fields as FeaturedResponse, but with its films typed
 * as RelatedFeaturedResponseNew.
 */
package com.ralleria.paramountchannel_android.data;

import java.io.Serializable;
import java.util.List;

/**
 * A featured collection with its films.
 */
public class FeaturedResponseNew implements Serializable {

	private String title;
	private String description;
	private String image;
	private String link;
	/**
	 * Left null when the reply carries no related key, while an empty array gives an empty list.
	 */
	private List<RelatedFeaturedResponseNew> related;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getImage() {
		return image;
	}

	public String getLink() {
		return link;
	}

	public List<RelatedFeaturedResponseNew> getRelated() {
		return related;
	}
}
