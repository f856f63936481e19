package com.ralleria.paramountchannel_android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates of the TV guide. A day is written "yyyy-MM-dd", the form the guide feed takes as its date;
 * names of days are Spanish, as the feeds write them.
 */
public class DateUtils {

    private static final String DAY_FORMAT = "yyyy-MM-dd";
    /**
     * Language only, with no country, used for day names and short dates.
     */
    private static final Locale SPANISH = new Locale("es");

    /**
     * Today, e.g. "2017-03-05".
     */
    public static String getFormattedDay() {
        return getFormattedDay(0);
    }

    /**
     * The day that many days after today: 1 is tomorrow.
     */
    public static String getFormattedDay(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        // Calendar carries over month and year ends: 31 January plus 1 gives 1 February.
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        return getFormattedDay(calendar.getTime());
    }

    public static String getFormattedDay(Date date) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; Locale.US keeps the
        // digits ASCII.
        return new SimpleDateFormat(DAY_FORMAT, Locale.US).format(date);
    }

    /**
     * The start of the given "yyyy-MM-dd" day; null when the text is not such a day.
     */
    public static Calendar getCalendarFromFormattedDay(String formattedDay) {
        Calendar calendar = null;
        try {
            // The default parser is lenient and ignores trailing text: "2017-02-30" gives 2 March.
            Date date = new SimpleDateFormat(DAY_FORMAT, Locale.US).parse(formattedDay);
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        } catch (ParseException e) {
            // A failure is only printed, and the caller gets null.
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Labels of today and the six days after it, e.g. "Domingo 05/03", in that order, so a label's
     * position is its offset from today.
     */
    public static List<String> getNextSevenDays() {
        List<String> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            days.add(getDayName(calendar.getTime()) + " " + getFormattedDateShort(calendar.getTime()));
            // Adding to the same calendar keeps each label one day after the last, across month
            // ends.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * The Spanish name of the day of the week, capitalised: "Lunes".
     */
    public static String getDayName(Date date) {
        // The Spanish formatter gives lower case, "lunes", hence the capitalising.
        return StringUtils.firstLetterToUpperCase(new SimpleDateFormat("EEEE", SPANISH).format(date));
    }

    /**
     * Day and month: "05/03".
     */
    public static String getFormattedDateShort(Date date) {
        return new SimpleDateFormat("dd/MM", SPANISH).format(date);
    }

    /**
     * Hours and minutes: "21:30".
     */
    public static String getFormattedTime(Date date) {
        return new SimpleDateFormat("HH:mm", SPANISH).format(date);
    }

    /**
     * True while a broadcast that starts at start and lasts durationMs milliseconds is on air: from
     * its start, included, to its end, excluded.
     */
    public static boolean isNow(Date start, long durationMs) {
        long now = System.currentTimeMillis();
        // A zero or negative duration is never on air.
        return start.getTime() <= now && now < start.getTime() + durationMs;
    }

    public static boolean isToday(Date date) {
        // Both sides are formatted in the default time zone, so only the date counts, not the
        // time.
        return getFormattedDay(date).equals(getFormattedDay());
    }

    /**
     * The Calendar.DAY_OF_WEEK of a Spanish day name, in any case, with or without accents:
     * "lunes" gives Calendar.MONDAY, "Miércoles" and "miercoles" give Calendar.WEDNESDAY. A name
     * that is no day gives today's day of the week, so a search for the next such day ends at once.
     */
    public static int getDayOfWeek(String spanishWeekDayName) {
        // Only á and é are folded, the accents in "miércoles" and "sábado". A null name becomes
        // empty and so gives today.
        String name = spanishWeekDayName == null ? "" : spanishWeekDayName.trim().toLowerCase(SPANISH)
                .replace('á', 'a').replace('é', 'e');
        switch (name) {
            case "lunes":
                return Calendar.MONDAY;
            case "martes":
                return Calendar.TUESDAY;
            case "miercoles":
                return Calendar.WEDNESDAY;
            case "jueves":
                return Calendar.THURSDAY;
            case "viernes":
                return Calendar.FRIDAY;
            case "sabado":
                return Calendar.SATURDAY;
            case "domingo":
                return Calendar.SUNDAY;
            default:
                return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        }
    }
}
