package com.zendelia.sdk.mraid;

/**
 * Native features an ad can ask about, each tied to its MRAID name.
 */
public enum NativeFeature {
	SMS("sms"),
	TEL("tel"),
	CALENDAR("calendar"),
	STORE_PICTURE("storePicture"),
	INLINE_VIDEO("inlineVideo");

	/**
	 * The camel-case MRAID name, not the constant's name, is what toString returns to the
	 * javascript.
	 */
	private final String _name;

	private NativeFeature(String name) {
		_name = name;
	}

	/**
	 * A special toString method that returns the internal string that will
	 * be sent to the MRAID javascript.
	 */
	@Override
	public String toString() {
		return _name;
	}
}
