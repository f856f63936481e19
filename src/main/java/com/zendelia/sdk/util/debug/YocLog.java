package com.zendelia.sdk.util.debug;

import android.util.Log;

import com.zendelia.sdk.util.Constants;

/**
 * Log facility of the SDK: writes to android.util.Log only while Constants.DEBUG_MODE is 1.
 * Messages without a tag use Constants.DEBUG_TAG.
 */
public final class YocLog {

    /**
     * The constructor is private and the methods are static, so the class is never instantiated.
     */
    private YocLog() {
        super();
    }

    public static void d(final String msg) {
        d(Constants.DEBUG_TAG, msg);
    }

    public static void d(final String tag, final String msg) {
        // Only exactly 1 logs. Any other value drops every message, including warnings and errors.
        if (Constants.DEBUG_MODE == 1) {
            Log.d(tag, msg);
        }
    }

    public static void w(final String tag, final String msg) {
        if (Constants.DEBUG_MODE == 1) {
            Log.w(tag, msg);
        }
    }

    public static void e(final String tag, final String msg) {
        if (Constants.DEBUG_MODE == 1) {
            Log.e(tag, msg);
        }
    }
}
