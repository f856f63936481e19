/*
 * Stand-in for the Facebook SDK's entry point (a sign-in service that is not served here): there is
 * nothing to initialise; it talks to no server.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
