/*
 * Stand-in for the DFP banner view (play-services-ads, not served here). There is no ad server, so
 * every load answers "no ad": the listener's onAdFailedToLoad(ERROR_CODE_NO_FILL) is posted on the
 * main thread. It can be declared in XML; attributes such as the ad unit and sizes are not needed
 * and are ignored like any other unknown attribute.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;

public class PublisherAdView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public PublisherAdView(Context context) {
        super(context);
    }

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Loads with no ad size or unit id set; the Google library throws then.
     */
    public void loadAd(PublisherAdRequest request) {
        mainHandler.post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(PublisherAdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    /**
     * Nothing refreshes in the background, so there is nothing to pause or resume.
     */
    public void pause() {
    }

    public void resume() {
    }

    /**
     * After this, loads still pending report nothing.
     */
    public void destroy() {
        adListener = null;
    }
}
