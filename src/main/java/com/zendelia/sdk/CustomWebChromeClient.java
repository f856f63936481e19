package com.zendelia.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.zendelia.sdk.util.Constants;
import com.zendelia.sdk.util.debug.YocLog;

/**
 * WebChromeClient of the ad web view: the ad's console goes to the SDK log, and a video the ad
 * plays full screen is shown over the activity.
 */
class CustomWebChromeClient extends WebChromeClient {

	private final YocAdManager _mgr;

	/**
	 * The view the web view hands over for full-screen video, while it is shown
	 */
	private View _customView;

	private CustomViewCallback _customViewCallback;

	CustomWebChromeClient(YocAdManager yocAdManager) {
		this._mgr = yocAdManager;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		YocLog.d(Constants.DEBUG_TAG, "Ad console: " + consoleMessage.message()
				+ " (" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
		return true;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		if (_customView != null) {
			onHideCustomView();
		}
		_customView = view;
		_customViewCallback = callback;
		ViewGroup decorView = (ViewGroup) ((Activity) _mgr.ctx).getWindow().getDecorView();
		decorView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onHideCustomView() {
		if (_customView == null) {
			return;
		}
		ViewGroup decorView = (ViewGroup) ((Activity) _mgr.ctx).getWindow().getDecorView();
		decorView.removeView(_customView);
		_customView = null;
		_customViewCallback.onCustomViewHidden();
		_customViewCallback = null;
	}
}
