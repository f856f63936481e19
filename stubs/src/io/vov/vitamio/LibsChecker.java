/*
 * Stand-in for Vitamio's native-library check (a customised fork of the Vitamio player, not served
 * here): the stand-in player needs no native libraries, so they are always in place.
 */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

    public static boolean checkVitamioLibs(Activity context) {
        return Vitamio.isInitialized(context.getApplicationContext());
    }
}
