/*
 * Checks the phone TV guide opened from the left drawer. Today's list opens with what is on air,
 * then that day's programmes from 08:00. The toolbar spinner offers seven days, and picking the
 * one two days ahead reloads the list with a different programme at 08:00. Tapping that row opens
 * SerieFragment for titles in SERIES and FilmFragment otherwise, and the page shows the same
 * title.
 */
package com.ralleria.paramountchannel_android.component.tvprograms;

import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralleria.paramountchannel_android.Await;
import com.ralleria.paramountchannel_android.FreshStart;
import com.ralleria.paramountchannel_android.LeftDrawer;
import com.ralleria.paramountchannel_android.MainScreen;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;
import com.ralleria.paramountchannel_android.component.series.serie.SerieFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.ralleria.paramountchannel_android.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The TV guide on a phone: a day's programmes from 08:00, the day picked in the toolbar. */
@RunWith(RobolectricTestRunner.class)
public class TVProgramsTest {

    /** The series of the replacement backend's guide; the other programmes are films. */
    static final List<String> SERIES = Arrays.asList("Comisaría Central", "Los herederos", "Crónicas del valle");

    @Rule
    public final FreshStart freshStart = new FreshStart();

    @Test
    public void theGuideShowsTodayThenTheDayPickedAndOpensAProgramme() {
        MainContainerActivity main = MainScreen.open();
        LeftDrawer.tap(main, "Programación");
        // More than one child is required so that both the on-air head row and the first programme
        // row are laid out.
        Await.until("today's guide", () -> LeftDrawer.shown(main) instanceof TVProgramsFragment
                && ((RecyclerView) LeftDrawer.shown(main).getView()).getChildCount() > 1);
        RecyclerView guide = (RecyclerView) LeftDrawer.shown(main).getView();
        // What is on air heads the list; the day's programmes follow from 08:00.
        assertEquals(main.getString(R.string.now_broadcasting), text(guide.getChildAt(0), R.id.first_film_genre));
        // Rows after the head use the right-hand fields: film_genre_right holds the time and
        // film_title_right the title.
        assertEquals("08:00", text(guide.getChildAt(1), R.id.film_genre_right));
        String todayAtEight = text(guide.getChildAt(1), R.id.film_title_right);

        AppCompatSpinner days = (AppCompatSpinner) main.findViewById(R.id.spinner_video_categories);
        // Seven entries: today and the next six days.
        assertEquals(7, days.getCount());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        String inTwoDays = new SimpleDateFormat("dd/MM").format(day.getTime());
        // Each entry ends with its date as dd/MM; index 2 is two days on, so opened on 08/03 it
        // ends with 10/03.
        assertTrue(days.getItemAtPosition(2).toString().endsWith(inTwoDays));
        days.setSelection(2);
        // Another day is headed by its first programme of the 22:00 hour.
        Await.until("that day's guide", () -> "22:00".equals(text(guide.getChildAt(0), R.id.first_film_genre)));
        // Row 1 is read only after the head shows 22:00, so the rows belong to the chosen day and
        // not to today.
        View atEight = guide.getChildAt(1);
        assertEquals("08:00", text(atEight, R.id.film_genre_right));
        String title = text(atEight, R.id.film_title_right);
        // A different title at 08:00 shows that the list itself changed, not only its head.
        assertNotEquals(todayAtEight, title);

        atEight.performClick();
        Await.until("the programme", () -> LeftDrawer.shown(main) instanceof FilmFragment || LeftDrawer.shown(main) instanceof SerieFragment);
        Fragment programme = LeftDrawer.shown(main);
        // Whether the title is in SERIES decides which fragment is expected.
        assertEquals(SERIES.contains(title), programme instanceof SerieFragment);
        assertEquals(title, text(programme.getView(), R.id.first_film_title));
    }
}
