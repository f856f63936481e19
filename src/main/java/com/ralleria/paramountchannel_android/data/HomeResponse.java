/*
 * Holds the home screen payload as a map from a key to a list of home items, which Gson fills from
 * the JSON field named items.
 */
package com.ralleria.paramountchannel_android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class HomeResponse implements Serializable {

	@Expose
	@SerializedName("items")
	private Map<String, List<HomeItemResponse>> items;

	public Map<String, List<HomeItemResponse>> getItems() {
		return items;
	}

	public void setItems(Map<String, List<HomeItemResponse>> items) {
		this.items = items;
	}
}
