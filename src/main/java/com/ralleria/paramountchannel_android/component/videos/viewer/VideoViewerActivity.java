/*
 * Plays one video full screen by coordinating three parts: the presenter fetches the playable URL,
 * the FreeWheel ad manager runs pre- and mid-roll ads, and the FWVideoView plays the content. The
 * presenter's success callback stores the URL and calls initMediaController. Its prepared listener
 * gives the duration to the ad manager and starts it. The ad manager's callbacks then go back
 * through the presenter, which calls startVideoPlayer or resumeVideo here. Activity lifecycle
 * events are forwarded to the ad manager, and the result for the caller is set at creation.
 */
package com.ralleria.paramountchannel_android.component.videos.viewer;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.adobe.mobile.Config;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.utils.FreeWheelAdManager;
import com.ralleria.paramountchannel_android.utils.ShareUtils;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;
import com.ralleria.paramountchannel_android.view.FWVideoView;
import com.ralleria.paramountchannel_android.view.mediaController.MyMediaController;

import tv.freewheel.ad.interfaces.IAdContext;

public class VideoViewerActivity extends BaseActivity implements VideoViewerView {

    public static final String ARG_VIDEO = "arg_video";
    public static final String ARG_VIDEO_TYPE = "arg_video_type";


    private Video mVideo;

    private VideoViewerPresenter mPresenter;

    @Bind(R.id.FreeWheelVideoView) FWVideoView mVideoPlayer;
    @Bind(R.id.fw_more_info) View fwMoreInfo;

    private MyMediaController mediaController = null;

    private FreeWheelAdManager fwAdmanager;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_viewer);

        // Inject the views
        ButterKnife.bind(this);

        // Obtain the arguments passed int the intent to this activity
        mVideo = (Video) getIntent().getSerializableExtra(ARG_VIDEO);
        // And initialize presenter
        mPresenter = new VideoViewerPresenterImpl(this, mVideo, getIntent().getIntExtra(ARG_VIDEO_TYPE, 2));
        // Starts the URL fetch. initMediaController, reached from its success callback, uses
        // fwAdmanager and mediaController, which are assigned below.
        mPresenter.onCreate();

        // Taps on the overlay are passed to the player, so they act as taps on the video itself.
        fwMoreInfo.setOnClickListener(v -> mVideoPlayer.performClick());

        // Setup freewheel ad manager
        fwAdmanager = new FreeWheelAdManager(this, new FreeWheelAdManager.Callback() {
            @Override public void playPreRoll() {
                mPresenter.onPlayPreRoll();
            }

            @Override public void onMidrollPlayed(int millisecond) {
                mPresenter.onMidrollPlayed(millisecond);
            }

            @Override public void onPrerollsPlayed() {
                mPresenter.onPrerollsPlayed();
            }

            @Override public void onError(Bundle message) {
                mPresenter.onErrorplayingPrerolls(message);
            }

            @Override public void shareClick() {
                mPresenter.onShareVideoButtonClick();
            }

            @Override public void closeClick() {
                mPresenter.onCloseClick();
            }
        });
        fwAdmanager.setFwSiteSectionId("esappparamountchanneles/ondemand");
        fwAdmanager.setFwVideoAssetId("esappparamountchanneles/ondemand");

        mediaController = new MyMediaController(this) {

            @Override public void hide() {
                super.hide();
            }

            @Override public void show() {
                super.show();
            }
        };

        Intent intent = new Intent();
        String previousSection = "";
        // The caller pushes this activity onto the sections stack before starting it, so this
        // screen is on top and size minus two is the screen before it. For example, [A, B, viewer]
        // has size 3 and gives element 1, which is B. With one entry or none, the empty string is
        // passed instead.
        if(sections.size() > 1){
            previousSection = sections.elementAt(sections.size() - 2);
        }
        intent.putExtra("previousSectionType", Utils.getSectionTypeFromFragment(previousSection));
        // Setting the result now means it is already in place whenever the activity finishes,
        // whether by back, close or reaching the end of the video.
        setResult(RESULT_OK, intent);
    }

    @Override public void initMediaController() {
        // Reads the URL that setVideoUri wrote into mVideo, so the presenter must call setVideoUri
        // first.
        mVideoPlayer.setVideoURI(Uri.parse(mVideo.getVideoUrl()));
        mVideoPlayer.setOnPreparedListener(mp -> {
            // The duration arrives in milliseconds and integer division cuts it to whole seconds,
            // so 95,500 ms gives 95.
            fwAdmanager.setVideoDuration(mp.getDuration()/1000);
            // Removing the listener makes this block run once, so the ad manager is initialized a
            // single time.
            mVideoPlayer.setOnPreparedListener(null);
            fwAdmanager.initAdManager();
        });
        mediaController.setMediaPlayer(mVideoPlayer);
        mVideoPlayer.setMediaController(mediaController);
    }

    @Override
    public void showShareButton() {
        mediaController.showShareButton();
    }

    @Override public void shareVideo(int videoType, String title, String url) {
        ShareUtils.shareContent(this, videoType, title, url);
    }

    @Override public void onCloseClick() {
        onBackPressed();
    }

    @Override public void setVideoUri(Uri uri) {
        mVideo.setVideoUrl(uri.toString());
    }

    @Override public void setFreeWheelContext(IAdContext context) {

    }

    @Override public void showMoreInfo() {

    }

    @Override public void hideMoreInfo() {

    }

    @Override public void showVideoPlayer() {

    }

    @Override public void hideVideoPlayer() {

    }

    @Override public void startVideoPlayer() {
        // Reaching the end of the content closes the viewer.
        mVideoPlayer.setOnCompletionListener(mp -> onBackPressed());
        mVideoPlayer.setVisibility(View.VISIBLE);
        mVideoPlayer.start();
        // The tracking label is the category and the title joined by " / ".
        TrackingHelper.trackVideoStartNoAds(fwAdmanager.getVideoDuration(), mVideo.getCategory() + " / " + mVideo.getTitle());
    }

    @Override
    public void resumeVideo(int millisecond) {
        mVideoPlayer.setVisibility(View.VISIBLE);
        // Playback continues from the position the ad manager reported when the mid-roll finished.
        mVideoPlayer.seekTo(millisecond);
        mVideoPlayer.start();
    }

    @Override public void onPause() {
        super.onPause();
        fwAdmanager.onPause();
        // Pauses Adobe lifecycle collection and drops the keep-screen-on flag that onResume set,
        // so the screen may sleep while the viewer is not in front.
        Config.pauseCollectingLifecycleData();
        this.finishBlockScreen();
    }

    @Override public void onResume() {
        super.onResume();
        this.initBlockScreen();
        fwAdmanager.onResume();
        Config.collectLifecycleData(this);
    }

    @Override public void onStart() {
        super.onStart();
        fwAdmanager.onStart();
    }

    @Override public void onStop() {
        super.onStop();
        double videoDuration = 0;
        if(fwAdmanager != null){
            videoDuration = fwAdmanager.getVideoDuration();
        }
        // The duration stays 0 when there is no ad manager; otherwise it is read from the ad
        // manager.
        TrackingHelper.trackVideoStop(videoDuration, mVideo.getCategory() + " / " + mVideo.getTitle());
        fwAdmanager.onStop();
    }

    @Override protected void onRestart() {
        super.onRestart();
        fwAdmanager.onRestart();
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    protected final void initBlockScreen(){
        // Both flag helpers skip the change when there is no window.
        if(getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    protected final void finishBlockScreen(){
        if(getWindow() != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
