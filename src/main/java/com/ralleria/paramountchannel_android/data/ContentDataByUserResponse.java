package com.ralleria.paramountchannel_android.data;

/**
 * Reply of Content.getDataContentByUser: the user's vote on a content (0 to 10, as text) and
 * whether the user is subscribed to it.
 */
public class ContentDataByUserResponse {

	private int error;
	private String message;
	private String note;
	/**
	 * Named after the JSON key is_suscription, spelling included; renaming it needs a
	 * SerializedName.
	 */
	private boolean is_suscription;

	public int getError() {
		return error;
	}

	public String getMessage() {
		return message;
	}

	public String getNote() {
		return note;
	}

	public boolean is_suscription() {
		return is_suscription;
	}
}
