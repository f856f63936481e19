package com.ralleria.paramountchannel_android.utils;

/**
 * Number checks. Unlike StringUtils.isNumeric, isNumber accepts only what Integer.parseInt reads.
 */
public class NumberUtils {

    /**
     * True when the text is a whole number that fits an int, e.g. "42" or "-7"; false for null,
     * "", "1.5" or " 3".
     */
    public static boolean isNumber(String text) {
        boolean isNumber = false;
        if (text != null) {
            try {
                Integer.parseInt(text);
                isNumber = true;
            } catch (NumberFormatException e) {
                // Not a whole number
            }
        }
        return isNumber;
    }
}
