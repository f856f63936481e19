package com.ralleria.paramountchannel_android.data;

import java.io.Serializable;

/**
 * A video of the old feed. umaid is the UMA media id as text, possibly blank.
 */
public class VideoResponse implements Serializable {

	private Integer id;
	/**
	 * Kept as text since it may be blank; parse it to a number only after checking it is
	 * non-blank.
	 */
	private String umaid;
	private String title;
	private String category;
	private String image;

	public Integer getId() {
		return id;
	}

	public String getUmaid() {
		return umaid;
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
}
