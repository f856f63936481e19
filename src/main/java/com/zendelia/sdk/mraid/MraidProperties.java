package com.zendelia.sdk.mraid;

/**
 * Holds MRAID constants and parsing helpers; its constructor is protected so it can be extended
 * but not built.
 */
public class MraidProperties {
	protected MraidProperties() { }
	
	/**
	 * A list of the possible states a Yoc View can be.
	 */
	public static enum State {
		LOADING("loading"), 
		DEFAULT("default"),
		EXPANDED("expanded"),
		RESIZED("resized"),
		HIDDEN("hidden");
	
		private final String _str;
		
		private State(String str) {
			_str = str;
		}
		
		/**
		 * A special toString method that returns the internal string that will
		 * be sent to the MRAID javascript.
		 */
		@Override
		public String toString() {
			return _str;
		}
	}
	
	/**
	 * A structured class that hold the properties of a MRAID expand operation.
	 */
	public static class ExpandProperties {
		private final int _width;
		private final int _height;
		private final boolean _useCustomClose;
		
		public ExpandProperties(int width, int height, boolean useCustomClose) {
			_width = width;
			_height = height;
			_useCustomClose = useCustomClose;
		}
		
		public int getWidth() {
			return _width;
		}
		
		public int getHeight() {
			return _height;
		}
		
		public boolean getUseCustomClose() {
			return _useCustomClose;
		}
		
		/**
		 * Expanded views are always treated as modal, whatever the input.
		 */
		public boolean getIsModal() {
			return true;
		}
	}
	
	/**
	 * Immutable resize settings; the close position may be null if the caller passes null.
	 */
	public static class ResizeProperties {
		private final int _width;
		private final int _height;
		private final EnhancedMraidProperties.CloseButtonPosition _customClosePosition;
		private final int _offsetX;
		private final int _offsetY;
		private final boolean _allowOffscreen;
		
		public ResizeProperties(int width, int height,
				EnhancedMraidProperties.CloseButtonPosition customClosePosition, int offsetX,
				int offsetY, boolean allowOffscreen) {
			_width = width;
			_height = height;
			_customClosePosition = customClosePosition;
			_offsetX = offsetX;
			_offsetY = offsetY;
			_allowOffscreen = allowOffscreen;
		}

		public int getWidth() {
			return _width;
		}

		public int getHeight() {
			return _height;
		}

		public EnhancedMraidProperties.CloseButtonPosition getCustomClosePosition() {
			return _customClosePosition;
		}

		public int getOffsetX() {
			return _offsetX;
		}

		public int getOffsetY() {
			return _offsetY;
		}

		public boolean getAllowOffscreen() {
			return _allowOffscreen;
		}
	}
	
	/**
	 * Creates a boolean from a string, according to the MRAID specs.
	 */
	public static final boolean createBoolean(String str) {
		// Only exact "true" or "1" give true; "TRUE", "yes" and null give false.
		return str != null && (str.equals("true") || str.equals("1"));
	}
	
	/**
	 * Creates an integer from a string. This method simply wraps the standard way
	 * for parsing an integer.
	 * @param str	The string representing the int.
	 * @return		The int corresponding to the numeral parsed.
	 * @throws IllegalArgumentException		Thrown if the argument is not a valid integer value.
	 */
	public static final int createInteger(String str) {
		// Null, "", "1.5" or out-of-range values throw IllegalArgumentException instead of
		// NumberFormatException.
		try {
			return Integer.parseInt(str);
		} catch (NumberFormatException nfe) {
			throw new IllegalArgumentException("The given string does not depict an integer value");
		}
	}
}
