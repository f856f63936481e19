package com.ralleria.paramountchannel_android.data;

/**
 * A film of an old-feed featured collection: a film with its broadcast time as text, e.g.
 * "lunes 05/03 - 21.30h".
 */
public class RelatedFeaturedResponse extends FilmResponse {

	/**
	 * Free display text, not parsed as a date here.
	 */
	private String fecha;

	public String getFecha() {
		return fecha;
	}
}
