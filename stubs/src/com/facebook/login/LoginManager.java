/*
 * Stand-in for the Facebook SDK's login manager (a sign-in service that is not served here). No
 * Facebook account can sign in on this machine, so every login ends as the user backing out of it:
 * the registered callback's onCancel, posted on the main thread. No one is signed in, so logging
 * out has nothing to do.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The callback manager is ignored; the Facebook SDK delivers results through it.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> loginCallback = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loginCallback != null) {
                loginCallback.onCancel();
            }
        });
    }

    public void logOut() {
    }
}
