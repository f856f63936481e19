package com.ralleria.paramountchannel_android.social;

import twitter4j.conf.ConfigurationBuilder;

/**
 * Points twitter4j at the server named by the system property backend.url (scheme and host, for
 * example http://127.0.0.1:8089), which then answers the Twitter API calls; without the property
 * twitter4j keeps its own hosts.
 */
public class TwitterBackendUrls {

    /**
     * Returns the same builder so calls chain. The property is read on each call, so it must be
     * set before this runs.
     */
    public static ConfigurationBuilder apply(ConfigurationBuilder builder) {
        String backendUrl = System.getProperty("backend.url");
        if (backendUrl != null) {
            builder.setRestBaseURL(backendUrl + "/1.1/")
                    .setOAuthRequestTokenURL(backendUrl + "/oauth/request_token")
                    .setOAuthAuthorizationURL(backendUrl + "/oauth/authorize")
                    .setOAuthAccessTokenURL(backendUrl + "/oauth/access_token")
                    .setOAuthAuthenticationURL(backendUrl + "/oauth/authenticate")
                    .setOAuth2TokenURL(backendUrl + "/oauth2/token")
                    .setOAuth2InvalidateTokenURL(backendUrl + "/oauth2/invalidate_token");
        }
        return builder;
    }
}
