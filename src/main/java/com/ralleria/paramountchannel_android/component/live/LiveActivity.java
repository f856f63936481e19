/*
 * Plays a live stream in a Vitamio video view once the FreeWheel ad manager reports that its
 * prerolls have played or have failed. Ad callbacks and video view events go to the presenter,
 * which calls back into this activity to show the buffering dialog and start the stream. Starting
 * the stream reads the URL from the launching intent, wires the player listeners and starts a
 * timer that hides the dialog once playback begins. Lifecycle methods forward to the ad manager
 * and to Adobe lifecycle collection, and the screen is kept on while the activity is resumed.
 */
package com.ralleria.paramountchannel_android.component.live;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.adobe.mobile.Config;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.utils.FreeWheelAdManager;
import com.ralleria.paramountchannel_android.utils.ShareUtils;
import com.ralleria.paramountchannel_android.utils.Utils;

import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.Timer;
import java.util.TimerTask;

import tv.freewheel.ad.interfaces.IAdContext;

public class LiveActivity extends BaseActivity implements LiveView, VideoView.VideoViewInteractionListener {

    public static final String ARG_STREAM_URL = "arg_stream_url";

    @Bind(R.id.VitamioVideoView)
    VideoView videoVitamio;
    private MediaController mediacontroler;
    private ProgressDialog mProgressDialog;
    LivePresenter mPresenter;
    private FreeWheelAdManager fwAdmanager;
    private Timer mBufferTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Vitamio.isInitialized(this.getApplicationContext());
        setContentView(R.layout.activity_live_viewer);
        ButterKnife.bind(this);

        // The presenter must exist before the ad manager is built, because every ad callback below
        // calls into it.
        mPresenter = new LivePresenterImpl(this);
        mPresenter.onCreate();

        // Each ad event is forwarded to the presenter; midroll events are ignored here.
        fwAdmanager = new FreeWheelAdManager(this, new FreeWheelAdManager.Callback() {
            @Override
            public void playPreRoll() {
                mPresenter.onPlayPreRoll();
            }

            @Override
            public void onMidrollPlayed(int millisecond) {
            }

            @Override
            public void onPrerollsPlayed() {
                mPresenter.onPrerollsPlayed();
            }

            @Override
            public void onError(Bundle message) {
                mPresenter.onErrorplayingPrerolls(message);
            }

            @Override
            public void shareClick() {
                mPresenter.onShareVideoClick();
            }

            @Override
            public void closeClick() {
                mPresenter.onCloseClick();
            }
        });
        // The site section and video asset are set before initAdManager runs below.
        fwAdmanager.setFwSiteSectionId("esappparamountchanneles/livestream");
        fwAdmanager.setFwVideoAssetId("esappparamountchanneles/videolive");

        mediacontroler = new MediaController(this);


        fwAdmanager.initAdManager();

