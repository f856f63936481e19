/*
 * Fragment calls: hand over the time texts and day lists after view creation, then report taps by
 * day and position.
 */
package com.ralleria.paramountchannel_android.component.tvprograms.tablet.nextdays;

import java.io.Serializable;
import java.util.List;

public interface NextDaysTVProgramsPresenter {

    void onViewCreated(List<String> stringArrayList, Serializable serializable);

    void onProgramClick(int dayIndex, int programIndex);
}
