/*
 * Screen operations the tablet presenter drives on its fragment; the progress and banner calls
 * come from the inherited TVProgramsView. The guide methods take Serializable program lists, which
 * is why the presenter passes copies.
 */
package com.ralleria.paramountchannel_android.component.tvprograms.tablet;

import com.ralleria.paramountchannel_android.component.tvprograms.TVProgramsView;
import com.ralleria.paramountchannel_android.model.Film;

import java.io.Serializable;
import java.util.List;

public interface TVProgramsTabletView extends TVProgramsView {
    void hideContent();
    void showContent();
    void setTodaySchedule(List<Film> todayFilms);
    void setWeekSchedule(List<List<Film>> weekFilms);
    void initHighlightedPrograms(int currentProgramPosition);
    void addTodayGuide(List<String> timeSlots, Serializable todayProgramsList);
    void addNextDaysGuide(List<String> timeSlots, Serializable nextDaysPrograms);
    
}
