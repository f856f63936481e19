package com.ralleria.paramountchannel_android.base;

import android.os.Bundle;

/**
 * Base presenter to handle videos
 *
 */
public interface BaseVideoPresenter extends BasePresenter {

    /**
     * Method called when the player is prepared to start
     */
    void onMediaPlayerPrepared();

    /**
     * Method triggered when the prerolls have been displayed
     */
    void onPrerollsPlayed();

    /**
     * Method triggered when the preroll player started playing
     */
    void onPlayPreRoll();

    /**
     * Method triggered when there is an error playing the prerolls
     *
     * @param bundle error
     */
    void onErrorplayingPrerolls(Bundle bundle);

    /**
     * Method triggered when a midroll has been played
     *
     * @param midrollPosition
     */
    void onMidrollPlayed(int midrollPosition);

    /**
     * Method triggered when the description button is pressed
     */
    void onMoreInfoClick();
}
