/*
 * Turns the per-day program lists into view calls and maps taps back to programs. onViewCreated
 * keeps the lists and adds the time indicators, then adds each day's date title and its programs.
 * onProgramClick later reads the kept lists by the indices those programs carry.
 */
package com.ralleria.paramountchannel_android.component.tvprograms.tablet.nextdays;

import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.utils.DateUtils;

import io.vov.vitamio.utils.Log;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class NextDaysTVProgramsPresenterImpl implements NextDaysTVProgramsPresenter{

    private NextDaysTVProgramsView mView;
    private List<List<Film>> mNextDaysPrograms;

    public NextDaysTVProgramsPresenterImpl(NextDaysTVProgramsView nextDaysTVProgramsView) {
        this.mView = nextDaysTVProgramsView;
    }

    @Override
    public void onViewCreated(List<String> timeTexts, Serializable nextDaysPrograms) {
        // The argument must be a List of Lists of Film; the cast is unchecked, so a wrong element
        // type fails only when an item is read.
        mNextDaysPrograms = (List<List<Film>>) nextDaysPrograms;
        loadTimeSegments(timeTexts);

        for (int day = 0; day < mNextDaysPrograms.size(); day++) {
            List<Film> programsOfDay = mNextDaysPrograms.get(day);

            // The first program's broadcast time supplies the day name and short date, so every
            // day list needs at least one program; an empty list throws.
            Date broadcastTime = programsOfDay.get(0).getBroadcastTime();
            String todayFormatted = DateUtils.getDayName(broadcastTime);
            String dateFormatted = DateUtils.getFormattedDateShort(broadcastTime);

            mView.addDateTitle(todayFormatted, dateFormatted);
            loadPrograms(day, programsOfDay);

        }

        Log.d("prueba", "NEXT DAYS: " + mNextDaysPrograms.size());

    }

    private void loadTimeSegments(List<String> timeTexts) {
        for (String timeText : timeTexts) {
            mView.addTimeIndicator(timeText);
        }
    }

    private void loadPrograms(int dayIndex, List<Film> programs) {
        for (int programIndex = 0; programIndex < programs.size(); programIndex++) {
            Film program = programs.get(programIndex);
            // Day and position go along so the view can report them on a tap and onProgramClick
            // can find the same Film.
            mView.addProgram(
                    dayIndex,
                    programIndex,
                    program.getMinutesOffset(),
                    0,
                    program.getPictureUrl(),
                    program.getTitle(),
                    DateUtils.getFormattedTime(program.getBroadcastTime()),
                    program.getGenre());
        }
    }

    @Override
    public void onProgramClick(int dayIndex, int programIndex) {
        Film film = mNextDaysPrograms.get(dayIndex).get(programIndex);
        if (film instanceof Serie) {
            mView.showSerieDetail((Serie) film);
        } else {
            mView.showFilmDetail(film);
        }
    }

}
