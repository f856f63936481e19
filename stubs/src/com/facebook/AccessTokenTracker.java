/*
 * Stand-in for the Facebook SDK's token tracker (a sign-in service that is not served here): no
 * one signs in or out here, so the current token never changes and a tracker hears of nothing.
 */
package com.facebook;

public abstract class AccessTokenTracker {

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
    }

    public void stopTracking() {
    }
}
