/*
 * Stand-in for Google Play services' availability check (play-services-base, not served here).
 * This machine has no Google Play services, so the answer is SERVICE_MISSING unless a test or the
 * start command says otherwise with the static switch
 *     GoogleApiAvailability.setPlayServicesAvailable(true);
 * after which the answer is SUCCESS. ConnectionResult and the exceptions come from the served
 * play-services-basement.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class GoogleApiAvailability {

    private static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
    private static volatile boolean playServicesAvailable;

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * The switch: whether Play services count as installed and up to date on this device.
     */
    public static void setPlayServicesAvailable(boolean available) {
        playServicesAvailable = available;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return playServicesAvailable ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }

    /**
     * Missing, outdated, disabled or invalid Play services are what the user can fix by installing
     * or enabling them; other errors are not.
     */
    public boolean isUserResolvableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED
                || errorCode == ConnectionResult.SERVICE_INVALID;
    }

    /**
     * A plain dialog that tells the user about the problem. Its button asks for Play services'
     * page in the store, for a result with the caller's request code, so the caller hears when the
     * user comes back from it (on this machine no store answers).
     */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        // This gives a dialog for any error code, whereas Play services gives null for one the
        // user cannot resolve.
        CharSequence appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        return new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.common_google_play_services_unknown_issue, appName))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.startActivityForResult(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GOOGLE_PLAY_SERVICES_PACKAGE)),
                        requestCode))
                .create();
    }
}
