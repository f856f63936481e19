/*
 * Drawing and navigation callbacks the presenter drives. Horizontal positions are passed in
 * minutes, and the view converts them to pixels. The position passed to addProgram identifies the
 * program when its card is clicked.
 */
package com.ralleria.paramountchannel_android.component.tvprograms.tablet.today;

import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Serie;

public interface TodayTVProgramsView {

    void setDate(String dayOfWeek, String date);

    void addTimeIndicator(String title);

    void addTimeMarker(int nowInMinutes, String nowTime);

    void addProgram(int position, int offsetInMinutes, long durationInMinutes, String pictureUrl, String title, String formattedTime, String genre,
        boolean isOnAir);

    void showFilmDetail(Film film);

    void showSerieDetail(Serie serie);
}
