/*
 * Groups MRAID value types: enums for close button and ad position that map to and from the
 * strings exchanged with the MRAID script, and an immutable holder for an alert's title, message
 * and two button labels. The class cannot be instantiated and inherits the base state and property
 * types and the parsing helpers.
 */
package com.zendelia.sdk.mraid;

/**
 * Structured static variables for both basic mraid and also enhanced mraid.<br> 
 */
public final class EnhancedMraidProperties extends MraidProperties {
	private EnhancedMraidProperties() {}
	
	public static enum CloseButtonPosition {
		TOP_LEFT("top-left"),
		TOP_RIGHT("top-right"),
		BOTTOM_LEFT("bottom-left"),
		BOTTOM_RIGHT("bottom-right"),
		CENTER("center"),
		TOP_CENTER("top-center"),
		BOTTOM_CENTER("bottom-center");

		private final String _name;
		
		/**
		 * displayName is the exact string that toString returns and that create matches against.
		 */
		private CloseButtonPosition(String displayName) {
			_name = displayName;
		}
		/**
		 * A special toString method that returns the internal string that will
		 * be sent to the MRAID javascript.
		 */
		@Override
		public String toString() {
			return _name;
		}
		
		/**
		 * Null or unknown names fall back to TOP_RIGHT, so the result is never null; matching is
		 * case-sensitive, so "Top-Left" also yields TOP_RIGHT.
		 */
		public static CloseButtonPosition create(String name) {
			CloseButtonPosition result = TOP_RIGHT;
			
			if (name != null) {
				if (name.equals("top-left")) {
					result = TOP_LEFT;
				} else if (name.equals("top-right")) {
					result = TOP_RIGHT;
				} else if (name.equals("bottom-left")) {
					result = BOTTOM_LEFT;
				} else if (name.equals("bottom-right")) {
					result = BOTTOM_RIGHT;
				} else if (name.equals("center")) {
					result = CENTER;
				} else if (name.equals("top-center")) {
					result = TOP_CENTER;
				} else if (name.equals("bottom-center")) {
					result = BOTTOM_CENTER;
				}
			}
			
			return result;
		}
		
	}
	
	public static enum AdPosition {
		TOP("top"),
		BOTTOM("bottom");
		
		private final String _name;
		private AdPosition(String displayName) {
			_name = displayName;
		}
		
		/**
		 * A special toString method that returns the internal string that will
		 * be sent to the MRAID javascript.
		 */
		@Override
		public String toString() {
			return _name;
		}
		
		/**
		 * Unlike CloseButtonPosition.create there is no default: null or any name other than
		 * exactly "top" or "bottom" returns null, so callers must check.
		 */
		public static AdPosition create(String name) {
			AdPosition result = null;
			
			if (name != null) {
				if (name.equals("top")) {
					result = TOP;
				} else if (name.equals("bottom")) {
					result = BOTTOM;
				}
			}
			
			return result;
		}
	}
	
	/**
	 * Fixed once built; it holds whatever strings were passed, null included.
	 */
	public static class AlertData {
		private final String _title;
		private final String _msg;
		private final String _okLbl;
		private final String _cancelLbl;
		
		public AlertData(String title, String message, String okBtnLabel, String cancelBtnLabel) {
			_title = title;
			_msg = message;
			_okLbl = okBtnLabel;
			_cancelLbl = cancelBtnLabel;
		}
		
		public String getTitle() {
			return _title;
		}
		
		public String getMessage() {
			return _msg;
		}
		
		public String getOKButtonLabel() {
			return _okLbl;
		}
		
		public String getCancelButtonLabel() {
			return _cancelLbl;
		}
	}
}
