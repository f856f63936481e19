/*
 * Lazily created single instance that reads tweets with twitter4j under application-only OAuth2,
 * posts tweets through TwitterConnect, and logs users in and out of the app backend with Retrofit.
 * getTweets and tweetMessage block the calling thread on their network work, then post the outcome
 * to the main looper so callbacks run on the UI thread; login and logout enqueue Retrofit calls
 * and answer from their asynchronous callbacks. The Twitter client and its authenticated flag are
 * shared state: authenticateTwitter sets them and the two search helpers read them. Backend
 * replies count as success only when their error field equals BACK_NO_ERROR.
 */
package com.ralleria.paramountchannel_android.repository;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseRepository;
import com.ralleria.paramountchannel_android.data.LogoutResponse;
import com.ralleria.paramountchannel_android.data.UserResponse;
import com.ralleria.paramountchannel_android.mapper.TweetMapper;
import com.ralleria.paramountchannel_android.social.TwitterBackendUrls;
import com.ralleria.paramountchannel_android.social.TwitterConnect;
import com.ralleria.paramountchannel_android.utils.StringUtils;
import com.ralleria.paramountchannel_android.ws.ParamountResourcesInterface;
import com.ralleria.paramountchannel_android.ws.ParamountServices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import twitter4j.Paging;
import twitter4j.Query;
import twitter4j.QueryResult;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.OAuth2Token;
import twitter4j.conf.ConfigurationBuilder;

public class SocialMediaRepository extends BaseRepository {

    /**
     * Put under "resp_error_id" when the backend answers a login with an error code, so callers
     * can tell that case apart from HTTP or network failures, whose bundles are empty.
     */
    public static final String ERR_LOGIN = "error_login";
    /**
     * Value of the backend's error field that means the request succeeded; any other value takes
     * the error path.
     */
    private static final int BACK_NO_ERROR = 1;
    private static SocialMediaRepository mRepository;
    private Twitter twitter;
    /**
     * Set to true only after a bearer token is obtained and never cleared here, so once true the
     * same client is reused for all later searches.
     */
    private boolean twitterAutenticated = false;


    public static SocialMediaRepository getInstance() {
        if (mRepository == null) {
            mRepository = new SocialMediaRepository();
        }
        return mRepository;
    }


    public void getTweets(String hashtag, String user, int numberOfTweets, final BaseCallback twitterCallback) {
        List<Status> result = null;

        // Runs before every search; the client is built until a token request succeeds.
        authenticateTwitter();

        // Picks the search from which inputs are non-empty: hashtag "#a,#b" with no user searches
        // "#a OR #b"; user "x" with no hashtag reads that user's timeline; any other mix goes to
        // the hashtag search.
        if (StringUtils.isEmpty(user) && !StringUtils.isEmpty(hashtag)) {
            // Hay que buscar por hashtagh
            result = searchByHashtag(hashtag, numberOfTweets);
        } else if (!StringUtils.isEmpty(user) && StringUtils.isEmpty(hashtag)) {
            // Hay que buscar los tweets originales de este usuario
            result = searchByUser(user, numberOfTweets);
        } else {
            // Hashtag y usuario (o ninguno): se monta la query pero solo se busca por hashtag
            String query = "";
            if (!StringUtils.isEmpty(hashtag)) {
                query+=hashtag.replaceAll(",", " OR ");
            }
            if (!StringUtils.isEmpty(user)) {
                if (!StringUtils.isEmpty(query)) query+=" OR ";
                query+=user;
            }

            result = searchByHashtag(hashtag, numberOfTweets);
        }

        // Copied into a final local so the anonymous Runnable can capture it.
        final List<Status> resultTweets = result;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {

            @Override
            public void run() {
                // A null list, from a failed request or an unauthenticated user timeline, reaches
                // onError with a null argument; an empty list is still a success.
                if (resultTweets != null) {
                    twitterCallback.onSuccess(new TweetMapper().map(resultTweets));
                } else {
                    twitterCallback.onError(null);
                }
            }
        };

        mainHandler.post(myRunnable);
    }

    @Nullable
    private List<Status> searchByHashtag(String hashtag, int numberOfTweets) {

        String searchParam = "";
        if (!StringUtils.isEmpty(hashtag)) {
            searchParam=hashtag.replaceAll(",", " OR ");
        }

        Query q = new Query(searchParam);
        q.setCount(numberOfTweets);

        QueryResult resultTw = null;
        try {
            resultTw = twitter.search(q);
        } catch (TwitterException | IllegalStateException e) {
            e.printStackTrace();
        }

        List<Status> tmp = null;
        if (resultTw != null) {
            tmp = resultTw.getTweets();
        }

        return tmp;
    }

