/*
 * Callbacks the presenter uses to build the next-days grid (time indicators, date titles and
 * positioned programs) and to open film or series detail screens.
 */
package com.ralleria.paramountchannel_android.component.tvprograms.tablet.nextdays;

import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Serie;

public interface NextDaysTVProgramsView {
    void addTimeIndicator(String timeText);

    void addDateTitle(String dayName, String date);

    void addProgram(int day, int index, int startTimeInMinutes, long durationInMinutes, String imageUrl, String title, String formattedTime, String genre);

    void showFilmDetail(Film film);

    void showSerieDetail(Serie serie);
}
