/*
 * Actions that the series detail screen forwards to its presenter: tab switches, rating and
 * voting, alerts, login, keyboard hiding, tweeting, and clicks on related series or videos
 * identified by list position.
 */
package com.ralleria.paramountchannel_android.component.series.serie;

import com.ralleria.paramountchannel_android.base.BaseListPresenter;

public interface SeriePresenter extends BaseListPresenter {

    void onSynopsisTabClick();

    void onVideosRelatedTabClick();

    void onTwitterTabClick();

    void onRelatedSeriesTabClick();

    void onRatingClick();

    void onAlertClick();

    void onRelatedSerieClick(int position);

    void onRelatedVideoClick(int position);

    void onAcceptLoginPressed();

    void onHideSoftKeyboardClicked();

    void onActivateAlertClicked();

    void onEditTwitterClicked();

    void onSendTweetClick(String message);

    void onAlertUnsubscribed(String message);

    void onVoteFilmClicked();

    void onAcceptVoteClicked(int rating);

}
