/*
 * Stand-in for Vitamio's VideoView (a customised fork of the Vitamio player, not served here): a
 * frame around the platform's android.widget.VideoView, which does the playing, with the fork's
 * Vitamio-typed listeners and its VideoViewInteractionListener for the controller's share and close
 * buttons.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.vov.vitamio.MediaPlayer;

/**
 * Hands playback to a platform VideoView that fills this frame, and passes its prepared, error and
 * buffering callbacks on to the Vitamio-typed listeners; the buffering listener is hooked up only
 * when preparation completes.
 */
public class VideoView extends FrameLayout {

    private final android.widget.VideoView player;
    /**
     * Listeners are handed this idle MediaPlayer, not the player that is actually playing.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private VideoViewInteractionListener interactionListener;
    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    private MediaPlayer.OnPreparedListener preparedListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new android.widget.VideoView(context);
        addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        player.setOnPreparedListener(mp -> {
            if (bufferingUpdateListener != null) {
                mp.setOnBufferingUpdateListener((p, percent) ->
                        bufferingUpdateListener.onBufferingUpdate(mediaPlayer, percent));
            }
            if (preparedListener != null) {
                preparedListener.onPrepared(mediaPlayer);
            }
        });
    }

    public void setVideoURI(Uri uri) {
        player.setVideoURI(uri);
    }

    public void start() {
        player.start();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void setMediaController(MediaController controller) {
        controller.setVideoView(this);
        player.setMediaController(controller);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(final MediaPlayer.OnErrorListener listener) {
        player.setOnErrorListener(listener == null ? null
                : (mp, what, extra) -> listener.onError(mediaPlayer, what, extra));
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    /**
     * The platform player shows no timed text here, so there is nothing to switch.
     */
    public void setTimedTextShown(boolean shown) {
    }

    public void setVideoViewInteractionListener(VideoViewInteractionListener listener) {
        interactionListener = listener;
    }

    VideoViewInteractionListener getVideoViewInteractionListener() {
        return interactionListener;
    }

    public interface VideoViewInteractionListener {
        void shareClick();

        void closeClick();
    }
}
