/*
 * Holds the SDK's shared constants: script and MRAID markers for ad markup, calendar column and
 * intent-extra names, and the JSON keys and values for event recurrence and MRAID event status.
 * Each Android calendar constant is chosen once, when the class loads. On ICE_CREAM_SANDWICH and
 * later it takes the CalendarContract value; on older releases it takes a literal fallback. The
 * class holds only static finals and cannot be instantiated.
 */
package com.zendelia.sdk.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.CalendarContract;

/**
 * All SDK related constants are stored here
 */
@SuppressLint("InlinedApi")
public final class Constants
{
    /** Version of the SDK */
    public static final String SDK_VERSION = "2.0.2";
    /** Debug mode */
    public static final int DEBUG_MODE = 1;
    /** Debug tag for log facility */
    public static final String DEBUG_TAG = "YMNSDK";
    /** At ad reload failure, how long we should wait for next retry */
    public static final int RETRY_TIMEOUT = 1;
    /** Minimum interval between automatic refreshes */
    public static final int AUTOREFRESH_MIN_INTERVAL = 8;

    /**
     * Literal HTML fragments that open and close an inline JavaScript block, plus the closing body
     * tag.
     */
    public static final String TAG_SCRIPT_OPENING = "<script type=\"text/javascript\">";
    public static final String TAG_SCRIPT_CLOSING = "</script>";
    public static final String TAG_BODY_CLOSING = "</body>";
    /**
     * Exact comment text marking where MRAID init script calls go, so any search for it must match
     * it character for character.
     */
    public static final String MRAID_INITSCRIPT_MARKER = "/** insert MRAID init script calls here */";

    public static final String REQUEST_TARGETING = "targeting";

    // Android:

    public static final int EVENT_STATUS_ANDROID_TENTATIVE =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ?
            CalendarContract.Events.STATUS_TENTATIVE :
            0;
    /**
     * As with the tentative status above, the CalendarContract value is read on ICE_CREAM_SANDWICH
     * and later and the literal on older releases. The class-level SuppressLint hides the lint
     * warning for these newer-API constants.
     */
    public static final int EVENT_STATUS_ANDROID_CONFIRMED =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ?
            CalendarContract.Events.STATUS_CONFIRMED :
            1;
    public static final int EVENT_STATUS_ANDROID_CANCELED =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ?
            CalendarContract.Events.STATUS_CANCELED :
            2;
    public static final String EVENT_TITLE =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ?
            CalendarContract.Events.TITLE :
            "title";
    public static final String EVENT_DESCRIPTION =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ?
            CalendarContract.Events.DESCRIPTION :
            "description";
    public static final String EVENT_LOCATION =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ?
            CalendarContract.Events.EVENT_LOCATION :
            "eventLocation";
    /**
     * Start and end use CalendarContract's intent-extra names rather than Events columns, so they
     * name extras of a calendar intent.
     */
    public static final String EVENT_START =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ?
            CalendarContract.EXTRA_EVENT_BEGIN_TIME :
            "beginTime";
    public static final String EVENT_END =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ?
            CalendarContract.EXTRA_EVENT_END_TIME :
            "endTime";
    public static final String EVENT_STATUS =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ?
            CalendarContract.Events.STATUS :
            "eventStatus";
    public static final String EVENT_RRULE =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ?
            CalendarContract.Events.RRULE :
            "rrule";

    // --------- JSON Keys for Event Recurrence ---------
    public static final String EVENT_RECURRENCE_KEY_FREQUENCY = "frequency";
    /**
     * Keys of the recurrence JSON object; convertRecurrence in CalendarParser reads frequency,
     * interval, daysInMonth, daysInWeek, daysInYear, expires and monthsInYear.
     */
    public static final String EVENT_RECURRENCE_KEY_INTERVAL = "interval";
    public static final String EVENT_RECURRENCE_KEY_DAYSINWEEK = "daysInWeek";
    public static final String EVENT_RECURRENCE_KEY_DAYSINYEAR = "daysInYear";
    public static final String EVENT_RECURRENCE_KEY_DAYSINMONTH = "daysInMonth";
    public static final String EVENT_RECURRENCE_KEY_MONTHINYEAR = "monthsInYear";
    public static final String EVENT_RECURRENCE_KEY_NUMBEROFOCCURRENCES = "numberOfOccurrences";
    public static final String EVENT_RECURRENCE_KEY_EXCEPTIONDATES = "exceptionDates";
    public static final String EVENT_RECURRENCE_KEY_EXPIRES = "expires";
    public static final String EVENT_RECURRENCE_KEY_WEEKINMONTH = "weeksInMonth";

    /**
     * Lowercase frequency values; CalendarParser upper-cases the frequency it reads, so daily
     * becomes FREQ=DAILY.
     */
    public static final String EVENT_RECURRENCE_FREQUENCY_DAILY = "daily";
    public static final String EVENT_RECURRENCE_FREQUENCY_WEEKLY = "weekly";
    public static final String EVENT_RECURRENCE_FREQUENCY_MONTHLY = "monthly";
    public static final String EVENT_RECURRENCE_FREQUENCY_YEARLY = "yearly";

    /**
     * MRAID event status strings, kept separate from the Android status ints above; this set
     * spells it cancelled, the Android name CANCELED.
     */
    public static final String EVENT_STATUS_MRAID_PENDING = "pending";
    public static final String EVENT_STATUS_MRAID_TENTATIVE = "tentative";
    public static final String EVENT_STATUS_MRAID_CONFIRMED = "confirmed";
    public static final String EVENT_STATUS_MRAID_CANCELLED = "cancelled";

    /**
     * Private constructor so the class cannot be instantiated.
     */
    private Constants()
    {
        super();
    }
}
