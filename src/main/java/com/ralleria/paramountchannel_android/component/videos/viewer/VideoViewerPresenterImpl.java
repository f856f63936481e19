/*
 * Drives the video viewer. On creation it records the section for tracking, shows progress and
 * asks GetVideoUrl for the playable source, then hands that source to the view. Ad manager events
 * forwarded by the activity arrive here and become view calls that hide progress, start playback
 * or resume after a mid-roll. Share and close clicks go straight back to the view.
 */
package com.ralleria.paramountchannel_android.component.videos.viewer;

import android.net.Uri;
import android.os.Bundle;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.usecase.GetVideoUrl;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

public class VideoViewerPresenterImpl implements VideoViewerPresenter {

    private String mVideoUrl;
    private VideoViewerView mView;
    private Video mVideo;
    private int mVideoType;

    public VideoViewerPresenterImpl(VideoViewerView view, Video video, int videoType){
        mView = view;
        mVideo = video;
        mVideoType = videoType;
    }

    @Override public void onCreate() {
        TrackingHelper.trackSection(Utils.getMenuNameFromMenuType("videos"), null, mVideo.getTitle(), null);
        if(mView != null){
            mView.showProgress();
            // The request is built from the video's getUmaId value, the app namespace string
            // resource and the video id.
            String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);
            new GetVideoUrl(mVideo.getUmaId(), namespace, mVideo.getId()).getData(new BaseCallback<String>() {
                @Override public void onSuccess(String src) {
                    mVideoUrl = src;
                    // The view may have been cleared by onDestroy while the request was in flight,
                    // so the callback stops here.
                    if(mView == null) {
                        return;
                    }
                    mView.showShareButton();
                    // setVideoUri must come before initMediaController, which reads the URL back
                    // from the Video.
                    mView.setVideoUri(Uri.parse(src));
                    mView.initMediaController();
                }

                @Override public void onError(Bundle message) {
                    if(mView == null) {
                        return;
                    }
                    // Expects the error bundle to hold "resp_error_id"; if it is missing, the
                    // text "null" is parsed instead.
                    int messageId = Utils.parseServerMessage(String.valueOf(message.get("resp_error_id")));
                    mView.showMessage(messageId);
                }
            });
        }
    }

    @Override public void onDestroy() {
        // After this, only onCreate, the URL callbacks and onPrerollsPlayed check mView; the other
        // callbacks assume it is still set.
        mView = null;
    }

    @Override public void onShareVideoButtonClick() {
        // videoType is the intent value given at construction, or 2 when the caller gave none.
        mView.shareVideo(mVideoType, mVideo.getTitle(), mVideo.getLink());
    }

    @Override public void onMediaControllerHide() {

    }

    @Override public void onMediaControllerShow() {

    }

    @Override public void onMediaPlayerPrepared() {
        initAdManager();
    }

    @Override public void onShareClick() {

    }

    @Override public void onCloseClick() {
        mView.onCloseClick();
    }

    @Override public void onMoreInfoClick() {

    }

    private void initAdManager() {

    }

    @Override
    public void onPlayPreRoll() {
        // Progress is hidden as soon as a pre-roll begins playing.
        mView.hideProgress();
    }

    @Override
    public void onPrerollsPlayed() {
        if(mView != null) {
            // This runs after all pre-rolls finish, and it is what starts the content.
            mView.hideProgress();
            mView.startVideoPlayer();
        }
    }

    @Override
    public void onMidrollPlayed(int millisecond) {
        // Passes the position the mid-roll reported back to the view, so playback resumes there.
        mView.resumeVideo(millisecond);
    }

    @Override
    public void onErrorplayingPrerolls(Bundle fwMessage) {

    }
}
