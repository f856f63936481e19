/*
 * Wraps the Facebook SDK login for the app's screens. login registers a result callback on the SDK
 * LoginManager and opens the permission dialog; the hosting activity must route that dialog's
 * result through onActivityResult to the shared CallbackManager. On success the token is saved in
 * preferences, and a Graph /me request delivers a FacebookUser to the FacebookHandler. The handler
 * stored by login or logout is also the one the access token tracker calls when the current token
 * becomes null. onStart and onStop start and stop that tracker.
 */
package com.ralleria.paramountchannel_android.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.model.GraphUser;
import com.ralleria.paramountchannel_android.model.FacebookUser;
import com.ralleria.paramountchannel_android.networking.MyHandlerClass;
import com.ralleria.paramountchannel_android.utils.AppPreferences;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FacebookConnect {
    /**
     * Instance handed out by getInstance, created on its first call and returned by every later
     * one.
     */
    private static FacebookConnect facebookConnect;
    private static final String TAG = FacebookConnect.class.getSimpleName();
    private CallbackManager callbackManager;
    private AccessTokenTracker accessTokenTracker;
    /**
     * Preference store holding "facebook_session", which is written here, and "facebook_user",
     * which is read here; isLogged checks both.
     */
    private static AppPreferences mPreferences = AppPreferences.getInstance();
    /**
     * Last handler given to login or logout; the token tracker reports logouts to it, so it has to
     * be set before the token can be cleared.
     */
    private FacebookHandler facebookHandler;

    private final String PERMISSION_BIRTHDAY = "user_birthday";
    private final String PERMISSION_EMAIL = "email";
    private final String PERMISSION_FRIENDS = "user_friends";
    /**
     * Fields asked for in the Graph /me request of getFBUserData, sent as its "fields" parameter.
     */
    private final String FB_USER_DATA_REQUEST = "id,name,link,email,gender,birthday,picture";

    public FacebookConnect() {
        // The manager has to exist before login registers on it, and onActivityResult forwards the
        // dialog result to it.
        callbackManager = CallbackManager.Factory.create();
        initializeAccessTokenTracker();

        Log.i(TAG, "FacebookConnect constructor");
    }

    public static FacebookConnect getInstance() {
        if (facebookConnect == null) {
            facebookConnect = new FacebookConnect();
            Log.i(TAG, "Instantiating new Facebook Connect");
        }
        return facebookConnect;
    }

    /**
     * A fresh callback is registered on each call, so the latest handler gets the outcome. When
     * isLogged already holds, no dialog opens and the handler only receives onFBUserDataAvailable,
     * never onFBLoginSuccess.
     */
    public void login(Activity activity, final FacebookHandler facebookHandler) {
        this.facebookHandler = facebookHandler;
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                Log.i(TAG, "Facebook accessToken: " + accessToken.toString());
                try {
                    // Stores the token string that isLogged later checks; a failure here is
                    // printed, and the login still counts as successful.
                    mPreferences.setPreference("facebook_session", accessToken.getToken());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Success is reported first; the user data follows later, once the asynchronous
                // Graph request answers.
                facebookHandler.onFBLoginSuccess();
                getFBUserData(facebookHandler);
                // From here on, a later switch of the current token to null is reported to the
                // handler as a logout.
                accessTokenTracker.startTracking();
            }

            @Override
            public void onCancel() {
                Log.w(TAG, "Facebook login canceled!");
                facebookHandler.onFBLoginCanceled();
            }

            @Override
            public void onError(FacebookException error) {
                Log.e(TAG, "Facebook login error! " + error.getMessage());
                facebookHandler.onFBLoginError();
            }
        });


        // The check uses the saved preferences, not the SDK's current token.
        if (!isLogged(activity)) {
            // The dialog's result arrives only through onActivityResult, which then invokes the
            // callback registered above.
            loginManager.logInWithReadPermissions(activity, Arrays.asList(PERMISSION_FRIENDS, PERMISSION_EMAIL, PERMISSION_BIRTHDAY));
        } else {
            getFBUserData(facebookHandler);
        }
    }

    /**
     * The older screens' login: this login, with the user handed to the handler as the Graph user
     * those screens read. Its names are the ones this login sends as name and surname (the first
     * name and, as last name, the profile's name), and gender and email are read by name.
     */
    public static void onClickLogin(Activity activity, final MyHandlerClass<GraphUser> handler) {
        // The other callbacks are left empty, so on cancel, error or logout the older screen's
        // handler is not called.
        getInstance().login(activity, new FacebookHandler() {
            @Override
            public void onFBUserDataAvailable(final FacebookUser userData) {
                // Built once per data delivery and returned as-is by asMap, holding only gender
                // and email.
                final Map<String, Object> fields = new HashMap<>();
                fields.put("gender", userData.getGender());
                fields.put("email", userData.getEmail());
                try {
                    handler.onSuccess(new GraphUser() {
                        @Override
                        public String getId() {
                            return userData.getId();
                        }

                        @Override
                        public String getName() {
                            // Name prefers surname, which getFBUserData fills with the profile's
                            // full name; without a profile it falls back to the name taken from
                            // the Graph data.
                            return userData.getSurname() != null ? userData.getSurname() : userData.getName();
                        }

                        @Override
                        public String getFirstName() {
                            return userData.getName();
                        }

                        @Override
                        public String getMiddleName() {
                            return null;
                        }

                        @Override
                        public String getLastName() {
                            return userData.getSurname();
                        }

                        @Override
                        public String getBirthday() {
                            return userData.getBirthday();
                        }

                        @Override
                        public Map<String, Object> asMap() {
                            return fields;
                        }
                    });
                } catch (Exception e) {
                    // A handler that throws is logged here, so the exception does not propagate
                    // into the SDK callback.
                    Log.e(TAG, "Facebook login handler failed: " + e.getMessage());
                }
            }

            @Override
            public void onFBLoginSuccess() {
            }

            @Override
            public void onFBLogoutSuccess() {
            }

            @Override
            public void onFBLoginError() {
            }

            @Override
            public void onFBLoginCanceled() {
            }
        });
    }

    /**
     * The handler is stored before logOut so that, if the tracker is running, the resulting null
     * token reaches this handler's onFBLogoutSuccess.
     */
    public void logout(FacebookHandler facebookHandler) {
        this.facebookHandler = facebookHandler;
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.logOut();
    }

    public void onStart() {
        accessTokenTracker.startTracking();
    }

    public void onStop() {
        accessTokenTracker.stopTracking();
    }

    /**
     * Has to be called from the hosting activity's onActivityResult; without that call the login
     * callback never fires.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager == null) callbackManager = CallbackManager.Factory.create();
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * True only when both saved strings are non-empty.
     */
    public boolean isLogged(Activity act) {
        String auth = mPreferences.getString("facebook_session", "");
        String user = mPreferences.getString("facebook_user", "");
        if (!TextUtils.isEmpty(auth) && !TextUtils.isEmpty(user))
            return true;
        else
            return false;
    }

    /**
     * Returns the saved "facebook_user" string, or an empty string when none is stored.
     */
    public String obtenerValoresPrevios() {
        return mPreferences.getString("facebook_user", "");
    }


    private void getFBUserData(final FacebookHandler facebookHandler) {
        // Uses the SDK's current token, which after a successful login is the new one; if
        // createObject yields null, the handler hears nothing.
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), (object, response) -> {
            FacebookUser user = FacebookUser.createObject(object);
            if (user != null) {
                Profile profile = Profile.getCurrentProfile();
                // With a profile, the full name goes to surname and the first name to name; for
                // first name F and full name "F L", name becomes F and surname becomes "F L".
                if (profile!=null) {
                    user.setSurname(profile.getName());
                    user.setName(profile.getFirstName());
                }
                facebookHandler.onFBUserDataAvailable(user);
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", FB_USER_DATA_REQUEST);
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void initializeAccessTokenTracker() {
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                // Only the change to no token is handled; refreshes or switches between tokens are
                // ignored. Tracking then stops until the next login success or onStart.
                if (currentAccessToken == null) {
                    Log.i(TAG, "Facebook user log out!!!!!!");
                    facebookHandler.onFBLogoutSuccess();
                    accessTokenTracker.stopTracking();
                }
            }
        };
    }
}
