/*
 * Carries an alert list response: an error code, a content count, a message and the alert items,
 * each of which AlertMapper turns into an Alert model.
 */
package com.ralleria.paramountchannel_android.data;

import java.util.List;

public class AlertResponse {
	private int error;
	private int content_number;
	private String messange;
	/**
	 * Stays null until setContent is called.
	 */
	private List<AlertItemResponse> content;

	public int getError() {
		return error;
	}
	public void setError(int error) {
		this.error = error;
	}
	public int getContent_number() {
		return content_number;
	}
	public void setContent_number(int content_number) {
		this.content_number = content_number;
	}
	public String getMessange() {
		return messange;
	}
	public void setMessange(String messange) {
		this.messange = messange;
	}
	public List<AlertItemResponse> getContent() {
		return content;
	}
	public void setContent(List<AlertItemResponse> content) {
		this.content = content;
	}




}
