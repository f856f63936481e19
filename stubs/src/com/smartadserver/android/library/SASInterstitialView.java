/*
 * Stand-in for Smart AdServer's full-screen ad (an ad service that is not served here): an ad view
 * that is answered with no ad, see SASAdView, so nothing is ever shown over the screen.
 */
package com.smartadserver.android.library;

import android.content.Context;

import com.smartadserver.android.library.ui.SASAdView;

public class SASInterstitialView extends SASAdView {

    public SASInterstitialView(Context context) {
        super(context);
    }
}
