/*
 * Declares the TV guide presenter's calls: a load for a given day, filling the day menu, and day
 * changes.
 */
package com.ralleria.paramountchannel_android.component.tvprograms;

import com.ralleria.paramountchannel_android.base.BaseListPresenter;

public interface TVProgramsPresenter extends BaseListPresenter {

    void onCreate(String dayArg);

    void onMenuCreated();

    void onDaySelected(int position, String day);
}
