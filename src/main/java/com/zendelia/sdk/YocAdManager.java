package com.zendelia.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.zendelia.sdk.adview.LandingPageView;
import com.zendelia.sdk.adview.YocAdView;
import com.zendelia.sdk.adview.YocAdViewContainer;
import com.zendelia.sdk.connection.BaseNetworkManager;
import com.zendelia.sdk.connection.helper.RequestCreator;
import com.zendelia.sdk.mraid.EnhancedMraidProperties;
import com.zendelia.sdk.mraid.MraidProperties;
import com.zendelia.sdk.mraid.NativeFeature;
import com.zendelia.sdk.util.AdSize;
import com.zendelia.sdk.util.ResizeAnimation;
import com.zendelia.sdk.util.Util;
import com.zendelia.sdk.util.debug.YocLog;
import com.zendelia.sdk.view.category.ActionTracker;
import com.zendelia.sdk.view.category.AdActionTracker;
import com.zendelia.sdk.view.category.IdleActionTracker;
import com.zendelia.sdk.view.category.IdleAdActionTracker;
import com.zendelia.targeting.YOCAdTargeting;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Controller class for managing the request and communication with the YOC
 * Media Server. Will initiate the ad view if a successful response was
 * received.
 */

@SuppressLint("SetJavaScriptEnabled")
public class YocAdManager {
    /**
     * Height in dp left showing when a resized ad that uses the standard trigger is closed; it is
     * multiplied by density, so at density 2 it becomes 40 px.
     */
    static final int DEFAULT_CREATIVE_TRIGGER_HEIGHT = 20;
    private static final String YOC_AD_MANAGER = "YocAdManager";
    /**
     * Value that remainingTries is reset to on every refresh.
     */
    private static final int AD_RELOAD_ATTEMPTS = 1;
    // Marker class whose absence turns Debug URL mode on
    private static final String DEBUG_MODE_LOCKER_CLASSNAME = "DebugUrlModeLocker";
    /**
     * Fixed id given to each new ad WebView, so the close event region can be laid out relative to
     * it.
     */
    private static final int WEB_VIEW_ID = 44;
    private static final String GOOGLE_PLAY_SERVICES_FULLCLASSNAME = "com.google.android.gms.common.GooglePlayServicesUtil";

    /**
     * A paused video is first started and then paused, so the video always ends up paused whatever
     * its state was.
     */
    private static final String JS_PAUSE_VIDEO = "var vid = document.querySelector('video');"
        + "if(vid) {if(vid.paused) {vid.play();} vid.pause();}";

    // Variables declaration
    private boolean _enabled;
    private boolean _isDebugUrlMode;

    Context ctx;
    Integer width; // set in params
    Integer height; // set in params
    boolean autoScaleEnabled; // set in constructor
    String adHTML;
    private String _advertiserID;
    YocAdViewContainer parentYocView;
    YocAdView webView;
    LegacyVideoViewHandler legacyVideoViewHandler;
    float density;
    int expandedHeight;
    int beforeExpandContHeight;
    int beforeExpandContWidth;
    boolean hasStandardTrigger;
    JavaScriptBridge jsBridgeImpl;
    EnhancedJavaScriptInterfaceImpl enhancedJSInfImpl;
    InternalActionTrackerImpl actionTrackerImpl;
    ActionTracker actionTrackerDelegate;
    AdActionTracker adActionTracker;
    MediaController mediaController;

    // Position and size of the ad
    Point containerSize;
    double _scaleFac;
    // Native Close button
    private CloseEventRegion _closeEventRegion;
    boolean useCustomClose;

    private EnhancedMraidProperties.CloseButtonPosition closeButtonPosition;

    // ResizeProperties
    MraidProperties.ResizeProperties resizeProperties;
    MraidProperties.State state;
    EnhancedMraidProperties.AdPosition adPosition;
    EnhancedMraidProperties.AlertData alertData;
    MraidProperties.ExpandProperties expandProperties;
    Map<String, String> mraidData;

    // Ad server request URL
    private String _serverURL;
    // Ad Reloads
    Handler handler;
    /**
     * Only the most recently posted request task is kept, so the next refresh or stop can remove
     * it before it runs.
     */
    volatile Runnable lastRequestTask;
    volatile int remainingTries;

    // Autofresh property
    Handler autoRefreshHandler;
    AutoRefreshTask autoRefreshRunnable;
    int autoRefreshInterval;
    boolean isSuccessfullyLoaded;
    boolean isAutoRefreshActive;

    int creativeTriggerHeight;

    // Container callback implementation
    private final YocAdViewContainer.Callback _containerCallbackImpl;
    volatile HashMap<String, Boolean> supportedNativeFeatures;

    // Video and MRAID resize state
    int videoWidth;
    int videoHeight;
    public Boolean isMraidResize;
    int beforeMraidResizeWidth;
    int beforeMraidResizeHeight;
    boolean isExpandable;

    OrientationPropertyHandler orientationPropertyHandler;
    /**
     * Runs only below API 11: stops legacy video, turns off JavaScript and drops the WebView
     * reference, so later calls such as pause() must allow webView to be null.
     */
    private final YocAdView.YocAdViewListener _yocAdViewListener = new YocAdView.YocAdViewListener() {
        @Override
        public void onDetached() {
            if (Build.VERSION.SDK_INT < 11) {
                if (legacyVideoViewHandler != null) {
                    legacyVideoViewHandler.videoComplete();
                }
                if (webView != null) {
                    webView.getSettings().setJavaScriptEnabled(false);
                    webView = null;
                }
            }
        }
    };

    /**
     * Boolean to tell if the Landing Page View is visible
     */
    boolean isLandingPageVisible;

    /**
     * Custom landing page view
     */
    LandingPageView landingPageView;

