package com.ralleria.paramountchannel_android.model;

/**
 * The Twitter access token of the signed-in user, kept in the app preferences as JSON.
 */
public class TwitterAuth {

    private String authToken;
    /**
     * Paired with authToken; the two together sign requests on the user's behalf.
     */
    private String authTokenSecret;
    /**
     * A long, since Twitter user ids exceed the int range.
     */
    private long authIdUser;

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getAuthTokenSecret() {
        return authTokenSecret;
    }

    public void setAuthTokenSecret(String authTokenSecret) {
        this.authTokenSecret = authTokenSecret;
    }

    public long getAuthIdUser() {
        return authIdUser;
    }

    public void setAuthIdUser(long authIdUser) {
        this.authIdUser = authIdUser;
    }
}
