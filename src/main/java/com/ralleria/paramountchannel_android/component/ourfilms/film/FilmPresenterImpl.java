/*
 * Drives the film detail screen. When the network is available, onCreate starts fetches for
 * related films, the rating, tweets and, for a logged-in user, that user's vote and alert data;
 * each callback writes its result into the FilmView. Those fetches set the shared state: the
 * related film list and the two flags isSubscribedToContent and isVotedContent. The alert and vote
 * actions read the flags to choose between subscribing and unsubscribing, or between the vote
 * dialog and an already-voted message. Tweeting, alerts and votes depend on the login network held
 * in Constants.isLogged, and onDestroy drops the view reference.
 */
package com.ralleria.paramountchannel_android.component.ourfilms.film;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.SocialUser;
import com.ralleria.paramountchannel_android.model.Tweet;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.usecase.GetDataContentByUser;
import com.ralleria.paramountchannel_android.usecase.GetFilmRating;
import com.ralleria.paramountchannel_android.usecase.GetFilms;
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

import java.util.List;

public class FilmPresenterImpl implements FilmPresenter {

    //Models
    private Film mFilm;

    /**
     * Stays null until the related films request succeeds, so onItemClick ignores clicks made
     * before then.
     */
    private List<Film> relatedFilmList;
    /**
     * Set by the user-data response and by successful subscribe, unsubscribe or vote calls;
     * onActivateAlertClicked and onVoteFilmClicked branch on them.
     */
    private boolean isSubscribedToContent, isVotedContent;

    //Views
    private FilmView mView;

    /**
     * Built once with the film id; it answers the isUserLogged check and also runs the per-user
     * fetch.
     */
    private GetDataContentByUser mGetDataContentByUserUseCase;
    private AppPreferences mPreferences = AppPreferences.getInstance();

    public FilmPresenterImpl(FilmView view, Film film) {
        this.mView = view;
        this.mFilm = film;
        // mFilm must be non-null here because its id is read straight away.
        mGetDataContentByUserUseCase = new GetDataContentByUser(mFilm.getId());
    }

    @Override
    public void onCreate() {
        TrackingHelper.trackOurFilmDetailAction(mFilm);
        if (mView != null) {
            // Without a network only the message is shown; no request starts and the panel
            // visibility is not changed.
            if (!Utils.isNetworkAvailable()) {
                mView.showMessage(R.string.internet_needed);
            } else {
                mView.setToolbarTitle("");

                startGetRelatedFilmsUseCase();
                startGetFilmRatingUseCase();


                if (!StringUtils.isEmpty(mFilm.getVideoId())) {
                    mView.showPlayMainVideoButton();
                }


                // Per-user vote and alert data is requested only for a logged-in user, so the
                // flags stay false for guests.
                if (mGetDataContentByUserUseCase.isUserLogged()) {
                    startGetDataContentByUserUseCase();
                }
                startGetTweetsUseCase();

                // Reads the flag as it stands at this point; when the user-data response later
                // succeeds with a subscription, it switches the icon itself.
                if (mGetDataContentByUserUseCase.isUserLogged() && isSubscribedToContent) {
                    mView.showAlreadySubscribedIcon();
                } else {
                    mView.showUnsubscribedIcon();
                }

                // On phones the screen opens on the synopsis panel with the other two hidden; on
                // tablets these calls are skipped.
                if (!ParamountApplication.isTablet()) {
                    mView.showSynopsis();
                    mView.hideTweets();
                    mView.hideRelated();
                }
            }
        }
    }

