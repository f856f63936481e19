/*
 * Opens the videos section and checks the first load of the latest videos and the category names
 * in the toolbar spinner. It then picks the trailers category and checks that the list reloads,
 * and taps a trailer to check that the viewer intent carries that video. The RecyclerView is
 * looked up once and reused after the category change, so the test relies on the same list view
 * staying on screen.
 */
package com.ralleria.paramountchannel_android.component.videos;

import android.content.Intent;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;

import com.ralleria.paramountchannel_android.Await;
import com.ralleria.paramountchannel_android.FreshStart;
import com.ralleria.paramountchannel_android.LeftDrawer;
import com.ralleria.paramountchannel_android.MainScreen;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.videos.viewer.VideoViewerActivity;
import com.ralleria.paramountchannel_android.model.Video;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ralleria.paramountchannel_android.Views.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The videos on a phone: the latest, or a category picked in the toolbar; a tap opens the viewer. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    @Rule
    public final FreshStart freshStart = new FreshStart();

    @Test
    public void theListShowsTheLatestVideosThenTheCategoryPicked() {
        MainContainerActivity main = MainScreen.open();
        LeftDrawer.tap(main, "Vídeos");
        Await.until("the latest videos", () -> LeftDrawer.shown(main) instanceof VideosFragment
                && ((RecyclerView) LeftDrawer.shown(main).getView()).getChildCount() > 0);
        RecyclerView videos = (RecyclerView) LeftDrawer.shown(main).getView();
        // 8 counts every item in the adapter, not only the rows laid out on screen.
        assertEquals(8, videos.getAdapter().getItemCount());
        // The newest video is expected in row 0.
        assertEquals("Entrevista con el guionista de Vecinos de verano", text(videos.getChildAt(0), R.id.first_film_title));

        AppCompatSpinner categories = (AppCompatSpinner) main.findViewById(R.id.spinner_video_categories);
        List<String> names = new ArrayList<>();
        // Collects every spinner entry as text, so order and count are both checked. The first
        // entry comes from the app's own string resource; the others are category names.
        for (int i = 0; i < categories.getCount(); i++) names.add(categories.getItemAtPosition(i).toString());
        assertEquals(Arrays.asList(main.getString(R.string.category_last_videos), "Tráilers", "Entrevistas", "Making of"), names);
        // Position 1 is Tráilers. The wait ends only when the adapter holds exactly three items,
        // which proves the reload replaced the latest videos.
        categories.setSelection(1);
        Await.until("the trailers", () -> videos.getAdapter().getItemCount() == 3);
        assertEquals("Tráiler de Una boda casi perfecta", text(videos.getChildAt(0), R.id.first_film_title));
        // Row 1's title is read from film_title_right, not from first_film_title as for row 0.
        assertEquals("Tráiler de Persecución en la costa", text(videos.getChildAt(1), R.id.film_title_right));

        // The tapped row must start VideoViewerActivity for a result with its Video under
        // ARG_VIDEO; id 3002 ties the intent to this second trailer.
        videos.getChildAt(1).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(VideoViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("3002", ((Video) viewer.getSerializableExtra(VideoViewerActivity.ARG_VIDEO)).getId());
    }
}
