/*
 * Lists the screen operations the series presenter drives: text setters, lists of videos, series
 * and tweets, show and hide pairs for each tab and loading indicator, phone and tablet variants of
 * the Twitter editor, dialogs, and alert callbacks.
 */
package com.ralleria.paramountchannel_android.component.series.serie;

import com.ralleria.paramountchannel_android.base.BaseView;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.model.Tweet;
import com.ralleria.paramountchannel_android.model.Video;

import java.util.List;

public interface SerieView extends BaseView {

    void setToolbarTitle(String value);

    /**
     * setUsers receives the vote count and setRating the rating, both already turned into text by
     * the presenter.
     */
    void setUsers(String value);

    void setRating(String rating);

    void setTitle(String value);

    void setSynopsis(String value);

    void setImage(String value);

    void setRelatedVideos(List<Video> videos);

    void showVideo(Video video);

    void setRelatedSeries(List<Serie> relatedSeries);

    void showAnotherSerie(Serie serie);

    void showLoadingVideosProgress();

    void showLoadingRelatedSeriesProgress();

    void hideLoadingVideosProgress();

    void hideLoadingRelatedSeriesProgress();

    void setFilmTweets(List<Tweet> tweetsList);

    void showNoTweetsForHashtag();

    void showLoadingTweets();

    void hideNoTweetsForHashtag();

    void hideLoadingTweets();

    void setCategory(String category);

    void showSynopsisTab();

    void showTweetsTab();

    void hideVideosRelatedTab();

    void hideSynopsisTab();

    void hideTweetsTab();

    void showVideosRelatedTab();

    void showRelatedSeriesTab();

    void hideRelatedSeriesTab();

    void showEditTwitterFullscreenSmartphone();

    void showEditTwitterFullscreenTablet();

    void hideEditTwitterFullscreenSmartphone();

    void hideEditTwitterFullscreenTablet();

    @Override
    void hideKeyboard();

    void clearTweetText();

    void showUnsubscribedIcon();

    void showAlreadySubscribedIcon();

    void showVoteContentDialog();

    /**
     * The alert and vote prompts pass an empty second string. The tweet prompt passes a question
     * about logging in with Twitter.
     */
    void showMustBeLogedInDialog(String message, String twitterQuestion);

    void showAlreadyVotedIcon();

    void showNoVotedYetIcon();

    /**
     * Called after a successful unsubscribe with the serie id. The subscribe counterpart below
     * also receives the title.
     */
    void onAlertUnsubscribedCallback(String serieId);

    void onAlertSubscribedCallback(String serieId, String serieTitle);

    void disableVideoTab();

    void showRightMenu();

}
