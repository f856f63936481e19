package com.zendelia.sdk;

/**
 * AutoRefreshTask which is backed by the YocAdManager to refresh the ad in specified interval
 */
public class AutoRefreshTask implements Runnable {
	
	/**
	 *  The YocAdManager that manages this ad view
	 * */
	private final YocAdManager _mgr;
	
	/**
	 * The refresh interval in seconds
	 */
	private int _refreshInterval = 8;
		
	/**
	 * AutoRefreshTask Constructor
	 * 
	 * @param yocAdManager  The YocAdManager that manages this ad view
	 * @param refreshInterval  The refresh interval in seconds
	 */
	AutoRefreshTask(YocAdManager yocAdManager, int refreshInterval){
		// The interval is in seconds; run multiplies it by 1000 for postDelayed.
		_mgr = yocAdManager;
		_refreshInterval = refreshInterval;
	}
	
	/**
	 * Runs the autoRefresh task and schedules the next run
	 */
	@Override
	public void run() {
		//Only refresh if the ad was loaded successfully
		if(_mgr.isSuccessfullyLoaded){
			// Reschedules itself every time, even after a failed load, so it only stops when
			// callers remove its callbacks from the handler.
			_mgr.commonRefresh();
		}
		//set the auto refresh
		_mgr.autoRefreshHandler.postDelayed(this, _refreshInterval*1000);
	}

}
