/*
 * Runs each MRAID call from the ad's script against the manager `_mgr`, whose fields hold all of
 * the ad's state: its state, expand and resize properties, saved sizes, alert data and close
 * settings. The setters only store values that later calls read, so resize needs a successful
 * setResizeProperties first, expand needs setExpandProperties, and openInBrowser asks whatever
 * alert was set before it. State goes from DEFAULT to RESIZED or EXPANDED and back through close,
 * while close on a DEFAULT ad makes it HIDDEN. Results return to the script as success or error
 * events that name the action.
 */
package com.zendelia.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.zendelia.location.YOCHeadingManager;
import com.zendelia.location.YocLocationDelegate;
import com.zendelia.sdk.adview.LandingPageView;
import com.zendelia.sdk.mraid.EnhancedMraidProperties;
import com.zendelia.sdk.mraid.JavaScriptBridgeInterface;
import com.zendelia.sdk.mraid.MraidProperties;
import com.zendelia.sdk.mraid.NativeFeature;
import com.zendelia.sdk.mraid.StorePictureTask;
import com.zendelia.sdk.mraid.StorePictureTaskOutcome;
import com.zendelia.sdk.util.CalendarParser;
import com.zendelia.sdk.util.Constants;
import com.zendelia.sdk.util.ResizeAnimation;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "mraid_bridge" object of the ad's JavaScript: carries out the MRAID calls of one ad on its
 * YocAdManager. Calls arrive on the web view's bridge thread; view changes are posted to the UI
 * thread, and stop once the bridge is deactivated for the next ad.
 */
public class JavaScriptBridge implements JavaScriptBridgeInterface {

	/**
	 * Length of the resize animation in milliseconds, as Animation.setDuration takes it.
	 */
	private static final int RESIZE_ANIMATION_DURATION = 700;

	/**
	 * The bridge keeps no ad state of its own beyond _active and the sensor flag; every call reads
	 * or writes the manager's fields.
	 */
	private final YocAdManager _mgr;

	/**
	 * False once the manager has moved on to another ad
	 */
	private volatile boolean _active = true;

	/**
	 * Lets enableOrientationSensor start heading updates once, and lets deactivate stop them only
	 * if this bridge started them.
	 */
	private boolean _orientationSensorEnabled = false;

	/**
	 * Container the ad space is resized on; YocAdManager sets the window's decor view
	 */
	ViewGroup resizeOverlayView;

	/**
	 * Wrapper of the ad space on the resize overlay. This bridge resizes the ad in place, so
	 * nothing is put on the overlay and it stays null.
	 */
	View resizeAdSpaceWrap;

	JavaScriptBridge(YocAdManager mgr) {
		this._mgr = mgr;
	}

	/**
	 * Stops this bridge once its ad is replaced.
	 */
	void deactivate() {
		// Cleared first, so heading callbacks and later runOnUiThread requests are dropped from
		// here on.
		_active = false;
		if (_orientationSensorEnabled) {
			// Fetched with getInstance for the same context as in enableOrientationSensor.
			YOCHeadingManager.getInstance(_mgr.ctx).stopRequestingHeading();
			_orientationSensorEnabled = false;
		}
	}

