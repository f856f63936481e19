/*
 * Stand-in for the DFP full-screen ad (play-services-ads, not served here). There is no ad server,
 * so every load answers "no ad" (onAdFailedToLoad(ERROR_CODE_NO_FILL), posted on the main thread)
 * and show() has nothing to show.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

public final class PublisherInterstitialAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public PublisherInterstitialAd(Context context) {
    }

    /**
     * No ad server is asked, so the ad unit is not needed.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Loads with no ad unit id set; the Google library throws then.
     */
    public void loadAd(PublisherAdRequest request) {
        mainHandler.post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(PublisherAdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /**
     * No ad ever loads, so there is never one ready to show.
     */
    public void show() {
    }
}
