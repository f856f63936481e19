/*
 * Implements every action-tracker callback with an empty body, so it can be passed wherever a
 * tracker is required but no reaction to ad request, loading or failure events is wanted.
 */
package com.zendelia.sdk.view.category;

import com.zendelia.sdk.YocAdManager;

public class IdleActionTracker implements ActionTracker {

	// Nothing happens
	@Override public void onAdRequestStarted(YocAdManager adManager) { }
	@Override public void onAdResponseReceived(YocAdManager adManager, String adContent) { }
	@Override public void onAdLoadingStarted(YocAdManager adManager) { }
	@Override public void onAdLoadingFinished(YocAdManager adManager, String adContent) { }
	@Override public void onAdLoadingFailed(YocAdManager adManager, String errorMessage, boolean verboseException) { }
}