    // URLs of landing pages
    List<String> landingPageURLs;
    // Custom TargetingParams
    private HashMap<String, String> _customTrgtParams;
    // default autostart property
    private boolean _autoStart;
    private String _yocTagHash;
    // Background thread for getting Advertiser ID
    private YocAdManager.GoogleAdvertisingIDTask _advIDTask;

    /**
     * @param context   The Activity context.
     * @param yocTagHash or URL when debugUrlMode is ON The hash or url used to identify
     *                  the publisher to retrieve ads from.
     * @param width     Width of the ad space in density pixels. For Interstitials the
     *                  value for this is always 1.
     * @param height    Height of the ad space in density pixels. For Interstitials the
     *                  value for this is always 1.
     * @param callback  A callback object that implements the
     *                  {@link ActionTracker} interface.
     * @param targParams HashMap with custom targeting parameters. Note that the keys will be prepended with 'targeting.' when sent to the server.
     * @param autoStart is TagRequest to be send immediately. When FALSE, application should
     *                  start TagRequest manually by calling someYocAdManager.refresh() method
     */

    public YocAdManager(Context context, String yocTagHash, int width,
                        int height, ActionTracker callback, HashMap<String, String> targParams, boolean autoStart) {
        _enabled = false;
        _isDebugUrlMode = false;
        try {
            // A missing marker class is the only thing that switches Debug URL mode on; the tag
            // hash is then used as the request URL itself.
            Class.forName(this.getClass().getPackage().getName() + "." + DEBUG_MODE_LOCKER_CLASSNAME);
        } catch (ClassNotFoundException e) {
            YocLog.d("Debug URL mode is enabled.");
            _isDebugUrlMode = true;
        }

        actionTrackerDelegate = null;
        adActionTracker = new IdleAdActionTracker();
        containerSize = null;
        _scaleFac = 1;
        _closeEventRegion = null;
        useCustomClose = false;
        closeButtonPosition = EnhancedMraidProperties.CloseButtonPosition.TOP_RIGHT;
        state = MraidProperties.State.LOADING;
        adPosition = EnhancedMraidProperties.AdPosition.TOP;
        alertData = null;
        mraidData = null;
        // Both handlers bind to the looper of the constructing thread, so the manager must be
        // built on a thread that has one, normally the UI thread.
        handler = new Handler();
        remainingTries = AD_RELOAD_ATTEMPTS;
        autoRefreshHandler = new Handler();
        autoRefreshInterval = 8;
        isSuccessfullyLoaded = false;
        isAutoRefreshActive = false;
        creativeTriggerHeight = 0;
        _containerCallbackImpl = new YocAdViewContainerCallbackImpl(this);
        enhancedJSInfImpl = new EnhancedJavaScriptInterfaceImpl(this);
        actionTrackerImpl = new InternalActionTrackerImpl(this);
        videoWidth = 0;
        videoHeight = 0;
        isMraidResize = false;
        beforeMraidResizeWidth = 0;
        beforeMraidResizeHeight = 0;
        isExpandable = false;
        isLandingPageVisible = false;


        if (callback != null) {
            actionTrackerDelegate = callback;
        } else {
            try {
                actionTrackerDelegate = (ActionTracker) context;
                // context is only type casted, if the context implements the
                // ActionTrackerDelegate interface, else it raises an exception.
            } catch (ClassCastException e) {
                // context is not of type ActionTrackerDelegate, so ignore
                actionTrackerDelegate = new IdleActionTracker();
            }
        }

        // Each failed check reports through the delegate and leaves _enabled false, so every
        // public method that tests _enabled does nothing afterwards.
        if (Build.VERSION.SDK_INT < 10) {
            actionTrackerDelegate
                    .onAdLoadingFailed(
                            this,
                            "The Android version installed on this device is lower than the minimum version (2.3.3)."
                            , true);

        } else if (context == null) {
            actionTrackerDelegate
                    .onAdLoadingFailed(
                            this,
                            "Parameter context is null. Please provide a valid Activity context."
                            , true);

        } else if (!(context instanceof Activity)) {
            actionTrackerDelegate
                    .onAdLoadingFailed(
                            this,
                            "Parameter context has to be a valid Activity context."
                            , true);

        } else if (yocTagHash == null || yocTagHash.length() <= 0) {
            actionTrackerDelegate
                    .onAdLoadingFailed(
                            this,
                            (_isDebugUrlMode ? "Please provide a valid URL." : "Please provide a valid YOC Tag hash."),
                            true);

        } else {
            // From here on ctx is an Activity, which the later casts to Activity rely on.
            ctx = context;
            this.width = width;
            this.height = height;
            // Width and height of 1 by 1 mark an interstitial, and only that case turns
            // auto-scaling off.
            autoScaleEnabled = !((this.width == 1) && (this.height == 1));

            if (!_isDebugUrlMode) {
                _serverURL = BaseNetworkManager
                        .buildYOCTagRequestURL(yocTagHash);
            } else {
                _serverURL = yocTagHash;
            }

            if (targParams == null) {
                _customTrgtParams = new HashMap<String, String>();
            } else {
                _customTrgtParams = targParams;
            }
            // Needs ctx, which is set just above.
            supportedNativeFeatures = detectFeatureSupport();
            _autoStart = autoStart;
            _yocTagHash = yocTagHash;
            parentYocView = new YocAdViewContainer(context);
            // Without the Play Services classes the manager is never enabled, even though the
            // container view already exists.
            try {
                Class.forName(GOOGLE_PLAY_SERVICES_FULLCLASSNAME);
                _advIDTask = new GoogleAdvertisingIDTask();
                // init() runs only when this task finishes, so the WebView and the first
                // autostarted request wait for the advertising ID lookup.
                _advIDTask.execute(context);
            } catch (ClassNotFoundException e) {
                actionTrackerDelegate.onAdLoadingFailed(
                        this,
                        "The YOC Android SDK could not be initialized because the "
                                + "Google Play Services utility library "
                                + GOOGLE_PLAY_SERVICES_FULLCLASSNAME
                                + " could not be found.",
                        true);
                // Do not enable the manager
                return;
            }

            // Enabled before init() has run, so webView may still be null when public methods are
            // first called.
            this._enabled = true;
        }
    }

