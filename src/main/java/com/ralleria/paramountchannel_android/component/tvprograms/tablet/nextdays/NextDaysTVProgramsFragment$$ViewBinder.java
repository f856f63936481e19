/*
 * Connects the next-days layout to its fragment: bind finds the time indicator strip, the date
 * label container and six row containers by id, and unbind clears all three fields.
 */
package com.ralleria.paramountchannel_android.component.tvprograms.tablet.nextdays;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class NextDaysTVProgramsFragment$$ViewBinder<T extends NextDaysTVProgramsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wrapper_next_days_programs_time_indicators, "field 'wrapperTimeIndicators'");
    target.wrapperTimeIndicators = finder.castView(view, R.id.wrapper_next_days_programs_time_indicators, "field 'wrapperTimeIndicators'");
    view = finder.findRequiredView(source, R.id.wrapper_next_days_date_labels, "field 'wrapperDateLabels'");
    target.wrapperDateLabels = finder.castView(view, R.id.wrapper_next_days_date_labels, "field 'wrapperDateLabels'");
    // The six rows are collected in id order, row0 to row5, so list index i is the row for day i;
    // each lookup fails if the layout lacks that id, and the error names the field.
    target.mTvProgramsWrapperList = ButterKnife.Finder.listOf(
        finder.<ViewGroup>findRequiredView(source, R.id.wrapper_next_days_row0, "field 'mTvProgramsWrapperList'"),
        finder.<ViewGroup>findRequiredView(source, R.id.wrapper_next_days_row1, "field 'mTvProgramsWrapperList'"),
        finder.<ViewGroup>findRequiredView(source, R.id.wrapper_next_days_row2, "field 'mTvProgramsWrapperList'"),
        finder.<ViewGroup>findRequiredView(source, R.id.wrapper_next_days_row3, "field 'mTvProgramsWrapperList'"),
        finder.<ViewGroup>findRequiredView(source, R.id.wrapper_next_days_row4, "field 'mTvProgramsWrapperList'"),
        finder.<ViewGroup>findRequiredView(source, R.id.wrapper_next_days_row5, "field 'mTvProgramsWrapperList'"));
  }

  /**
   * After this the fields are null, so nothing may add views to them once the view is destroyed.
   */
  @Override public void unbind(T target) {
    target.wrapperTimeIndicators = null;
    target.wrapperDateLabels = null;
    target.mTvProgramsWrapperList = null;
  }
}
