package com.ralleria.paramountchannel_android.data;

import java.util.List;

/**
 * A programme of the TV guide feed: a film with its type ("Standard:Series" for a series)
 * and, for a series, its related episodes.
 */
public class TvProgramResponse extends FilmResponseNew {

	private String type;
	/**
	 * Null when the reply carries no related field; read it only when type is "Standard:Series".
	 */
	private List<RelatedSerieResponse> related;

	public String getType() {
		return type;
	}

	public List<RelatedSerieResponse> getRelated() {
		return related;
	}
}
