package com.ralleria.paramountchannel_android.model;

import java.io.Serializable;

/**
 * A page the older screens open in a web view: its title, type, URL and image.
 */
public class WebviewModel implements Serializable {

	/**
	 * Fixed so serialized instances still read back after compatible field changes; changing it
	 * makes earlier serialized forms fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String title;
	private String type;
	private String url;
	private String image;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
