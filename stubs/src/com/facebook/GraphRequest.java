/*
 * Stand-in for the Facebook SDK's Graph API request (a sign-in service that is not served here).
 * There is no Graph server: a request completes, on the main thread, with no object and a response
 * holding the error.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * The fields to ask for: there is no server to read them.
     */
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        final FacebookException error = new FacebookException(accessToken == null
                ? "An access token is required to request the current user."
                : "The Graph API cannot be reached.");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onCompleted(null, new GraphResponse(error));
            }
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
