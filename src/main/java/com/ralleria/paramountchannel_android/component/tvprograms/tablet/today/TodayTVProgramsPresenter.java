/*
 * Presenter entry points the today-schedule fragment calls: initial data load and card clicks.
 */
package com.ralleria.paramountchannel_android.component.tvprograms.tablet.today;

import java.io.Serializable;
import java.util.List;

public interface TodayTVProgramsPresenter {

    void onViewCreated(List<String> timeSegments, Serializable todayPrograms);

    void onProgramClick(int position);
}
