/*
 * Stand-in for Smart AdServer's animated loader (an ad service that is not served here): the
 * platform's spinning progress wheel, shown by SASAdView while a request is out.
 */
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.widget.ProgressBar;

public class SASRotatingImageLoader extends ProgressBar {

    public SASRotatingImageLoader(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
