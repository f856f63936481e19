/*
 * Holds one item related to an article: its id, title and type, all as text.
 */
package com.ralleria.paramountchannel_android.data;

import java.io.Serializable;

/**
 * Content related to an article.
 */
public class RelatedNewResponse implements Serializable {

	private String id;
	private String title;
	private String type;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}
}
