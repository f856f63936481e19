/*
 * Declares the two lifecycle hooks every presenter implements.
 */
package com.ralleria.paramountchannel_android.base;

public interface BasePresenter {
    void onCreate();

    void onDestroy();
}
