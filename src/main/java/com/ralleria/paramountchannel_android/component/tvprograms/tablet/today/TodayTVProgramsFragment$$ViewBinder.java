/*
 * Binds the six annotated view fields of TodayTVProgramsFragment to views found by ID in an
 * inflated layout, and clears them again. bind runs once the fragment's layout is inflated and
 * must finish before any code touches those fields; unbind sets every field back to null.
 */
package com.ralleria.paramountchannel_android.component.tvprograms.tablet.today;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class TodayTVProgramsFragment$$ViewBinder<T extends TodayTVProgramsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_tvprograms_title_day_of_week, "field 'textViewDayName'");
    target.textViewDayName = finder.castView(view, R.id.txt_tvprograms_title_day_of_week, "field 'textViewDayName'");
    view = finder.findRequiredView(source, R.id.txt_tvprograms_title_date, "field 'textViewDate'");
    target.textViewDate = finder.castView(view, R.id.txt_tvprograms_title_date, "field 'textViewDate'");
    view = finder.findRequiredView(source, R.id.wraper_today_tvprograms_content, "field 'mWrapperContent'");
    target.mWrapperContent = finder.castView(view, R.id.wraper_today_tvprograms_content, "field 'mWrapperContent'");
    view = finder.findRequiredView(source, R.id.wrapper_today_tvprograms_time, "field 'mWrapperTimeIndicators'");
    target.mWrapperTimeIndicators = finder.castView(view, R.id.wrapper_today_tvprograms_time, "field 'mWrapperTimeIndicators'");
    view = finder.findRequiredView(source, R.id.wrapper_today_tvprograms_cards, "field 'mWrapperTodayGuide'");
    target.mWrapperTodayGuide = finder.castView(view, R.id.wrapper_today_tvprograms_cards, "field 'mWrapperTodayGuide'");
    view = finder.findRequiredView(source, R.id.scroll_view_tvprograms, "field 'horizontalScrollView'");
    target.horizontalScrollView = finder.castView(view, R.id.scroll_view_tvprograms, "field 'horizontalScrollView'");
  }

  /**
   * Nulls exactly the six fields that bind set, so the fragment stops holding references to views
   * it no longer owns.
   */
  @Override public void unbind(T target) {
    target.textViewDayName = null;
    target.textViewDate = null;
    target.mWrapperContent = null;
    target.mWrapperTimeIndicators = null;
    target.mWrapperTodayGuide = null;
    target.horizontalScrollView = null;
  }
}
