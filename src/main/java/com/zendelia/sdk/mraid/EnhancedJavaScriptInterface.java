/*
 * Declares the calls, taking plain strings as a script passes them, that drive video expansion,
 * sizing and playback, native controls and volume styling, landing page URLs, device volume,
 * installed app checks and the platform API level.
 */
package com.zendelia.sdk.mraid;

public interface EnhancedJavaScriptInterface {
	
	public void expandToFullscreen();
	
	public void resetExpandableVideo();

	public void expandExpandableVideo();
	
	public void disableNativeControls(String disabledControls);
	
	public void setVolumeButtonColor(String colorTheme);
	
	public void setVideoPosition(String videoPositionValue);
	
	public void setVideoSize(String width, String height);
	
	public void setLandingPageURLs(String data);
	
	public boolean isAppInstalled(String packageName);
	
	public void setDeviceVolume(String amount);
	
	public void resetVideo();
	
	public void expandVideo();
	
	public void startVideoPlayback();
	
	public void startVideoWithoutPlayback();
	
	public int getAndroidAPILevel();
	
}
