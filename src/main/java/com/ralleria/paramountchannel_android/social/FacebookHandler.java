/*
 * Callbacks through which FacebookConnect reports login, cancel, error, logout and the fetched
 * user data.
 */
package com.ralleria.paramountchannel_android.social;

import com.ralleria.paramountchannel_android.model.FacebookUser;

public interface FacebookHandler {
    void onFBLoginSuccess();
    void onFBLogoutSuccess();
    void onFBLoginError();
    void onFBLoginCanceled();
    void onFBUserDataAvailable(FacebookUser userData);
}
