package com.ralleria.paramountchannel_android.data;

/**
 * Reply of Content.getAvgNote: the average vote (0 to 10) and the number of votes.
 */
public class FilmRatingResponse {

	/**
	 * Missing keys leave both at 0, the primitive default.
	 */
	private float note;
	private int num;

	public float getNote() {
		return note;
	}

	public int getNum() {
		return num;
	}
}
