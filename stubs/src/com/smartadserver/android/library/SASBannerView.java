/*
 * Stand-in for Smart AdServer's banner (an ad service that is not served here): an ad view that
 * is answered with no ad, see SASAdView.
 */
package com.smartadserver.android.library;

import android.content.Context;
import android.util.AttributeSet;

import com.smartadserver.android.library.ui.SASAdView;

public class SASBannerView extends SASAdView {

    public SASBannerView(Context context) {
        super(context);
    }

    public SASBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
