/*
 * Signs the user in to Twitter through twitter4j's OAuth flow and reads or posts tweets, keeping
 * the client, request token and event handler in static fields shared by all methods. login builds
 * a client and, on a background thread, fetches a request token whose authentication URL goes to
 * the handler's onTokenRequest. Once the sign-in page reaches the callback URL,
 * isConnectionComplete exchanges the verifier for an access token, saves it under "twitter_oauth"
 * and passes the user profile to onConnectionComplete. That callback has to follow login in the
 * same process, because the exchange needs the stored request token. connectTwitter and the
 * MyHandlerClass overload of obtenerUltimosTweets wrap these steps for older screens and deliver
 * their results on the main thread through entregar.
 */
package com.ralleria.paramountchannel_android.social;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.model.SocialUser;
import com.ralleria.paramountchannel_android.model.Tweet;
import com.ralleria.paramountchannel_android.model.TwitterAuth;
import com.ralleria.paramountchannel_android.networking.MyHandlerClass;
import com.ralleria.paramountchannel_android.repository.SocialMediaRepository;
import com.ralleria.paramountchannel_android.utils.AppPreferences;
import com.ralleria.paramountchannel_android.utils.Constants;

import java.util.ArrayList;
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

    /**
     * Application context used only to read the consumer key and secret from string resources.
     */
    private static Context mContext = ParamountApplication.getContext();
    private static AppPreferences mPreferences = AppPreferences.getInstance();
    /**
     * Client shared by the static methods; login replaces it, while isConnectionComplete and
     * publicarTweet create one only when none exists.
     */
    private static Twitter mTwitter;
    /**
     * Receiver of login events: login overwrites it, setHandler replaces it, and
     * isConnectionComplete sets it only while it is still null.
     */
    private static TwitterHandler<Object> mHandler;
    /**
     * Request token obtained by login's background thread; the callback's verifier is exchanged
     * against it, so it has to be set before isConnectionComplete handles a login callback.
     */
    private static RequestToken mRequestToken;
    /**
     * Value placed under "resp_error_id" in each error bundle this class sends.
     */
    public static final String ERR_TWITTER_CONNECTION = "twitter_connection_error";


    /**
     * Builds a fresh configuration on each call, with the consumer key and secret from resources
     * and then whatever TwitterBackendUrls.apply sets on the builder.
     */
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
        // Stays true for every parsed URL, including ones that match neither prefix and ones whose
        // handling threw; only a URL that parses to null returns false.
        boolean processed = true;

        // A callback can arrive when login has not run in this process, so a client is created on
        // demand.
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
                    // A network call on the calling thread; the saved token, secret and user id
                    // let isLogged and publicarTweet reuse the login later.
                    AccessToken accessToken = mTwitter.getOAuthAccessToken(mRequestToken, mVerifier);
                    TwitterAuth mAuth = new TwitterAuth();
                    mAuth.setAuthToken(accessToken.getToken());
                    mAuth.setAuthTokenSecret(accessToken.getTokenSecret());
                    mAuth.setAuthIdUser(accessToken.getUserId());
                    mPreferences.setPreference("twitter_oauth", mAuth);

                    User userProfile = mTwitter.showUser(accessToken.getUserId());
                    // Called on the thread that called this method, not posted to the main thread
                    // as errors are.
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
                // errors while completing the connection go to the handler as an error
                ex.printStackTrace();

                // Copied to a final local so that the posted runnable calls the handler that was
                // current when the failure happened.
                final TwitterHandler<Object> errorHandler = mHandler;
                final Bundle errorResponse = new Bundle();
                errorResponse.putString("err_message", ex.getMessage());
                errorResponse.putString("resp_error_id", ERR_TWITTER_CONNECTION);

                // The error is posted to the main thread, whichever thread reached this catch.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        errorHandler.onError(errorResponse);
                    }
                });
            }

        }
        else
            processed = false;



        return processed;
    }


    /**
     * True only when both the OAuth data and the saved user are present; logoutTwitter removes
     * both.
     */
    public static boolean isLogged() {
        TwitterAuth auth = mPreferences.getPreference("twitter_oauth", TwitterAuth.class);
        SocialUser user = mPreferences.getPreference("twitter_user", SocialUser.class);
        return auth != null && user != null;
    }



    public static void obtenerUltimosTweets(String textoBuscado, int NumTweets, boolean fromUser, long tweetId, final TwitterHandler<List<Tweet>> callBack) {

    }



    /**
     * The older screens' tweets: the last numTweets of the user (fromUser) or of the hashtag, only
     * those older than the tweet tweetId unless it is -1, handed to the handler on the main thread
     * (null when they could not be read). They are read on a thread of their own.
     */
    public static void obtenerUltimosTweets(final String textoBuscado, final int numTweets, final boolean fromUser, final long tweetId, final MyHandlerClass<List<Tweet>> callBack) {
        // Turns the repository's result into a single call to the older handler, with null
        // standing for an error.
        final BaseCallback<List<Tweet>> tweetsCallback = new BaseCallback<List<Tweet>>() {
            @Override
            public void onSuccess(List<Tweet> tweets) {
                List<Tweet> anteriores = new ArrayList<>();
                for (Tweet tweet : tweets) {
                    // For tweetId 100 and tweets with ids 120, 100 and 90, only 90 is kept; with
                    // -1 all three are kept.
                    if (tweetId == -1 || tweet.getId() < tweetId) {
                        anteriores.add(tweet);
                    }
                }
                entregar(callBack, anteriores);
            }

            @Override
            public void onError(Bundle bundle) {
                entregar(callBack, null);
            }
        };
        // The repository call is started from a new thread, so the caller returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // When fromUser is set, the text goes as the second argument with null first;
                // otherwise it goes first, with null second.
                SocialMediaRepository.getInstance().getTweets(fromUser ? null : textoBuscado, fromUser ? textoBuscado : null, numTweets, tweetsCallback);
            }
        }).start();
    }

    /**
     * The older screens' Twitter login in one call: this login, with the Twitter sign-in page shown
     * over the activity until it comes back to the callback URL; then the user, or null when the
     * login failed, goes to the handler on the main thread.
     */
    public static void connectTwitter(final Activity activity, final String callBackDestino, final MyHandlerClass<Object> handler) {
        final TwitterHandler<Object> loginHandler = new TwitterHandler<Object>() {
            @Override
            public void onTokenRequest(final String tokenRequest) {
                // onTokenRequest runs on login's background thread, so the views are built on the
                // UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final View popup = LayoutInflater.from(activity).inflate(R.layout.webview_popup, null);
                        WebView webView = (WebView) popup.findViewById(R.id.webview);
                        webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                                // Pages on the way to the callback load normally inside the
                                // WebView.
                                if (!url.startsWith(callBackDestino)) {
                                    return false;
                                }
                                ((ViewGroup) popup.getParent()).removeView(popup);
                                // The popup has just been removed so the sign-in page disappears
                                // at once; isConnectionComplete makes network calls, so it runs
                                // off the UI thread, and it uses mHandler, which login set to this
                                // loginHandler.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        isConnectionComplete(url, mHandler);
                                    }
                                }).start();
                                // Returning true stops the WebView from loading the callback URL
                                // itself.
                                return true;
                            }
                        });
                        // Full-size layout params place the popup over the activity's existing
                        // content.
                        activity.addContentView(popup, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        webView.loadUrl(tokenRequest);
                    }
                });
            }

            @Override
            public void onConnectionComplete(User user) {
                // Both outcomes go through entregar, so the older handler receives onSuccess in
                // either case, with null meaning the login failed.
                entregar(handler, user);
            }

            @Override
            public void onError(Bundle data) {
                entregar(handler, null);
            }
        };
        login(callBackDestino, loginHandler);
    }

    /**
     * Posts the value to the main thread; an exception thrown by the handler is logged there and
     * not rethrown.
     */
    private static <T> void entregar(final MyHandlerClass<T> handler, final T valor) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    handler.onSuccess(valor);
                } catch (Exception e) {
                    Log.e("TwitterConnect", "Handler failed: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Each call starts over with a new client and handler, dropping any earlier client's token.
     * The request token is fetched off the calling thread, and on success onTokenRequest is called
     * on that background thread.
     */
    public static void login(final String callBackDestino, final TwitterHandler<Object> handler) {

        Constants.LOG_TWITTER = true;

        TwitterFactory builder = new TwitterFactory(getConfiguration());
        mTwitter = builder.getInstance();

        mHandler = handler;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Also sets mRequestToken for the later verifier exchange in
                    // isConnectionComplete.
                    mRequestToken = mTwitter.getOAuthRequestToken(callBackDestino, callBackDestino);
                    mHandler.onTokenRequest(mRequestToken.getAuthenticationURL());
                }
                catch (TwitterException ex) {
                    // Only TwitterException is caught here; it is reported as an error bundle on
                    // the main thread.
                    ex.printStackTrace();

                    final Bundle errorResponse = new Bundle();
                    errorResponse.putString("err_message", ex.getMessage());
                    errorResponse.putString("resp_error_id", ERR_TWITTER_CONNECTION);

                    Handler mainHandler = new Handler(Looper.getMainLooper());

                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The error goes to the handler passed to this call, even if mHandler
                            // has been replaced since.
                            handler.onError(errorResponse);
                        }
                    };

                    mainHandler.post(myRunnable);

                }
            }
        }).start();
    }

    /**
     * Afterwards isLogged returns false, since both preferences it checks are removed.
     */
    public static void logoutTwitter() {
        Constants.LOG_TWITTER = false;
        mPreferences.removePreference("twitter_user");
        mPreferences.removePreference("twitter_oauth");
        Constants.isLogged = Constants.SOCIAL_NONE;
    }


    public static SocialUser obtenerValoresPrevios() {
        return mPreferences.getPreference("twitter_user", SocialUser.class);
    }


    /**
     * Runs the network call on the caller's thread. When no client exists yet, one is built from
     * the consumer key and the saved OAuth token, if there is one. Returns false only when a
     * TwitterException is thrown.
     */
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
