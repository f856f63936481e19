/*
 * Opens the videos section from the main screen, then builds the viewer for the first video from
 * the intent the main activity recorded. It checks the stream URL, that playback starts, the share
 * intent and the result handed back on Back. Each step reads the activity or view the step before
 * it produced, so the order matters.
 */
package com.ralleria.paramountchannel_android.component.videos;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.VideoView;

import com.ralleria.paramountchannel_android.Await;
import com.ralleria.paramountchannel_android.FreshStart;
import com.ralleria.paramountchannel_android.LeftDrawer;
import com.ralleria.paramountchannel_android.MainScreen;
import com.ralleria.paramountchannel_android.Playback;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.videos.viewer.VideoViewerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Watching a video: its stream, the ads before it (none here), sharing it and going back. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewerTest {

    @Rule
    public final FreshStart freshStart = new FreshStart();

    @Test
    public void aVideoPlaysItsLastRenditionOnceNoAdPrecedesItAndCanBeShared() {
        // The base address that the expected stream and share URLs below are built on; if it were
        // unset, those expectations would begin with "null".
        String backend = System.getProperty("backend.url");
        MainContainerActivity main = MainScreen.open();
        LeftDrawer.tap(main, "Vídeos");
        // Waits for the drawer to show the videos fragment and for its list to lay out at least
        // one row; before that, getChildAt(0) would give null and the click would fail.
        Await.until("the videos", () -> LeftDrawer.shown(main) instanceof VideosFragment
                && ((RecyclerView) LeftDrawer.shown(main).getView()).getChildCount() > 0);
        ((RecyclerView) LeftDrawer.shown(main).getView()).getChildAt(0).performClick();
        // Under Robolectric the click only records the started intent, so the viewer is built from
        // that intent and taken through its create, start and resume lifecycle by setup().
        VideoViewerActivity viewer = Robolectric.buildActivity(VideoViewerActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();

        VideoView player = (VideoView) viewer.findViewById(R.id.FreeWheelVideoView);
        // The player may not have its URI yet when the viewer is ready, so the test waits instead
        // of comparing at once.
        Await.until("the stream", () -> shadowOf(player).getVideoURIString() != null);
        // The 720 file of video 3006 is expected, which the test's name calls its last rendition.
        assertEquals(backend + "/media/3006-720.mp4", shadowOf(player).getVideoURIString());
        // Having a URI is not enough to play.
        assertFalse(player.isPlaying());
        // Once the video is prepared the ads are asked for; there is none, so the video starts.
        Playback.open(player, 95000);
        // Playback turning on shows that the path with no ad reached the video itself.
        Await.until("the video", player::isPlaying);

        View share = Playback.shareButton(player);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        // The share click starts an intent that carries the one actually shared under
        // EXTRA_INTENT, as a chooser does, so the subject and text are read from that inner
        // intent.
        Intent shared = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Entrevista con el guionista de Vecinos de verano", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only containment is checked, so any wording around the video's page address passes.
        assertTrue(shared.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(backend + "/web/videos/3006"));

        // Back must finish the viewer with RESULT_OK and report "videos" under previousSectionType
        // in the result intent.
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertEquals("videos", shadowOf(viewer).getResultIntent().getStringExtra("previousSectionType"));
    }
}
