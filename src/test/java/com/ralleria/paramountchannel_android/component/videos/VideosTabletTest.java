/*
 * Robolectric tests of the videos section. The sw600dp qualifier on the class gives every test the
 * tablet layout. The first test follows the highlighted pager as it loads its next page, then a
 * category row through to the video viewer's launch intent. The second opens a film found by
 * search on top of the videos, goes back, and checks that the category rows are built once.
 */
package com.ralleria.paramountchannel_android.component.videos;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralleria.paramountchannel_android.Await;
import com.ralleria.paramountchannel_android.FreshStart;
import com.ralleria.paramountchannel_android.LeftDrawer;
import com.ralleria.paramountchannel_android.MainScreen;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;
import com.ralleria.paramountchannel_android.component.videos.tablet.VideosTabletFragment;
import com.ralleria.paramountchannel_android.component.videos.viewer.VideoViewerActivity;
import com.ralleria.paramountchannel_android.model.Video;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static com.ralleria.paramountchannel_android.Views.text;
import static com.ralleria.paramountchannel_android.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The videos on a tablet: the latest in a pager that loads on, then a row for each category. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp")
public class VideosTabletTest {

    @Rule
    public final FreshStart freshStart = new FreshStart();

    @Test
    public void theLatestVideosPageOnAndEachCategoryHasItsRow() {
        MainContainerActivity main = MainScreen.open();
        LeftDrawer.tap(main, "Vídeos");
        // The content wrapper becomes VISIBLE once the videos are loaded. Checking the fragment
        // type first keeps getView from being called on another screen.
        Await.until("the videos", () -> LeftDrawer.shown(main) instanceof VideosTabletFragment
                && LeftDrawer.shown(main).getView().findViewById(R.id.wrapper_videos_content).getVisibility() == View.VISIBLE);
        View videos = LeftDrawer.shown(main).getView();
        assertEquals(main.getString(R.string.category_last_videos), text(videos, R.id.txt_highlighted_category_title));
        ViewPager latest = (ViewPager) videos.findViewById(R.id.view_pager_highlighted_section);
        assertEquals(5, latest.getAdapter().getCount());
        // Reaching the last page asks for the next five, of which there are three.
        latest.setCurrentItem(4);
        Await.until("the next page", () -> latest.getAdapter().getCount() == 8);

        ViewGroup rows = (ViewGroup) videos.findViewById(R.id.wrapper_video_categories);
        Await.until("the category rows", () -> rows.getChildCount() == 3);
        assertEquals(Arrays.asList("Tráilers", "Entrevistas", "Making of"), texts(rows, R.id.txt_category_title));
        RecyclerView interviews = (RecyclerView) rows.getChildAt(1).findViewById(R.id.recycler_view_video_category);
        assertEquals("Entrevista con el reparto de Los herederos", text(interviews.getChildAt(1), R.id.txt_row_video_title));
        // The click goes on the row's image, the second interview, whose video id is 3005.
        interviews.getChildAt(1).findViewById(R.id.img_row_video).performClick();
        // Robolectric records the started activity instead of launching it, so its intent can be
        // read back. The ForResult variant matches a launch made with startActivityForResult.
        Intent viewer = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(VideoViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("3005", ((Video) viewer.getSerializableExtra(VideoViewerActivity.ARG_VIDEO)).getId());
    }

    /** Back from a film opened over them, the videos show each category's row once. */
    @Test
    public void backFromAFilmOpenedOverThemEachCategoryHasOneRow() {
        MainContainerActivity main = MainScreen.open();
        LeftDrawer.tap(main, "Vídeos");
        Await.until("the category rows", () -> LeftDrawer.shown(main) instanceof VideosTabletFragment
                && ((ViewGroup) LeftDrawer.shown(main).getView().findViewById(R.id.wrapper_video_categories)).getChildCount() == 3);
        SearchView search = (SearchView) main.findViewById(R.id.left_nav_searchview);
        // Expanding the search view first lets the query be set, and passing true to setQuery
        // submits it.
        search.setIconified(false);
        search.setQuery("boda", true);
        ListView results = (ListView) main.findViewById(R.id.search_saved_list);
        // Waiting until the adapter is no longer an ArrayAdapter serves as the sign that the
        // search results, not the list's earlier contents, are in.
        Await.until("the results", () -> results.getChildCount() > 1 && !(results.getAdapter() instanceof ArrayAdapter));
        // The second result is the film "Una boda casi perfecta".
        results.getChildAt(1).performClick();
        // This call serves only as a check that the film's screen is now the one shown.
        LeftDrawer.shown(main, FilmFragment.class);

        main.onBackPressed();
        // After going back, the fragment can be shown before its view is recreated, hence the null
        // check ahead of findViewById.
        Await.until("the videos again", () -> LeftDrawer.shown(main) instanceof VideosTabletFragment && LeftDrawer.shown(main).getView() != null
                && LeftDrawer.shown(main).getView().findViewById(R.id.wrapper_videos_content).getVisibility() == View.VISIBLE);
        // Idling the main looper runs any posted work first, so a second set of rows built late
        // would appear as six titles instead of three.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rows = (ViewGroup) LeftDrawer.shown(main).getView().findViewById(R.id.wrapper_video_categories);
        assertEquals(Arrays.asList("Tráilers", "Entrevistas", "Making of"), texts(rows, R.id.txt_category_title));
    }
}
