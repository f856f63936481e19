/*
 * Stand-in for Vitamio's media player (a customised fork of the Vitamio player, not served here):
 * the stand-in VideoView plays through the platform's android.media.MediaPlayer; its listeners get
 * this type, of which the callers use no member.
 */
package io.vov.vitamio;

public class MediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }
}
