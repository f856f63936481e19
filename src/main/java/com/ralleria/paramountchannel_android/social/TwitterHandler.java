/*
 * Callbacks for the Twitter login: the sign-in URL to show, the signed-in user, or an error
 * bundle.
 */
package com.ralleria.paramountchannel_android.social;

import android.os.Bundle;

import twitter4j.User;

public interface TwitterHandler<T> {
    void onTokenRequest(String tokenRequest);

    void onConnectionComplete(User user);

    void onError(Bundle data);
}
