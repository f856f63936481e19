/*
 * Adds to the base video presenter the media-controller, share and close events that the viewer
 * activity and its ad manager callbacks report.
 */
package com.ralleria.paramountchannel_android.component.videos.viewer;

import com.ralleria.paramountchannel_android.base.BaseVideoPresenter;

public interface VideoViewerPresenter extends BaseVideoPresenter {

    void onMediaControllerHide();

    void onMediaControllerShow();

    void onShareClick();

    void onCloseClick();

    void onShareVideoButtonClick();
}
