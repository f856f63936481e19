package com.ralleria.paramountchannel_android.base;

import tv.freewheel.ad.interfaces.IAdContext;

/**
 * Base view to handle videos
 *
 */
public interface BaseVideoView extends BaseView {

    /**
     * Method to show the player
     */
    void showVideoPlayer();

    /**
     * Method to hide the player
     */
    void hideVideoPlayer();

    /**
     * Method to resume the video where it was left
     */
    void resumeVideo(int position);

    /**
     * Method to set the context for the prerolls
     */
    void setFreeWheelContext(IAdContext adContext);

    /**
     * Method to start the video player
     */
    void startVideoPlayer();

    /**
     * Method to show extra information of the video
     */
    void showMoreInfo();

    /**
     * Method to hide the extra information of the video
     */
    void hideMoreInfo();
}
