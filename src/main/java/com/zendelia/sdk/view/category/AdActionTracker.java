package com.zendelia.sdk.view.category;

import com.zendelia.sdk.mraid.EnhancedMraidProperties;

/**
 * Callbacks for what the user does with a shown ad: closing, landing pages and resizes.
 */
public interface AdActionTracker {

	void onInterstitialClosed();

	void onLandingPageOpened(boolean inExternalBrowser);

	void onLandingPageClosed();

	/**
	 * A resize reports size, offset and the close button's corner. onResizedAdClosed ends it.
	 */
	void onAdResized(int width, int height, int offsetX, int offsetY, EnhancedMraidProperties.CloseButtonPosition closeButtonPosition);

	void onResizedAdClosed();
}
