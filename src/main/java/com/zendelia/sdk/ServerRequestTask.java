/*
 * Runs one ad request attempt on the manager's handler and reschedules itself when the attempt
 * fails. If the network is reachable it calls sendAsync. If that call throws, or no network is
 * found, it drops the pending lastRequestTask and spends one of remainingTries. It then either
 * posts a fresh task 1000 ms later or reports a final loading failure.
 */
package com.zendelia.sdk;

import com.zendelia.sdk.connection.NetworkReachability;
import com.zendelia.sdk.util.debug.YocLog;

class ServerRequestTask implements Runnable
{
	private final YocAdManager _mgr;
	
	ServerRequestTask(YocAdManager mgr)
	{
		this._mgr = mgr;
	}
	
	@Override
	public void run()
	{
		if (NetworkReachability.isReachable(_mgr.ctx))
		{
			try {
				_mgr.sendAsync();
			}
			catch (Exception e)
			{
				YocLog.e("YMNSDK", "Fatal error occurred on requesting server with message: " + e.getMessage() + ". Next try in 1 seconds.");
				
				// Removing the recorded task first keeps at most one retry queued for this
				// manager.
				_mgr.handler.removeCallbacks(_mgr.lastRequestTask);
				
				_mgr.remainingTries--;
				// Example: with remainingTries at 1, the decrement gives 0 and the failure is
				// reported instead of another retry.
				if (_mgr.remainingTries <= 0)
				{
					YocLog.e("YMNSDK", "Maximum number of request tries exceeded, aborting.");
					_mgr.actionTrackerDelegate.onAdLoadingFailed(_mgr, e.getMessage(), true);
				}
				else
				{
					_mgr.lastRequestTask = new ServerRequestTask(_mgr);
					_mgr.handler.postDelayed(_mgr.lastRequestTask, 1000);
				}
			}
		}
		else
		{
			YocLog.w("YMNSDK", "No internet connection in ServerRequestTask.run(), next try in 1 seconds.");
			
			_mgr.handler.removeCallbacks(_mgr.lastRequestTask);
			
			_mgr.remainingTries--;
			if (_mgr.remainingTries <= 0)
			{
				YocLog.e("YMNSDK", "Maximum number of request tries exceeded, aborting.");
				_mgr.actionTrackerDelegate.onAdLoadingFailed(_mgr, "No network connection found.", true);
			}
			else
			{
				_mgr.lastRequestTask = new ServerRequestTask(_mgr);
				_mgr.handler.postDelayed(_mgr.lastRequestTask, 1000);
			}
		}
	}
}
