package com.ralleria.paramountchannel_android.data;

/**
 * Reply of Device.setNotificationToken: error is 1 on success; message is the server's text.
 */
public class NotificationTokenResponse {

	/**
	 * 1 is success; a missing key leaves the default 0.
	 */
	private int error;
	private String message;

	public int getError() {
		return error;
	}

	public String getMessage() {
		return message;
	}
}
