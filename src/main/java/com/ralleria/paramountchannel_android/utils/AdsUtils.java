/*
 * Builds and loads ads with the Google Mobile Ads publisher classes: a banner whose visibility
 * follows the load result, and an interstitial shown once per process. Both requests carry the
 * same custom targeting keys, and section and subject vary per call. The static isFirst flag lets
 * only the first loadInterstitial call schedule anything. The interstitial is then created after a
 * delay on the calling thread's looper and shown as soon as it loads.
 */
package com.ralleria.paramountchannel_android.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.ralleria.paramountchannel_android.R;

public class AdsUtils {

    private static final String TAG = AdsUtils.class.getSimpleName();

    /**
     * Delay in milliseconds before the interstitial is created and requested.
     */
    private static final int INTERSTITIAL_DELAY = 2000;
    /**
     * Process-wide flag cleared by the first loadInterstitial call and never set back to true in
     * this class, so every later call does nothing.
     */
    private static boolean isFirst = true;

    private static final String DFP_UUID = "368391";
    private static final String DFP_TESTMODE = "off";
    private static final String DFP_TESTMODE_OFF = "off";
    private static final String DFP_SLOT = "1";
    private static final String DFP_POS_ALL = "all";
    private static final String DFP_POS_BOTTOM = "bottom";

    public static void loadBannerDFP(final PublisherAdView adView, String section,
                                     String subject) {

        PublisherAdRequest.Builder adRequest = new PublisherAdRequest.Builder()
                .addCustomTargeting("section", section)
                .addCustomTargeting("uuid", DFP_UUID)
                .addCustomTargeting("testmode", DFP_TESTMODE)
                .addCustomTargeting("slot", DFP_SLOT)
                .addCustomTargeting("pos", DFP_POS_BOTTOM);

        // Subject is optional: a null or empty value leaves the key out of the targeting entirely.
        if (subject != null && !subject.isEmpty()) {
            adRequest.addCustomTargeting("subject", subject);
        }

        Log.d(TAG, "loadBannerDFP - [section:" + section + (subject == null ? "" :
                (", subject: " + subject)) + "]");

        // Replaces any listener set earlier on this view. GONE hides the banner on failure without
        // reserving layout space, and VISIBLE brings it back once an ad arrives.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        adView.loadAd(adRequest.build());

    }

    public static void loadInterstitial(final Context context, final String section) {

        if (isFirst) {
            // new Handler() binds to the current thread's Looper, so this must be called from a
            // thread that has one, such as the main thread. The runnable later runs on that same
            // thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Built from the context captured at call time, two seconds after the call, so
                    // that context is held until the runnable runs.
                    final PublisherInterstitialAd publisherInterstitialAd
                            = new PublisherInterstitialAd(context);
                    publisherInterstitialAd.setAdUnitId(context.getString(R.string
                            .interstitial_ad_unit_id));

                    publisherInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.d(TAG, "ADS: Interstitial loaded");
                            publisherInterstitialAd.show();
                        }
                    });

                    requestInterstitial(publisherInterstitialAd, section);

                }
            }, INTERSTITIAL_DELAY);
            // Cleared as soon as the request is scheduled, not when the ad loads, so a failed or
            // never-shown interstitial is not attempted again.
            isFirst = false;
        }

    }

    private static void requestInterstitial(final PublisherInterstitialAd publisherInterstitialAd,
                                            String section) {

        // Unlike the banner, the interstitial uses a fixed "interstitial" subject, the "all"
        // position and test mode always off.
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .addCustomTargeting("section", section)
                .addCustomTargeting("subject", "interstitial")
                .addCustomTargeting("uuid", DFP_UUID)
                .addCustomTargeting("testmode", DFP_TESTMODE_OFF)
                .addCustomTargeting("slot", DFP_SLOT)
                .addCustomTargeting("pos", DFP_POS_ALL).build();

        publisherInterstitialAd.loadAd(adRequest);

    }

}
