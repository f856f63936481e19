/*
 * Fixed settings for video ad requests: the ad server URL, a network id, a profile string, and the
 * site-section and video ids for on-demand and live video.
 */
package com.ralleria.paramountchannel_android.country_constant;

public class FreeWheelConstants {
	public static final String fwAdsURL = "http://2ab7f.v.fwmrm.net/ad/p/1";
	public static final int fwNetworkId = 174975;
	/**
	 * The profile string begins with the same number as fwNetworkId.
	 */
	public static final String fwProfile = "174975:mtvn_intl_app_android_live";
	public static final String FREEWHEEL_SSID_MAIN_VIDEOS = "esappparamountchanneles/ondemand";
	public static final String FREEWHEEL_VIDEO_ID_MAIN_VIDEOS = "esappparamountchanneles/ondemand";
	public static final String FREEWHEEL_SSID_LIVE_STREAM = "esappparamountchanneles/livestream";
	public static final String FREEWHEEL_VIDEO_ID_LIVE_STREAM = "esappparamountchanneles/videolive";

}
