/*
 * Screen contract that the film presenter drives. Setters fill in film data, rating, tweets and
 * related films. Show and hide pairs toggle panels, icons, loading indicators and the tweet
 * editor, and two callbacks report alert changes back to the screen.
 */
package com.ralleria.paramountchannel_android.component.ourfilms.film;

import com.ralleria.paramountchannel_android.base.BaseView;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Tweet;
import com.ralleria.paramountchannel_android.model.Video;

import java.util.List;

public interface FilmView extends BaseView {
    void setToolbarTitle(String title);

    /**
     * The presenter calls this only with a non-empty list, and calls showNoTweetsForHashtag
     * otherwise.
     */
    void setFilmTweets(List<Tweet> tweetList);

    void setRelatedFilms(List<Film> filmList);

    void setCategory(String category);

    void setRating(String rating);

    void setUsers(String users);

    void setImage(String url);

    void setSynopsis(String synopsis);

    void setTitle(String title);

    /**
     * Called after a subscription succeeds, once the presenter has marked the film as subscribed.
     */
    void onAlertSubscribedCallback(String filmId, String title);

    /**
     * Called after an unsubscription succeeds, with only the film id.
     */
    void onAlertUnsubscribedCallback(String filmId);

    void showAlreadySubscribedIcon();

    void showUnsubscribedIcon();

    void showNoVotedYetIcon();

    void showAlreadyVotedIcon();

    void showVoteContentDialog();

    void showNoTweetsForHashtag();

    void hideNoTweetsForHashtag();

    void showEditTwitterFullscreenSmartphone();

    void showEditTwitterFullscreenTablet();

    void hideEditTwitterFullscreenSmartphone();

    void hideEditTwitterFullscreenTablet();

    void clearTweetText();

    /**
     * Redeclared from BaseView; the presenter calls it before closing the tweet editor.
     */
    @Override
    void hideKeyboard();

    void showRelated();

    void hideRelated();

    void showTweets();

    void hideTweets();

    void showSynopsis();

    void hideSynopsis();

    void showVideo(Video video);

    void showAnotherFilm(Film film);

    void showPlayMainVideoButton();

    void hidePlayMainVideoButton();

    /**
     * The first text gives the reason. The presenter passes an empty second text for alert and
     * vote prompts, and a Twitter login question when tweeting.
     */
    void showMustBeLogedInDialog(String loginNeeded, String loginHashtagNeeded);

    void showLoadingTweets();

    void hideLoadingTweets();

    void showRightMenu();
}
