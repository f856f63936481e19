/*
 * Actions the film detail screen forwards to its presenter: switching panels, editing and sending
 * tweets, the alert and vote flows with their confirmations, main video playback and accepting a
 * login prompt, on top of the inherited list presenter methods.
 */
package com.ralleria.paramountchannel_android.component.ourfilms.film;

import com.ralleria.paramountchannel_android.base.BaseListPresenter;

public interface FilmPresenter extends BaseListPresenter {
    void onRelatedClick();

    void onSynopsisClick();

    void onTwitterClick();

    void onEditTwitterClicked();

    void onActivateAlertClicked();

    void onVoteFilmClicked();

    void onMainVideoClicked();

    void onAlertClick();

    void onRatingClick();

    void onHideSoftKeyboardClicked();

    void onSendTweetClick(String message);

    void onAcceptVoteClicked(int stars);

    void onAlertUnsubscribed(String id);

    void onAcceptLoginPressed();
}
