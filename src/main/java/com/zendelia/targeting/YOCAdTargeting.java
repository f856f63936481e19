/*
 * Collects device, app, carrier, locale and connection details into one shared map of dotted
 * request keys used to build an ad request. A single instance is created on the first getInstance
 * call and reused after that. Callers must run getAllTargetingParams with a Context before reading
 * getTargetingParams, or the map is still empty. setAdvertisingID must be called before that
 * collection, because its value is copied into the map only while collecting. Each private getter
 * reads one value from the platform or a stored field, and the collector writes them all into the
 * map together.
 */
package com.zendelia.targeting;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

import com.zendelia.sdk.connection.NetworkReachability;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This Class gathers Targeting String needed to send the ad request.
 *
 */
public final class YOCAdTargeting {
	/**
	 * Holds the one shared instance; it is null until getInstance first runs.
	 */
	private static YOCAdTargeting targeting;
	private static final String REQUEST_AVAILABLE_LAYER_WIDTH = "resolution.layer.width";
	private static final String REQUEST_AVAILABLE_LAYER_HEIGHT = "resolution.layer.height";
	private static final String REQUEST_DEVICE_NAME = "device.name";
	private static final String REQUEST_DEVICE_MODEL = "device.model";
	private static final String REQUEST_DEVICE_VENDOR = "device.vendor";
	private static final String REQUEST_DEVICE_VERSION = "device.version";
	private static final String REQUEST_DEVICE_USERAGENT = "device.useragent";
	private static final String REQUEST_OS_NAME  = "os.name";
	private static final String REQUEST_OS_VERSION = "os.version";
	private static final String REQUEST_APP_NAME = "app.name";
	private static final String REQUEST_APP_VERSION = "app.version";
	private static final String REQUEST_UDID_METHOD = "environment.udid_method";
	private static final String REQUEST_OPEN_UDID = "device.identifier.open_udid";
	private static final String REQUEST_CARRIER = "environment.carrier";
	private static final String REQUEST_CARRIER_MCC = "environment.mcc";
	private static final String REQUEST_CARRIER_MNC = "environment.mnc";
	private static final String REQUEST_CARRIER_COUNTRY = "environment.country";
	private static final String REQUEST_LANGUAGE = "environment.language";
	private static final String REQUEST_CONNECTION_TYPE = "connection.type";
	private static final String REQUEST_ID_FOR_ADVERTISING = "device.identifier.apple";
	private static final String REQUEST_SDK_VERSION = "sdk.version";
	private static final String REQUEST_BACKFILLING_ID ="request.id";
	
	
	private static final String OS_NAME = "Android";
	private static final int MNC_MMC_MAX_LENGHT = 3;

	/**
	 * Filled by getAllTargetingParams; a later call overwrites each key with fresh values instead
	 * of adding new entries.
	 */
	private final Map<String, String> _targetingParamsMap = new HashMap<String, String>();

	/**
	 * Returned as the open_udid value, so a value set here reaches the map only if it is set
	 * before getAllTargetingParams runs.
	 */
	private String _advertiserID = "";
	
	private YOCAdTargeting(){
		
	}
	
	/**
	 * Builds the instance lazily on the first call; every later call returns that same object, so
	 * all callers share one parameter map.
	 */
	public static YOCAdTargeting getInstance(){
		if(targeting == null){
			targeting = new YOCAdTargeting();
		}
		return targeting;
	}

	/**
	 * Returns the live map itself, not a copy, so later collections are visible to the holder and
	 * any edits by a caller affect everyone.
	 */
	public Map<String, String> getTargetingParams(){
		return _targetingParamsMap;
	}

