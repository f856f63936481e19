/*
 * Runs the detail screen for one series. It loads related series, the rating and tweets, and for a
 * logged-in user it also loads that user's vote and alert state. Each load goes through a use-case
 * object whose callback writes the result back to the SerieView. onCreate starts these loads and
 * picks the first visible tab from the device type and whether related videos exist. Click
 * handlers then switch tabs, post tweets, toggle the alert subscription and submit votes. The
 * flags isSubscribedToContent and isVotedContent are set by server callbacks and read by the click
 * handlers.
 */
package com.ralleria.paramountchannel_android.component.series.serie;

import android.os.Bundle;
import android.text.TextUtils;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.model.SocialUser;
import com.ralleria.paramountchannel_android.model.Tweet;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.usecase.GetDataContentByUser;
import com.ralleria.paramountchannel_android.usecase.GetFilmRating;
import com.ralleria.paramountchannel_android.usecase.GetSeries;
import com.ralleria.paramountchannel_android.usecase.SubscribeToAlert;
import com.ralleria.paramountchannel_android.usecase.UnsubscribeToAlert;
import com.ralleria.paramountchannel_android.usecase.VoteContent;
import com.ralleria.paramountchannel_android.usecase.twitter.GetTweets;
import com.ralleria.paramountchannel_android.usecase.twitter.TweetMessage;
import com.ralleria.paramountchannel_android.utils.AppPreferences;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.StringUtils;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.util.Iterator;
import java.util.List;

public class SeriePresenterImpl implements SeriePresenter {

    /**
     * Built once for this serie's id. It answers isUserLogged in onCreate and fetches the user's
     * stored vote and subscription.
     */
    private GetDataContentByUser mGetDataContentByUserUseCase;
    private AppPreferences mPreferences;

    /**
     * Set true by the per-user data or a successful subscribe, and false after an unsubscribe.
     * onActivateAlertClicked reads it to choose between subscribing and unsubscribing.
     */
    private boolean isSubscribedToContent;
    /**
     * Raised by a positive stored rating or a successful vote, and never lowered here. While it is
     * true, onVoteFilmClicked shows a message instead of the vote dialog.
     */
    private boolean isVotedContent;

    private SerieView mView;
    private Serie mSerie;
    /**
     * Null until the related-series load succeeds. It then holds the same filtered list the view
     * received, so click positions index into it directly.
     */
    private List<Serie> relatedSeriesList;

    /**
     * The serie must be non-null because its id is read here. The view may be null, and onCreate
     * checks for that.
     */
    public SeriePresenterImpl(SerieView serieView, Serie serie) {
        mPreferences = AppPreferences.getInstance();
        mView = serieView;
        mSerie = serie;
        mGetDataContentByUserUseCase = new GetDataContentByUser(mSerie.getId());
    }

