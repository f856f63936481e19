package com.ralleria.paramountchannel_android.data;

import java.io.Serializable;

/**
 * One block of an article: a title and a content (text, or an embedded video), with an image
 * or a video still.
 */
public class ArticleBlockResponse implements Serializable {

	/**
	 * Field names are the JSON keys; a renamed field stays null.
	 */
	private String blockTitle;
	private String blockContent;
	private String image;
	private String imageVideo;

	public String getBlockTitle() {
		return blockTitle;
	}

	public String getBlockContent() {
		return blockContent;
	}

	public String getImage() {
		return image;
	}

	public String getImageVideo() {
		return imageVideo;
	}
}
