package com.zendelia.sdk;

import android.content.res.Resources;

import com.zendelia.sdk.view.category.ActionTracker;

import java.io.IOException;

/**
 * The SDK's own ActionTracker: the network layer reports to it (without a manager), it keeps the
 * manager's load state, builds the web view once both the ad HTML and the container size are
 * known, and forwards every event to the app's tracker with the manager it was made for.
 */
public class InternalActionTrackerImpl implements ActionTracker
{
	private final YocAdManager _mgr;

	InternalActionTrackerImpl(YocAdManager mgr)
	{
		this._mgr = mgr;
	}

	@Override
	public void onAdRequestStarted(YocAdManager adManager)
	{
		_mgr.actionTrackerDelegate.onAdRequestStarted(_mgr);
	}

	@Override
	public void onAdResponseReceived(YocAdManager adManager, String adContent)
	{
		onAdResponseReceived(adContent, adContent);
	}

	/**
	 * @param mraidWrappedHtml the ad HTML with the MRAID script put in, which is rendered
	 * @param rawHtml the ad HTML as the server sent it, which the app's tracker gets
	 */
	public void onAdResponseReceived(String mraidWrappedHtml, String rawHtml)
	{
		_mgr.adHTML = mraidWrappedHtml;
		// The app puts the ad container into its layout here.
		_mgr.actionTrackerDelegate.onAdResponseReceived(_mgr, rawHtml);

		// Without a container size yet, YocAdViewContainerCallbackImpl sets up the web view once
		// the size is known.
		if (_mgr.containerSize != null)
		{
			try
			{
				_mgr.setupWebView(_mgr.adHTML);
			}
			catch (Resources.NotFoundException e)
			{
				onAdLoadingFailed(_mgr, e.getMessage(), false);
			}
			catch (IOException e)
			{
				onAdLoadingFailed(_mgr, e.getMessage(), false);
			}
			catch (IllegalArgumentException e)
			{
				onAdLoadingFailed(_mgr, e.getMessage(), false);
			}
		}
	}

	@Override
	public void onAdLoadingStarted(YocAdManager adManager)
	{
		_mgr.actionTrackerDelegate.onAdLoadingStarted(_mgr);
	}

	@Override
	public void onAdLoadingFinished(YocAdManager adManager, String adContent)
	{
		_mgr.isSuccessfullyLoaded = true;
		_mgr.actionTrackerDelegate.onAdLoadingFinished(_mgr, adContent);
	}

	@Override
	public void onAdLoadingFailed(YocAdManager adManager, String errorMessage, boolean verboseException)
	{
		_mgr.isSuccessfullyLoaded = false;
		_mgr.actionTrackerDelegate.onAdLoadingFailed(_mgr, errorMessage, verboseException);
	}
}
