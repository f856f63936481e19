/*
 * Viewer actions the presenter needs beyond those inherited from BaseVideoView: loading the
 * source, setting up playback controls, sharing and closing.
 */
package com.ralleria.paramountchannel_android.component.videos.viewer;

import android.net.Uri;

import com.ralleria.paramountchannel_android.base.BaseVideoView;

public interface VideoViewerView extends BaseVideoView {

    void setVideoUri(Uri uri);

    void initMediaController();

    void showShareButton();

    void shareVideo(int videoType, String name, String link);

    void onCloseClick();
}
