/*
 * Calls the fragment makes on its presenter: lifecycle hooks and the highlighted pager's data.
 */
package com.ralleria.paramountchannel_android.component.tvprograms.tablet;

import java.io.Serializable;

public interface TVProgramsTabletPresenter {
    void onCreate();
    void onDestroyView();
    int getHighlightedProgramsSize();
    Serializable getHighlightedProgram(int position);
}
