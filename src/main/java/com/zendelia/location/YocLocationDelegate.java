package com.zendelia.location;

/**
 * YOC Location Delegate
 *
* a callback interface for receiving the orientationChanged callback whenever the device changes
* it's orientation
 */
public interface YocLocationDelegate {
	/**
	 * Reports back the changed orientation status
	 * 
	 * @param heading the orientation angle of the device
	 * @param pitch the pitch angle of the device
	 * @param roll the roll angle of the device
	 */
	void orientationChanged(float heading, float pitch, float roll);

}