    @Nullable
    private List<Status> searchByUser(String user, int numberOfTweets) {
        Paging pagina = new Paging();
        pagina.setCount(numberOfTweets);

        List<Status> tweets = null;
        try {
            if (twitterAutenticated) {
                tweets = twitter.getUserTimeline(user, pagina);
            }
        } catch (TwitterException e) {
            e.printStackTrace();
        }
        return tweets;
    }


    /**
     * Builds the application-only client. If the token request fails, later calls build it again
     * and retry.
     */
    private void authenticateTwitter() {
        if (twitter == null || !twitterAutenticated) {
            // Consumer key and secret come from string resources through the application context;
            // the builder is passed to TwitterBackendUrls.apply before build() so its settings
            // become part of the client.
            ConfigurationBuilder builder = new ConfigurationBuilder();
            builder.setDebugEnabled(true)
                    .setOAuthConsumerKey(ParamountApplication.getContext().getString(R.string.tw_consumer_key))
                    .setOAuthConsumerSecret(ParamountApplication.getContext().getString(R.string.tw_consumer_secret));
            // Application-only auth is what lets getOAuth2Token fetch a bearer token without a
            // user login.
            builder.setApplicationOnlyAuthEnabled(true);
            TwitterBackendUrls.apply(builder);
            twitter = new TwitterFactory(builder.build()).getInstance();
            OAuth2Token tok = null;
            try {
                tok = twitter.getOAuth2Token();
                // Reached only when getOAuth2Token returns without throwing; on an exception the
                // flag stays false and the error is just printed.
                twitterAutenticated = true;
            } catch (TwitterException e) {
                e.printStackTrace();
            }
            if (tok != null) {
                tok.getAccessToken();
            }
        }
    }


    /**
     * Sends the profile fields to the backend's login endpoint; onSuccess gets the user id, and
     * onError gets a bundle with "resp_error_message" and "resp_error_id" for a backend error, or
     * an empty bundle for an HTTP or network failure.
     */
    public void login(int type, String codeUser, String name, String surname, String birthday, String genre, String email,
                      String urlImage, String idDevice, String hash, long time, final BaseCallback loginCallback) {

        ParamountResourcesInterface client = ParamountServices.createService("https://app.backend.example/app/", ParamountResourcesInterface.class);
        Call<UserResponse> call = client.login(type, codeUser, name, surname, birthday, genre, email, urlImage, idDevice, hash, time);
        call.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() == BACK_NO_ERROR) {
                        loginCallback.onSuccess(response.body().getIdUser());
                    } else {
                        Bundle bundle = new Bundle();
                        if (response.body() != null) bundle.putString("resp_error_message", response.body().getMessage());
                        bundle.putString("resp_error_id", ERR_LOGIN);
                        loginCallback.onError(bundle);
                    }
                } else {
                    // A non-2xx HTTP status yields an empty bundle, with neither key set.
                    loginCallback.onError(new Bundle());
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                loginCallback.onError(new Bundle());
                t.printStackTrace();
            }
        });
    }

    /**
     * Same flow as login: onSuccess gets the backend's message, while every failure goes to
     * onError with a bundle that holds at most "resp_error_message" and never "resp_error_id".
     */
    public void logout(int idDevice, int idUser, String hash, long time, final BaseCallback logoutCallback) {
        ParamountResourcesInterface client = ParamountServices.createService("https://app.backend.example/app/", ParamountResourcesInterface.class);
        Call<LogoutResponse> call = client.logout(idDevice, idUser, hash, time);
        call.enqueue(new Callback<LogoutResponse>() {
            @Override
            public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {

                if (response.isSuccessful() && response.body().getError() == BACK_NO_ERROR) {
                    logoutCallback.onSuccess(response.body().getMessage());
                } else {
                    Bundle bundle = new Bundle();
                    if (response.body() != null) bundle.putString("resp_error_message", response.body().getMessage());
                    logoutCallback.onError(bundle);
                }
            }

            @Override
            public void onFailure(Call<LogoutResponse> call, Throwable t) {
                logoutCallback.onError(new Bundle());
            }
        });
    }

    /**
     * The publish result is known before anything is posted, so the Runnable only turns the
     * boolean into a bundle with a localized "message" on success or "err_message" on failure.
     */
    public void tweetMessage(String message, final BaseCallback tweetCallback) {
        TwitterConnect tc = new TwitterConnect();
        final boolean success = tc.publicarTweet(message);

        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            Bundle response = new Bundle();

            @Override
            public void run() {
                if (success) {
                    response.putString("message", ParamountApplication.getContext().getString(R.string.tweet_sent));
                    tweetCallback.onSuccess(response);
                } else {
                    response.putString("err_message", ParamountApplication.getContext().getString(R.string.tweet_not_sent));
                    // The error message is put into the bundle, and the bundle is passed on.
                    tweetCallback.onError(response);
                }
            }
        };

        mainHandler.post(myRunnable);

    }


}