	/**
	 * Every value is read into a local first and written to the map only after all reads succeed,
	 * so if the package lookup throws NameNotFoundException the map keeps its previous contents
	 * instead of being half-updated.
	 */
	public void getAllTargetingParams(Context context) throws PackageManager.NameNotFoundException, IOException{
		String availableScreenWidthString= getAvailableScreenWidth(context);;
		String availableScreenHeightString=getAvailableScreenHeight(context);
		
		String deviceNameString = getDeviceName(); //Device Name
		String deviceModelString = getDeviceModel(); //Device Model		
		String deviceVendorString = getDeviceVendor(); //Device Vendor
		String deviceVersionString = getDeviceVersion(); //Device Version
		
		String deviceUserAgentString = getUserAgent(context);

		String osName = getOSName(); //OS Name
		String osVersionString = getOSVersion(); //OS Version
		
		String appNameString = getAppName(context); //APP Name
		String appVersionString = getAppVersion(context); //APP Version
		
		String demographicOpenUDIDString =getUDID(context); //OPENUDID

		String carrierString = getCarrier(context); //Carrier
		String mccString = getMCC(context); //MCC/MNC
		String mncString = getMNC(context); //MCC/MNC
		
		String carrierCountryString = getCountryCode(context); //Country Code

		String languageString = getLanguage(context); //Language
		String connectionTypeString = getConnectionType(context); //Connection Type
		
		String advertisingIDString = getIdentifierForAdvertising(); //AdvertisingID
		
		if(_targetingParamsMap != null){
			_targetingParamsMap.put(REQUEST_AVAILABLE_LAYER_WIDTH, availableScreenWidthString);
			_targetingParamsMap.put(REQUEST_AVAILABLE_LAYER_HEIGHT, availableScreenHeightString);
			_targetingParamsMap.put(REQUEST_DEVICE_NAME, deviceNameString);
			_targetingParamsMap.put(REQUEST_DEVICE_MODEL, deviceModelString);
			_targetingParamsMap.put(REQUEST_DEVICE_VENDOR, deviceVendorString);
			_targetingParamsMap.put(REQUEST_DEVICE_VERSION, deviceVersionString);
			_targetingParamsMap.put(REQUEST_DEVICE_USERAGENT, deviceUserAgentString);
			_targetingParamsMap.put(REQUEST_OS_NAME, osName);
			_targetingParamsMap.put(REQUEST_OS_VERSION, osVersionString);
			_targetingParamsMap.put(REQUEST_APP_NAME, appNameString);
			_targetingParamsMap.put(REQUEST_APP_VERSION, appVersionString);
			_targetingParamsMap.put(REQUEST_OPEN_UDID, demographicOpenUDIDString);
			_targetingParamsMap.put(REQUEST_CARRIER, carrierString);
			_targetingParamsMap.put(REQUEST_CARRIER_MCC, mccString);
			_targetingParamsMap.put(REQUEST_CARRIER_MNC, mncString);
			_targetingParamsMap.put(REQUEST_CARRIER_COUNTRY, carrierCountryString);
			_targetingParamsMap.put(REQUEST_LANGUAGE, languageString);
			_targetingParamsMap.put(REQUEST_CONNECTION_TYPE, connectionTypeString);
			_targetingParamsMap.put(REQUEST_ID_FOR_ADVERTISING, advertisingIDString);
			// The SDK version is a fixed literal rather than a value read from the device.
			_targetingParamsMap.put(REQUEST_SDK_VERSION, "2.0.2");
		}
		
	}

	
	public void setAdvertisingID(String advertiserID){
		_advertiserID = advertiserID;
	}

	
	/**
	 * Display.getWidth is deprecated, hence the suppressed warning; the default display's width in
	 * pixels is returned as a decimal string, so 1080 becomes "1080".
	 */
	@SuppressWarnings("deprecation")
	/**
	 * Screen Available Width
	 * 
	 * @param context
	 * @return
	 */
	private String getAvailableScreenWidth(Context context){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int width = display.getWidth();
		return String.valueOf(width);
	}

	/**
	 * Same approach as the width reader, returning the default display's height.
	 */
	@SuppressWarnings("deprecation")
	/**
	 * Screen Available Height
	 * 
	 * @param context
	 * @return
	 */
	private String getAvailableScreenHeight(Context context){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int height = display.getHeight();
		return String.valueOf(height);
	}
	
	/**
	 * Device Name
	 * 
	 * @return
	 */
	private String getDeviceName(){
		// Uses the build's product name, which is a different field from the model string returned
		// below.
		return Build.PRODUCT;
	}

	/**
	 * Device Model
	 * 
	 * @return
	 */
	private String getDeviceModel(){
		return Build.MODEL;
	}
	
	/**
	 * Device Vendor
	 * 
	 * @return
	 */
	private String getDeviceVendor(){
		return Build.MANUFACTURER;
	}

	/**
	 * Device Version
	 * 
	 * @return
	 */
	private String getDeviceVersion(){
		return "";

	}
	
