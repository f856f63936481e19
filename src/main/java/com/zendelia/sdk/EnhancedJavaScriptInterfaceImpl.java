package com.zendelia.sdk;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;

import com.zendelia.sdk.media.MediaVolumeManager;
import com.zendelia.sdk.mraid.MraidProperties;
import com.zendelia.sdk.util.Constants;
import com.zendelia.sdk.util.debug.YocLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The "add_bridge" object of the ad's JavaScript: video, volume, landing page and expand calls
 * beyond basic MRAID. Calls arrive on the web view's bridge thread, with their arguments as
 * strings.
 */
public class EnhancedJavaScriptInterfaceImpl implements com.zendelia.sdk.mraid.EnhancedJavaScriptInterface {

	private final YocAdManager _mgr;

	EnhancedJavaScriptInterfaceImpl(YocAdManager mgr) {
		this._mgr = mgr;
	}

	/**
	 * Expands the ad to the whole screen.
	 */
	@Override
	@JavascriptInterface
	public void expandToFullscreen() {
		DisplayMetrics metrics = _mgr.ctx.getResources().getDisplayMetrics();
		_mgr.expandProperties = new MraidProperties.ExpandProperties(
				Math.round(metrics.widthPixels / metrics.density),
				Math.round(metrics.heightPixels / metrics.density),
				_mgr.useCustomClose);
		_mgr.jsBridgeImpl.expand();
	}

	@Override
	@JavascriptInterface
	public void resetExpandableVideo() {
		_mgr.isExpandable = false;
		resetVideo();
	}

	@Override
	@JavascriptInterface
	public void expandExpandableVideo() {
		_mgr.isExpandable = true;
		expandVideo();
	}

	@Override
	@JavascriptInterface
	public void disableNativeControls(String disabledControls) {
		_mgr.legacyVideoViewHandler.disableControls(disabledControls);
	}

	@Override
	@JavascriptInterface
	public void setVolumeButtonColor(String colorTheme) {
		_mgr.legacyVideoViewHandler.setMuteButtonColor(colorTheme);
	}

	@Override
	@JavascriptInterface
	public void setVideoPosition(String videoPositionValue) {
		// Nothing in the SDK defines video position values; the video stays centred on the ad.
	}

	/**
	 * Size in density pixels of the video shown over the ad.
	 */
	@Override
	@JavascriptInterface
	public void setVideoSize(String width, String height) {
		try {
			_mgr.videoWidth = MraidProperties.createInteger(width);
			_mgr.videoHeight = MraidProperties.createInteger(height);
		} catch (IllegalArgumentException e) {
			YocLog.e(Constants.DEBUG_TAG, "setVideoSize: " + e.getMessage());
		}
	}

	/**
	 * @param data JSON array of the URLs that open in the browser when the ad loads them
	 */
	@Override
	@JavascriptInterface
	public void setLandingPageURLs(String data) {
		try {
			JSONArray urls = new JSONArray(data);
			List<String> landingPageURLs = new ArrayList<String>();
			for (int i = 0; i < urls.length(); i++) {
				landingPageURLs.add(urls.getString(i));
			}
			_mgr.landingPageURLs = landingPageURLs;
		} catch (JSONException e) {
			YocLog.e(Constants.DEBUG_TAG, "setLandingPageURLs: " + e.getMessage());
		}
	}

	@Override
	@JavascriptInterface
	public boolean isAppInstalled(String packageName) {
		try {
			_mgr.ctx.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * @param amount fraction of the maximum music volume, "0" to "1"
	 */
	@Override
	@JavascriptInterface
	public void setDeviceVolume(String amount) {
		try {
			MediaVolumeManager.getInstance(_mgr.ctx).setDeviceVolume(Float.parseFloat(amount));
		} catch (NumberFormatException e) {
			YocLog.e(Constants.DEBUG_TAG, "setDeviceVolume: " + e.getMessage());
		}
	}

	@Override
	@JavascriptInterface
	public void resetVideo() {
		_mgr.legacyVideoViewHandler.videoComplete();
	}

	@Override
	@JavascriptInterface
	public void expandVideo() {
		_mgr.legacyVideoViewHandler.expandVideo();
	}

	@Override
	@JavascriptInterface
	public void startVideoPlayback() {
		_mgr.legacyVideoViewHandler.startVideo(true);
	}

	@Override
	@JavascriptInterface
	public void startVideoWithoutPlayback() {
		_mgr.legacyVideoViewHandler.startVideo(false);
	}

	@Override
	@JavascriptInterface
	public int getAndroidAPILevel() {
		return Build.VERSION.SDK_INT;
	}
}
