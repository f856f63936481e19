package com.ralleria.paramountchannel_android.social;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.model.SocialUser;
import com.ralleria.paramountchannel_android.model.Tweet;
import com.ralleria.paramountchannel_android.model.TwitterAuth;
import com.ralleria.paramountchannel_android.utils.AppPreferences;
import com.ralleria.paramountchannel_android.utils.Constants;

import java.util.List;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterConnect {

    private static Context mContext = ParamountApplication.getContext();
    private static AppPreferences mPreferences = AppPreferences.getInstance();
    private static Twitter mTwitter;
    private static TwitterHandler<Object> mHandler;
    private static RequestToken mRequestToken;
    public static final String ERR_TWITTER_CONNECTION = "twitter_connection_error";


    private static Configuration getConfiguration() {

        ConfigurationBuilder cb = new ConfigurationBuilder();

        cb.setOAuthConsumerKey(mContext.getString(R.string.tw_consumer_key)).setOAuthConsumerSecret(mContext.getString(R.string.tw_consumer_secret));
        TwitterBackendUrls.apply(cb);

        return cb.build();
    }

    public static void setHandler(TwitterHandler<Object> mHandler) {
        TwitterConnect.mHandler = mHandler;
    }



    //handle the callback URL of the twitter connection
    public static boolean isConnectionComplete(String url, TwitterHandler<Object> callback) {
        boolean processed = true;

        if (mTwitter==null) {
            TwitterFactory builder = new TwitterFactory(getConfiguration());
            mTwitter = builder.getInstance();
        }

        if (mHandler == null)
            mHandler = callback;


        Uri uri = Uri.parse(url);
        if (uri != null) {
            try {
                if (uri.toString().startsWith("pch://android/login") || uri.toString().startsWith("pch://android/loginsplash")) {

                    String mVerifier = uri.getQueryParameter("oauth_verifier");
                    AccessToken accessToken = mTwitter.getOAuthAccessToken(mRequestToken, mVerifier);
                    TwitterAuth mAuth = new TwitterAuth();
                    mAuth.setAuthToken(accessToken.getToken());
                    mAuth.setAuthTokenSecret(accessToken.getTokenSecret());
                    mAuth.setAuthIdUser(accessToken.getUserId());
                    mPreferences.setPreference("twitter_oauth", mAuth);

                    User userProfile = mTwitter.showUser(accessToken.getUserId());
                    mHandler.onConnectionComplete(userProfile);



                }
                else if (uri.toString().startsWith("tok://")) {
                    String TokenSharer = uri.getQueryParameter("token");
                    String TokenSecretSharer = uri.getQueryParameter("token_secret");
                    long UserIdSharer = Long.parseLong(uri.getQueryParameter("user_id"));

                    AccessToken accesToken = new AccessToken(TokenSharer, TokenSecretSharer, UserIdSharer);
                    mTwitter.setOAuthAccessToken(accesToken);
                    User userProfile = mTwitter.showUser(accesToken.getUserId());

                    mHandler.onConnectionComplete(userProfile);

                }

            }
            catch (Exception ex) {
                // errors while completing the connection are ignored
            }

        }
        else
            processed = false;



        return processed;
    }


    public static boolean isLogged() {
        TwitterAuth auth = mPreferences.getPreference("twitter_oauth", TwitterAuth.class);
        SocialUser user = mPreferences.getPreference("twitter_user", SocialUser.class);
        return auth != null && user != null;
    }



    public static void obtenerUltimosTweets(String textoBuscado, int NumTweets, boolean fromUser, long tweetId, final TwitterHandler<List<Tweet>> callBack) {

    }



    public static void login(final String callBackDestino, final TwitterHandler<Object> handler) {

        Constants.LOG_TWITTER = true;

        TwitterFactory builder = new TwitterFactory(getConfiguration());
        mTwitter = builder.getInstance();

        mHandler = handler;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mRequestToken = mTwitter.getOAuthRequestToken(callBackDestino, callBackDestino);
                    mHandler.onTokenRequest(mRequestToken.getAuthenticationURL());
                }
                catch (TwitterException ex) {
                    ex.printStackTrace();

                    final Bundle errorResponse = new Bundle();
                    errorResponse.putString("err_message", ex.getMessage());
                    errorResponse.putString("resp_error_id", ERR_TWITTER_CONNECTION);

                    Handler mainHandler = new Handler(Looper.getMainLooper());

                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            handler.onError(errorResponse);
                        }
                    };

                    mainHandler.post(myRunnable);

                }
            }
        }).start();
    }

    public static void logoutTwitter() {
        Constants.LOG_TWITTER = false;
        mPreferences.removePreference("twitter_user");
        mPreferences.removePreference("twitter_oauth");
        Constants.isLogged = 0;
    }


    public static SocialUser obtenerValoresPrevios() {
        return mPreferences.getPreference("twitter_user", SocialUser.class);
    }


    public boolean publicarTweet(final String msj) {
        boolean seEnvio = true;
        try {

            if (mTwitter == null) {
                mTwitter = new TwitterFactory().getInstance();
                mTwitter.setOAuthConsumer(mContext.getString(R.string.tw_consumer_key), mContext.getString(R.string.tw_consumer_secret));
                TwitterAuth mOauth = mPreferences.getPreference("twitter_oauth", TwitterAuth.class);
                if (mOauth != null) {
                    AccessToken at = new AccessToken(mOauth.getAuthToken(), mOauth.getAuthTokenSecret());
                    mTwitter.setOAuthAccessToken(at);
                }
            }
            mTwitter.updateStatus(msj);

            seEnvio = true;

        }
        catch (TwitterException te) {
            te.printStackTrace();
            seEnvio = false;
        }
        return seEnvio;
    }

}
