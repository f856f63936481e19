package com.zendelia.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * 
 * YOC Location Manager
 *
 *  Contains the implementation of the Location manager for fetching out the latitude and longitudes of the mobile
 *  device.
 */
public final class YOCLocationManager implements LocationListener{

    /**
     * Updates come only after moving at least 10 m and at least 60000 ms since the last one.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // in Meters
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1; // in Milliseconds (every one minute)
    
    // The Singleton instance 
    private  static YOCLocationManager locManager = null;
    
    // declaring the Location
    private Location _location = null;
    
    // Declaring the location manager
    private LocationManager _locationManagerService;
    
    /**
     *  Getting the singleton instance of the YOC Location manager
     * @param context application context
     * @return the singleton instance to the YOC location manager
     */
    public static YOCLocationManager getInstance(Context context) {
    	// Not synchronized. The constructor starts listening right away.
    	if(locManager == null) {
    		locManager = new YOCLocationManager(context);
    	}
    	return locManager;
    }
    
    /**
     * Returns the current location if any, otherwise a null is returned
     * @return The Current location, a null if no location is present
     */
    public Location getCurrentLocation() {
    	return _location;
    }
    
    /**
     * Constructor taking a context to return an active YOCLocation manager
     * @param context application context
     */
    private YOCLocationManager(Context context) {
        // Registers for updates in the constructor, so getInstance alone starts location requests.
        startGettingLocation(context);
    }
 
    /**
     * Stop using the GPS listener
     */
    public void stopUsingGPS(){
        if(_locationManagerService != null){
            _locationManagerService.removeUpdates(this);
        }       
    }

    /**
     * Starts getting the location from the providers
     * @param context the application context
     */
    public void startGettingLocation(Context context) {
           
        _locationManagerService = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  
        // getting GPS status
        boolean hasGPS = _locationManagerService.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // getting Network status
        boolean hasNetwork = _locationManagerService.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // With neither provider enabled, nothing registers and _location stays null.
        if (hasGPS || hasNetwork) {
            if(hasNetwork){
                //from Network Provider
                _locationManagerService.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        MIN_TIME_BW_UPDATES,
                        MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                
                if (_locationManagerService != null){
                	_location = _locationManagerService.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    
                }
            }   
            // Runs after the network branch, so a GPS last-known fix overwrites the network one,
            // when the GPS value is not null.
            if(hasGPS ){
                     
                _locationManagerService.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        MIN_TIME_BW_UPDATES,
                        MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                 
                if (_locationManagerService != null){
                	Location gpsLocation = _locationManagerService.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                	if (gpsLocation != null) {
                		_location = gpsLocation;
                	}
                }
            }
        }
    }
    
	/**
	 * Any update from either provider replaces the stored location; accuracy is not compared.
	 */
	@Override
	public void onLocationChanged(Location location) {
		  _location = location;
	}
 
	@Override
	public void onProviderDisabled(String provider) {
		// unused
	}
 
	@Override
	public void onProviderEnabled(String provider) {
		// unused
	}
 
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// unused
	}

}