    /**
     * A response that arrives after onDestroy finds no view and is dropped.
     */
    private void startGetTweetsUseCase() {
        // The loading indicator is hidden again in both the success and the error callback.
        mView.showLoadingTweets();

        // Film hashtag if it has one, otherwise the channel's Twitter account
        new GetTweets(!"".equals(mFilm.getHastag()) ? mFilm.getHastag()
                : ParamountApplication.getContext().getString(R.string.paramount_tv_twitter_user), "", 10).getData
                (new BaseCallback<List<Tweet>>() {
                    @Override
                    public void onSuccess(List<Tweet> tweetList) {
                        if (mView == null) return;
                        // An empty list shows the no-tweets notice and does not pass the list to
                        // the view, so any earlier list stays as it was.
                        if (tweetList.size() > 0) {
                            mView.setFilmTweets(tweetList);
                            mView.hideNoTweetsForHashtag();
                        } else {
                            mView.showNoTweetsForHashtag();
                        }
                        mView.hideLoadingTweets();
                    }

                    @Override
                    public void onError(Bundle messageBundle) {
                        if (mView == null) return;
                        mView.showNoTweetsForHashtag();
                        mView.hideLoadingTweets();
                    }
                });
    }

    private void startGetRelatedFilmsUseCase() {
        String applicationNamespace = ParamountApplication.getContext().getString(R.string.app_namespace);
        String categoryId = mFilm.getCategoryId();
        // The film id becomes a string through concatenation; the category id and app namespace go
        // with it, and the remaining arguments are null or false.
        new GetFilms(null, false, null, null, "" + mFilm.getId(), null, applicationNamespace, categoryId)
                .getData(new BaseCallback<List<Film>>() {
                    @Override
                    public void onSuccess(List<Film> filmList) {
                        if (mView == null) return;
                        mView.setRelatedFilms(filmList);
                        // Kept so that onItemClick can map a clicked position back to a Film.
                        relatedFilmList = filmList;
                    }

                    @Override
                    public void onError(Bundle messageBundle) {
                        if (mView == null) return;
                        // Relies on the error bundle carrying resp_error_id;
                        // Utils.parseServerMessage turns that value into a string resource id for
                        // showMessage.
                        int messageId = Utils.parseServerMessage(messageBundle.get("resp_error_id").toString());
                        mView.showMessage(messageId);
                    }
                });
    }

    private void startGetFilmRatingUseCase() {
        new GetFilmRating(mFilm.getId()).getData(new BaseCallback<Film>() {
            @Override
            public void onSuccess(Film film) {
                if (mView == null) return;
                // The fresh rating and vote count are both shown and copied into mFilm. This
                // request runs again after a successful vote, which refreshes the figures.
                mView.setRating("" + film.getRating());
                mFilm.setRating(film.getRating());

                mView.setUsers("" + film.getVotes());
                mFilm.setVotes(film.getVotes());

                // The banner is shown only once a rating response has arrived.
                mView.showBanner("film", mFilm.getTitle());
            }

            @Override
            public void onError(Bundle messageBundle) {
                if (mView == null) return;
                int messageId = Utils.parseServerMessage(messageBundle.get
                        ("resp_error_id").toString());
                mView.showMessage(messageId);
            }
        });
    }