	/**
	 * Opens the calendar's edit screen prefilled with the event rather than writing the event
	 * itself, so success fires once the activity starts, not when the user saves; date,
	 * recurrence, parse and missing-app failures each become an error event for this action.
	 */
	@Override
	@JavascriptInterface
	public void createCalendarEvent(String description, String location,
			String summary, String datetimestart, String datetimeend, String recurrenceFrequency,
			String recurrenceInterval, String recurrenceExpires,
			String recurrenceDays) {
		final String action = "createCalendarEvent";
		try {
			Intent intent = new Intent(Intent.ACTION_EDIT);
			intent.setType("vnd.android.cursor.item/event");
			intent.putExtra(Constants.EVENT_TITLE, summary);
			intent.putExtra(Constants.EVENT_DESCRIPTION, description);
			intent.putExtra(Constants.EVENT_LOCATION, location);
			// Unlike the end, the start is not checked with isSet, so it always goes to the
			// parser; a ParseException here ends the call before any activity starts.
			intent.putExtra(Constants.EVENT_START, CalendarParser.parseDate(datetimestart).getTime());
			if (isSet(datetimeend)) {
				intent.putExtra(Constants.EVENT_END, CalendarParser.parseDate(datetimeend).getTime());
			}
			// Recurrence is built only with a frequency; interval, expiry and days given without
			// one are dropped.
			if (isSet(recurrenceFrequency)) {
				JSONObject recurrence = new JSONObject();
				recurrence.put(Constants.EVENT_RECURRENCE_KEY_FREQUENCY, recurrenceFrequency);
				if (isSet(recurrenceInterval)) {
					recurrence.put(Constants.EVENT_RECURRENCE_KEY_INTERVAL, MraidProperties.createInteger(recurrenceInterval));
				}
				if (isSet(recurrenceExpires)) {
					recurrence.put(Constants.EVENT_RECURRENCE_KEY_EXPIRES, recurrenceExpires);
				}
				// For example "1,3" is wrapped to "[1,3]" and "[1,3]" passes unchanged, while text
				// such as "mon" makes JSONArray throw a JSONException.
				if (isSet(recurrenceDays)) {
					// week days 0-6, as a JSON array or a comma separated list
					recurrence.put(Constants.EVENT_RECURRENCE_KEY_DAYSINWEEK, new JSONArray(
							recurrenceDays.startsWith("[") ? recurrenceDays : "[" + recurrenceDays + "]"));
				}
				// A null or empty RRULE leaves the event without recurrence.
				String rrule = CalendarParser.convertRecurrence(recurrence.toString());
				if (isSet(rrule)) {
					intent.putExtra(Constants.EVENT_RRULE, rrule);
				}
			}
			_mgr.ctx.startActivity(intent);
			_mgr.webView.fireSuccessEvent(action);
		} catch (ParseException e) {
			_mgr.webView.fireErrorEvent("Invalid date: " + e.getMessage(), action);
		} catch (JSONException e) {
			_mgr.webView.fireErrorEvent("Invalid recurrence: " + e.getMessage(), action);
		} catch (IllegalArgumentException e) {
			_mgr.webView.fireErrorEvent(e.getMessage(), action);
		} catch (ActivityNotFoundException e) {
			_mgr.webView.fireErrorEvent("No calendar application found.", action);
		}
	}