    /**
     * @param context   The Activity context.
     * @param yocTagHash The hash used for identifying the publisher to retrieve ads
     *                  from.
     * @param size      An AdSize object.
     */
    public YocAdManager(Context context, String yocTagHash, AdSize size) {
        this(context, yocTagHash, size.getWidth(), size.getHeight(), null, null, true);
    }

    /**
     * @param context   The Activity context.
     * @param yocTagHash The hash used for identifying the publisher to retrieve ads
     *                  from.
     * @param size      An AdSize object.
     * @param autoStart Forces to send TagRequest immediatelly, when TRUE. When FALSE, client
     *                  application should start TagRequest explicitely.
     */
    public YocAdManager(Context context, String yocTagHash, AdSize size,
                        boolean autoStart) {
        this(context, yocTagHash, size.getWidth(), size.getHeight(), null, null, autoStart);
    }

    /**
     * @param context        The Activity context.
     * @param yocTagHash      The hash used for identifying the publisher to retrieve ads
     *                       from.
     * @param size           An AdSize object.
     * @param actionDelegate A callback object that implements the
     *                       {@link ActionTracker} interface.
     */
    public YocAdManager(Context context, String yocTagHash, AdSize size,
                        ActionTracker actionDelegate) {
        this(context, yocTagHash, size.getWidth(), size.getHeight(), actionDelegate, null, true);
    }

    /**
     * @param context        The Activity context.
     * @param yocTagHash      The hash used for identifying the publisher to retrieve ads
     *                       from.
     * @param size           An AdSize object.
     * @param actionDelegate A callback object that implements the
     *                       {@link ActionTracker} interface.
     * @param autoStart      Forces to send TagRequest immediatelly, when TRUE. When FALSE, client
     *                       application should start TagRequest explicitely.
     */
    public YocAdManager(Context context, String yocTagHash, AdSize size,
                        ActionTracker actionDelegate, boolean autoStart) {
        this(context, yocTagHash, size.getWidth(), size.getHeight(), actionDelegate, null, autoStart);
    }

    /**
     * @param context        The Activity context.
     * @param yocTagHash      The hash or url used to identify the publisher to retrieve ads
     *                       from.
     * @param size           An AdSize object.
     * @param targParams     HashMap with custom targeting parameters. Note that the keys will be prepended with 'targeting.' when sent to the server.
     */
    public YocAdManager(Context context, String yocTagHash, AdSize size,
                        HashMap<String, String> targParams) {
        this(context, yocTagHash, size.getWidth(), size.getHeight(), null, targParams, true);

    }

    /**
     * @param context        The Activity context.
     * @param yocTagHash      The hash used for identifying the publisher to retrieve ads
     *                       from.
     * @param size           An AdSize object.
     * @param targParams     HashMap with custom targeting parameters. Note that the keys will be prepended with 'targeting.' when sent to the server.
     * @param autoStart      Forces to send TagRequest immediatelly, when TRUE. When FALSE, client
     *                       application should start TagRequest explicitely.
     */
    public YocAdManager(Context context, String yocTagHash, AdSize size,
                        HashMap<String, String> targParams, boolean autoStart) {
        this(context, yocTagHash, size.getWidth(), size.getHeight(), null, targParams, autoStart);

    }

    /**
     * @param context        The Activity context.
     * @param yocTagHash      The hash used for identifying the publisher to retrieve ads
     *                       from.
     * @param size           An AdSize object.
     * @param actionDelegate A callback object that implements the
     *                       {@link ActionTracker} interface.
     * @param targParams     HashMap with custom targeting parameters. Note that the keys will be prepended with 'targeting.' when sent to the server.
     */

    public YocAdManager(Context context, String yocTagHash, AdSize size,
                        ActionTracker actionDelegate, HashMap<String, String> targParams) {

        this(context, yocTagHash, size.getWidth(), size.getHeight(), actionDelegate, targParams, true);

    }

    /**
     * @param context        The Activity context.
     * @param yocTagHash      The hash used for identifying the publisher to retrieve ads  from.
     * @param size           An AdSize object.
     * @param actionDelegate A callback object that implements the
     *                       {@link ActionTracker} interface.
     * @param targParams     HashMap with custom targeting parameters. Note that the keys will be prepended with 'targeting.' when sent to the server.
     * @param autoStart      Forces to send TagRequest immediatelly, when TRUE. When FALSE, client
     *                       application should start TagRequest explicitely.
     */
    public YocAdManager(Context context, String yocTagHash, AdSize size,
                        ActionTracker actionDelegate, HashMap<String, String> targParams, boolean autoStart) {
        this(context, yocTagHash, size.getWidth(), size.getHeight(), actionDelegate, targParams, autoStart);
    }


