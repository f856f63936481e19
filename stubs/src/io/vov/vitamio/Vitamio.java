/*
 * Stand-in for Vitamio's initialiser (a customised fork of the Vitamio player, not served here).
 * The stand-in player plays through the platform's own media player, so there are no native
 * libraries to unpack and it is always ready.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    public static boolean isInitialized(Context context) {
        return true;
    }
}
