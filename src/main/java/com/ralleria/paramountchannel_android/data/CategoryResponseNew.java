package com.ralleria.paramountchannel_android.data;

/**
 * A category of the new feed, which adds its id.
 */
public class CategoryResponseNew extends CategoryResponse {

	/**
	 * Text here; the parent's name and slug are read from the same object.
	 */
	private String id;

	public String getId() {
		return id;
	}
}
