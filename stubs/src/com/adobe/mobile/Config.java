/*
 * Stand-in for Adobe Mobile's configuration and lifecycle calls (an analytics service that is not
 * served here): it records nothing and sends nothing anywhere.
 */
package com.adobe.mobile;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class Config {

    public static void setContext(Context context) {
    }

    /**
     * The configuration is not needed, as nothing is sent; the stream is closed.
     */
    public static void overrideConfigStream(InputStream configInput) {
        try {
            configInput.close();
        } catch (IOException ignored) {
        }
    }

    public static void collectLifecycleData(Activity activity) {
    }

    public static void pauseCollectingLifecycleData() {
    }
}
