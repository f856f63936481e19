package com.ralleria.paramountchannel_android;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 asks the system class loader for android.os.Build$VERSION to learn the API level. On a
 * phone that is the platform's class; under Robolectric the system class loader holds the
 * platform's jar without its native methods, so the class can't be set up there and every
 * scheduler of RxJava fails to start. This gives RxJava the answer the platform gives: the
 * API level of the running (Robolectric) Android.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {

    @Implementation
    protected static int resolveAndroidApiVersion() {
        // SDK_INT is the API level Robolectric runs the test at.
        return Build.VERSION.SDK_INT;
    }
}
