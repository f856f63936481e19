/*
 * Follows the live channel from the left drawer's item into the live player and back to the main
 * screen. The live activity is built by hand from the intent main started for a result, and its
 * result is then handed back to main. This lets one test check the stream URL, the buffering
 * dialog, the share action and how the toolbar looks after returning to Home.
 */
package com.ralleria.paramountchannel_android.component.live;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralleria.paramountchannel_android.Await;
import com.ralleria.paramountchannel_android.FreshStart;
import com.ralleria.paramountchannel_android.LeftDrawer;
import com.ralleria.paramountchannel_android.MainScreen;
import com.ralleria.paramountchannel_android.Playback;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Watching the live channel from the left drawer, sharing it and coming back to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @Rule
    public final FreshStart freshStart = new FreshStart();

    @Test
    public void theLiveItemPlaysTheMenuStreamAndComingBackRestoresTheToolbar() {
        // The expected stream URL is built on the base URL of the test backend.
        String backend = System.getProperty("backend.url");
        MainContainerActivity main = MainScreen.open();
        LeftDrawer.tap(main, "Directo");
        // The live item starts its activity for a result, so the returned result can later be fed
        // back to main.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LiveActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(backend + "/live/main.m3u8", started.intent.getStringExtra(LiveActivity.ARG_STREAM_URL));

        // No preroll: the stream starts at once, behind a buffering dialog that goes once it plays.
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, started.intent).setup().get();
        // The player is the first child inside the container, not the container itself.
        VideoView player = (VideoView) ((ViewGroup) live.findViewById(R.id.VitamioVideoView)).getChildAt(0);
        assertEquals(backend + "/live/main.m3u8", shadowOf(player).getVideoURIString());
        // The latest dialog shown is taken to be the buffering one, cast to ProgressDialog so its
        // message can be read.
        ProgressDialog buffering = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(live.getString(R.string.buffering_live_stream), shadowOf(buffering).getMessage());
        // Both must hold together: playing while the dialog still shows would mean it was not
        // dismissed.
        Await.until("the stream", () -> player.isPlaying() && !buffering.isShowing());

        Playback.open(player, 0);
        Playback.shareButton(player).performClick();
        // The started activity carries the real share intent in EXTRA_INTENT, so its subject is
        // read from there.
        Intent shared = shadowOf(live).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(live.getString(R.string.share_app), shared.getStringExtra(Intent.EXTRA_SUBJECT));

        live.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(live).getResultCode());
        // The result names the section that was open before Live, and main uses it to restore the
        // toolbar.
        assertEquals("home", shadowOf(live).getResultIntent().getStringExtra("previousSectionType"));
        shadowOf(main).receiveResult(started.intent, shadowOf(live).getResultCode(), shadowOf(live).getResultIntent());
        // The title is set again and, as the section before was Home, hidden for Home's logo.
        TextView sectionTitle = (TextView) main.findViewById(R.id.toolbar_section_title);
        assertEquals("DIRECTO", sectionTitle.getText().toString());
        assertEquals(View.GONE, sectionTitle.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar_logo).getVisibility());
    }
}