	/**
	 * Device User Agent
	 * 
	 * @param context
	 * @return
	 */
	private String getUserAgent(Context context) {
	    // Builds a throwaway WebView only to read its default user-agent string; a new view is
	    // created on every call.
	    String userAgent = new WebView(context).getSettings().getUserAgentString();
	    return userAgent;
	}
	
	/**
	 * OS Name
	 * 
	 * @return
	 */
	private String getOSName(){
		return OS_NAME;
	}

	/**
	 * OS Version
	 * 
	 * @return
	 */
	private String getOSVersion(){
		// String.valueOf turns a null release value into the text "null" instead of passing null
		// on.
		return String.valueOf(Build.VERSION.RELEASE);
	}

	/**
	 * APP Name
	 * 
	 * @param context
	 * @return
	 * @throws android.content.pm.PackageManager.NameNotFoundException
	 */
	private String getAppName(Context context) throws PackageManager.NameNotFoundException{
		// Reports the package name, not a user-visible label; a failed lookup throws
		// NameNotFoundException, which propagates out of getAllTargetingParams.
		PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		return pInfo.packageName;
	}

	/**
	 * APP Version
	 * 
	 * @param context
	 * @return
	 * @throws android.content.pm.PackageManager.NameNotFoundException
	 */
	private String getAppVersion(Context context) throws PackageManager.NameNotFoundException{
		// versionName comes from the same package lookup as the app name.
		PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		return pInfo.versionName;
	}

	/**
	 * Open UDID, taken from the advertising ID set by the app
	 * 
	 * @param context
	 * @return
	 * @throws IOException
	 */
	@SuppressWarnings("unused")
	private String getUDID(Context context) throws IOException{
		// Returns whatever setAdvertisingID last stored; the Context is not used.
		return _advertiserID;
	}

	/**
	 * Carrier
	 * 
	 * @param context
	 * @return
	 */
	private String getCarrier(Context context){
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String carrierName = manager.getNetworkOperatorName();
		return carrierName;
	}

	/**
	 * MCC
	 * 
	 * @param context
	 * @return
	 */
	private String getMCC(Context context){
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The network operator string is split at MNC_MMC_MAX_LENGHT: the first three characters
		// form the MCC and the rest the MNC, so "12345" gives MCC "123".
		String nwo = manager.getNetworkOperator();
		if (nwo == null) {
			nwo = "";
		} else if(nwo.length() > MNC_MMC_MAX_LENGHT){
			nwo = nwo.substring(0, MNC_MMC_MAX_LENGHT);
		}
		return nwo;
	}

	/**
	 * MNC
	 * 
	 * @param context
	 * @return
	 */
	private String getMNC(Context context){
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String nwo = manager.getNetworkOperator();
		// Takes everything after the first three characters, so "12345" gives "45"; a null value
		// or one of at most three characters, such as "123", gives an empty MNC.
		if(nwo != null && nwo.length() > MNC_MMC_MAX_LENGHT){
			nwo = nwo.substring(MNC_MMC_MAX_LENGHT);
		} else {
			nwo = "";
		}
		return nwo;
	}

	/**
	 * Carrier Country Code
	 * 
	 * @param context
	 * @return
	 */
	private String getCountryCode(Context context){
		// The country comes from the app's configuration locale, not from the telephony network.
		String countryCode = context.getResources().getConfiguration().locale.getCountry();
		return countryCode;
	}

	/**
	 * Client Language
	 * 
	 * @param context
	 * @return
	 */
	private String getLanguage(Context context){
		// Returns the default locale's language name written in that same locale, for example
		// "English" rather than a code such as "en".
		return Locale.getDefault().getDisplayLanguage();
	}

	/**
	 * Connection Type
	 * 
	 * @param context
	 * @return
	 */
	private String getConnectionType(Context context){
		int connection = NetworkReachability.getNetworkType(context);
		String s;
		// Only -1, 0 and 1 are mapped explicitly; any other value from NetworkReachability falls
		// to the default branch and is reported as "Offline", the same as -1.
		switch (connection) {
		case -1:
			s = "Offline";
			break;
		case 0:
			s = "Cell";
			break;
		case 1:
			s = "Wifi";
			break;
		default:
			s = "Offline";
		}
		return s;
	}
	
	/**
	 * Advertising ID
	 * 
	 * @return
	 */
	private String getIdentifierForAdvertising(){
		// Always returns an empty string, so the device.identifier.apple entry is empty after
		// every collection.
		return "";
	}

}
