/*
 * Stand-in for the Facebook SDK's Graph API response (a sign-in service that is not served here):
 * there is no Graph server, so a response carries only the error that says why it has no data.
 */
package com.facebook;

public class GraphResponse {

    private final FacebookException error;

    GraphResponse(FacebookException error) {
        this.error = error;
    }

    public FacebookException getError() {
        return error;
    }
}
