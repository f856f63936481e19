package com.zendelia.sdk;

import android.webkit.WebChromeClient;

/**
 * WebChromeClient of the ad web view. Nothing in the SDK asks more of it than the platform's own
 * handling.
 */
class CustomWebChromeClient extends WebChromeClient {

	CustomWebChromeClient(YocAdManager yocAdManager) {
	}
}
