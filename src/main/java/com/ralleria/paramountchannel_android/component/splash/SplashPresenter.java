package com.ralleria.paramountchannel_android.component.splash;

import android.content.Intent;

import com.ralleria.paramountchannel_android.base.BasePresenter;

/**
 * It contains methods to handle user interactions on Splash screen
 */
public interface SplashPresenter extends BasePresenter {
    /**
     * Called when user clicks on twitter button in the screen
     */
    void onTwitterClick();

    /**
     * Connects to the user's twitter account
     */
    void twitterConnect();

    /**
     * Called when user completes auth twitter process
     */
    void checkConnectionComplete(String response);

    /**
     * Called when user clicks on facebook button in the screen
     */
    void onFacebookClick();

    /**
     * Called when user clicks skip button in the screen
     */
    void onSkipClick();

    /**
     * Performs a login to Paramount service with the Facebook user data
     */
    void loginParamountFromFacebookUser(String id, String name, String avatar);

    /**
     * Receives every result passed to the activity, including the Facebook login result and the
     * Play Services dialog result.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
