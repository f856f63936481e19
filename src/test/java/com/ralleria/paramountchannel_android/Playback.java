package com.ralleria.paramountchannel_android;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the platform's VideoView does once the media of its URI is open, which Robolectric's
 * VideoView leaves out (there is no surface and no media to open): it hands its controller the
 * view as anchor, which builds the controller's buttons, prepares a MediaPlayer on the URI and
 * calls the view's prepared listener with it.
 */
public final class Playback {
    private Playback() {
    }

    /** Opens the view's video, as long as durationMs, and reports it prepared. */
    public static void open(VideoView view, int durationMs) {
        MediaController controller = controller(view);
        // A view without a controller skips this. Setting the anchor is what builds the
        // controller's buttons.
        if (controller != null) controller.setAnchorView(view);
        String uri = shadowOf(view).getVideoURIString();
        // ShadowMediaPlayer needs media info for the data source before prepare(). The second
        // argument is the preparation delay, here 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(uri);
            player.prepare();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        MediaPlayer.OnPreparedListener prepared = shadowOf(view).getOnPreparedListener();
        // Without a prepared listener, the player is prepared and nothing is reported.
        if (prepared != null) prepared.onPrepared(player);
    }

    /** The controller's share button, the last it adds, as its user taps it. */
    public static View shareButton(VideoView view) {
        ViewGroup controller = controller(view);
        // This depends on the share button being the controller's last child. A button added after
        // it changes what this returns.
        return controller.getChildAt(controller.getChildCount() - 1);
    }

    /** The controller the app gave the view: VideoView has no getter for it, so its field is read. */
    private static MediaController controller(VideoView view) {
        // The field is read by its platform name, so a platform that names it otherwise fails
        // here.
        return ReflectionHelpers.getField(view, "mMediaController");
    }
}
