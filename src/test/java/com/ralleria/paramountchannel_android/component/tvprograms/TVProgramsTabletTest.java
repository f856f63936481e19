/*
 * Checks the tablet TV guide, under the sw600dp qualifier, opened from the left drawer's
 * "Programación". The highlighted pager opens on what is on air, and today's grid marks that one
 * programme with a colour. A time marker shows a minute within the test's run, and date rows
 * follow for the next six days. The test ends by tapping the first card six days out and checks
 * the page it opens: a series opens SerieFragment and a film opens FilmFragment, told apart by
 * TVProgramsTest.SERIES.
 */
package com.ralleria.paramountchannel_android.component.tvprograms;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ralleria.paramountchannel_android.Await;
import com.ralleria.paramountchannel_android.FreshStart;
import com.ralleria.paramountchannel_android.LeftDrawer;
import com.ralleria.paramountchannel_android.MainScreen;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;
import com.ralleria.paramountchannel_android.component.series.serie.SerieFragment;
import com.ralleria.paramountchannel_android.component.tvprograms.tablet.TVProgramsTabletFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static com.ralleria.paramountchannel_android.Views.text;
import static com.ralleria.paramountchannel_android.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The TV guide on a tablet: what is on air, today's grid with the time marker and the next six days. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp")
public class TVProgramsTabletTest {

    @Rule
    public final FreshStart freshStart = new FreshStart();

    @Test
    public void theGuideHighlightsWhatIsOnAirOverTodaysGridAndTheNextSixDays() {
        // Taken before the guide opens, so the marker's time falls between this instant and the
        // check.
        long openedAt = System.currentTimeMillis();
        MainContainerActivity main = MainScreen.open();
        LeftDrawer.tap(main, "Programación");
        Await.until("the guide", () -> LeftDrawer.shown(main) instanceof TVProgramsTabletFragment
                && LeftDrawer.shown(main).getView().findViewById(R.id.wrapper_tvprograms_content).getVisibility() == View.VISIBLE);
        View guide = LeftDrawer.shown(main).getView();

        // The highlighted programmes open on the one on air, the card today's grid marks.
        ViewPager highlighted = (ViewPager) guide.findViewById(R.id.view_pager_highlighted_programs);
        // instantiateItem at the current index gives the fragment shown there, whose view is the
        // on-air card.
        View onAir = ((Fragment) highlighted.getAdapter().instantiateItem(highlighted, highlighted.getCurrentItem())).getView();
        assertEquals(main.getString(R.string.now_broadcasting), text(onAir, R.id.txt_highlighted_program_time));
        ViewGroup today = (ViewGroup) guide.findViewById(R.id.wrapper_today_tvprograms_cards);
        // Today's grid holds 15 cards.
        assertEquals(15, today.getChildCount());
        int onAirColour = main.getResources().getColor(R.color.azulFondoTwitter);
        List<String> marked = new ArrayList<>();
        for (int i = 0; i < today.getChildCount(); i++) {
            View card = today.getChildAt(i);
            // A card counts as marked when its ColorDrawable background has the azulFondoTwitter
            // colour.
            if (((ColorDrawable) card.getBackground()).getColor() == onAirColour) marked.add(text(card, R.id.txt_view_tvprograms_title));
        }
        // Exactly one card is marked, and it is the on-air programme from the pager.
        assertEquals(Collections.singletonList(text(onAir, R.id.txt_highlighted_program_title)), marked);
        // The marker shows the time it was put up: a minute from the guide's opening till now.
        List<String> minutes = new ArrayList<>();
        // Starts at openedAt rounded down to the minute: opened at 10:04:37, the list begins at
        // 10:04 and gains one entry per minute up to now, so a marker set at any moment in between
        // matches.
        for (long minute = openedAt - openedAt % 60000; minute <= System.currentTimeMillis(); minute += 60000) {
            minutes.add(new SimpleDateFormat("HH:mm").format(new Date(minute)));
        }
        String marker = text(guide, R.id.txt_time_marker);
        assertTrue(marker + " not in " + minutes, minutes.contains(marker));

        // Below, a row for each of the next six days.
        ViewGroup dates = (ViewGroup) guide.findViewById(R.id.wrapper_next_days_date_labels);
        List<String> expected = new ArrayList<>();
        // Calendar.add with DAY_OF_MONTH rolls over month ends, so 31/01 plus one day gives 01/02.
        Calendar day = Calendar.getInstance();
        for (int i = 1; i <= 6; i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            expected.add(new SimpleDateFormat("dd/MM").format(day.getTime()));
        }
        assertEquals(expected, texts(dates, R.id.txt_date_label_date));
        ViewGroup inSixDays = (ViewGroup) guide.findViewById(R.id.wrapper_next_days_row5);
        // The row the test reads as six days out also holds 15 cards.
        assertEquals(15, inSixDays.getChildCount());

        View card = inSixDays.getChildAt(0);
        String title = text(card, R.id.txt_view_tvprograms_title);
        // The page that opens depends on whether the card's title is in TVProgramsTest.SERIES.
        card.performClick();
        Await.until("the programme", () -> LeftDrawer.shown(main) instanceof FilmFragment || LeftDrawer.shown(main) instanceof SerieFragment);
        assertEquals(TVProgramsTest.SERIES.contains(title), LeftDrawer.shown(main) instanceof SerieFragment);
        // The opened page shows the same title as the card.
        assertEquals(title, text(LeftDrawer.shown(main).getView(), R.id.first_film_title));
    }
}
