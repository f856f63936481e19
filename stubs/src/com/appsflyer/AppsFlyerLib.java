/*
 * Stand-in for AppsFlyer (an install-attribution service that is not served here): tracking starts
 * and records nothing anywhere.
 */
package com.appsflyer;

import android.app.Application;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void startTracking(Application application, String devKey) {
    }
}
