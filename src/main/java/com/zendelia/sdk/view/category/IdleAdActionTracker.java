/*
 * Gives every ad-action callback an empty body, so interstitial-close, landing-page, resize and
 * resized-close events are accepted and silently dropped.
 */
package com.zendelia.sdk.view.category;

import com.zendelia.sdk.mraid.EnhancedMraidProperties;

public class IdleAdActionTracker implements AdActionTracker {
	// Nothing happens
	@Override public void onInterstitialClosed() { }
	@Override public void onLandingPageOpened(boolean inExternalBrowser) { }
	@Override public void onLandingPageClosed() { }
	@Override public void onAdResized(int width, int height, int offsetX, int offsetY, EnhancedMraidProperties.CloseButtonPosition closeButtonPosition) { }
	@Override public void onResizedAdClosed() { }
}
