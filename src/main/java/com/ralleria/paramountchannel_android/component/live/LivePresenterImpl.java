package com.ralleria.paramountchannel_android.component.live;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

/**
 * Drives a LiveView from ad and player events. Once the prerolls play or fail, it shows progress
 * and starts the stream; it hides progress when the buffer loads or the player is prepared, and
 * routes errors, share and close back to the view. It also sends tracking for the section, the
 * video start and the video stop. It holds the view until onDestroy, after which any method that
 * uses mView would fail.
 */
public class LivePresenterImpl implements LivePresenter {

    private LiveView mView;

    public LivePresenterImpl(LiveView view) {
        mView = view;
    }

    @Override
    public void onCreate() {
        // The section is tracked once, when the screen is created.
        TrackingHelper.trackSection(Utils.getMenuNameFromMenuType("live"), null, null, null);
        initAdManager();
    }

    @Override
    public void onLoadedLiveBuffer() {
        mView.hideProgress();
    }

    @Override
    public void onErrorBufferingVideo(Bundle bundle) {
        mView.showMessage(bundle);
    }

    @Override
    public void onErrorplayingPrerolls(Bundle bundle) {
        // A preroll failure still starts the stream, so ad errors never block playback, but no
        // start event is tracked on this path.
        mView.showProgress();
        mView.startLiveStream();
    }

    @Override
    public void onPlayPreRoll() {

    }

    @Override
    public void onPrerollsPlayed() {
        mView.showProgress();
        mView.startLiveStream();
        // The video start is tracked only after the prerolls have played, with position 0,
        // matching the stop call in onLiveStop.
        TrackingHelper.trackVideoStartNoAds(0, "Streaming App");
    }

    @Override
    public void onMidrollPlayed(int millisecond) {
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    @Override
    public void onMediaPlayerError() {

    }

    @Override
    public void onMoreInfoClick() {

    }

    @Override
    public void onMediaPlayerPrepared() {
        // The stream is ready, so the progress is hidden.
        mView.hideProgress();
    }

    private void initAdManager() {
    }

    public void onLiveStop() {
        TrackingHelper.trackVideoStop(0, "Streaming App");
    }

    @Override
    public void onShareVideoClick() {
        mView.shareVideo();
    }

    @Override
    public void onCloseClick() {
        mView.onCloseClick();
    }
}
