/*
 * Sends every backend GET through one shared AsyncHttpClient. Whichever get runs first configures
 * it once, allowing circular redirects and setting a 50000 ms timeout, and the static isSet flag
 * guards that setup. When the backend.url system property is set, it replaces the default base
 * URL, or the scheme-and-host part of a given URL.
 */
package com.ralleria.paramountchannel_android.networking;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public abstract class ParamountHttpClient {
	private  static AsyncHttpClient client = new AsyncHttpClient();
	private static boolean isSet = false;;

	public static void get(RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		Log.v("FEED", "OK");
		if (!isSet){
			client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
			client.setTimeout(50000);
			isSet = true;
		}
		client.get(System.getProperty("backend.url", "http://www.moviefeed.example") + "/", params, responseHandler);
	}

	public static void get(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		Log.v("FEED", "OK22");
		if (!isSet){
			client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
			client.setTimeout(50000);
			isSet = true;
		}
		// The regex matches only a leading lowercase scheme and host, so the path and query of url
		// are kept.
		if (System.getProperty("backend.url") != null) url = url.replaceFirst("^[a-z]+://[^/]+", System.getProperty("backend.url"));
		client.get(url, params, responseHandler);
	}

}