    /**
     * Called only from the advertising ID task on the UI thread; autostart is passed as
     * clientPressedStart.
     */
    private void init(Context context, String yocTagHash, int width, int height, HashMap<String, String> targParams, boolean clientPressedStart) {
        legacyVideoViewHandler = new LegacyVideoViewHandler(this);

        // The bridge passed here is whatever jsBridgeImpl holds at this point; setupWebView later
        // replaces both the WebView and the bridge.
        webView = new YocAdView(this.ctx, this.jsBridgeImpl);
        // enable debugging of WebViews in debuggable builds of the host app
        if (Build.VERSION.SDK_INT >= 19
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            YocAdView.setWebContentsDebuggingEnabled(true);
        }

        // Exposed to page script as add_bridge; setupWebView registers the same name on every new
        // WebView.
        webView.addJavascriptInterface(enhancedJSInfImpl, "add_bridge");
        RelativeLayout.LayoutParams parentViewLayoutparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        parentYocView.setCallback(_containerCallbackImpl);
        parentYocView.setLayoutParams(parentViewLayoutparams);
        parentYocView.addView(webView);

        // Display density used to convert density pixels to pixels
        density = context.getResources().getDisplayMetrics().density;

        // Calculate actual width in pixels
        int actualWidth = (int) (this.width * density);
        // Example: 320 by 50 dp at density 2 gives 640 by 100 px.
        int actualHeight = (int) (this.height * density);
        // Update height and width of the WebView inside the ad space parent
        ViewGroup.LayoutParams layoutparams = webView.getLayoutParams();
        layoutparams.width = actualWidth;
        layoutparams.height = actualHeight;
        webView.setLayoutParams(layoutparams);

        // The size is set before the first request, so an autostarted refresh starts from the
        // requested ad size.
        if (clientPressedStart) {
            refresh();
        }

        // Registered after refresh(), but still on the UI thread before any posted request task
        // can run.
        webView.addListener(_yocAdViewListener);

        // Issuing orientation dependent requests
        orientationPropertyHandler = new OrientationPropertyHandler(this);
    }

    void commonRefresh() {
        isExpandable = false;
        handler.removeMessages(0);
        handler.removeCallbacks(lastRequestTask);
        lastRequestTask = new ServerRequestTask(this);
        handler.post(lastRequestTask);
        // Reset the ad reloads
        remainingTries = AD_RELOAD_ATTEMPTS;
        // Null until init() has run.
        if (orientationPropertyHandler != null) {
            orientationPropertyHandler.refresh();
        }
    }

    /**
     * Calling this method interrupts the current auto-refresh cycle and
     * interrupts it. Should be used in combination with {@link #refresh(int)};
     */
    public void cancelAutoRefresh() {
        if (autoRefreshHandler != null && autoRefreshRunnable != null) {
            autoRefreshHandler.removeCallbacks(autoRefreshRunnable);
        }
        isAutoRefreshActive = false;
    }

    /**
     * Auto-refreshes the current ad space content
     *
     * @param delay Delay in seconds before the content is refreshed. Frequency
     *              is minimum every 8 seconds.
     */
    public void refresh(int delay) {
        // Does nothing until the manager is enabled.
        if (_enabled) {
            isAutoRefreshActive = true;
            // Delays of 8 seconds or less are raised to 8, e.g. 5 becomes 8 while 30 stays 30.
            if (delay > 8) {
                autoRefreshInterval = delay;
            } else {
                autoRefreshInterval = 8;
            }
            if (autoRefreshHandler != null && autoRefreshRunnable != null) {
                autoRefreshHandler.removeCallbacks(autoRefreshRunnable);
            }
            autoRefreshRunnable = new AutoRefreshTask(this, this.autoRefreshInterval);
            // The interval is in seconds and postDelayed takes milliseconds, so 30 becomes 30000.
            autoRefreshHandler.postDelayed(autoRefreshRunnable,
                    this.autoRefreshInterval * 1000);
        }
    }

    /**
     * Refreshes the current ad space content, if automatic refreshing is
     * active, it's gonna be interrupted.
     */
    public void refresh() {
        // Turns auto-refresh off, so a later resume() does not restart it.
        if (_enabled) {
            if (autoRefreshHandler != null && autoRefreshRunnable != null) {
                autoRefreshHandler.removeCallbacks(autoRefreshRunnable);
            }
            isAutoRefreshActive = false;
            this.commonRefresh();
        }
    }

    /**
     * Refresh the current ad space while changing the ad space id and ad space
     * size.
     *
     * @param adSpaceId Id of the ad space.
     * @param newSpace  An AdSize object.
     */
    public void refresh(String adSpaceId, AdSize newSpace) {
        // Changes the request target and size only; autoScaleEnabled keeps the value it got in the
        // constructor.
        if (_enabled) {
            if (!_isDebugUrlMode) {
                this._serverURL = BaseNetworkManager
                        .buildYOCTagRequestURL(adSpaceId);
            } else {
                this._serverURL = adSpaceId;
            }
            this.width = newSpace.getWidth();
            this.height = newSpace.getHeight();
            this.refresh();
        }
    }

    /**
     * Should be called from the Activity's onResume(...) method
     */
    public void resume() {
        // Reposts the runnable left by refresh(int), because pause() removed it but kept
        // isAutoRefreshActive set.
        if (_enabled) {
            if (isAutoRefreshActive) {
                // Continue with the autorefresh
                autoRefreshHandler.postDelayed(autoRefreshRunnable,
                        this.autoRefreshInterval * 1000);
            }
        }
    }

    /**
     * Should be called from the Activity's onPause(...) method
     */
    public void pause() {
        // isAutoRefreshActive stays as it is, so resume() can pick the cycle up again.
        if (autoRefreshHandler != null && autoRefreshRunnable != null) {
            autoRefreshHandler.removeCallbacks(autoRefreshRunnable);
        }
        if (webView != null) {
            webView.injectJs(JS_PAUSE_VIDEO);
        }
    }

    /**
     * Stops the ad manager, stops any autorefresh functionality and releases
     * resources, should be called from the Activity's onDestroy(...) method
     */

