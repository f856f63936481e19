/*
 * Stand-in for the DFP ad request (play-services-ads, not served here): holds the custom targeting
 * it was built with. No ad server reads it; see PublisherAdView.
 */
package com.google.android.gms.ads.doubleclick;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PublisherAdRequest {

    /**
     * The ad server had no ad for the request.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Map<String, String> customTargeting;

    private PublisherAdRequest(Map<String, String> customTargeting) {
        this.customTargeting = Collections.unmodifiableMap(new LinkedHashMap<>(customTargeting));
    }

    public static final class Builder {
        private final Map<String, String> customTargeting = new LinkedHashMap<>();

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, value);
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(customTargeting);
        }
    }
}
