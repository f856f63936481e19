package com.ralleria.paramountchannel_android.data;

import java.util.List;

/**
 * Envelope of every feed reply: {"items": [...]}.
 */
public class ItemsResponse<T> {

	/**
	 * Null when the reply lacks items.
	 */
	private List<T> items;

	public List<T> getItems() {
		return items;
	}
}
