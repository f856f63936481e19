/*
 * View contract the live presenter uses to start the stream, share, close and show the share
 * button.
 */
package com.ralleria.paramountchannel_android.component.live;

import com.ralleria.paramountchannel_android.base.BaseVideoView;

public interface LiveView extends BaseVideoView {

    void shareVideo();

    void showShareButton();

    void onCloseClick();

    void startLiveStream();
}
