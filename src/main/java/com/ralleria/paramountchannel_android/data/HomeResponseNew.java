package com.ralleria.paramountchannel_android.data;

import java.io.Serializable;

/**
 * One element of the home feed. order is a number as text: 0 to 2 go to the carousel, 3 is
 * featured, the rest are blocks.
 */
public class HomeResponseNew implements Serializable {

	private String id;
	private String url;
	private String content;
	private String title;
	private String category;
	/**
	 * There is no 256 variant, unlike in HomeItemResponse.
	 */
	private String image_512;
	private String image_1024;
	/**
	 * Text, so parse before comparing; as strings, "10" sorts before "3".
	 */
	private String order;
	private String type;

	public String getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	public String getCategory() {
		return category;
	}

	public String getImage_512() {
		return image_512;
	}

	public String getImage_1024() {
		return image_1024;
	}

	public String getOrder() {
		return order;
	}

	public String getType() {
		return type;
	}
}