    public void stop() {
        // A cancelled task skips onPostExecute, so init() never runs if stop() comes before the
        // advertising ID is known.
        if (_advIDTask != null) {
            _advIDTask.cancel(true);
        }
        if (autoRefreshHandler != null && autoRefreshRunnable != null) {
            autoRefreshHandler.removeCallbacks(autoRefreshRunnable);
        }
        // Removes the pending ad request as well, so no request runs after stop().
        handler.removeMessages(0);
        handler.removeCallbacks(lastRequestTask);
    }

    /*
     * Tells the AdManager to put the YocAdView onto the specified container.
     * This method should only be used if you want to have the YOC view on a
     * different place than the parent container. The method
     * getYocAdViewContainer() is preferred instead.
     *
     * @param yocView The YocAdViewContainer to use.
     */
    public void setYocAdViewContainer(YocAdViewContainer yocView) {
        // Moves the current WebView from the old container to the new one and routes its callbacks
        // to this manager.
        if (yocView != null && _enabled) {
            parentYocView.removeView(webView);
            parentYocView = yocView;
            parentYocView.setCallback(_containerCallbackImpl);
            parentYocView.addView(webView);
        }
    }

    /**
     * Returns the YocAdViewContainer view that should be put inside your layout
     * container, so that the ads can be displayed
     */
    public YocAdViewContainer getYocAdViewContainer() {
        return parentYocView;
    }

    /**
     * Sets a custom listener object that can listen to all clicks happening on
     * a certain ad.
     *
     * @param actionTracker A AdActionTracker object.
     */
    public void setAdActionTracker(AdActionTracker actionTracker) {
        if (_enabled) {
            // Null is replaced with a tracker that does nothing, so callers never need a null
            // check.
            adActionTracker = actionTracker == null ? new IdleAdActionTracker()
                    : actionTracker;
        }
    }

    /**
     * Closes the landing page view, if it's not visible, than nothing happens
     */

    public boolean closeLandingPageView() {
        boolean isLPClosed = false;
        // The landing page was added to the Activity's decor view through its parent view, so that
        // parent is what gets removed.
        if (isLandingPageVisible) {
            ViewGroup addLandingPage = (ViewGroup) ((Activity) ctx)
                    .getWindow().getDecorView();
            addLandingPage.removeView((View) landingPageView.getParent());
            isLPClosed = true;
            isLandingPageVisible = false;
        }
        return isLPClosed;
    }

    /**
     * Post-pones the request to the YOC Media Server This method does not
     * request an ad on it's own.
     */
    synchronized void sendAsync() throws PackageManager.NameNotFoundException, IOException {
        // Synchronized so concurrent request tasks on this manager send one request at a time.
        RequestCreator creator = new RequestCreator();
        Map<String, String> adSpacePropsMap = creator
                .createAppropriateMapRequest(
                        "resolution.available.width",
                        String.valueOf(this.width),
                        "resolution.available.height",
                        String.valueOf(this.height));

        YOCAdTargeting targeting = YOCAdTargeting.getInstance();
        targeting.setAdvertisingID(this._advertiserID);
        targeting.getAllTargetingParams(this.ctx);
        Map<String, String> paramsMap = targeting.getTargetingParams();

        Map<String, String> customParamsMap = new HashMap<String, String>();
        for (Map.Entry<String, String> p : this._customTrgtParams.entrySet()) {
            String key = p.getKey();
            String value = p.getValue();
            // Entries with a null or empty key or value are dropped; only the key is URL-encoded
            // and gets the "targeting." prefix.
            if (key != null && key.length() > 0 && value != null && value.length() > 0) {
                customParamsMap.put("targeting." + Util.encodeUrl(key), value);
            }
        }
        Map<String, String> requestParams = null;
        // In Debug URL mode no parameters are sent and the given URL is requested as it is.
        if (!_isDebugUrlMode) {
            requestParams = new HashMap<String, String>();
            requestParams.putAll(adSpacePropsMap);
            requestParams.putAll(paramsMap);
            requestParams.putAll(customParamsMap);
        }

        BaseNetworkManager nManager = new BaseNetworkManager();
        nManager.constructConnectionAndHit(
                "Ad banner has been fetched successfully",
                "Requesting Ad banner", requestParams, actionTrackerImpl,
                YOC_AD_MANAGER, this._serverURL);
    }

    // Helper Methods and Public setters

    /**
     * Sets the LayoutParams for the WebView to the specified width and height.
     * Should only be set before an actual call to layout(...) gets
     * executed, because afterwards the changes don't take any effect and will
     * get overwritten. Use this method before calling it.
     */
    void setLayoutParams() {
        ViewGroup.LayoutParams layout = webView.getLayoutParams();
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();

        // Interstitial: the WebView takes the whole screen minus title and status bars, and the
        // scale factor is just the density.
        if (height == 1 && width == 1) { // Interstitial
            // Account for the title bar
            layout.height = metrics.heightPixels - this.getTitleBarHeight()
                    - this.getStatusBarHeight();
            layout.width = metrics.widthPixels;
            _scaleFac = density;
        } else { // Normal ad banner

            // Calculate actual width
            int actWidth = (int) (width * density);
            int actHeight = (int) (height * density);

            int adjustedW = actWidth;
            int adjustedH = actHeight;
            double adjustedScaleFac = 1;

            /* Auto-Scaling */
            if (autoScaleEnabled) {
                // Requires containerSize to be set before layout whenever auto-scaling is on.
                int availableW = containerSize.x;
                int availableH = containerSize.y;

                // Shrink to the available width
                if (actWidth > availableW) {
                    // Example: 640 px of ad in a 480 px wide container gives a factor of 0.75, so
                    // 640 by 100 becomes 480 by 75.
                    adjustedScaleFac = (double) availableW / actWidth;
                    adjustedW = availableW;
                    adjustedH = (int) (actHeight * adjustedScaleFac);
                }

                // Shrink further if the height still doesn't fit
                if (actHeight > availableH) {
                    // Compares the unscaled height; with 300 px available nothing changes, but
                    // with 60 px the factor drops to 0.6, giving 384 by 60.
                    double hFac = (double) availableH / actHeight;
                    if (hFac < adjustedScaleFac) {
                        adjustedScaleFac = hFac;
                        adjustedW = (int) (actWidth * adjustedScaleFac);
                        adjustedH = availableH;
                    }
                }
            }

            // The final factor includes density, e.g. 0.6 at density 2 gives 1.2, which
            // closeExpandedAd later uses to turn dp back into pixels.
            adjustedScaleFac *= density;
            _scaleFac = adjustedScaleFac;
            layout.width = adjustedW;
            layout.height = adjustedH;
        }
        this.webView.setLayoutParams(layout);
    }

