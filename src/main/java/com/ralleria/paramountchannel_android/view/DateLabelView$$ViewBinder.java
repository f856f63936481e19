/*
 * Finds the day-of-week and date text views of a DateLabelView in the source and stores them on
 * its fields; a missing id or a view of the wrong type fails the bind. unbind clears both fields
 * so the target stops holding the views.
 */
package com.ralleria.paramountchannel_android.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class DateLabelView$$ViewBinder<T extends DateLabelView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_date_label_day_of_week, "field 'textViewDayOfTheWeek'");
    target.textViewDayOfTheWeek = finder.castView(view, R.id.txt_date_label_day_of_week, "field 'textViewDayOfTheWeek'");
    view = finder.findRequiredView(source, R.id.txt_date_label_date, "field 'textViewDate'");
    target.textViewDate = finder.castView(view, R.id.txt_date_label_date, "field 'textViewDate'");
  }

  @Override public void unbind(T target) {
    target.textViewDayOfTheWeek = null;
    target.textViewDate = null;
  }
}
