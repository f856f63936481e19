package com.ralleria.paramountchannel_android.data;

import java.io.Serializable;

/**
 * A category: its name and slug.
 */
public class CategoryResponse implements Serializable {

	/**
	 * Field names match the feed's keys; a renamed field stays null.
	 */
	private String name;
	private String slug;

	public String getName() {
		return name;
	}

	public String getSlug() {
		return slug;
	}
}
