package com.zendelia.sdk.adview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent layout that reports its first non-zero size once, through a callback set before or
 * after that layout, and forwards detach to its listeners.
 */
public class YocAdViewContainer extends RelativeLayout {
    
    public static interface Callback {
        void onSizeInitialized(int w, int h);
    }
    
    private final List<YocAdView.YocAdViewListener> _listeners;
    
    /** Flag indicates whether the initial size has already been reported. */
    private boolean _attached = false;
    
    /** Callback to be called when size changed initially. */
    private Callback _callback;
    
    /** Initial size kept until a callback is set. */
    private Point _missedEventData;

    public YocAdViewContainer(Context context) {
        super(context);
        applyBackground();
        _listeners = new ArrayList<YocAdView.YocAdViewListener>();
    }

    public YocAdViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBackground();
        _listeners = new ArrayList<YocAdView.YocAdViewListener>();
    }

    public YocAdViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyBackground();
        _listeners = new ArrayList<YocAdView.YocAdViewListener>();
    }

    public void addListener(YocAdView.YocAdViewListener listener) {
        _listeners.add(listener);
    }

    public boolean removeListener(YocAdView.YocAdViewListener listener) {
        return _listeners.remove(listener);
    }

    public void setCallback(Callback cb) {
        _callback = cb;

        // A size stored before any callback existed goes to the first callback set afterwards and
        // is then cleared; setting null while a size is pending throws NullPointerException.
        if (_missedEventData != null) {
            _callback.onSizeInitialized(_missedEventData.x, _missedEventData.y);
            _missedEventData = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        //Note: Layout may not be finished yet; as we need the final initial size (<=> oldw & oldh == 0) here, 
        //         we store the initial size if no callback is set yet.
        if ((oldw == 0) && (oldh == 0) && (w != 0) && (h != 0) && !_attached) {

            // One-shot: once set, later resizes, even ones starting from zero again, are never
            // reported.
            _attached = true;
            if (_callback == null) {
                _missedEventData = new Point(w, h);
            } else {
                _callback.onSizeInitialized(w, h);
            }
        }
    }

    //The ad container has no background
    private void applyBackground() {
        // A background supplied through XML attributes is kept; only a missing background becomes
        // transparent.
        if(getBackground()==null){
            setBackgroundColor(Color.TRANSPARENT);
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        for (YocAdView.YocAdViewListener listener : _listeners) {
            listener.onDetached();
        }
        
        super.onDetachedFromWindow();
    }
}
