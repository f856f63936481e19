/*
 * Holds one subscribed content as read from JSON: its name, and its content id taken from the key
 * id_content.
 */
package com.ralleria.paramountchannel_android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One content of the user's subscription list.
 */
public class AlertItemResponse implements Serializable {

	@SerializedName("id_content")
	private String idContent;
	private String name;

	public String getIdContent() {
		return idContent;
	}

	public String getName() {
		return name;
	}
}
