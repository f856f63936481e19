/*
 * Locks the host activity's screen orientation while an ad needs it, then restores what the
 * activity had requested. Callers store the wanted state with setOrientationProperties, which
 * applies it at once only after setDirectlyApplyChanges(true); otherwise applyScreenOrientation
 * must be called. The first apply that changes anything saves the activity's requested
 * orientation, and resetScreenOrientation puts that value back. refresh returns every field to its
 * starting value, including the saved orientation, so a reset after refresh does nothing until
 * another apply saves a new one.
 */
package com.zendelia.sdk;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.Surface;

public class OrientationPropertyHandler
{
	private static final String FORCEORIENTATION_PORTRAIT = "portrait";
	private static final String FORCEORIENTATION_LANDSCAPE = "landscape";
	private static final String FORCEORIENTATION_NONE = "none";
	/**
	 * Sentinel meaning that no orientation has been saved yet. applyScreenOrientation compares
	 * against the literal -999 rather than this constant, so the two must change together.
	 */
	public static final int DEFAULT_ORIENTATION = -999;
	
	private final YocAdManager _mgr;
	/**
	 * False after init, so setOrientationProperties only stores values until a caller enables
	 * direct application.
	 */
	private boolean _directlyApplyChanges;
	private String _forceOrientation;
	private boolean _allowOrientationChange;
	private int _defaultOrientation;
	
	public OrientationPropertyHandler(YocAdManager mgr)
	{
		this._mgr = mgr;
		
		init();
	}
	
	public void refresh()
	{
		init();
	}
	
	private void init()
	{
		_forceOrientation = FORCEORIENTATION_NONE;
		_allowOrientationChange = true;
		_defaultOrientation = DEFAULT_ORIENTATION;
		_directlyApplyChanges = false;
	}
	
	public void setOrientationProperties(boolean allowOrientationChange, String forceOrientation)
	{
		_allowOrientationChange = allowOrientationChange;
		_forceOrientation = forceOrientation;
		
		if (_directlyApplyChanges)
		{
			applyScreenOrientation();
		}
	}
	
	public void setDirectlyApplyChanges(boolean directlyApplyChanges)
	{
		_directlyApplyChanges = directlyApplyChanges;
	}
	
	public void applyScreenOrientation()
	{
		// Only the pair "changes allowed and nothing forced" leaves the activity alone. Any other
		// combination locks it, so allowOrientationChange false with "none" locks the current
		// orientation.
		if (_allowOrientationChange && _forceOrientation.equals(FORCEORIENTATION_NONE))
		{
			return;
		}
		
		// The manager's context must be an Activity, or this cast throws ClassCastException.
		Activity activity = (Activity)_mgr.ctx;
		
		// The orientation is saved only once, before the first override, so later calls never
		// replace the original request with an orientation this class set itself.
		if (_defaultOrientation == -999)
		{
			_defaultOrientation = activity.getRequestedOrientation();
		}
		
		if (_forceOrientation.equals(FORCEORIENTATION_PORTRAIT))
		{
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else if (_forceOrientation.equals(FORCEORIENTATION_LANDSCAPE))
		{
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else
		{
			// Any force value other than portrait or landscape ends up here and freezes the
			// orientation the screen has right now.
			int currentRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			
			boolean isNaturallyPortrait = false;
			// A device counts as naturally portrait when its long side is vertical at rotation 0
			// or 180, or horizontal at rotation 90 or 270.
			if (((currentRotation == Surface.ROTATION_0) || (currentRotation == Surface.ROTATION_180)) && (dm.heightPixels > dm.widthPixels))
			{
				isNaturallyPortrait = true;
			}
			else if (((currentRotation == Surface.ROTATION_90) || (currentRotation == Surface.ROTATION_270)) && (dm.heightPixels < dm.widthPixels))
			{
				isNaturallyPortrait = true;
			}
			
			int orientationToLock = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
			
			// Maps the current rotation to the fixed orientation that matches it. Example: a phone
			// turned to ROTATION_90 with width greater than height is naturally portrait, so it is
			// locked to SCREEN_ORIENTATION_LANDSCAPE. A rotation value outside the four cases
			// leaves UNSPECIFIED.
			switch (currentRotation)
			{
			case Surface.ROTATION_0:
				if (isNaturallyPortrait)
				{
					orientationToLock = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				}
				else
				{
					orientationToLock = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				}
				break;
				
			case Surface.ROTATION_90:
				if (isNaturallyPortrait)
				{
					orientationToLock = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				}
				else
				{
					orientationToLock = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
				}
				break;
				
			case Surface.ROTATION_180:
				if (isNaturallyPortrait)
				{
					orientationToLock = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
				}
				else
				{
					orientationToLock = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				}
				break;
				
			case Surface.ROTATION_270:
				if (isNaturallyPortrait)
				{
					orientationToLock = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				}
				else
				{
					orientationToLock = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				}
				break;
			}
			
			activity.setRequestedOrientation(orientationToLock);
		}
	}
	
	public void resetScreenOrientation()
	{
		if (_defaultOrientation == DEFAULT_ORIENTATION)
		{
			// screen orientation has never been changed
			return;
		}
		
		Activity activity = (Activity)_mgr.ctx;
		activity.setRequestedOrientation(_defaultOrientation);
	}
}
