/*
 * Stand-in for Google Play services' static availability check (play-services-base, not served
 * here): answers as GoogleApiAvailability does, so the same static switch applies.
 */
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
