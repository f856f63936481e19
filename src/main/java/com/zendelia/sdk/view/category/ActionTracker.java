package com.zendelia.sdk.view.category;

import com.zendelia.sdk.YocAdManager;

/**
 * Callbacks on the way of an ad from the request to the loaded ad.
 */
public interface ActionTracker {

	/**
	 * Every callback receives its YocAdManager, so one tracker can follow several managers.
	 */
	void onAdRequestStarted(YocAdManager adManager);

	void onAdResponseReceived(YocAdManager adManager, String adContent);

	void onAdLoadingStarted(YocAdManager adManager);

	void onAdLoadingFinished(YocAdManager adManager, String adContent);

	void onAdLoadingFailed(YocAdManager adManager, String errorMessage, boolean verboseException);
}