    private String insertViewport(String htmlToRender, float scale) {
        // Rounds to two decimals, e.g. 1.3333 becomes 1.33.
        scale = Math.round(scale * 100) / 100.0f;
        String viewportTag = "<meta name=\"viewport\" content=\"initial-scale=" + scale +
                "; maximum-scale=" + scale + "; minimum-scale=" + scale + ";\"/>";

        // Only the first closing head tag gets the viewport; HTML without one stays unchanged.
        return htmlToRender.replaceFirst("</head>", viewportTag + "</head>");
    }

    /**
     * Initializes the WebView with the response of YOC Media Server and sets the correct layout.
     *
     * @param adHtmlToRender The HTML as response from the YOC Media Server.
     */
    void setupWebView(String adHtmlToRender) throws IOException {
        // Null or empty input throws IllegalArgumentException before any view is touched.
        if (adHtmlToRender != null) {
            if (adHtmlToRender.length() > 0) {
                // Interstitials apply orientation changes directly.
                if (!autoScaleEnabled) {
                    orientationPropertyHandler.setDirectlyApplyChanges(true);
                }
                actionTrackerImpl.onAdLoadingStarted(YocAdManager.this);
                final YocAdManager adMan = this;

                // Order matters: the old WebView, video handler and JS bridge are all released
                // before their replacements are made.
                if (this.webView != null) {
                    parentYocView.removeView(this.webView);
                }

                if (this.legacyVideoViewHandler != null) {
                    legacyVideoViewHandler.videoComplete();
                    legacyVideoViewHandler = new LegacyVideoViewHandler(adMan);
                }

                if (this.jsBridgeImpl != null) {
                    jsBridgeImpl.deactivate();
                }
                jsBridgeImpl = new JavaScriptBridge(adMan);
                if (jsBridgeImpl.resizeOverlayView == null) {
                    // use the decor view as container to perform resize
                    jsBridgeImpl.resizeOverlayView = (ViewGroup) ((Activity) ctx)
                            .getWindow().getDecorView();
                }
                // Removes any resize wrapper an earlier ad left on the overlay.
                jsBridgeImpl.resizeOverlayView
                        .removeView(jsBridgeImpl.resizeAdSpaceWrap);

                // Each ad gets a new WebView that is bound to the new bridge.
                webView = new YocAdView(this.ctx, jsBridgeImpl);
                // On the first touch the listener removes itself and stops auto-refresh for good;
                // returning false still lets the WebView handle the touch.
                webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // cancel refresh since touch event concerns point of
                        // consideration of the creative (webview)
                        webView.setOnTouchListener(null); // cancel OnTouch
                        // listener
                        cancelAutoRefresh();

                        webView.injectStopDurationTimer();
                        return false;
                    }

                });

                // Same interface name as in init(), so page script finds add_bridge on every
                // WebView.
                webView.addJavascriptInterface(enhancedJSInfImpl, "add_bridge");
                parentYocView.addListener(_yocAdViewListener);
                parentYocView.addView(webView);
                alertData = null;

                webView.setClickable(true);

