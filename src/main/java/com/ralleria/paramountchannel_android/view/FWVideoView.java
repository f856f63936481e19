/*
 * A VideoView that reports playback state to a FreeWheel ad context and forwards control events to
 * an optional VideoControlsListener. Once setFWContext supplies a context, start, resume, pause
 * and completion each send the matching video state to it. While a context is set, videoIsPlaying
 * records the last reported state, so onPlay fires only when playback changes from not playing to
 * playing. A completion listener set by callers is stored and wrapped, so both that listener and
 * the ad context hear completion. Each ad impression points clicks on the view at the ad being
 * shown.
 */
package com.ralleria.paramountchannel_android.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.VideoView;

import com.ralleria.paramountchannel_android.view.mediaController.MyMediaController;

import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IAdInstance;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;
import tv.freewheel.ad.interfaces.ISlot;

public class FWVideoView extends VideoView implements MyMediaController.MyMediaPlayerControlListener {
    private IAdContext fwContext = null;
    private IConstants fwConstants = null;
    private static final String TAG = "FWVideoView";
    public boolean videoIsPlaying;
    /**
     * The caller's completion listener, kept so the wrapper can call it and so setFWContext can
     * install the wrapper again without losing it.
     */
    private MediaPlayer.OnCompletionListener externalOnCompletionListener = null;
    private VideoControlsListener mListener;

    public FWVideoView(Context androidContext) {
        super(androidContext);
    }

    public FWVideoView(Context androidContext, AttributeSet attributeSet) {
        super(androidContext, attributeSet);
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        externalOnCompletionListener = l;
        // The wrapper calls the caller's listener first, then marks the video completed in the ad
        // context; with no context, only the caller's listener runs.
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (externalOnCompletionListener != null)
                    externalOnCompletionListener.onCompletion(mp);
                if (fwContext != null) {
                    Log.d(TAG, "Setting video state to completed");
                    fwContext.setVideoState(fwConstants.VIDEO_STATE_COMPLETED());
                }
            }
        });
    }

    public void setVideoControlsListener(@Nullable VideoControlsListener videoControlsListener) {
        mListener = videoControlsListener;
    }

    /**
     * State changes made before this call are not reported. Passing null stores null and returns,
     * and leaves the constants and any listener from an earlier context in place.
     */
    public void setFWContext(IAdContext context) {
        this.fwContext = context;
        if (this.fwContext != null) {
            this.fwConstants = this.fwContext.getConstants();
            // This re-installs the wrapper so completion reaches the ad context, handing it the
            // stored external listener so that one is kept.
            setOnCompletionListener(externalOnCompletionListener);
        }
        if (this.fwContext == null) {
            return;
        }
        // Turns off the ad context's own click detection globally, because clicks reach the ad
        // through the on-click listener installed on each impression below.
        fwContext.setParameter(fwConstants.PARAMETER_CLICK_DETECTION(), false, fwConstants.PARAMETER_LEVEL_GLOBAL());
        // On each ad impression, route clicks on the view to the ad being shown
        fwContext.addEventListener(fwConstants.EVENT_AD_IMPRESSION(), new IEventListener() {

            @Override
            public void run(IEvent iEvent) {
                if (iEvent.getType() == fwConstants.EVENT_AD_IMPRESSION()) {
                    String customId = (String) iEvent.getData().get(fwConstants.INFO_KEY_CUSTOM_ID());
                    ISlot theSlot = fwContext.getSlotByCustomId(customId);
                    int theAdId = (Integer) iEvent.getData().get(fwConstants.INFO_KEY_AD_ID());
                    // The event's custom id picks the slot and its ad id picks the instance within
                    // it; the first match replaces any earlier click listener on this view.
                    for (IAdInstance ad : theSlot.getAdInstances()) {
                        if (ad.getAdId() == theAdId) {
                            final IAdInstance theAd = ad;
                            setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    theAd.getRendererController().processEvent(fwConstants.EVENT_AD_CLICK());
                                }
                            });
                            break;
                        }
                    }
                }
            }
        });

    }

    @Override
    public void pause() {
        // The listener gets onPause even without an ad context, but videoIsPlaying is cleared only
        // when a context is set.
        super.pause();
        if (mListener != null) {
            mListener.onPause();
        }
        if (fwContext != null) {
            Log.d(TAG, "pause(): Setting video state to paused");
            fwContext.setVideoState(fwConstants.VIDEO_STATE_PAUSED());
            videoIsPlaying = false;
        }
    }

    @Override
    public void resume() {
        super.resume();
        // Without an ad context, videoIsPlaying never becomes true, so onPlay is sent on every
        // call; with one, repeated start or resume calls send it only once.
        if (!videoIsPlaying && mListener != null) {
            mListener.onPlay();
        }
        if (fwContext != null) {
            Log.d(TAG, "resume(): Setting video state to playing");
            fwContext.setVideoState(fwConstants.VIDEO_STATE_PLAYING());
            videoIsPlaying = true;
        }
    }

    @Override
    public void start() {
        super.start();
        // Same rule as resume, so starting while already playing with a context set does not
        // repeat onPlay.
        if (!videoIsPlaying && mListener != null) {
            mListener.onPlay();
        }
        if (fwContext != null) {
            Log.d(TAG, "start(): Setting video state to playing");
            fwContext.setVideoState(fwConstants.VIDEO_STATE_PLAYING());
            videoIsPlaying = true;
        }
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        // Clearing the flag makes the next start or resume send onPlay again.
        videoIsPlaying = false;
    }

    @Override
    public void seekTo(int msec) {
        if (mListener != null) {
            // The position is read before seeking, and jumps of 2000 ms or less report nothing. At
            // 10000 ms, seeking to 12500 reports a forward jump (true), seeking to 7500 reports a
            // backward jump (false), and seeking to 11500 reports nothing.
            if ((super.getCurrentPosition() + 2000) < msec) {
                mListener.onSeekTo(true);
            } else if ((super.getCurrentPosition() - 2000) > msec) {
                mListener.onSeekTo(false);
            }
        }
        super.seekTo(msec);
    }

    /**
     * Share and close taps from the media controller are passed to the listener if one is set, and
     * dropped otherwise.
     */
    @Override
    public void shareClick() {
        if (mListener != null) {
            mListener.shareClick();
        }
    }

    @Override
    public void closeClick() {
        if (mListener != null) {
            mListener.closeClick();
        }
    }

    /**
     * Receives playback changes and controller taps; onSeekTo gets true for a forward jump and
     * false for a backward one.
     */
    public interface VideoControlsListener {
        void onPause();

        void onPlay();

        void onSeekTo(boolean isFF);

        void shareClick();

        void closeClick();
    }
}
