package com.ralleria.paramountchannel_android.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Facts about the device the app runs on.
 */
public class DeviceInfo {

    /**
     * The display size in pixels, without system decorations such as the navigation bar.
     */
    public static Point getDisplaySize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // The size follows the current orientation, so width and height swap on rotation.
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }
}
