package com.zendelia.sdk.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Static helpers only; the private constructor prevents instances.
 */
public final class NetworkReachability {

    private NetworkReachability() {
        // do not instantiate
    }

    /**
     * Only WIFI and MOBILE count; an active network of any other type, or no active network at
     * all, gives false.
     */
    public static boolean isReachable(Context context) {
        boolean reachable = false;

        final ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = connectivity.getActiveNetworkInfo();

        if (info != null) {
            int netType = info.getType();
            if (netType == ConnectivityManager.TYPE_WIFI || netType == ConnectivityManager.TYPE_MOBILE){
                reachable =  true;  
            }
        }

        return reachable;
    }

    /**
     * Returns device network type
     *
     * @param context context used to look up the connectivity service
     * @return the active network type, or -1 if there is no active network
     */
    public static int getNetworkType(Context context) {
        // The result is one of ConnectivityManager's TYPE_ constants, such as TYPE_WIFI.
        final ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = connectivity.getActiveNetworkInfo();

        // -1 if no active network
        return info == null ? -1 : info.getType();
    }
}
