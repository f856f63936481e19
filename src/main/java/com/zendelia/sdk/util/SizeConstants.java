/*
 * String names for banner size and orientation options, in a class that cannot be instantiated.
 */
package com.zendelia.sdk.util;

public final class SizeConstants {

    private SizeConstants() {
        super();
    }

    public static final String LANDSCAPE = "landscape";

    public static final String PORTRAIT = "portrait";

    public static final String LARGE_BANNER = "large_banner";

}
