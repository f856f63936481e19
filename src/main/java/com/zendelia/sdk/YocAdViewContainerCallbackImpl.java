/*
 * Reacts to the ad container learning its size. It stores the size on the manager and updates the
 * layout parameters. When ad HTML has already arrived, it builds the web view from that HTML and
 * reports any resource, I/O or argument error as a non-final loading failure.
 */
package com.zendelia.sdk;

import android.content.res.Resources;
import android.graphics.Point;

import com.zendelia.sdk.adview.YocAdViewContainer;

import java.io.IOException;

class YocAdViewContainerCallbackImpl implements YocAdViewContainer.Callback
{
	private final YocAdManager _mgr;
	
	YocAdViewContainerCallbackImpl(YocAdManager mgr)
	{
		this._mgr = mgr;
	}
	
	@Override
	public void onSizeInitialized(int w, int h)
	{
		_mgr.containerSize = new Point(w, h);
		_mgr.setLayoutParams();
			
		if (_mgr.adHTML != null)
		{
			try
			{
				_mgr.setupWebView(_mgr.adHTML);
			}
			catch (Resources.NotFoundException e)
			{
				_mgr.actionTrackerImpl.onAdLoadingFailed(_mgr, e.getMessage(), false);
			}
			catch (IOException e)
			{
				_mgr.actionTrackerImpl.onAdLoadingFailed(_mgr, e.getMessage(), false);
			}
			catch (IllegalArgumentException e)
			{
				_mgr.actionTrackerImpl.onAdLoadingFailed(_mgr, e.getMessage(), false);
			}
		}
	}
}
