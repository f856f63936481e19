/*
 * Holds one photo gallery read from the feed: its title, description, link, cover image, photo
 * count and publication date, with its photos read straight into Photo models.
 */
package com.ralleria.paramountchannel_android.data;

import com.ralleria.paramountchannel_android.model.Photo;

import java.io.Serializable;
import java.util.List;

/**
 * A photo gallery with its photos; each photo has an id, image, caption and caption title.
 */
public class GalleryResponse implements Serializable {

	private String id;
	private String title;
	private String description;
	private String link;
	private String image;
	/**
	 * A primitive int, so a reply without this key reads as 0. It is kept apart from the size of
	 * imagesWithCaptions.
	 */
	private int numPhotos;
	private String pubDate;
	/**
	 * Left null when the reply has no imagesWithCaptions key.
	 */
	private List<Photo> imagesWithCaptions;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getLink() {
		return link;
	}

	public String getImage() {
		return image;
	}

	public int getNumPhotos() {
		return numPhotos;
	}

	public String getPubDate() {
		return pubDate;
	}

	public List<Photo> getImagesWithCaptions() {
		return imagesWithCaptions;
	}
}
