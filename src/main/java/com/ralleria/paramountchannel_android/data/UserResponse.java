package com.ralleria.paramountchannel_android.data;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of Device.setUser: error is 1 when the login is accepted, with the backend user id.
 */
public class UserResponse {

	private int error;
	@SerializedName("id_user")
	private Integer idUser;
	private String message;

	public int getError() {
		return error;
	}

	public Integer getIdUser() {
		return idUser;
	}

	public String getMessage() {
		return message;
	}
}
