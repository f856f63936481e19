package com.ralleria.paramountchannel_android.data;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of Device.check: error is 1 when the device is registered, with its backend id.
 */
public class DeviceResponse {

	private int error;
	@SerializedName("id_device")
	private Integer idDevice;
	private String message;

	public int getError() {
		return error;
	}

	public Integer getIdDevice() {
		return idDevice;
	}

	public String getMessage() {
		return message;
	}
}
