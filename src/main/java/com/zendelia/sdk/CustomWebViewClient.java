package com.zendelia.sdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zendelia.sdk.adview.YocAdView;
import com.zendelia.sdk.media.MediaVolumeManager;
import com.zendelia.sdk.mraid.MraidProperties;
import com.zendelia.sdk.mraid.NativeFeature;
import com.zendelia.sdk.util.Util;

/**
 * CustomWebViewClient Class
 * 
 * 
 */
class CustomWebViewClient extends WebViewClient {

	/**
	 * YocAdManager object - which controls this CustomWebClientView
	 */
	private final YocAdManager _mgr;

	/**
	 * Flag to see whether the page is finished loading or not
	 */
	private boolean _onPageFinished = false;

	/**
	 * ad html to render in the WebView
	 */
	private final String _adHtmlToRender;

	/**
	 * Sets opacity to 0.99 at the first 300 ms tick and back to 1 at the next, which forces a
	 * repaint.
	 */
	public static final String JS_WHITE_FIX = "(function() {var c = 0, b = document.querySelector('body').style;var iv = setInterval(function() {if(c<=0) { b.opacity = 0.99; }else { b.opacity = 1; clearInterval(iv); } c++;}, 300);})();";

	/**
	 * Constructor of the CustomWebViewClient
	 * 
	 * @param yocAdManager
	 *            YocAdManager object
	 * @param adHtmlToRender
	 *            the ad HTML that is to rendered
	 */
	CustomWebViewClient(YocAdManager yocAdManager, String adHtmlToRender) {
		this._mgr = yocAdManager;
		this._adHtmlToRender = adHtmlToRender;
	}
	
	/**
	 * Override the onLoadResource method of webViewClient class
	 * 
	 */
	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
		if (_mgr.landingPageURLs != null && _mgr.landingPageURLs.contains(url)) {
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				url = "http://" + url;
			}
			_mgr.webView.stopLoading();
			_mgr.jsBridgeImpl.openInBrowser(url);
		}
	}

	/**
	 * Override the onPageFinished method of webViewClient class
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		// The ad can report page finished more than once; setup runs only on the first call.
		if (!_onPageFinished) {
			_onPageFinished = true;
			super.onPageFinished(view, url);

			_mgr.webView.checkReady();
			_mgr.state = MraidProperties.State.DEFAULT;
			// sending info to the ActionTracker
			_mgr.actionTrackerImpl.onAdLoadingFinished(_mgr, _adHtmlToRender);
			_mgr.setLayoutParams();
			_mgr.webView.setVisibility(View.VISIBLE);

			MediaVolumeManager.getInstance(_mgr.ctx).startListeningVolumeChanges(_mgr.webView);
			MediaVolumeManager.getInstance(_mgr.ctx).sendCurrentVolumeToJS();

			if (!_mgr.autoScaleEnabled) {
				DisplayMetrics metrics = _mgr.ctx.getResources().getDisplayMetrics();
				ViewGroup.LayoutParams containerSpecificParams = _mgr.parentYocView.getLayoutParams();
				// Without auto-scale, the ad container is sized to the full screen in pixels.
				containerSpecificParams.width = metrics.widthPixels;
				containerSpecificParams.height = metrics.heightPixels;
				_mgr.parentYocView.setLayoutParams(containerSpecificParams);
			}
			
			//disable the tap highlight on links
			String highlightColorStyle = "var s = document.createElement('style');s.innerHTML = '* { -webkit-tap-highlight-color: rgba(0,0,0,0); }'; document.querySelector('head').appendChild(s);";
			_mgr.webView.injectJs(highlightColorStyle);
			
			
			// Hide the custom controls on old platform versions
			if (Build.VERSION.SDK_INT <= 10) {
				((YocAdView) view).hideCustomControls();
			}

			// JS fix for rendering issues on Android 4.0 (API 14/15)
			if (Build.VERSION.SDK_INT == 14 || Build.VERSION.SDK_INT == 15) {
				_mgr.webView.injectJs(JS_WHITE_FIX);
			}
			
			
			// Set default position of buttons on ad WebView after ad download
			_mgr.webView.setDefaultPosition(_mgr.ctx, _mgr.getTitleBarHeight() + _mgr.getStatusBarHeight() );
				
		}

	}// onPageFinished ends

	/**
	 * Callback when the URL of WebView is loaded
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returns false for an empty URL, so the WebView handles it itself.
		if (url == null || url.length() == 0) {
			return false;
		} else if (url.startsWith("http:") || url.startsWith("https:")) {

			// http and https links always open externally, never inside the ad.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			_mgr.ctx.startActivity(intent);
			return true;
		} else if (url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			_mgr.ctx.startActivity(intent);
			return true;
		} else if (url.startsWith("sms:")) {
			// A disabled SMS feature consumes the link without doing anything. A missing map key
			// would fail when unboxing.
			if(!_mgr.supportedNativeFeatures.get(NativeFeature.SMS.toString())) {return true;}
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// Example: "sms:123?body=hi%20there" becomes "sms:123" with the extra set to the
			// decoded body.
			String[] tmp = url.split("\\?body=");
			if (tmp.length > 1) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tmp[0]));
				intent.putExtra("sms_body", Util.decodeUrl(tmp[1]));
			}
			_mgr.ctx.startActivity(intent);
			return true;
		}
		return false;
	}

}