    @Override
    public void onCreate() {

        // Tracking runs before the network check, so it is recorded even when nothing else loads.
        TrackingHelper.trackSerieDetailAction(mSerie);

        if (mView != null) {
            // Without network only the message is shown: no data loads and no tabs are set up.
            if (!Utils.isNetworkAvailable()) {
                mView.showMessage(R.string.internet_needed);
            } else {
                mView.setToolbarTitle("");
                startGetRelatedSeriesUseCase();
                mView.setRelatedVideos(mSerie.getRelatedVideos());
                startGetFilmRatingUseCase();
                mView.showBanner("series detail", mSerie.getTitle());

                // Per-user vote and subscription data is requested only when the use case reports
                // a logged-in user.
                if (mGetDataContentByUserUseCase.isUserLogged()) {
                    startGetDataContentByUserUseCase();
                }
                mView.showLoadingTweets();

                // Uses the serie's hashtag, or the channel's Twitter user string resource when the
                // hashtag equals the empty string.
                new GetTweets(!"".equals(mSerie.getHastag()) ? mSerie.getHastag() : ParamountApplication.getContext().getString(R.string.paramount_tv_twitter_user), "", 10)
                        .getData(new BaseCallback<List<Tweet>>() {
                            @Override
                            public void onSuccess(List<Tweet> tweets) {
                                if (mView == null) return;
                                // An empty list shows the no-tweets notice instead of setting
                                // tweets. The loading indicator is hidden in either case.
                                if (tweets.size() > 0) {
                                    mView.setFilmTweets(tweets);
                                    mView.hideNoTweetsForHashtag();
                                } else {
                                    mView.showNoTweetsForHashtag();
                                }
                                mView.hideLoadingTweets();
                            }

                            @Override
                            public void onError(Bundle message) {
                                if (mView == null) return;
                                mView.showNoTweetsForHashtag();
                                mView.hideLoadingTweets();
                            }

                        });

                // Show correct alert icon depending on user logged
                if ((mGetDataContentByUserUseCase.isUserLogged()) && (isSubscribedToContent)) {
                    mView.showAlreadySubscribedIcon();
                } else {
                    // The flag is set by the per-user data callback, which also shows the
                    // subscribed icon itself when its data arrives.
                    mView.showUnsubscribedIcon();
                }
                // A serie with no related videos gets its video tab disabled. The same size check
                // picks the starting tab below.
                if (mSerie.getRelatedVideos().size() == 0) {
                    mView.disableVideoTab();
                }

                // Phones start on the videos tab when videos exist and on the synopsis otherwise.
                // Tablets start on videos, or on related series when there are none, and never
                // toggle the synopsis here. For example, a tablet serie with 0 related videos
                // shows the related-series tab and hides the videos tab.
                if (!ParamountApplication.isTablet()) {
                    if (mSerie.getRelatedVideos().size() == 0) {
                        mView.hideRelatedSeriesTab();
                        mView.hideVideosRelatedTab();
                        mView.showSynopsisTab();
                    } else {
                        mView.hideRelatedSeriesTab();
                        mView.showVideosRelatedTab();
                        mView.hideSynopsisTab();
                    }
                } else {
                    if (mSerie.getRelatedVideos().size() == 0) {
                        mView.showRelatedSeriesTab();
                        mView.hideVideosRelatedTab();
                    } else {
                        mView.showVideosRelatedTab();
                        mView.hideRelatedSeriesTab();
                    }
                }

                // The tweets tab starts hidden in every case and is shown only by
                // onTwitterTabClick.
                mView.hideTweetsTab();
            }
        }
    }

    /**
     * Shows progress, fetches series for the app namespace string resource, removes this serie
     * from the result and hands the rest to the view.
     */
    private void startGetRelatedSeriesUseCase() {

        // On phones the videos progress indicator is shown as well, and both callbacks hide it
        // again on phones only.
        if (!ParamountApplication.isTablet()) {
            mView.showLoadingVideosProgress();

        }
        mView.showLoadingRelatedSeriesProgress();

        String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);

        GetSeries getSeriesUseCase = new GetSeries(namespace);

