/*
 * Turns the serialized program list into view calls. onViewCreated must run first: it stores the
 * list, sets the date from the first program, adds every time label, then every program card, then
 * the current-time marker. onProgramClick later indexes into that stored list.
 */
package com.ralleria.paramountchannel_android.component.tvprograms.tablet.today;

import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.utils.DateUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TodayTVProgramsPresenterImpl implements TodayTVProgramsPresenter {

    private TodayTVProgramsView mView;
    private List<Film> mPrograms;

    TodayTVProgramsPresenterImpl(TodayTVProgramsView todayTVProgramsView) {
        mView = todayTVProgramsView;
    }

    @Override public void onViewCreated(List<String> timeSegments, Serializable todayPrograms) {
        // Unchecked cast; the Serializable must really be a list of Film or reads from it will
        // fail.
        mPrograms = (List<Film>) todayPrograms;

        // A null or empty list draws nothing at all, not even the time labels.
        if (mPrograms != null && mPrograms.size() > 0) {

            Date date = mPrograms.get(0).getBroadcastTime();

            mView.setDate(DateUtils.getDayName(date), DateUtils.getFormattedDateShort(date));

            loadTimeSegments(timeSegments);

            loadTodayPrograms(mPrograms);

            addTimeMarker();
        }
    }

    /**
     * The position is the loop index from loadTodayPrograms, so it is valid only for the list
     * stored in onViewCreated.
     */
    @Override public void onProgramClick(int position) {
        Film film = mPrograms.get(position);

        // The Serie check comes first; every other program opens the film detail screen.
        if (film instanceof Serie) {
            mView.showSerieDetail((Serie) film);
        } else {
            mView.showFilmDetail(film);
        }
    }

    private void loadTimeSegments(List<String> timeSegments) {
        // A null list throws NullPointerException here.
        for (String timeSegment : timeSegments) {
            mView.addTimeIndicator(timeSegment);
        }
    }

    private void loadTodayPrograms(List<Film> programs) {

        for (int pos = 0; pos < programs.size(); pos++) {

            Film program = programs.get(pos);
            mView.addProgram(pos,
                program.getMinutesOffset(),
                0,
                program.getPictureUrl(),
                program.getTitle(),
                DateUtils.getFormattedTime(program.getBroadcastTime()),
                program.getGenre(),
                DateUtils.isNow(program.getBroadcastTime(), program.getDuration()));
        }
    }

    private void addTimeMarker() {
        Calendar now = Calendar.getInstance();
        int nowInMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // Measures the offset from 480 minutes past midnight; at 10:15 it becomes 615 - 480 = 135,
        // and it goes negative before that point.
        nowInMinutes -= 480;
        mView.addTimeMarker(nowInMinutes, DateUtils.getFormattedTime(now.getTime()).toLowerCase());
    }
}
