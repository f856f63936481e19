/*
 * Holds a featured collection of the old feed: its title, description, image and link, and its
 * films as RelatedFeaturedResponse entries, each a film with its broadcast time.
 */
package com.ralleria.paramountchannel_android.data;

import java.io.Serializable;
import java.util.List;

/**
 * A featured collection of the old feed with its films.
 */
public class FeaturedResponse implements Serializable {

	private String title;
	private String description;
	private String image;
	private String link;
	/**
	 * Left null when the reply has no related key.
	 */
	private List<RelatedFeaturedResponse> related;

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

	public List<RelatedFeaturedResponse> getRelated() {
		return related;
	}
}