        getSeriesUseCase.getData(new BaseCallback<List<Serie>>() {

            @Override
            public void onSuccess(List<Serie> relatedSeries) {
                if (mView != null) {
                    mView.hideLoadingRelatedSeriesProgress();
                    if (!ParamountApplication.isTablet()) {
                        mView.hideLoadingVideosProgress();
                    }
                    // Runs before the list goes to the view and into relatedSeriesList, so both
                    // hold the same filtered list.
                    removeCurrentSerie(relatedSeries);
                    mView.setRelatedSeries(relatedSeries);
                    relatedSeriesList = relatedSeries;
                }
            }

            @Override
            public void onError(Bundle message) {
                if (mView == null) return;
                mView.hideLoadingRelatedSeriesProgress();
                if (!ParamountApplication.isTablet()) {
                    mView.hideLoadingVideosProgress();
                }
                // Utils.parseServerMessage maps the error bundle's resp_error_id to a string
                // resource id. The rating, per-user, alert and vote error handlers use the same
                // mapping.
                int messageId = Utils.parseServerMessage(message.get("resp_error_id").toString());
                mView.showMessage(messageId);
            }

        });

    }

    /**
     * Removes in place every entry whose id equals this serie's id. Removing through the iterator
     * avoids the ConcurrentModificationException that calling remove on the list during iteration
     * would raise. For example, [A, B, C] with B current becomes [A, C].
     */
    private void removeCurrentSerie(List<Serie> returnedSeries) {
        Iterator<Serie> iter = returnedSeries.iterator();
        while (iter.hasNext()) {
            Serie serie = iter.next();
            if (serie.getId().equals(mSerie.getId()))
                iter.remove();
        }
    }

    /**
     * Fetches the rating and vote count by serie id, shows them and stores them on mSerie. It runs
     * in onCreate and again after a successful vote, so the shown numbers include the new vote.
     */
    private void startGetFilmRatingUseCase() {
        GetFilmRating getFilmRatingUseCase = new GetFilmRating(mSerie.getId());

        getFilmRatingUseCase.getData(new BaseCallback<Film>() {
            @Override
            public void onSuccess(Film ratedFilm) {
                if (mView == null) return;
                // Concatenating with "" turns the numeric rating and vote count into text for the
                // view.
                mView.setRating(ratedFilm.getRating() + "");
                mSerie.setRating(ratedFilm.getRating());
                mView.setUsers(ratedFilm.getVotes() + "");
                mSerie.setVotes(ratedFilm.getVotes());
            }

            @Override
            public void onError(Bundle message) {
                if (mView == null) return;
                int messageId = Utils.parseServerMessage(message.get("resp_error_id").toString());
                mView.showMessage(messageId);

            }
        });

    }

    /**
     * Reads the user's stored rating and subscription for this serie. This callback can only raise
     * the two flags, never clear them.
     */
    private void startGetDataContentByUserUseCase() {
        mGetDataContentByUserUseCase.getData(new BaseCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle dataContent) {
                if (mView == null) return;
                String userNote = dataContent.getString("rating_of_content_", "");
                boolean userSubscribed = dataContent.getBoolean("subscribed_to_content_", false);

                // A missing rating defaults to the empty string and counts as not voted, and so
                // does "0". By contrast, "3" parses to 3.0 and marks the serie as voted.
                if ((userNote.length() > 0) && (Float.parseFloat(userNote) > 0)) {
                    isVotedContent = true;
                    mView.showAlreadyVotedIcon();
                }

                if (userSubscribed) {
                    isSubscribedToContent = true;
                    mView.showAlreadySubscribedIcon();
                }
            }

            @Override
            public void onError(Bundle message) {
                if (mView == null) return;
                int messageId = Utils.parseServerMessage(message.get("resp_error_id").toString());
                mView.showMessage(messageId);
            }
        });
    }

    /**
     * After this, the related-series, rating, tweets and per-user data callbacks check for a null
     * view.
     */
    @Override
    public void onDestroy() {
        mView = null;
    }

    @Override
    public void onItemClick(int item) {

    }

    /**
     * The position indexes mSerie's related-videos list, the same list handed to the view in
     * onCreate.
     */
    @Override
    public void onRelatedVideoClick(int position) {
        mView.showVideo(mSerie.getRelatedVideos().get(position));
    }

    /**
     * Clicks before the related-series load succeeds are ignored. Afterwards the position indexes
     * the filtered list: for example, position 1 in [A, C] opens C.
     */
    @Override
    public void onRelatedSerieClick(int position) {
        if (relatedSeriesList != null) {
            Serie serie = relatedSeriesList.get(position);
            mView.showAnotherSerie(serie);
        }
    }

    @Override
    public void onAlertClick() {

    }

    @Override
    public void onRatingClick() {

    }

    /**
     * Each tab handler shows one tab and hides the other three. The synopsis tab is only touched
     * on phones, so on a tablet onSynopsisTabClick only hides the rest.
     */
    @Override
    public void onVideosRelatedTabClick() {
        mView.showVideosRelatedTab();
        if (!ParamountApplication.isTablet())
            mView.hideSynopsisTab();
        mView.hideTweetsTab();
        mView.hideRelatedSeriesTab();
    }

    @Override
    public void onSynopsisTabClick() {
        mView.hideVideosRelatedTab();
        if (!ParamountApplication.isTablet())
            mView.showSynopsisTab();

        mView.hideTweetsTab();
        mView.hideRelatedSeriesTab();
    }

    @Override
    public void onTwitterTabClick() {
        mView.hideVideosRelatedTab();
        if (!ParamountApplication.isTablet())
            mView.hideSynopsisTab();

        mView.showTweetsTab();
        mView.hideRelatedSeriesTab();
    }

    @Override
    public void onRelatedSeriesTabClick() {
        mView.hideVideosRelatedTab();
        if (!ParamountApplication.isTablet())
            mView.hideSynopsisTab();

        mView.hideTweetsTab();
        mView.showRelatedSeriesTab();
    }

    @Override
    public void onEditTwitterClicked() {
        if (ParamountApplication.isTablet()) {
            mView.showEditTwitterFullscreenTablet();
        } else {
            mView.showEditTwitterFullscreenSmartphone();
        }
    }

    /**
     * Hides the keyboard first, then closes the editor variant that matches the device.
     */
    @Override
    public void onHideSoftKeyboardClicked() {
        mView.hideKeyboard();
        if (ParamountApplication.isTablet()) {
            mView.hideEditTwitterFullscreenTablet();
        } else {
            mView.hideEditTwitterFullscreenSmartphone();
        }
    }

    @Override
    public void onSendTweetClick(String msg) {

        // An empty message only shows a warning. Otherwise posting needs Constants.isLogged to
        // equal SOCIAL_TW; any other state, including a Facebook login, gets the login dialog with
        // a Twitter question.
        if (StringUtils.isEmpty(msg)) {
            mView.showMessage(R.string.write_twitter_message_warning);
        } else {
            // 1: logged in with Twitter
            if (Constants.isLogged == Constants.SOCIAL_TW) {
                startTweetMessageUseCase(msg);

                // The editor closes as soon as the post starts, without waiting for its result.
                if (ParamountApplication.isTablet()) {
                    mView.hideEditTwitterFullscreenTablet();
                } else {
                    mView.hideEditTwitterFullscreenSmartphone();
                }
            } else {
                mView.showMustBeLogedInDialog(ParamountApplication.getContext().getString(R.string.twitter_login_needed_to_comment),
                        ParamountApplication.getContext().getString(R.string.login_with_twitter_question));
            }
        }

    }

    /**
     * On success it shows the bundle's "message" string and clears the input. On failure it passes
     * the whole error bundle to the view instead of mapping resp_error_id.
     */
    private void startTweetMessageUseCase(String msg) {
        TweetMessage tweetUseCase = new TweetMessage(msg);

        tweetUseCase.getData(new BaseCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle message) {
                mView.showMessage((String) message.get("message"));
                mView.clearTweetText();
            }

            @Override
            public void onError(Bundle message) {
                mView.showMessage(message);
            }
        });
    }

    /**
     * Requires a Facebook or Twitter login and network. The stored user is read from the
     * preference key of the logged-in network, and its id goes to subscribe or unsubscribe
     * depending on isSubscribedToContent.
     */
    @Override
    public void onActivateAlertClicked() {
        // Before checking alert, check if user is logged (2: Facebook, 1: Twitter)
        if ((Constants.isLogged == Constants.SOCIAL_FB) || (Constants.isLogged == Constants.SOCIAL_TW)) {
            if (Utils.isNetworkAvailable()) {
                SocialUser socialUser;
                // ** Check type of social network **
                if (Constants.isLogged == Constants.SOCIAL_FB) {
                    socialUser = mPreferences.getPreference("facebook_user", SocialUser.class);
                } else {
                    socialUser = mPreferences.getPreference("twitter_user", SocialUser.class);
                }

                // ** Check if alert is activate, in order to know what action should execute on click **
                if (!isSubscribedToContent) {
                    // Activate alert
                    startSubscriptionUseCase(socialUser.getIdUser());
                } else {
                    // Deactivate alert
                    startUnsubscriptionUseCase(socialUser.getIdUser());
                }
            } else {
                mView.showMessage(R.string.internet_needed);
            }
        } else {
            mView.showMustBeLogedInDialog(ParamountApplication.getContext().getString(R.string.login_needed_to_activate_alert), "");
        }
    }

    /**
     * On success it updates the icon, the flag and the view callback, and shows the
     * activated_alert_for text followed by the serie title in quotes.
     */
    private void startSubscriptionUseCase(int socialUserId) {
        SubscribeToAlert subscribeAlertUseCase = new SubscribeToAlert(mSerie, socialUserId);
        subscribeAlertUseCase.getData(new BaseCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle message) {
                mView.showAlreadySubscribedIcon();
                String msg = ParamountApplication.getContext().getString(R.string.activated_alert_for) + " \"" + mSerie.getTitle() + "\"";
                Bundle bundle = new Bundle();
                // The text travels under the "err_message" key for the showMessage(Bundle)
                // overload, even though it reports success.
                bundle.putString("err_message", msg);
                mView.showMessage(bundle);
                isSubscribedToContent = true;
                mView.onAlertSubscribedCallback(mSerie.getId(), mSerie.getTitle());
            }

            @Override
            public void onError(Bundle message) {
                int messageId = Utils.parseServerMessage(message.get("resp_error_id").toString());
                mView.showMessage(messageId);
            }
        });
    }

    /**
     * On success it shows the unsubscribed icon, clears the flag and tells the view this serie's
     * id.
     */
    private void startUnsubscriptionUseCase(int socialUserId) {
        UnsubscribeToAlert unsubscribeAlertUseCase = new UnsubscribeToAlert(mSerie, socialUserId);
        unsubscribeAlertUseCase.getData(new BaseCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle message) {
                mView.showUnsubscribedIcon();
                isSubscribedToContent = false;
                mView.onAlertUnsubscribedCallback(mSerie.getId());
            }

            @Override
            public void onError(Bundle message) {
                int messageId = Utils.parseServerMessage(message.get("resp_error_id").toString());
                mView.showMessage(messageId);
            }
        });
    }

    /**
     * Checks login and network first. An earlier vote, known from server data or made on this
     * screen, gives a message and reasserts the voted icon instead of opening the dialog.
     */
    @Override
    public void onVoteFilmClicked() {
        // Check if user is logged (2: Facebook, 1: Twitter)
        if ((Constants.isLogged == Constants.SOCIAL_FB) || (Constants.isLogged == Constants.SOCIAL_TW)) {
            if (Utils.isNetworkAvailable()) {
                // Check if content has been voted by now
                if (!isVotedContent) {
                    mView.showVoteContentDialog();
                } else {
                    mView.showMessage(R.string.already_voted_film);
                    mView.showAlreadyVotedIcon();
                }
            } else {
                mView.showMessage(R.string.internet_needed);
            }
        } else {
            mView.showMustBeLogedInDialog(ParamountApplication.getContext().getString(R.string.login_needed_to_vote_content), "");
        }
    }

    /**
     * Called after the vote dialog and does not repeat the login check. It reads the Facebook user
     * when Constants.isLogged is SOCIAL_FB and the Twitter user otherwise, then passes that id and
     * the star count on.
     */
    @Override
    public void onAcceptVoteClicked(int stars) {
        SocialUser socialUser;
        // ** Check type of social network **
        if (Constants.isLogged == Constants.SOCIAL_FB) {
            socialUser = mPreferences.getPreference("facebook_user", SocialUser.class);
        } else {
            socialUser = mPreferences.getPreference("twitter_user", SocialUser.class);
        }
        startVoteContentUseCase(socialUser.getIdUser(), stars);
    }

    /**
     * Handles an unsubscription reported from outside this presenter. TextUtils.equals accepts
     * null ids, and only a matching serie id clears the flag and the icon.
     */
    @Override
    public void onAlertUnsubscribed(String contentVideoId) {
        if (TextUtils.equals(mSerie.getId(), contentVideoId)) {
            isSubscribedToContent = false;
            mView.showUnsubscribedIcon();
        }
    }

    /**
     * A successful vote sets the voted icon, reloads the rating and vote count, and blocks further
     * votes through isVotedContent.
     */
    private void startVoteContentUseCase(int socialUserId, int stars) {
        VoteContent voteContentUseCase = new VoteContent(mSerie, socialUserId, stars);
        voteContentUseCase.getData(new BaseCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle message) {
                mView.showAlreadyVotedIcon();
                startGetFilmRatingUseCase();
                isVotedContent = true;
            }

            @Override
            public void onError(Bundle message) {
                int messageId = Utils.parseServerMessage(message.get("resp_error_id").toString());
                mView.showMessage(messageId);
            }
        });
    }

    /**
     * Opens the right menu when the user accepts the login prompt.
     */
    @Override
    public void onAcceptLoginPressed() {
        mView.showRightMenu();
    }

}
