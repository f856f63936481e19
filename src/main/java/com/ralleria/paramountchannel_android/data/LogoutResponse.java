package com.ralleria.paramountchannel_android.data;

/**
 * Reply of Device.unsetUser: error is 1 on success; message is the server's text.
 */
public class LogoutResponse {

	/**
	 * Here 1 means success, and a missing key leaves the default 0.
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