    private void startGetDataContentByUserUseCase() {
        mGetDataContentByUserUseCase.getData(new BaseCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle bundle) {
                if (mView == null) return;
                // Missing keys fall back to an empty rating and to not subscribed.
                String rating = bundle.getString("rating_of_content_", "");
                boolean isSubscribed = bundle.getBoolean("subscribed_to_content_", false);

                // The user counts as having voted only when the rating is non-empty and parses
                // above zero. For example, "0" leaves isVotedContent false, while "3.5" sets it
                // and shows the voted icon.
                if (rating.length() > 0) {
                    if (Float.parseFloat(rating) > 0) {
                        isVotedContent = true;
                        mView.showAlreadyVotedIcon();
                    }
                }

                if (isSubscribed) {
                    isSubscribedToContent = true;
                    mView.showAlreadySubscribedIcon();
                }

            }

            @Override
            public void onError(Bundle messageBundle) {
                if (mView == null) return;
                int messageId = Utils.parseServerMessage(messageBundle.get("resp_error_id").toString());
                mView.showMessage(messageId);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Dropping the view reference; later callbacks check for it and do nothing.
        mView = null;
    }

    @Override
    public void onMainVideoClicked() {
        // Same condition that decided whether onCreate showed the play button.
        if (!StringUtils.isEmpty(mFilm.getVideoId())) {
            Video video = new Video();
            video.setId(mFilm.getVideoId());
            mView.showVideo(video);
        }
    }

    @Override
    public void onItemClick(int position) {
        if (relatedFilmList != null) {
            // position indexes the list from the last related films response, the same list handed
            // to setRelatedFilms.
            mView.showAnotherFilm(relatedFilmList.get(position));
        }
    }

    @Override
    public void onAlertClick() {

    }

    @Override
    public void onRatingClick() {

    }

    /**
     * This method and the two below each leave exactly one of synopsis, tweets and related
     * visible.
     */
    @Override
    public void onSynopsisClick() {
        mView.showSynopsis();
        mView.hideTweets();
        mView.hideRelated();
    }

    @Override
    public void onTwitterClick() {
        mView.hideSynopsis();
        mView.showTweets();
        mView.hideRelated();
    }

    @Override
    public void onRelatedClick() {
        mView.hideSynopsis();
        mView.hideTweets();
        mView.showRelated();
    }

    @Override
    public void onEditTwitterClicked() {
        if (ParamountApplication.isTablet()) {
            mView.showEditTwitterFullscreenTablet();
        } else {
            mView.showEditTwitterFullscreenSmartphone();
        }
    }

    @Override
    public void onHideSoftKeyboardClicked() {
        // The keyboard is hidden first, then the editor layout that matches the device type is
        // closed.
        mView.hideKeyboard();

        if (ParamountApplication.isTablet()) {
            mView.hideEditTwitterFullscreenTablet();
        } else {
            mView.hideEditTwitterFullscreenSmartphone();
        }
    }

    @Override
    public void onSendTweetClick(String message) {
        // An empty message shows a warning and sends nothing.
        if (StringUtils.isEmpty(message)) {
            mView.showMessage(R.string.write_twitter_message_warning);
        } else {
            // Only a Twitter login can tweet; any other login state gets the login dialog instead.
            if (Constants.isLogged == Constants.SOCIAL_TW) {
                startTweetMessageUseCase(message);

                // The editor closes as soon as the tweet request starts, without waiting for its
                // result.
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

    private void startTweetMessageUseCase(String tweetMessage) {
        new TweetMessage(tweetMessage).getData(new BaseCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle message) {
                // On success the bundle's "message" entry is shown as text; on error the whole
                // bundle goes to showMessage(Bundle).
                mView.showMessage((String) message.get("message"));
                mView.clearTweetText();
            }

            @Override
            public void onError(Bundle message) {
                mView.showMessage(message);
            }
        });

    }

    @Override
    public void onActivateAlertClicked() {
        // Alerts need a Facebook or Twitter login and a network; each missing requirement ends the
        // method after telling the user.
        if (Constants.isLogged == Constants.SOCIAL_FB || Constants.isLogged == Constants.SOCIAL_TW) {
            if (!Utils.isNetworkAvailable()) {
                mView.showMessage(R.string.internet_needed);
                return;
            }
        } else {
            mView.showMustBeLogedInDialog(ParamountApplication.getContext().getString(R.string.login_needed_to_activate_alert), "");
            return;
        }

        // Past the checks above, isLogged is Facebook or Twitter, so the matching stored user is
        // read: "facebook_user" for SOCIAL_FB, "twitter_user" otherwise.
        SocialUser user = (Constants.isLogged == Constants.SOCIAL_FB) ? mPreferences.getPreference("facebook_user", SocialUser.class) : mPreferences.getPreference("twitter_user", SocialUser.class);

        // The flag makes the same button toggle: not subscribed leads to a subscribe call,
        // subscribed to an unsubscribe call.
        if (!isSubscribedToContent) {
            startSubscriptionUseCase(user.getIdUser());
        } else {
            startUnsubscriptionUseCase(user.getIdUser());
        }
    }

    private void startSubscriptionUseCase(final int userId) {
        new SubscribeToAlert(mFilm, userId).getData(new BaseCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle message) {
                mView.showAlreadySubscribedIcon();

                // Builds the confirmation from a string resource plus the quoted title; for a film
                // titled Vertigo it ends in ' "Vertigo"'. It is sent under "err_message" through
                // showMessage(Bundle).
                String alertMessage = ParamountApplication.getContext().getString(R.string.activated_alert_for) + " \"" + mFilm.getTitle() +
                        "\"";
                Bundle bundle = new Bundle();
                bundle.putString("err_message", alertMessage);
                mView.showMessage(bundle);
                // The flag changes only on success; after an error it keeps its old value.
                isSubscribedToContent = true;
                mView.onAlertSubscribedCallback(mFilm.getId(), mFilm.getTitle());
            }

            @Override
            public void onError(Bundle messageBundle) {
                int messageId = Utils.parseServerMessage(messageBundle.get("resp_error_id").toString());
                mView.showMessage(messageId);
            }
        });
    }

