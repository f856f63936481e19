/*
 * Presenter contract for the live screen: video events plus buffering errors, loaded buffer,
 * share, close and stop actions.
 */
package com.ralleria.paramountchannel_android.component.live;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.base.BaseVideoPresenter;

public interface LivePresenter extends BaseVideoPresenter {

    void onErrorBufferingVideo(Bundle bundle);

    void onCloseClick();

    void onMediaPlayerError();

    void onLoadedLiveBuffer();

    void onShareVideoClick();

    void onLiveStop();

    @Override
    void onErrorplayingPrerolls(Bundle bundle);

}
