package com.zendelia.sdk.adview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zendelia.sdk.mraid.JavaScriptBridgeInterface;
import com.zendelia.sdk.mraid.MraidProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * We are extends WebView in order to be able to inject JavaScript/MRAID to get your API across! \o/
 * Now start "injecting"... please :-)
 */
@SuppressLint("ViewConstructor")
public class YocAdView extends WebView implements ViewableStateThread.ViewableChangeListener {

    /** Name of the JavaScript bridge interface. */
    private static final String MRAIDBRIDGE_NAME = "mraid_bridge";

    /** Helper thread which looks if the view is visible to the user. */
    private ViewableStateThread _viewableStateLoop;
    
    /** Flag indication that the view currently is animated. */
    private volatile boolean _animating = false;
    
    /**
     * Notified in insertion order from onDetachedFromWindow; a listener that adds or removes
     * listeners inside onDetached breaks the iteration with ConcurrentModificationException.
     */
    private final List<YocAdViewListener> _listeners = new ArrayList<YocAdViewListener>();
    
    /** The screen density. May be used to calculate ratio from real pixel to density independent pixel and vice versa. */
    private float _density;
    
    /**
     * Listener for {@link YocAdView} class.
     */
    public static interface YocAdViewListener {
        
        /**
         * Will be invoked when view detached from its window.
         */
        public void onDetached();
    }
    
    /**
     * Starts INVISIBLE, so no viewability thread runs yet; one is started only when
     * onVisibilityChanged later reports VISIBLE.
     */
    public YocAdView(Context context, JavaScriptBridgeInterface mraidJsInterface) {
        super(context);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        //Cache settings
        WebSettings settings = getSettings();
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //<- use cached content if available

        //Enable individual plugin support, such as Flash.
        settings.setPluginState(WebSettings.PluginState.ON);

        addJavascriptInterface(mraidJsInterface, MRAIDBRIDGE_NAME);
        setVisibility(View.INVISIBLE);

        //handling transparency bug for android 4.1
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            // An alpha of 1 out of 255 keeps the background practically invisible without being
            // fully transparent; every other API level gets Color.TRANSPARENT.
            setBackgroundColor(Color.argb(1, 0, 0, 0));
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }

        //viewable support
        if(getVisibility() == View.VISIBLE){
            _viewableStateLoop = new ViewableStateThread(this, this, false);
            _viewableStateLoop.start();
        }
        
