package com.ralleria.paramountchannel_android;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ralleria.paramountchannel_android.common.Constancts;
import com.ralleria.paramountchannel_android.common.Utils;
import com.ralleria.paramountchannel_android.utils.FreeWheelAdManager;
import com.ralleria.paramountchannel_android.view.FWVideoView;
import com.ralleria.paramountchannel_android.view.mediaController.MyMediaController;

/**
 * Plays one video in full screen, after its FreeWheel prerolls: the stream under "videourl", its
 * title under "title" and the page shared from the controller's share button under
 * "videopchurl". The close button and the end of the video close it.
 */
public class FWSimplePlayerActivity extends Activity {

	/**
	 * Nothing here starts the video until the ad manager calls back: after the prerolls, after a
	 * midroll, or on an ad error.
	 */
	private FWVideoView videoView;
	private FreeWheelAdManager fwAdManager;
	private String titulo;
	private String urlPagina;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_viewer);

		Bundle extras = getIntent().getExtras();
		// The intent must carry extras. Without any, getExtras() returns null and this line
		// throws.
		String urlVideo = extras.getString(Constancts.BUNDLE_VIDEO_URL);
		titulo = extras.getString(Constancts.BUNDLE_TITULO);
		urlPagina = extras.getString(Constancts.BUNDLE_VIDEO_URL_PCH);

		videoView = (FWVideoView) findViewById(R.id.FreeWheelVideoView);
		// Taps on the view laid over the player reach the player, which shows its controller.
		findViewById(R.id.fw_more_info).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				videoView.performClick();
			}
		});

		fwAdManager = new FreeWheelAdManager(this, new FreeWheelAdManager.Callback() {
			@Override
			public void playPreRoll() {
			}

			@Override
			public void onMidrollPlayed(int millisecond) {
				// Playback resumes at the position the ad manager gives, in milliseconds.
				videoView.seekTo(millisecond);
				videoView.start();
			}

			@Override
			public void onPrerollsPlayed() {
				videoView.start();
			}

			@Override
			public void onError(Bundle message) {
				// Without ads the video plays at once.
				videoView.start();
			}

			@Override
			public void shareClick() {
				compartir();
			}

			@Override
			public void closeClick() {
				finish();
			}
		});
		fwAdManager.setFwSiteSectionId("esappparamountchanneles/ondemand");
		fwAdManager.setFwVideoAssetId("esappparamountchanneles/ondemand");

		MyMediaController mediaController = new MyMediaController(this);
		mediaController.setMediaPlayer(videoView);
		mediaController.showShareButton();
		videoView.setMediaController(mediaController);
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The ads are asked for once, with the video's length in seconds.
				videoView.setOnPreparedListener(null);
				// getDuration() is in milliseconds and the division truncates, e.g. 5,400,500 ms
				// gives 5400 s.
				fwAdManager.setVideoDuration(mp.getDuration() / 1000);
				fwAdManager.initAdManager();
			}
		});
		// Preparing the stream fires onPrepared, and only that asks for the ads. So the ads wait
		// until the video's length is known.
		videoView.setVideoURI(Uri.parse(urlVideo));
	}

	private void compartir() {
		Utils.shareIt(this, Constancts.TYPE_SHARE_VIDEO, titulo, urlPagina, null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each lifecycle step reaches the ad manager after the activity's own super call.
		fwAdManager.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		fwAdManager.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		fwAdManager.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		fwAdManager.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		fwAdManager.onRestart();
	}
}
