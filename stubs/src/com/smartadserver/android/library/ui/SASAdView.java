/*
 * Stand-in for Smart AdServer's ad view (an ad service that is not served here). There is no ad
 * server, so every request is answered with no ad: the loader view shows while the request is out
 * and is taken away when the empty answer arrives (on the main thread), leaving the view empty.
 */
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class SASAdView extends RelativeLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private View loaderView;

    public SASAdView(Context context) {
        super(context);
    }

    public SASAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoaderView(View loaderView) {
        this.loaderView = loaderView;
    }

    public void loadAd(int siteId, String pageId, int formatId, boolean master, String target) {
        final View loader = loaderView;
        if (loader != null && loader.getParent() == null) {
            addView(loader, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mainHandler.post(() -> {
            if (loader != null) {
                removeView(loader);
            }
        });
    }
}