        Intent intent = new Intent();
        String previousSection = "";
        // With fewer than two entries previousSection stays empty; with three entries, index 1,
        // the entry before the current one, is used.
        if (BaseActivity.sections.size() > 1) {
            previousSection = BaseActivity.sections.elementAt(BaseActivity.sections.size() - 2);
        }
        intent.putExtra("previousSectionType", Utils.getSectionTypeFromFragment(previousSection)); //set result code and bundle data for response
        // The result is set up front, so however the activity finishes, the caller receives
        // RESULT_OK with the previous section type.
        setResult(RESULT_OK, intent);
    }


    @Override
    public void startLiveStream() {
        // Precondition: the launching intent must carry ARG_STREAM_URL, since Uri.parse throws on
        // a null string.
        final Uri uri = Uri.parse(getIntent().getStringExtra(LiveActivity.ARG_STREAM_URL));
        videoVitamio.setMediaController(mediacontroler);
        videoVitamio.setVideoURI(uri);
        videoVitamio.setVideoViewInteractionListener(this);
        videoVitamio.requestFocus();
        videoVitamio.start();

        // When the player is prepared, timed text is hidden and the share button hook runs.
        videoVitamio.setOnPreparedListener(mediaPlayer -> {
            mediacontroler.setFileName("");
            videoVitamio.setTimedTextShown(false);
            showShareButton();
        });

        // Playback errors become a bundle with a localized message that the presenter shows;
        // returning true marks the error as handled.
        videoVitamio.setOnErrorListener((mp, what, extra) -> {
            Bundle b = new Bundle();
            b.putString("err_message", getString(R.string.error_streaming_message));
            mPresenter.onErrorBufferingVideo(b);
            return true;
        });
        checkBufferLoaded();
    }

    @Override
    public void showShareButton() {

    }

    // Polls until playback has started, then hides the buffering progress on the UI thread
    private void checkBufferLoaded() {
        // Runs every 100 ms on the timer's own thread, starting at once. It stops once
        // playback begins; if the stream never plays, it keeps polling until the screen is destroyed.
        if (mBufferTimer != null) {
            mBufferTimer.cancel();
        }
        // The timer is stored in mBufferTimer so that a later call or onDestroy can cancel it,
        // while the task cancels its own captured timer.
        final Timer timer = new Timer();
        mBufferTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (videoVitamio.isPlaying()) {
                    runOnUiThread(() -> {
                        mPresenter.onLoadedLiveBuffer();
                        showShareButton();
                    });
                    // Cancelling from inside run stops every later run, so the presenter is told
                    // only once.
                    timer.cancel();
                }
            }
        }, 0, 100);
    }

    @Override
    public void shareVideo() {
        // Sharing is left entirely to ShareUtils.
        ShareUtils.shareContent(this, 3, null, null);
    }

    @Override
    public void onCloseClick() {
        // Closing goes through the back-press path, so it finishes the activity the same way as
        // the back button.
        onBackPressed();
    }

    @Override
    public void showProgress() {
        // No dialog is created while the activity is finishing, so none is attached to a closing
        // window.
        if (!this.isFinishing()) {
            // Each call replaces mProgressDialog, so hideProgress dismisses only the most recent
            // dialog.
            mProgressDialog = new ProgressDialog(this, R.style.LiveProgressDialog);
            mProgressDialog.setMessage(getString(R.string.buffering_live_stream));
            mProgressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        // The field is still null if showProgress never ran or ran while the activity was
        // finishing.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keep-screen-on flag is cleared here and added again in onResume, so the screen stays
        // on only while the activity is resumed.
        this.finishBlockScreen();
        fwAdmanager.onPause();
        Config.pauseCollectingLifecycleData();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.initBlockScreen();
        fwAdmanager.onResume();
        Config.collectLifecycleData(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        fwAdmanager.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each stop sends a video-stop event through the presenter before the ad manager is
        // stopped.
        mPresenter.onLiveStop();
        fwAdmanager.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        fwAdmanager.onRestart();
    }

    @Override
    public void onDestroy() {
        // Cancelling before destruction stops the polling task from touching the video view or the
        // presenter afterwards.
        if (mBufferTimer != null) {
            mBufferTimer.cancel();
        }
        super.onDestroy();
    }

    protected final void initBlockScreen() {
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    protected final void finishBlockScreen() {
        if (getWindow() != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void setFreeWheelContext( IAdContext adContext ) {

    }

    @Override
    public void showVideoPlayer() {

    }

    @Override
    public void hideVideoPlayer() {

    }

    @Override
    public void showMoreInfo() {

    }

    @Override
    public void hideMoreInfo() {

    }

    @Override
    public void startVideoPlayer() {

    }

    /**
     * Share and close taps from the video view take the same presenter path as the ad manager's
     * callbacks.
     */
    @Override
    public void shareClick() {
        mPresenter.onShareVideoClick();
    }

    @Override
    public void closeClick() {
        mPresenter.onCloseClick();
    }

    @Override
    public void resumeVideo( int millisecond ) {

    }
}
