package com.ralleria.paramountchannel_android.utils;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class RotationUtils {

    private static final float LEFT = -90f;

    /**
     * Turns the text 90 degrees counter-clockwise, so it reads bottom to top inside the place the
     * layout gave the view. The view's width and height are swapped, so the text runs along the
     * long side, and margins and a translation keep it in its old place without moving its
     * siblings. This needs the view's size, so a view not laid out yet is turned after its first
     * layout. A view already turned is left alone.
     */
    public static void rotateLeft(final TextView textView) {
        if (textView.getWidth() > 0 || textView.getHeight() > 0) {
            turnLeft(textView);
        } else {
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (textView.getWidth() > 0 || textView.getHeight() > 0) {
                        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        turnLeft(textView);
                    }
                }
            });
        }
    }

    private static void turnLeft(TextView textView) {
        if (textView.getRotation() == LEFT) {
            return;
        }
        int width = textView.getWidth();
        int height = textView.getHeight();
        textView.setRotation(LEFT);
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        if (width == height || !(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
        margins.width = height;
        margins.height = width;
        margins.rightMargin += width - height;
        margins.bottomMargin += height - width;
        textView.setTranslationX((width - height) / 2f);
        textView.setTranslationY((height - width) / 2f);
        textView.setLayoutParams(margins);
    }
}
