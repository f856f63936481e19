/*
 * Walks from the left drawer into the series list, opens the first serie and checks its rating,
 * its episodes and its related series, all in one test. Each step waits for its RecyclerView's
 * children before reading them, since data arrives after the view is shown. Playing an episode is
 * observed as an activity started for a result, read from the shadow activity, rather than by
 * running the viewer.
 */
package com.ralleria.paramountchannel_android.component.series;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralleria.paramountchannel_android.Await;
import com.ralleria.paramountchannel_android.FreshStart;
import com.ralleria.paramountchannel_android.LeftDrawer;
import com.ralleria.paramountchannel_android.MainScreen;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.series.serie.SerieFragment;
import com.ralleria.paramountchannel_android.component.videos.viewer.VideoViewerActivity;
import com.ralleria.paramountchannel_android.model.Video;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ralleria.paramountchannel_android.Views.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The series list and a serie's detail: its rating, episodes and related series. */
@RunWith(RobolectricTestRunner.class)
public class SeriesTest {

    @Rule
    public final FreshStart freshStart = new FreshStart();

    @Test
    public void theSeriesListOpensASerieWithItsRatingEpisodesAndRelatedSeries() {
        MainContainerActivity main = MainScreen.open();
        LeftDrawer.tap(main, "Series y programas");
        // The shown fragment must be the series list and have rows, since right after the drawer
        // tap the previous screen may still be shown.
        Await.until("the series", () -> LeftDrawer.shown(main) instanceof SeriesFragment
                && ((RecyclerView) LeftDrawer.shown(main).getView()).getChildCount() > 0);
        RecyclerView series = (RecyclerView) LeftDrawer.shown(main).getView();
        // Four series in all; the first row's first cell holds the title that the opened detail
        // must repeat.
        assertEquals(4, series.getAdapter().getItemCount());
        assertEquals("Puerto de niebla", text(series.getChildAt(0), R.id.first_film_title));

        series.getChildAt(0).findViewById(R.id.our_films_movie_cell_column0).performClick();
        View serie = LeftDrawer.shown(main, SerieFragment.class).getView();
        assertEquals("Puerto de niebla", text(serie, R.id.first_film_title));
        // The user count stays empty until the rating arrives, so non-empty text marks it loaded:
        // 3.5 points from 6 users.
        Await.until("its rating", () -> text(serie, R.id.users_number1).length() > 0);
        assertEquals("3.5 puntos", text(serie, R.id.film_rating));
        assertEquals("6 usuarios", text(serie, R.id.users_number1));

        // Phones open on the episodes; one plays in the video viewer.
        RecyclerView episodes = (RecyclerView) serie.findViewById(R.id.video_related_list);
        Await.until("the episodes", () -> episodes.getChildCount() > 0);
        assertEquals(2, episodes.getAdapter().getItemCount());
        assertEquals("La llegada", text(episodes.getChildAt(0), R.id.video_title));
        episodes.getChildAt(0).performClick();
        // The episode starts the viewer for a result; the video travels as a Serializable extra
        // under ARG_VIDEO, and 2401 is the first episode's id.
        Intent viewer = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(VideoViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("2401", ((Video) viewer.getSerializableExtra(VideoViewerActivity.ARG_VIDEO)).getId());

        // The related series are the others, newest first; one opens in its turn.
        serie.findViewById(R.id.imagen_opciones_relacionadas).performClick();
        RecyclerView related = (RecyclerView) serie.findViewById(R.id.serie_detail_related_series_list);
        Await.until("the related series", () -> related.getChildCount() > 0);
        // Three related series, one fewer than the list's four, since the serie on show is left
        // out.
        assertEquals(3, related.getAdapter().getItemCount());
        assertEquals("Crónicas del valle", text(related.getChildAt(0), R.id.serie_title));
        related.getChildAt(0).performClick();
        // Opening a related serie replaces the detail view, so the wait is on the shown view
        // differing from serie.
        Await.until("the related serie", () -> LeftDrawer.shown(main).getView() != serie);
        assertEquals("Crónicas del valle", text(LeftDrawer.shown(main).getView(), R.id.first_film_title));
    }
}