	/**
	 * Plays the video in the device's player; where the web view has no inline video, in the
	 * SDK's own video view over the ad.
	 */
	@Override
	@JavascriptInterface
	public void playVideo(String url) {
		// The flag comes from the manager's supportedNativeFeatures map; a missing entry counts as
		// unsupported and sends the video to the overlay handler.
		if (isSupported(NativeFeature.INLINE_VIDEO)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(url), "video/*");
			try {
				_mgr.ctx.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				_mgr.webView.fireErrorEvent("No video player found.", "playVideo");
			}
		} else {
			_mgr.legacyVideoViewHandler.playVideo(url);
		}
	}

	/**
	 * Shows landingUrl in an in-app page over the whole activity window; ctx must be an Activity
	 * for the cast below.
	 */
	@Override
	@JavascriptInterface
	public void openInAppView(final String landingUrl) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Closing any open page first keeps this method from stacking landing pages on the
				// decor view.
				_mgr.closeLandingPageView();

				LandingPageView landingPageView = new LandingPageView(_mgr.ctx, true);
				FrameLayout landingPageWrap = new FrameLayout(_mgr.ctx);
				landingPageWrap.addView(landingPageView, new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				landingPageView.setOnCloseButtonClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tracker hears of the close only when the manager reports that a page
						// was closed.
						if (_mgr.closeLandingPageView()) {
							_mgr.adActionTracker.onLandingPageClosed();
						}
					}
				});
				landingPageView.loadUrl(landingUrl);

				// The decor view is the window's root, so the page covers the ad and the rest of
				// the screen.
				ViewGroup decorView = (ViewGroup) ((Activity) _mgr.ctx).getWindow().getDecorView();
				decorView.addView(landingPageWrap, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				_mgr.landingPageView = landingPageView;
				_mgr.isLandingPageVisible = true;
				// False marks the in-app page; startBrowser passes true for the external browser.
				_mgr.adActionTracker.onLandingPageOpened(false);
			}
		});
	}

	/**
	 * Stores the picture in the device's gallery once the user agrees.
	 */
	@Override
	@JavascriptInterface
	public void storePicture(String url) {
		final String action = "storePicture";
		// Both checks run on the bridge thread and fail at once with the outcome's message; only a
		// well-formed URL reaches the dialog.
		if (!isSupported(NativeFeature.STORE_PICTURE)) {
			_mgr.webView.fireErrorEvent(StorePictureTaskOutcome.ERROR_NO_PERMISSION.getErrorMessage(), action);
			return;
		}
		final URL pictureUrl;
		try {
			// A URL with no scheme, such as "picture.png", fails here.
			pictureUrl = new URL(url);
		} catch (MalformedURLException e) {
			_mgr.webView.fireErrorEvent(StorePictureTaskOutcome.ERROR_INVALID_ARGUMENT.getErrorMessage(), action);
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(_mgr.ctx)
						.setMessage("Store this picture on the device?")
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The download runs in StorePictureTask only after OK; its
								// callback turns the outcome into the success or error event.
								new StorePictureTask(_mgr.ctx, new StorePictureTask.Callback() {
									@Override
									public void onTaskFinished(StorePictureTaskOutcome outcome) {
										if (outcome == StorePictureTaskOutcome.SUCCESS) {
											_mgr.webView.fireSuccessEvent(action);
										} else {
											_mgr.webView.fireErrorEvent(outcome.getErrorMessage(), action);
										}
									}
								}).execute(pictureUrl);
							}
						})
						.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Cancelling is reported as the user's refusal.
								_mgr.webView.fireErrorEvent(StorePictureTaskOutcome.ERROR_NO_USER_PERMISSION.getErrorMessage(), action);
							}
						})
						.show();
			}
		});
	}

	@Override
	@JavascriptInterface
	public void storePicture(String url, String server, String parameters, String width) {
		// Nothing in the SDK says how server, parameters and width change the picture; the URL is stored.
		storePicture(url);
	}

	/**
	 * Closes the expanded or resized ad back to its default state, or hides an ad in its default
	 * state until the next ad comes.
	 */
	@Override
	@JavascriptInterface
	public void close() {
		// The state is read on the UI thread when the runnable runs, not when close was called.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch (_mgr.state) {
					case EXPANDED:
						// Orientation is reset because expand applied the ad's orientation
						// settings.
						_mgr.closeExpandedAd();
						setDefaultState();
						_mgr.orientationPropertyHandler.resetScreenOrientation();
						break;
					case RESIZED:
						// Writes back the sizes saved by resize instead of animating.
						restoreResizedAd();
						break;
					case DEFAULT:
						// the ad's view goes, the container stays for the next ad
						_mgr.webView.setVisibility(View.GONE);
						// The close region goes with the hidden ad.
						_mgr.setCloseRegionActive(false);
						_mgr.state = MraidProperties.State.HIDDEN;
						_mgr.webView.setState(MraidProperties.State.HIDDEN);
						_mgr.orientationPropertyHandler.resetScreenOrientation();
						if (isInterstitial()) {
							_mgr.adActionTracker.onInterstitialClosed();
						}
						break;
					// HIDDEN and any other state: nothing to close.
					default:
						break;
				}
			}
		});
	}

	/**
	 * Resizes the ad in place to the size set by setResizeProperties.
	 */
	@Override
	@JavascriptInterface
	public void resize() {
		// Read once here, so the posted step uses this snapshot even if setResizeProperties
		// replaces it first; with none set, an error event fires and nothing is posted.
		final MraidProperties.ResizeProperties resizeProperties = _mgr.resizeProperties;
		if (resizeProperties == null) {
			_mgr.webView.fireErrorEvent("Resize properties are not set.", "resize");
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Sizes are saved only on the first resize, so a second resize cannot overwrite
				// them with resized ones and close can still restore the originals.
				if (_mgr.state != MraidProperties.State.RESIZED) {
					_mgr.beforeMraidResizeWidth = _mgr.webView.getLayoutParams().width;
					_mgr.beforeMraidResizeHeight = _mgr.webView.getLayoutParams().height;
					_mgr.beforeExpandContWidth = _mgr.parentYocView.getLayoutParams().width;
					_mgr.beforeExpandContHeight = _mgr.parentYocView.getLayoutParams().height;
				}
				// MRAID sizes are density pixels: 320x50 at density 2.0 animates to 640x100
				// pixels, with fractions truncated; the arguments are height then width.
				Animation a = new ResizeAnimation(_mgr.webView,
						(int) (resizeProperties.getHeight() * _mgr.density),
						(int) (resizeProperties.getWidth() * _mgr.density));
				a.setDuration(RESIZE_ANIMATION_DURATION);
				_mgr.webView.startAnimation(a);

				_mgr.isMraidResize = true;
				_mgr.state = MraidProperties.State.RESIZED;
				_mgr.webView.setState(MraidProperties.State.RESIZED);

				// With no custom position, the close button goes top right.
				EnhancedMraidProperties.CloseButtonPosition closePosition = resizeProperties.getCustomClosePosition() != null
						? resizeProperties.getCustomClosePosition() : EnhancedMraidProperties.CloseButtonPosition.TOP_RIGHT;
				_mgr.setCloseRegionActive(true);
				_mgr.setCloseButtonPosition(closePosition);
				// The tracker gets the unscaled density-pixel values.
				_mgr.adActionTracker.onAdResized(resizeProperties.getWidth(), resizeProperties.getHeight(),
						resizeProperties.getOffsetX(), resizeProperties.getOffsetY(), closePosition);
			}
		});
	}

	/**
	 * Screen size in density pixels, as JSON: { "width" : w , "height" : h }
	 */
	@Override
	@JavascriptInterface
	public String getScreenSize() {
		// For example 1080x1920 pixels at density 3.0 gives 360x640.
		DisplayMetrics metrics = _mgr.ctx.getResources().getDisplayMetrics();
		return createSizeJson(Math.round(metrics.widthPixels / metrics.density),
				Math.round(metrics.heightPixels / metrics.density));
	}

	/**
	 * Visible part of the screen below the title bar in density pixels, as JSON.
	 */
	@Override
	@JavascriptInterface
	public String getMaxSize() {
		float density = _mgr.ctx.getResources().getDisplayMetrics().density;
		// Converted in the same way as getScreenSize.
		android.graphics.Point maxSize = _mgr.getVisibleScreenDimensions();
		return createSizeJson(Math.round(maxSize.x / density), Math.round(maxSize.y / density));
	}

	/**
	 * Position and size of the ad in density pixels, below the title bar, as JSON:
	 * { "x" : x , "y" : y , "width" : w , "height" : h }
	 */
	@Override
	@JavascriptInterface
	public String getCurrentPosition() {
		float density = _mgr.ctx.getResources().getDisplayMetrics().density;
		int[] position = new int[2];
		_mgr.webView.getLocationOnScreen(position);
		// Subtracting both bars makes y count from the same origin as getMaxSize: a view at 300 px
		// with 75 px of bars at density 3.0 gives (300 - 75) / 3 = 75.
		int offsetTop = _mgr.getTitleBarHeight() + _mgr.getStatusBarHeight();

		int x = Math.round(position[0] / density);
		int y = Math.round((position[1] - offsetTop) / density);
		int width = Math.round(_mgr.webView.getWidth() / density);
		int height = Math.round(_mgr.webView.getHeight() / density);
		// Built by hand in the same shape as createSizeJson, with x and y added.
		return "{ \"x\" : " + x + " , \"y\" : " + y + " , \"width\" : " + width + " , \"height\" : " + height + " }";
	}

	/**
	 * Opens the URL in the browser, after the exit question when the ad has set one.
	 */
	@Override
	@JavascriptInterface
	public void openInBrowser(final String url) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Read on the UI thread when the runnable runs, so the latest alert set applies;
				// with none set, the browser opens directly.
				EnhancedMraidProperties.AlertData alert = _mgr.alertData;
				if (alert == null) {
					startBrowser(url);
					return;
				}
				new AlertDialog.Builder(_mgr.ctx)
						.setTitle(alert.getTitle())
						.setMessage(alert.getMessage())
						.setPositiveButton(alert.getOKButtonLabel(), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								startBrowser(url);
							}
						})
						.setNegativeButton(alert.getCancelButtonLabel(), null)
						.show();
			}
		});
	}

	@Override
	@JavascriptInterface
	public void setExpandProperties(String width, String height,
			String useCustomClose) {
		// Everything is assigned after the parsing, so if any parse throws
		// IllegalArgumentException, both the old expandProperties and useCustomClose stay.
		try {
			boolean customClose = MraidProperties.createBoolean(useCustomClose);
			_mgr.expandProperties = new MraidProperties.ExpandProperties(MraidProperties.createInteger(width),
					MraidProperties.createInteger(height), customClose);
			// Kept on the manager because expand reads it to decide whether the native close
			// button is visible.
			_mgr.useCustomClose = customClose;
		} catch (IllegalArgumentException e) {
			_mgr.webView.fireErrorEvent(e.getMessage(), "setExpandProperties");
		}
	}

	@Override
	@JavascriptInterface
	public void setResizeProperties(String width, String height, String customClosePosition, String offsetX, String offsetY, String allowOffscreen) {
		// If any parse throws IllegalArgumentException, the previous resize properties stay, and a
		// later resize uses them.
		try {
			_mgr.resizeProperties = new MraidProperties.ResizeProperties(MraidProperties.createInteger(width),
					MraidProperties.createInteger(height),
					EnhancedMraidProperties.CloseButtonPosition.create(customClosePosition),
					MraidProperties.createInteger(offsetX), MraidProperties.createInteger(offsetY),
					MraidProperties.createBoolean(allowOffscreen));
		} catch (IllegalArgumentException e) {
			_mgr.webView.fireErrorEvent(e.getMessage(), "setResizeProperties");
		}
	}

	/**
	 * With a custom close the ad draws its own close control, so the native button is hidden
	 * while the close region stays active.
	 */
	@Override
	@JavascriptInterface
	public void useCustomClose(String useCustomClose) {
		// Stored at once on the bridge thread, so a later expand uses it even when the UI step
		// below changes nothing.
		final boolean customClose = MraidProperties.createBoolean(useCustomClose);
		_mgr.useCustomClose = customClose;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only an interstitial or an expanded ad shows a close button now; in other states
				// the flag is only stored.
				if (isInterstitial() || _mgr.state == MraidProperties.State.EXPANDED) {
					_mgr.setCloseRegionActive(true);
					_mgr.setCloseButtonVisibility(!customClose);
				}
			}
		});
	}

	/**
	 * Expands the ad space to the size of the expand properties.
	 */
	@Override
	@JavascriptInterface
	public void expand() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Does nothing when already expanded or when setExpandProperties never succeeded,
				// and fires no error event.
				if (_mgr.state == MraidProperties.State.EXPANDED || _mgr.expandProperties == null) {
					return;
				}
				// For example 320x480 at density 1.5 gives 480x720 pixels.
				int width = (int) (_mgr.expandProperties.getWidth() * _mgr.density);
				int height = (int) (_mgr.expandProperties.getHeight() * _mgr.density);

				ViewGroup.LayoutParams contParams = _mgr.parentYocView.getLayoutParams();
				// These are the same fields that restoreResizedAd writes back to the container.
				_mgr.beforeExpandContWidth = contParams.width;
				_mgr.beforeExpandContHeight = contParams.height;
				contParams.width = width;
				contParams.height = height;
				_mgr.parentYocView.setLayoutParams(contParams);

				ViewGroup.LayoutParams webParams = _mgr.webView.getLayoutParams();
				webParams.width = width;
				webParams.height = height;
				_mgr.webView.setLayoutParams(webParams);

				_mgr.state = MraidProperties.State.EXPANDED;
				_mgr.webView.setState(MraidProperties.State.EXPANDED);
				_mgr.setCloseRegionActive(true);
				_mgr.setCloseButtonVisibility(!_mgr.useCustomClose);
				// Applied only on expand; close resets it.
				_mgr.orientationPropertyHandler.applyScreenOrientation();
			}
		});
	}

	/**
	 * Shrinks a resized ad back to the given height (the creative's trigger) at its width from
	 * before the resize.
	 */
	@Override
	@JavascriptInterface
	public void resizeClose(String width, String height, String customClosePosition, String offsetX, String offsetY, String allowOffscreen) {
		// Parsing errors here fire under "setResizeProperties"; the height is then parsed on its
		// own as the trigger height, and a bad value stops the call before anything is posted.
		setResizeProperties(width, height, customClosePosition, offsetX, offsetY, allowOffscreen);
		try {
			_mgr.creativeTriggerHeight = MraidProperties.createInteger(height);
		} catch (IllegalArgumentException e) {
			_mgr.webView.fireErrorEvent(e.getMessage(), "resizeClose");
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_mgr.closeResizedAd("true");
				// Cleared only after the manager has closed the resized ad.
				_mgr.isMraidResize = false;
				_mgr.adActionTracker.onResizedAdClosed();
			}
		});
	}

	/**
	 * Resizes the ad to the given size, keeping the close position set before.
	 */
	@Override
	@JavascriptInterface
	public void resizeOpen(String width, String height, String offsetX, String offsetY, String allowOffscreen) {
		// The close position is carried over through its string form; with no properties set, null
		// goes to CloseButtonPosition.create.
		EnhancedMraidProperties.CloseButtonPosition closePosition = _mgr.resizeProperties != null
				? _mgr.resizeProperties.getCustomClosePosition() : null;
		setResizeProperties(width, height, closePosition != null ? closePosition.toString() : null,
				offsetX, offsetY, allowOffscreen);
		// Runs even if setResizeProperties failed, so it either reuses the previous properties or
		// fires the "not set" error.
		resize();
	}

	@Override
	@JavascriptInterface
	public void setCloseButtonPosition(final String position) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The position string is parsed on the UI thread.
				_mgr.setCloseButtonPosition(EnhancedMraidProperties.CloseButtonPosition.create(position));
			}
		});
	}

	/**
	 * @param position "top" or "bottom"; anything else is ignored
	 */
	@Override
	@JavascriptInterface
	public void setAdPosition(String position) {
		EnhancedMraidProperties.AdPosition adPosition = EnhancedMraidProperties.AdPosition.create(position);
		if (adPosition != null) {
			_mgr.adPosition = adPosition;
		}
	}

	@Override
	@JavascriptInterface
	public void setOrientationProperties(final String allowOrientationChange, final String forceOrientation) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The orientation settings stored here are applied by expand and reset by close.
				_mgr.orientationPropertyHandler.setOrientationProperties(
						MraidProperties.createBoolean(allowOrientationChange), forceOrientation);
			}
		});
	}

	/**
	 * Sends the device's heading, pitch and roll to the ad as tilt values.
	 */
	@Override
	@JavascriptInterface
	public void enableOrientationSensor() {
		// Starts updates at most once per bridge, and never after deactivate.
		if (_orientationSensorEnabled || !_active) {
			return;
		}
		_orientationSensorEnabled = true;
		YOCHeadingManager headingManager = YOCHeadingManager.getInstance(_mgr.ctx);
		// The check inside drops readings that arrive after deactivate; heading, pitch and roll
		// pass through as tilt values.
		headingManager.setDelegate(new YocLocationDelegate() {
			@Override
			public void orientationChanged(float heading, float pitch, float roll) {
				if (_active) {
					_mgr.webView.updateTiltValues(heading, pitch, roll);
				}
			}
		});
		headingManager.startRequestingHeading();
	}

	@Override
	@JavascriptInterface
	public void setMraidViewProperties(String div_position_x, String div_position_y, String div_width, String div_height, String allowOffscreen) {
		// The values are stored raw in a new map that replaces the previous one; nothing is parsed
		// or checked.
		Map<String, String> mraidData = new HashMap<String, String>();
		mraidData.put("div_position_x", div_position_x);
		mraidData.put("div_position_y", div_position_y);
		mraidData.put("div_width", div_width);
		mraidData.put("div_height", div_height);
		mraidData.put("allowOffscreen", allowOffscreen);
		_mgr.mraidData = mraidData;
	}

	/**
	 * The alert is asked before the ad opens the browser; buttonDisplayLabel is not shown.
	 */
	@Override
	@JavascriptInterface
	public void setExitApplicationAlertData(String title, String message, String okButtonLabel, String cancelButtonLabel, String buttonDisplayLabel) {
		// Replaces any earlier alert; each later openInBrowser asks this one.
		_mgr.alertData = new EnhancedMraidProperties.AlertData(title, message, okButtonLabel, cancelButtonLabel);
	}

	/**
	 * Writes back the web view and container sizes saved by resize and expand, then returns to
	 * DEFAULT, removes the overlay video and reports the close.
	 */
	private void restoreResizedAd() {
		ViewGroup.LayoutParams webParams = _mgr.webView.getLayoutParams();
		webParams.width = _mgr.beforeMraidResizeWidth;
		webParams.height = _mgr.beforeMraidResizeHeight;
		_mgr.webView.setLayoutParams(webParams);

		ViewGroup.LayoutParams contParams = _mgr.parentYocView.getLayoutParams();
		contParams.width = _mgr.beforeExpandContWidth;
		contParams.height = _mgr.beforeExpandContHeight;
		_mgr.parentYocView.setLayoutParams(contParams);

		_mgr.isMraidResize = false;
		setDefaultState();
		_mgr.legacyVideoViewHandler.closeResizedVideo();
		_mgr.adActionTracker.onResizedAdClosed();
	}

	/**
	 * Shared by the expanded and resized paths of close.
	 */
	private void setDefaultState() {
		_mgr.state = MraidProperties.State.DEFAULT;
		_mgr.webView.setState(MraidProperties.State.DEFAULT);
		// an interstitial keeps its close region
		_mgr.setCloseRegionActive(isInterstitial());
	}

	/**
	 * Opens the URL in the device's browser; the tracker hears of it only if an activity started.
	 */
	private void startBrowser(String url) {
		try {
			_mgr.ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			_mgr.adActionTracker.onLandingPageOpened(true);
		} catch (ActivityNotFoundException e) {
			_mgr.webView.fireErrorEvent("No browser found.", "openInBrowser");
		}
	}

	/**
	 * The manager's size of 1x1 marks an interstitial; a 320x50 banner is not one.
	 */
	private boolean isInterstitial() {
		return _mgr.width == 1 && _mgr.height == 1;
	}

	private boolean isSupported(NativeFeature feature) {
		// Comparing against Boolean.TRUE makes a missing key or a null value count as unsupported.
		return Boolean.TRUE.equals(_mgr.supportedNativeFeatures.get(feature.toString()));
	}

	private static boolean isSet(String value) {
		// An empty string counts the same as null.
		return value != null && value.length() > 0;
	}

	private static String createSizeJson(int width, int height) {
		return "{ \"width\" : " + width + " , \"height\" : " + height + " }";
	}

	/**
	 * While inactive, the action is dropped silently; a ctx that is not an Activity makes the cast
	 * throw ClassCastException.
	 */
	private void runOnUiThread(final Runnable action) {
		if (_active) {
			((Activity) _mgr.ctx).runOnUiThread(action);
		}
	}
}
