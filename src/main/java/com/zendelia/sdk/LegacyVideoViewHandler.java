package com.zendelia.sdk;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zendelia.sdk.adview.LegacyVideoViewContainer;
import com.zendelia.sdk.media.MediaVolumeManager;
import com.zendelia.sdk.util.VideoControls;

/**
 * Plays an ad's video in a native video view laid over the ad space, with the SDK's play and
 * mute controls, where the web view cannot play video inline.
 */
class LegacyVideoViewHandler
{
	/** Size of the play and mute buttons in density pixels. */
	private static final int CONTROL_BUTTON_SIZE = 32;

	private final YocAdManager _mgr;
	private LegacyVideoViewContainer _videoContainer;
	private VideoControls _videoControls;
	private String _videoUrl;
	/** Volume fraction to go back to on unmute; half the maximum when the video started muted. */
	private float _volumeBeforeMute = 0.5f;

	private final VideoControls.VideoControlsListener _controlsListener = new VideoControls.VideoControlsListener()
	{
		@Override
		public void onPlayClick()
		{
			if (_videoContainer != null)
			{
				_videoContainer.start();
			}
		}

		@Override
		public void onPauseClick()
		{
			if (_videoContainer != null)
			{
				_videoContainer.pause();
			}
		}

		@Override
		public void onMuteClick()
		{
			AudioManager audio = (AudioManager) _mgr.ctx.getSystemService(Context.AUDIO_SERVICE);
			// Kept as a fraction of the music stream's maximum, the form setDeviceVolume gets back
			// on unmute.
			_volumeBeforeMute = MediaVolumeManager.getInstance(_mgr.ctx).getDeviceVolume()
					/ audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			MediaVolumeManager.getInstance(_mgr.ctx).setDeviceVolume(0);
		}

		@Override
		public void onUnmuteClick()
		{
			MediaVolumeManager.getInstance(_mgr.ctx).setDeviceVolume(_volumeBeforeMute);
		}
	};

	LegacyVideoViewHandler(YocAdManager mgr)
	{
		this._mgr = mgr;
	}

	/**
	 * Shows the video at the given URL over the ad and starts it.
	 */
	void playVideo(String url)
	{
		// A new URL removes the old view first. Both steps are posted to the UI thread in order,
		// so removal runs before the fresh view is built. The same URL keeps the view and restarts
		// it. A null URL clears _videoUrl and shows nothing.
		if (url != null && !url.equals(_videoUrl))
		{
			videoComplete();
		}
		_videoUrl = url;
		startVideo(true);
	}

	/**
	 * Shows the last video given to playVideo over the ad, playing or paused.
	 */
	void startVideo(final boolean playback)
	{
		if (_videoUrl == null)
		{
			return;
		}
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (_videoContainer == null)
				{
					createVideoView();
				}
				if (playback)
				{
					_videoContainer.start();
				}
			}
		});
	}

	/**
	 * Lets the video fill the whole ad space.
	 */
	void expandVideo()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (_videoContainer != null)
				{
					// The params are changed in place without setLayoutParams, so requestLayout is
					// needed to apply them.
					_videoContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
					_videoContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
					_videoContainer.requestLayout();
				}
			}
		});
	}

	/**
	 * Colours the mute button: "white", "black", or "NONE" to hide it.
	 */
	void setMuteButtonColor(final String color)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (_videoControls != null && color != null)
				{
					_videoControls.setMuteButtonColor(color);
				}
			}
		});
	}

	/**
	 * Hides the controls the ad names ("play", "mute").
	 */
	void disableControls(final String disabledControls)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (_videoControls == null || disabledControls == null)
				{
					return;
				}
				if (disabledControls.contains("play"))
				{
					_videoControls.hidePlayButton();
				}
				if (disabledControls.contains("mute"))
				{
					_videoControls.hideMuteButton();
				}
			}
		});
	}

	/**
	 * Stops the video, leaving it shown.
	 */
	void videoStop()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (_videoContainer != null)
				{
					_videoContainer.stopPlayback();
				}
			}
		});
	}

	/**
	 * Stops the video and takes it off the ad.
	 */
	void videoComplete()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				removeVideoView();
			}
		});
	}

	/**
	 * A resized ad shrinking back to its trigger has no room for the video, so it goes.
	 */
	void closeResizedVideo()
	{
		videoComplete();
	}

	private void createVideoView()
	{
		Context ctx = _mgr.ctx;
		float density = ctx.getResources().getDisplayMetrics().density;

		_videoContainer = new LegacyVideoViewContainer(ctx);
		// A video size of zero or less fills the ad space. Either way the video is centred.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				_mgr.videoWidth > 0 ? (int) (_mgr.videoWidth * density) : ViewGroup.LayoutParams.MATCH_PARENT,
				_mgr.videoHeight > 0 ? (int) (_mgr.videoHeight * density) : ViewGroup.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		_videoContainer.setLayoutParams(params);

		_videoControls = new VideoControls(ctx, _videoContainer, (int) (CONTROL_BUTTON_SIZE * density));
		_videoControls.setVideoControlsListener(_controlsListener);
		_videoContainer.setVideoViewListener(_videoControls);
		_videoContainer.setOnErrorListener(new MediaPlayer.OnErrorListener()
		{
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra)
			{
				removeVideoView();
				if (_mgr.webView != null)
				{
					_mgr.webView.fireErrorEvent("The video could not be played.", "playVideo");
				}
				// Returning true marks the error handled, so MediaPlayer does not call a
				// completion listener as well.
				return true;
			}
		});
		_videoContainer.setVideoURI(Uri.parse(_videoUrl));

		_mgr.parentYocView.addView(_videoContainer);
	}

	private void removeVideoView()
	{
		if (_videoContainer != null)
		{
			_videoContainer.stopPlayback();
			ViewGroup parent = (ViewGroup) _videoContainer.getParent();
			if (parent != null)
			{
				parent.removeView(_videoContainer);
			}
			// Both fields are cleared, so the next startVideo builds a new view and controls.
			_videoContainer = null;
			_videoControls = null;
		}
	}

	private void runOnUiThread(Runnable action)
	{
		((Activity) _mgr.ctx).runOnUiThread(action);
	}
}