        // Read once here and used for every sizeChange event, while setDefaultPosition reads the
        // density again from the context it is given.
        _density = context.getResources().getDisplayMetrics().density;
    }
    
    public void addListener(YocAdViewListener listener) {
        _listeners.add(listener);
    }
    
    public boolean removeListener(YocAdViewListener listener) {
        return _listeners.remove(listener);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        //abort viewability loop if there is one running
        // notice: more than one viewability loop thread will be created if visibility will change between Gone/Invisible and Visible 
        if(_viewableStateLoop != null && _viewableStateLoop.isAlive()){
            _viewableStateLoop.setStopped();
            _viewableStateLoop = null;
        }

        //only start viewability supervision thread if view becomes visible
        if(visibility== View.VISIBLE){
            _viewableStateLoop = new ViewableStateThread(this, this, false);
            _viewableStateLoop.start();
        }
        // override viewability in case of invisibility to make sure this will be reflected on mraidJS!
        else{
            onViewableChange(false);
        }
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // nothing further to do here.
    }

    @Override
    protected void onDetachedFromWindow() {
        // Listeners run before super.onDetachedFromWindow, while the view still counts as
        // attached.
        for (YocAdViewListener listener : _listeners) {
            listener.onDetached();
        }
        
        super.onDetachedFromWindow();
    }
    
    /**
     * Interrupts the currently running ViewStateThread
     */
    public void resetViewableStateThread(){
        // Unlike onVisibilityChanged, this also interrupts the thread, which wakes it if it is
        // blocked in sleep or wait instead of waiting for it to notice the stop flag.
        if(_viewableStateLoop != null && _viewableStateLoop.isAlive()){
            _viewableStateLoop.setStopped();
            _viewableStateLoop.interrupt();
            _viewableStateLoop = null;
        }
    }

    /*
     *  MRAID Callbacks and JS injections
     *  *********************************
     */

    @Override
    public void onViewableChange(boolean isViewable) {
        setViewable(isViewable);
    }

    /**
     * To be called after the ad has been fully created.
     * 1) Injects a default state
     * 2) Fires the Event "ready"
     */
    public void checkReady() {
        // Both calls are posted through injectJs and run in posting order, so "ready" always fires
        // after the state is DEFAULT.
        setState(MraidProperties.State.DEFAULT);
        fireEvent("ready");
    }

    /**
     * Injects the current tilt values and fires the Event "tiltChange"
     * 
     * @param x x tilt value
     * @param y y tilt value
     * @param z z tilt value
     */
    public void updateTiltValues(float x, float y, float z) {
        String js = 
                "mraid.setTiltValues('"+x+"','"+y+"','"+z+"');" +
                " mraid.fireEvent('tiltChange');";

        injectJs(js);
    }

    /**
     * Returns the JS to set non_mraid.setAbsSize.
     * 
     * @param absWidth    Absolute width of the Ad.
     * @param absHeight  Absolute height of the Ad.
     * 
     * @return string containing JS code.
     */
    public String createAbsSizeJS(int absWidth, int absHeight) {
        return "non_mraid.setAbsSize('"+ String.valueOf(absWidth) +"','"+ String.valueOf(absHeight) +"');";
    }
    
    /**
     * Returns the JS to set mraid.setDensity.
     * 
     * @param density Density of the screen. 
     * 
     * @return string containing JS code.
     */
    public String createDensityJS(float density) {
        return "mraid.setDensity('"+ String.valueOf(density) +"');";
    }
    
    public void setVolumeAndFireEvent(int volume) {
        injectJs("mraid.setVolumeValue("+volume+");");
        fireEvent("volumeChange");
    }
    
    /**
     * Fires the Event "success"
     * and adds the first argument to the event data.
     * 
     * @param action originating action for success 
     */
    public void fireSuccessEvent(String action){
        HashMap<String, String> evtData = new HashMap<String, String>();
        evtData.put("action", action);
        fireEvent("success", evtData);
    }
    
    /**
     * Fires the Event "error"
     * and adds the parameters to the event data.
     * 
     * @param message error message
     * @param action originating action for error
     */
    public void fireErrorEvent(String message, String action){
        HashMap<String, String> evtData = new HashMap<String, String>();
        evtData.put("message", message);
        evtData.put("action", action);
        fireEvent("error", evtData);
    }
    
    /**
     * Returns the JS code for the feature support.
     * 
     * @param internal_mraid_featuresSupported optional internal mraid features map
     * @return string containing JS code.
     */
    public String createFeatureSupportJS(HashMap<String, Boolean> internal_mraid_featuresSupported){
        JSONObject jsonObj = new JSONObject(internal_mraid_featuresSupported);
        return "internal.setFeatureSupport("+jsonObj.toString()+");";
    }

    //Specialized Methods - AR, Interstitial, Expand, etc
    //**********************************************************
    /**
     * Specialized Interstitial call; hidden by feature support
     */
    public void hideCustomControls(){
        injectJs("mraid.hideCustomControls();");
    }
    
    /**
     * Set the visibility.
     * 
     * @param isViewable visiblity
     */
    public void setViewable(boolean isViewable){
        // Guarded, so calls made before the page has defined non_mraid do nothing instead of
        // raising a script error.
        injectJs("if(typeof non_mraid !== 'undefined') " +
                "\tnon_mraid.setViewable("+isViewable+");");
    }
    
    /**
     * To be called after the Ad has been moved to a WebView visible by the user.
     */
    public void injectStartDurationTimer(){
        // Only the method is checked, so non_mraid itself must already be defined when this runs.
        injectJs("if (non_mraid.startDurationTimer) { non_mraid.startDurationTimer(); }");
    }
    
    /**
     * To be called after the Ad has been removed from the visible WebView.
     */
    public void injectStopDurationTimer(){
        injectJs("if (non_mraid.stopDurationTimer) { non_mraid.stopDurationTimer(); }");
    }
    
    /**
     * To be called to invalidate Android's non-active thread views to refresh (like animated gifs)
     */
    public void invalidateBody(){
        // Briefly changing the opacity forces the page to repaint; after 10 ms it is set back from
        // body_opac_org, which the page script must provide.
        injectJs("var body = document.querySelector('body');body.style.opacity = 0.99;setTimeout(function() {body.style.opacity = body_opac_org;}, 10);");
    }
    
    /**
     * Returns the JS for mraid setExpandProperties.
     * 
     * @param expandProps expand properties.
     * 
     * @return string containing JS code.
     */
    public String createExpandPropertiesJS(MraidProperties.ExpandProperties expandProps){

        return "internal.setExpandProperties("+expandProps.getWidth()+","+expandProps.getHeight()+", false);";
    }
    
    /**
     * Sets the non_mraid.setDefaultPosition cross-thread back to the JS bridge.
     * 
     * @param cntx App context
     * @param offsetTop actionbar size
     */
    public void setDefaultPosition(Context cntx, int offsetTop){
        DisplayMetrics metrics = cntx.getResources().getDisplayMetrics();
        float density = metrics.density;
        int[] position = new int[2];
        getLocationOnScreen(position);

        // getLayoutParams() must be non-null, so the view has to be in a parent first. Example:
        // screen y 300 px, offsetTop 100, density 2.0 gives y = 100 dp.
        int height = Math.round(getLayoutParams().height / density);
        int width = Math.round(getLayoutParams().width / density);
        int x = Math.round(position[0] / density);
        int y = Math.round((position[1] - offsetTop) / density);

        String jsonString = "{ \"x\" : "+x+" , \"y\" : "+y+" , \"width\" : "+width+" , \"height\" : "+height+" }";
        // The JSON goes in as a single-quoted string literal, so the JS side receives text, not an
        // object.
        String jsCode = "non_mraid.setDefaultPosition('"+ jsonString +"');";
        injectJs(jsCode);
    }
    
    /**
     * Helper method to set the current state of mraid.
     * @param state mraid state
     */
    public void setState(MraidProperties.State state){
        injectJs("mraid.setState('"+state+"');");
    }
    
    /**
     * Helper method to set the placement type on internal.
     * @param placementType placement type
     * @return JS-Call
     */
    public String createPlacementTypeJS(String placementType) {
        return "internal.setPlacementType('" + placementType + "');";
    }

    /*
     *  Main Helper Methods
     *  *******************
     */

    /**
     * Main method to inject JS into the webview.
     * 
     * @param jsCode JS Source Code
     */
    public void injectJs(final String jsCode){
        // Inject js on the main thread of the app
        post(new Runnable() {
            @Override
            public void run() {
                // post() queues the call so loadUrl runs on the UI thread; this lets
                // ViewableStateThread and other threads inject, and scripts run in the order they
                // were posted.
                loadUrl("javascript:"+jsCode);
            }
        });
    }

    private void fireEvent(String name) {
        injectJs(createFireEventJS(name));
    }

    private String createFireEventJS(String name) {
        return "mraid.fireEvent('"+name+"');";
    }

    private void fireEvent(String name, HashMap<String, String> dataMap) {
        String jsonEvtData = new JSONObject(dataMap).toString();
        injectJs("mraid.fireEvent('"+name+"', "+jsonEvtData+");");
    }

    private void fireSizeChangeEvent(int w, int h) {
        // Pixels are converted to density independent pixels: 640 px at density 2.0 gives 320; 481
        // px at 1.5 gives 320.67, rounded to 321.
        injectJs("mraid.fireEvent('sizeChange', " +  
                "{'width':"+Math.round(w / _density)+", 'height':"+Math.round(h / _density)+"});");
    }
    
    /* Overrides -----------------------------------------------------------------------------------------------------------*/
    
    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        
        // Do not fire size change event if size is unknown (old 0) or any animation is currently active. 
        if (!((ow == 0) || (oh == 0)) && !_animating) {
            // The first layout (old size 0) never fires; sizes reached during an animation are
            // reported once by onAnimationEnd instead.
            fireSizeChangeEvent(w, h);
        }
    }
    
    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        
        _animating = true;
    }
    
    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        
        _animating = false;
        // Reports the final size exactly once, because onSizeChanged suppressed events while
        // _animating was true.
        fireSizeChangeEvent(getWidth(), getHeight());
    }
}
