/*
 * Animates a view's layout width and height from their current values to given targets by
 * rewriting its layout params on each frame and requesting a new layout.
 */
package com.zendelia.sdk.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation
{
    private final int _startH;
    private final int _startW;
    private final int _diff;
    private final int _endH;
    private final int _endW;
    private final int _diffW;
    private final View _view;

    /**
     * Initialize the animation
     * 
     * @param v the view to resize
     * @param newh the target height
     * @param newW the target width
     */
    public ResizeAnimation(final View v, final int newh, final int newW)
    {
        _view = v;
        // Start sizes are read from the layout params once, at construction; WRAP_CONTENT or
        // MATCH_PARENT here are negative constants and get interpolated as plain numbers.
        _startH = v.getLayoutParams().height;
        _startW = v.getLayoutParams().width;
        _endH = newh;
        _endW = newW;
        _diff = _endH - _startH;
        _diffW = _endW - _startW;
    }

    @Override
    protected void applyTransformation(final float interpolatedTime, final Transformation t)
    {
        // Linear in interpolated time: start 100, end 300 and time 0.5 give 200.
        _view.getLayoutParams().height = _startH + (int)(_diff * interpolatedTime);
        _view.getLayoutParams().width = _startW + (int)(_diffW * interpolatedTime);
        _view.requestLayout();
    }

    @Override
    public void initialize(final int width, final int height, final int parentWidth, final int parentHeight)
    {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds()
    {
        return true;
    }
}
