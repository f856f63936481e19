/*
 * Converts calendar data received as text: parseDate turns a date-time string with a trailing
 * signed offset into a Date, and convertRecurrence turns a JSON recurrence object into a
 * semicolon-separated rule string. convertRecurrence parses its input through JSONParser. It adds
 * one NAME=value part for each key it finds, using convertIntArray for numeric lists,
 * convertIntToDay for weekday numbers, and parseDate with convertToRF2445DateTime for the expiry.
 * All methods are static and share no state.
 */
package com.zendelia.sdk.util;

import com.zendelia.sdk.parse.JSONParser;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CalendarParser
{

    /**
     * Count of trailing characters read as the offset's HH:mm text; the single character before
     * them is taken as its sign.
     */
    private static final int TIMEZONE_LEN = 6;

    /**
     * Indexed by weekday number, 0 for Sunday through 6 for Saturday, as convertIntToDay expects.
     */
    private static final String[] WEEK_DAYS = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};

    private CalendarParser()
    {
        super();
    }

    public static Date parseDate(final String date)
            throws ParseException
    {
        // The string is split from its end: for a 26-character input timeIndex is 20, so
        // characters 0 to 18 are the date-time, character 19 is the sign and characters 20 to 25
        // are the offset. Any input shorter than seven characters makes substring throw.
        final int timeIndex = date.length() - TIMEZONE_LEN;

        final String dateStr = date.substring(0, timeIndex - 1);
        final char pos = date.charAt(timeIndex - 1);
        final String time = date.substring(timeIndex);

        // Patterns are tried in this order and the first that parses the date part wins, so
        // seconds are optional and a space may replace the T.
        final DateFormat[] dateFormats = {
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"),
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm"),
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"),
            new SimpleDateFormat("yyyy-MM-dd HH:mm")};
        final DateFormat defTimeFormat = new SimpleDateFormat("HH:mm");

        Date parsedDate = null;
        Date defTime = null;

        for (int i = 0; i < dateFormats.length; i++)
        {
            try
            {
                parsedDate = dateFormats[i].parse(dateStr);
            }
            catch (final ParseException e)
            {
                // Only the last pattern's failure is rethrown, so the caller sees a ParseException
                // only when all four patterns fail.
                if (i == dateFormats.length - 1)
                {
                    throw e;
                }
                else
                {
                    continue;
                }
            }
            break;
        }

        defTime = defTimeFormat.parse(time);

        final Calendar parsedDateCalendar = Calendar.getInstance();
        parsedDateCalendar.setTime(parsedDate);
        // Only the offset's hour field is applied below: a '+' sign with offset 02:00 moves the
        // time back two hours, and any other sign character moves it forward.
        final Calendar defTimeCalendar = Calendar.getInstance();
        defTimeCalendar.setTime(defTime);

        // Add pos hours to calendar
        parsedDateCalendar.add(Calendar.HOUR_OF_DAY,
                               (pos == '+' ? -1 : 1) * defTimeCalendar.get(Calendar.HOUR_OF_DAY));

        // The fields were read in the device zone, so its offset, daylight saving included, is
        // added back.
        return new Date(parsedDateCalendar.getTimeInMillis() +
            parsedDateCalendar.getTimeZone().getOffset(parsedDateCalendar.getTimeInMillis()));
    }

    /**
     * Parts always appear in the order FREQ, INTERVAL, BYMONTHDAY, BYDAY, BYYEARDAY, UNTIL,
     * BYMONTH. For {"frequency":"weekly","interval":2,"daysInWeek":[1,3]} the result is
     * FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE. An empty object gives an empty string.
     */
    public static String convertRecurrence(final String recurrence)
            throws ParseException
    {
        String uiRecurrence = "";
        try
        {
            final JSONObject jsonRecurrence = new JSONParser(recurrence).parseResponse();

            // A missing key throws JSONException, which is swallowed so that part is simply left
            // out; the other optional keys use the same pattern.
            try
            {
                final String frequency = jsonRecurrence.getString(Constants.EVENT_RECURRENCE_KEY_FREQUENCY);
                uiRecurrence += "FREQ=" + frequency.toUpperCase();
            }
            catch (final JSONException e)
            {
            }
            try
            {
                final int interval = jsonRecurrence.getInt(Constants.EVENT_RECURRENCE_KEY_INTERVAL);
                // The ternary adds the ';' separator only when an earlier part exists.
                uiRecurrence = (uiRecurrence.equals("") ? uiRecurrence : uiRecurrence + ";") + "INTERVAL=" + interval;
            }
            catch (final JSONException e)
            {
            }
            // An empty result means the key was absent; a present but empty array still yields
            // BYMONTHDAY= and is appended.
            final String daysInMonth = convertIntArray(jsonRecurrence, Constants.EVENT_RECURRENCE_KEY_DAYSINMONTH,
                                                       "BYMONTHDAY");
            if (!daysInMonth.equals(""))
            {
                uiRecurrence = (uiRecurrence.equals("") ? uiRecurrence : uiRecurrence + ";") + daysInMonth;
            }
            try
            {
                final JSONArray daysInWeek = jsonRecurrence.getJSONArray(Constants.EVENT_RECURRENCE_KEY_DAYSINWEEK);
                // The BYDAY= prefix is written as soon as the array is found, so an empty array
                // leaves a bare BYDAY= part.
                uiRecurrence = (uiRecurrence.equals("") ? uiRecurrence : uiRecurrence + ";") + "BYDAY=";
                for (int i = 0; i < daysInWeek.length(); i++)
                {
                    if (i > 0)
                    {
                        uiRecurrence += ",";
                    }
                    uiRecurrence += convertIntToDay(daysInWeek.getInt(i));
                }
            }
            catch (final JSONException e)
            {
            }
            final String daysInYear = convertIntArray(jsonRecurrence, Constants.EVENT_RECURRENCE_KEY_DAYSINYEAR,
                                                      "BYYEARDAY");
            if (!daysInYear.equals(""))
            {
                uiRecurrence = (uiRecurrence.equals("") ? uiRecurrence : uiRecurrence + ";") + daysInYear;
            }
            try
            {
                // The expiry goes through parseDate, so its ParseException leaves
                // convertRecurrence instead of being swallowed like the JSON errors.
                final String expires = jsonRecurrence.getString(Constants.EVENT_RECURRENCE_KEY_EXPIRES);
                uiRecurrence =
                    (uiRecurrence.equals("") ? uiRecurrence : uiRecurrence + ";") + "UNTIL=" +
                        convertToRF2445DateTime(parseDate(expires));
            }
            catch (final JSONException e)
            {
            }
            final String monthsInYear = convertIntArray(jsonRecurrence, Constants.EVENT_RECURRENCE_KEY_MONTHINYEAR,
                                                        "BYMONTH");
            if (!monthsInYear.equals(""))
            {
                uiRecurrence = (uiRecurrence.equals("") ? uiRecurrence : uiRecurrence + ";") + monthsInYear;
            }
        }
        catch (final JSONException e)
        {
            // Reached only when the input cannot be parsed as a JSON object, because every per-key
            // lookup has its own catch; the caller then gets null.
            e.printStackTrace();
            return null;
        }

        return uiRecurrence;
    }

    /**
     * Builds uiKey=v1,v2 from an integer array, so [1,15] under BYMONTHDAY gives BYMONTHDAY=1,15.
     * It returns an empty string when the key is absent.
     */
    private static String convertIntArray(final JSONObject jsonObject, final String jsonKey, final String uiKey)
    {
        String retValue = "";
        try
        {
            final JSONArray array = jsonObject.getJSONArray(jsonKey);
            retValue += uiKey + "=";
            for (int i = 0; i < array.length(); i++)
            {
                if (i > 0)
                {
                    retValue += ",";
                }
                retValue += array.getInt(i);
            }
        }
        catch (final JSONException e)
        {
        }
        return retValue;
    }

    /**
     * Formats the instant in the device time zone as yyyyMMdd'T'HHmmss, with no zone designator.
     */
    private static String convertToRF2445DateTime(final Date date)
    {
        final DateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
        return format.format(date);
    }

    /**
     *
     * @param num
     *            int 0-6 (SUNDAY-SATURDAY)
     * @return the two-letter day abbreviation, or null if out of range
     */
    private static String convertIntToDay(final int num)
    {
        // Any number outside 0 to 6 yields null instead of a day code.
        if ((num < 0) || (num > (WEEK_DAYS.length - 1)))
        {
            return null;
        }
        return WEEK_DAYS[num];
    }
}