                // Set a custom WebChromeClient
                webView.setWebChromeClient(new CustomWebChromeClient(this));
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);

                DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
                // Determine allowed screen height
                int titleBarHeight = getTitleBarHeight()
                        + getStatusBarHeight();

                StringBuilder initJSBuilder = new StringBuilder();

                int wpx = metrics.widthPixels;
                int lp = metrics.heightPixels;
                initJSBuilder.append(webView.createAbsSizeJS(wpx, lp
                        - titleBarHeight));
                initJSBuilder.append(webView.createDensityJS(metrics.density));

                // Set initial expand properties
                expandProperties = new MraidProperties.ExpandProperties(Math
                        .round(metrics.widthPixels / density), Math
                        .round(metrics.heightPixels / density), false);
                // Placement type follows the same 1 by 1 interstitial rule as the layout code.
                boolean isInter = width == 1 && height == 1;
                initJSBuilder
                        .append(webView
                                .createPlacementTypeJS(isInter ? "interstitial"
                                        : "inline"));
                initJSBuilder
                        .append(webView.createExpandPropertiesJS(expandProperties));
                initJSBuilder
                        .append(webView.createFeatureSupportJS(supportedNativeFeatures));

                // The page is adHTML with the init script calls put at the placeholder comment;
                // without that comment the script is not added.
                String dataToLoad = adHTML.replace(
                        "/** insert MRAID init script calls here */",
                        initJSBuilder.toString());
                webView.loadDataWithBaseURL(null, dataToLoad, "text/html",
                        "utf-8", null);

                webView.setWebViewClient(new CustomWebViewClient(this, adHTML));

                // Must be set before setCloseButtonPosition, which places the close region
                // relative to this id.
                webView.setId(WEB_VIEW_ID);

                // initiate CloseButton Ad Position
                closeButtonPosition = EnhancedMraidProperties.CloseButtonPosition.TOP_RIGHT;

                // Set CloseEven Region as Invisible Close used to issue close
                // Ad event
                if (_closeEventRegion == null) {
                    // Created once per manager and kept for later ads, so it is added to the
                    // container only once.
                    _closeEventRegion = new CloseEventRegion(ctx);
                    _closeEventRegion
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Stop video (only if not scaling)
                                    if (!autoScaleEnabled) {
                                        legacyVideoViewHandler.videoStop();
                                    }
                                    jsBridgeImpl.close();
                                }
                            });
                    parentYocView.addView(_closeEventRegion);
                }
                // unless normal ad (inline) Close event region should be not
                // visible/active
                setCloseRegionActive(false);

                // Interstitial
                if (width == 1 && height == 1) {
                    // Only interstitials get an active close region and a visible close button
                    // from the start.
                    setCloseRegionActive(true);
                    // on interstitials Close button should be visible
                    setCloseButtonVisibility(true);
                }

                // Always called last, once the WebView has its id and the close region exists.
                setCloseButtonPosition(closeButtonPosition);
            } else {
                throw new IllegalArgumentException(
                        "Parameter adHtmlToRender must not be empty.");
            }
        } else {
            throw new IllegalArgumentException(
                    "Parameter adHtmlToRender must not be null.");
        }
    }

    /**
     * sets close button Ad Position, it's animated due to close button size
     * change when not visible (see scaleCloseButtonIfNeeded() scales close
     * button form 0 to 1 and positions it in close to visible top corner)
     *
     * @param adPosition position of the close button
     */
    void setCloseButtonPosition(
            EnhancedMraidProperties.CloseButtonPosition adPosition) {
        // Needs the close region set up by setupWebView; calling it earlier throws
        // NullPointerException.
        _closeEventRegion.adjustLayoutParams(adPosition, webView.getId(),
                this.adPosition, hasStandardTrigger, density);
        _closeEventRegion.scaleCloseButtonIfNeeded(webView.getHeight(),
                density);
    }

    /**
     * Sets close button visibility, it's animated due to close button size
     * change when not visible (see scaleCloseButtonIfNeeded() scales close
     * button form 0 to 1 and positions it in close to visible top corner)
     *
     * @param visible whether the close button is visible
     */
    void setCloseButtonVisibility(boolean visible) {
        // Same precondition: setupWebView must have created the close region.
        _closeEventRegion.setCloseButtonVisible(visible);
        _closeEventRegion.adjustLayoutParams();
        _closeEventRegion.scaleCloseButtonIfNeeded(webView.getHeight(),
                density);
    }

    /**
     * Sets Ad area active/inactive, it's animated due to close button size
     * change when not visible (see scaleCloseButtonIfNeeded() scales close
     * button form 0 to 1 and positions it in close to visible top corner)
     *
     * @param active whether the close region is active
     */
    void setCloseRegionActive(boolean active) {
        // Same precondition: setupWebView must have created the close region.
        _closeEventRegion.setCloseRegionActive(active);
        _closeEventRegion.scaleCloseButtonIfNeeded(webView.getHeight(),
                density);
    }

    /**
     * Restores the container and WebView sizes from before the expand.
     */
    void closeExpandedAd() {
        // Container size comes from the values saved before expanding.
        ViewGroup.LayoutParams contParams = (RelativeLayout.LayoutParams) this.webView.getLayoutParams();

        parentYocView.getLayoutParams().width = beforeExpandContWidth;
        parentYocView.getLayoutParams().height = beforeExpandContHeight;

        // The dp size is scaled by the saved factor, e.g. 320 dp at a factor of 1.2 gives 384 px.
        contParams.width = (int) (this.width * _scaleFac);
        contParams.height = (int) (this.height * _scaleFac);
        webView.setLayoutParams(contParams);
    }

    /**
     * Shrinks a resized ad back to its trigger height on the UI thread,
     * animated when anim is "true".
     */
    void closeResizedAd(final String anim) {
        // Posted to the UI thread because it changes views, so callers on any thread can use it.
        Runnable closeAdRunnable = new Runnable() {
            @Override
            public void run() {
                // Standard trigger: 20 dp stays visible; otherwise the creative's own trigger
                // height in dp is used.
                int visiblePartOfCreative = (int) (DEFAULT_CREATIVE_TRIGGER_HEIGHT * density);

                if (!hasStandardTrigger) { // without the standard trigger, keep
                    // the creative's own trigger height visible
                    visiblePartOfCreative = (int) (creativeTriggerHeight * density);
                }

                // Only the exact string "true" animates; anim must not be null.
                if (anim.equals("true")) {
                    Animation a = new ResizeAnimation(webView,
                            visiblePartOfCreative, beforeMraidResizeWidth);

                    // Clicks are turned off for the 700 ms animation and turned back on when it
                    // ends.
                    a.setDuration(700);

                    a.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            webView.setClickable(true);
                            webView.setLongClickable(true);
                            parentYocView.getLayoutParams().width = beforeExpandContWidth;
                            parentYocView.getLayoutParams().height = beforeExpandContHeight;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {
                            webView.setClickable(false);
                            webView.setLongClickable(false);
                        }
                    });
                    webView.startAnimation(a);
                    legacyVideoViewHandler.closeResizedVideo();

                } else {

                    // Aligns the container to the top or bottom by adPosition, only for
                    // RelativeLayout and FrameLayout parents.
                    if (RelativeLayout.class.isInstance(parentYocView
                            .getParent())) {
                        // Update the layout parameters of the Ad space parent
                        // (alignment)
                        RelativeLayout.LayoutParams contLayoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);

                        if (adPosition == EnhancedMraidProperties.AdPosition.TOP) {
                            contLayoutParams
                                    .addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        } else {
                            contLayoutParams
                                    .addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        }

                        parentYocView.setLayoutParams(contLayoutParams);
                    } else if (FrameLayout.class.isInstance(parentYocView
                            .getParent())) {
                        FrameLayout.LayoutParams contLayoutParams;

                        if (adPosition == EnhancedMraidProperties.AdPosition.TOP) {
                            contLayoutParams = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.WRAP_CONTENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT,
                                    Gravity.TOP
                            );
                        } else {
                            contLayoutParams = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.WRAP_CONTENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT,
                                    Gravity.BOTTOM);
                        }
                        parentYocView.setLayoutParams(contLayoutParams);
                    } else {
                        YocLog.d("YMNSDK", "Ad space parent view is not RelativeLayout or FrameLayout, skipping vertical alignment.");
                    }

                    // The WebView keeps its width and only its height shrinks to the visible
                    // trigger part.
                    RelativeLayout.LayoutParams contParams = (RelativeLayout.LayoutParams) webView
                            .getLayoutParams();
                    contParams.height = visiblePartOfCreative;
                    webView.setLayoutParams(contParams);
                }
                // In both paths the close region is turned off and the state goes back to DEFAULT.
                setCloseRegionActive(false);

                webView.setState(MraidProperties.State.DEFAULT);
                state = MraidProperties.State.DEFAULT;

            }
        };
        ((Activity) ctx).runOnUiThread(closeAdRunnable);
    }

    /**
     * Obtains the status bar height.
     * @return Integer The status bar height
     */
    int getStatusBarHeight() {
        Rect r = new Rect();
        Window w = ((Activity) this.ctx).getWindow();
        w.getDecorView().getWindowVisibleDisplayFrame(r);
        // Top of the visible frame, never below 0.
        return r.top < 0 ? 0 : r.top;
    }

    /**
     * Obtains the title bar height, excluding the status bar height.
     * @return Integer The title bar height
     */
    int getTitleBarHeight() {
        int contentViewTop = ((Activity) this.ctx).getWindow()
                .findViewById(Window.ID_ANDROID_CONTENT).getTop();
        // Example: content top at 123 px and status bar at 75 px leave a title bar of 48 px; a
        // negative result becomes 0.
        int titleBarHeight = contentViewTop - getStatusBarHeight();
        if (titleBarHeight < 0) {
            titleBarHeight = 0;
        }
        return titleBarHeight;
    }

    Point getVisibleScreenDimensions() {
        Rect r = new Rect();
        Window w = ((Activity) this.ctx).getWindow();
        w.getDecorView().getWindowVisibleDisplayFrame(r);
        // Visible frame height minus the title bar; the status bar is already outside that frame.
        return new Point(r.width(), r.height() - this.getTitleBarHeight());
    }

    /**
     * Issues verification of native capabilities device
     *
     * @return Mraid native feature support: SMS, TEL, CALENDAR, STORE_PICTURE, INLINE_VIDEO
     */
    private HashMap<String, Boolean> detectFeatureSupport() {
        HashMap<String, Boolean> result = new HashMap<String, Boolean>();
        // SMS is offered only when the device has telephony; TEL and CALENDAR are always reported
        // as supported.
        result.put(NativeFeature.SMS.toString(), this.ctx.getPackageManager().hasSystemFeature("android.hardware.telephony"));
        // tel is a mandatory MRAID field so we blindly tell the creative this feature is available
        result.put(NativeFeature.TEL.toString(), true);
        result.put(NativeFeature.CALENDAR.toString(), true); // all android versions from 2.3.3 up support calendar
        // True only when checkCallingOrSelfPermission returns 0, which is PERMISSION_GRANTED.
        result.put(NativeFeature.STORE_PICTURE.toString(), !(this.ctx.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0));
        // Inline video is reported only from API 12 on.
        result.put(NativeFeature.INLINE_VIDEO.toString(), (Build.VERSION.SDK_INT >= 12));

        return result;
    }

    /**
     * Background thread - gets user's Advertising Identifier.
     * Start this task from within constructor.
     * Please make sure Google Play Services library is included in class path
     */
    private class GoogleAdvertisingIDTask extends AsyncTask<Context, Void, String> {

        @Override
        protected String doInBackground(Context... params) {
            // Exactly one Context is expected; with none, params[0] throws.
            if (params.length > 1) {
                throw new IllegalArgumentException("GoogleAdvertisingIDThread must not be run with more than one Context-object");
            }
            Context context = params[0];
            String result = "";

            // Every failure path and limited ad tracking give no ID, and init() still runs.
            int res = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
            if (res == ConnectionResult.SUCCESS) {
                try {
                    AdvertisingIdClient.Info advIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    // A user who opted out of ad tracking is never sent the ID.
                    if (advIdInfo.isLimitAdTrackingEnabled() == true) {
                        YocLog.d("User has limited ad tracking - not using advertiser ID.");
                        result = "";
                    } else {
                        result = advIdInfo.getId();
                    }
                } catch (IllegalStateException e) {
                    YocLog.d("Advertiser ID acquiration procedure called from wrong thread - not using advertiser ID.");
                    result = "";
                } catch (GooglePlayServicesRepairableException e) {
                    YocLog.d("GooglePlayServicesRepairableException - not using advertiser ID.");
                    result = "";
                } catch (IOException e) {
                    YocLog.d("Connection to Google Play Servives has failed with IOException - not using advertiser ID.");
                    result = "";
                } catch (GooglePlayServicesNotAvailableException e) {
                    YocLog.d("GooglePlayServicesNotAvailableException - not using advertiser ID.");
                    result = "";
                }
            } else {
                YocLog.d("Google Play Services is not available - not using advertiser ID.");
                result = "";
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            _advertiserID = result;
            // Runs on the UI thread, which init() needs because it creates and lays out views.
            init(ctx, _yocTagHash, width, height, _customTrgtParams, _autoStart);
        }
    }

}
