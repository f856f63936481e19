/*
 * Sets up app-wide services once, in onCreate, and keeps the application context and a tablet flag
 * in static fields for code that has no context of its own. Crash reporting starts first, then the
 * context and tablet flag are stored, then the Facebook SDK and AppsFlyer tracking start.
 */
package com.ralleria.paramountchannel_android;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;

import io.fabric.sdk.android.Fabric;

/**
 * Application class
 */
public class ParamountApplication extends MultiDexApplication {
    private static Context context;
    private static boolean isTablet;

    @Override
    public void onCreate() {
        super.onCreate();

        // Crashlytics starts before the other SDKs so that a crash during their setup can still be
        // reported.
        Fabric.with(this, new Crashlytics());

        // getContext returns null until this line runs.
        context = getApplicationContext();

        // The flag is read once from a resource and is not refreshed on later configuration
        // changes.
        isTablet = getResources().getBoolean(R.bool.isTablet);

        FacebookSdk.sdkInitialize(getApplicationContext());

        startAppsFlyerTracking(this, getString(R.string.appsflyer_dev_key));
    }

    private void startAppsFlyerTracking(Application mContext, String devKey) {
        AppsFlyerLib.getInstance().startTracking(mContext, devKey);
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isTablet() {
        return isTablet;
    }

    public static String getAllFilmsCategoryName() {
        // Throws NullPointerException if called before onCreate, while context is still null.
        return context.getString(R.string.category_all_films);
    }
}
