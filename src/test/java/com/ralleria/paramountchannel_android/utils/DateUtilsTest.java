/*
 * Checks DateUtils against the running clock: day strings in the yyyy-MM-dd form, whether a date
 * is today, whether a broadcast is on now given its start and length, and Spanish weekday names
 * mapped to Calendar constants.
 */
package com.ralleria.paramountchannel_android.utils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DateUtilsTest {

    /**
     * Milliseconds in one minute, for the broadcast start times and lengths.
     */
    private static final long MINUTE = 60 * 1000L;

    @Test
    public void daysAreWrittenAsTheGuideFeedReadsThem() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat feedFormat = new SimpleDateFormat("yyyy-MM-dd");

        assertEquals(feedFormat.format(new Date()), DateUtils.getFormattedDay());
        assertEquals(feedFormat.format(tomorrow.getTime()), DateUtils.getFormattedDay(1));
        // Parsing a day string and formatting it again must give back the same text.
        assertEquals("2017-03-05", DateUtils.getFormattedDay(DateUtils.getCalendarFromFormattedDay("2017-03-05").getTime()));
        assertTrue(DateUtils.isToday(new Date()));
        assertFalse(DateUtils.isToday(tomorrow.getTime()));
    }

    @Test
    public void aBroadcastIsOnFromItsStartUntilItsDurationEnds() {
        long now = System.currentTimeMillis();

        // Started 10 minutes ago with a length of 30 minutes: still on. Started 40 minutes ago, it
        // ended 10 minutes ago; starting in 10 minutes, it has not begun.
        assertTrue(DateUtils.isNow(new Date(now - 10 * MINUTE), 30 * MINUTE));
        assertFalse(DateUtils.isNow(new Date(now - 40 * MINUTE), 30 * MINUTE));
        assertFalse(DateUtils.isNow(new Date(now + 10 * MINUTE), 30 * MINUTE));
    }

    @Test
    public void spanishDayNamesGiveTheirDayOfWeekAndOthersToday() {
        assertEquals(Calendar.MONDAY, DateUtils.getDayOfWeek("lunes"));
        assertEquals(Calendar.WEDNESDAY, DateUtils.getDayOfWeek("miércoles"));
        // The capitalised name is still recognised, so matching ignores case.
        assertEquals(Calendar.SATURDAY, DateUtils.getDayOfWeek("Sábado"));
        // A word that names no weekday, such as mañana, gives today's day of week.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_WEEK), DateUtils.getDayOfWeek("mañana"));
    }
}
