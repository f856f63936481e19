/*
 * Stand-in for the DFP ad request (play-services-ads, not served here). No ad server reads it, so
 * the custom targeting it is built with is not kept; see PublisherAdView.
 */
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    /**
     * The ad server had no ad for the request.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {

        public Builder addCustomTargeting(String key, String value) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
