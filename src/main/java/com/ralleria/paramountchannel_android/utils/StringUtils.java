package com.ralleria.paramountchannel_android.utils;

public class StringUtils {

	public static boolean isNumeric(String str) {
		boolean isNumber = false;
		try {
			// Accepts anything Double parses, including "NaN", "Infinity", hex floats and
			// surrounding whitespace; null gives false.
			Double.parseDouble(str);
			isNumber = true;
		} catch (Exception e) {
			// Not a number
		}

		return isNumber;
	}

	public static String firstLetterToUpperCase(String text) {
		String upStr = text;
		if(!isEmpty(text)) {
			// Only the first char is upper-cased with the default locale; null and "" are returned
			// unchanged.
			String tmp = text.substring(1);
			upStr = text.substring(0, 1).toUpperCase() + tmp;
		}
		return upStr;
	}
	
	/**
	 * Checks if a string is empty or null.
	 * @param string Object to be checked.
	 * @return If string is empty or null.
	 */
	public static boolean isEmpty(final String string) {
		return (string == null || string.length() == 0); 
	}
}