    private void startUnsubscriptionUseCase(int userId) {
        new UnsubscribeToAlert(mFilm, userId).getData(new BaseCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle message) {
                mView.showUnsubscribedIcon();
                isSubscribedToContent = false;
                // The view is told which film lost its alert after the local flag is cleared.
                mView.onAlertUnsubscribedCallback(mFilm.getId());
            }

            @Override
            public void onError(Bundle messageBundle) {
                int messageId = Utils.parseServerMessage(messageBundle.get("resp_error_id").toString());
                mView.showMessage(messageId);
            }
        });
    }

    @Override
    public void onVoteFilmClicked() {
        if (Constants.isLogged == Constants.SOCIAL_FB || Constants.isLogged == Constants.SOCIAL_TW) {
            if (!Utils.isNetworkAvailable()) {
                mView.showMessage(R.string.internet_needed);
                return;
            }
        } else {
            mView.showMustBeLogedInDialog(ParamountApplication.getContext().getString(R.string.login_needed_to_vote_content), "");
            return;
        }

        // A user who has already voted gets a message, and the voted icon is shown again instead
        // of the vote dialog.
        if (!isVotedContent) {
            mView.showVoteContentDialog();
        } else {
            mView.showMessage(R.string.already_voted_film);
            mView.showAlreadyVotedIcon();
        }
    }

    @Override
    public void onAcceptVoteClicked(int rating) {
        // Picks the stored user by network: SOCIAL_FB reads "facebook_user", any other value
        // "twitter_user".
        SocialUser user = (Constants.isLogged == Constants.SOCIAL_FB) ? mPreferences.getPreference("facebook_user", SocialUser.class) : mPreferences.getPreference
                ("twitter_user", SocialUser.class);

        startVoteContentUseCase(user.getIdUser(), rating);
    }

    @Override
    public void onAlertUnsubscribed(String id) {
        // Ids are compared as strings, and only a matching film clears its flag and icon.
        if (mFilm.getId().equals(id)) {
            isSubscribedToContent = false;
            mView.showUnsubscribedIcon();
        }
    }

    private void startVoteContentUseCase(final int userId, final int rating) {
        new VoteContent(mFilm, userId, rating).getData(new BaseCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle message) {
                mView.showAlreadyVotedIcon();

                // Fetches the rating again so the new average and vote count replace the old ones
                // on screen.
                startGetFilmRatingUseCase();
                isVotedContent = true;
            }

            @Override
            public void onError(Bundle messageBundle) {
                int messageId = Utils.parseServerMessage(messageBundle.get("resp_error_id").toString());
                mView.showMessage(messageId);
            }
        });
    }

    @Override
    public void onAcceptLoginPressed() {
        // Accepting the login prompt opens the right-hand menu.
        mView.showRightMenu();
    }

}
