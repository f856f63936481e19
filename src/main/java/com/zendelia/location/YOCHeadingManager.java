package com.zendelia.location;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

/**
 * 
 * YOC GPS Magnetometer
 *
 * Is used to detect the magnetometer (or the compass) position of the device and report
 * the heading, pitch and roll to a delegate.
 */
public class YOCHeadingManager implements SensorEventListener{
	
	// Declaring the sensor manager
	private final SensorManager _sensorManager;
	
	// Delegate to report back the values
	private YocLocationDelegate _delegate = null;
	
	/**
	 * Latest sensor vectors. They start as zero arrays, so the null check always passes, and
	 * output starts as soon as one sensor reports.
	 */
	private float[] _gravity;			// saves the accelerometer readings
	private float[] _geomag;			// saves the earth magnetosphere Magnetic data
	
	// some constants to be used in the orientation sensing
	private static final int ORIENTATION_MATRIX_SIZE = 16;
	/**
	 * Azimuth, pitch and roll.
	 */
	private static final int ORIENTATION_VALUES_VAL_CNT = 3;
	/**
	 * Added to negative headings, for example -30 becomes 330.
	 */
	private static final int FULL_CIRCLE_DEG = 360;
	
	// saves the orientation angle
	private float _heading;
	
	// Singleton instance
	private static YOCHeadingManager headingManager = null;
	// The application context
	private final Context _context;
	
	
	/**
	 * Creates a heading manager; usually obtained through the shared instance of getInstance
	 * @param context application context
	 */
	public YOCHeadingManager(Context context) {
		this._context = context;
		this._sensorManager = (SensorManager)_context.getSystemService(Context.SENSOR_SERVICE);
		_gravity =  new float[3];
		_geomag =  new float[3];
	}
	
	/**
	 * gets the singleton instance of the Magnetometer manager
	 * @param context some application context
	 * @return the instance of the YOCHeadingManager object for getting the changes in rotation
	 */
	public static YOCHeadingManager getInstance(Context context) {
		// Not synchronized. The first caller's context is kept for all later callers.
		if(headingManager == null) {
			headingManager =  new YOCHeadingManager(context);
		}
		return headingManager;
	}
	
	/**
	 * Starts requesting the readings for the registered sensors
	 */
	public void startRequestingHeading() {
		// Both sensors are needed, because the rotation matrix combines gravity with the magnetic
		// field.
		_sensorManager.registerListener(this, _sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		_sensorManager.registerListener(this, _sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	/**
	 * stops requesting the readings for the registered sensors
	 */
	public void stopRequestingHeading() {
		_sensorManager.unregisterListener(this);
	}
	
	
	/**
	 * implementation of the onSensorChanged method that checks for the Sensor accelerometer and Magnetic field changes
	 * and accordingly reports the orientation change
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		final float[] orientationValues = new float[ORIENTATION_VALUES_VAL_CNT];
		final float[] inR = new float[ORIENTATION_MATRIX_SIZE];
	    final float[] rotMatrix = new float[ORIENTATION_MATRIX_SIZE];
	    boolean success;
	    
	    switch(event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // Copied because the platform may reuse the event's values array.
                _gravity = event.values.clone();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                _geomag = event.values.clone();
                break;
	    }
	    if(_gravity != null && _geomag != null) {
	    	// Returns false, with no output, when the device is in free fall or the field is
	    	// unusable.
	    	success = SensorManager.getRotationMatrix(inR, rotMatrix, _gravity, _geomag);
	    	if(success) {
	    		SensorManager.getOrientation(inR, orientationValues);
		        // getOrientation gives radians; only the heading is converted to degrees. Pitch
		        // and roll stay in radians.
		        _heading = (float)Math.toDegrees(orientationValues[0]);
		        // saving the pitch and roll values
		        final float pitch = orientationValues[1];
		        final float roll = orientationValues[2];
		        if(_heading < 0.0) _heading +=  FULL_CIRCLE_DEG;
		        WindowManager windowmanager = (WindowManager) _context.getSystemService(Context.WINDOW_SERVICE);
		        Display d = windowmanager.getDefaultDisplay(); 
		        final int orient = d.getRotation();
				// Remaps pitch and roll to the current screen rotation, so they follow the
				// displayed axes. A delegate must be set before starting, or this throws.
				if (orient == Surface.ROTATION_0 ) {
					_delegate.orientationChanged(_heading, -1.0f*pitch, roll);
				}
				else if (orient == Surface.ROTATION_90 ) {
		           _delegate.orientationChanged(_heading, -1.0f*roll, -1.0f*pitch);
				}
				else if (orient == Surface.ROTATION_180 ) {
		            _delegate.orientationChanged(_heading, pitch, -1.0f*roll);
		        }
				else { 
					_delegate.orientationChanged(_heading, roll, pitch);
				}	

	    	}
	    }
	}
	
	/**
	 * override of the onAccuracyChanged method of the SensorEventListener
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	/**
	 * gets the current heading of the device
	 * @return the orientation angle 
	 */
	public double getHeading() {
		return _heading;
	}
	
	/**
	 * sets the delegate to report back changes in rotation and sensor data
	 * @param del a callback object implementing YocLocationDelegate
	 */
	public void setDelegate(YocLocationDelegate del) {
		this._delegate = del;
	}
}
