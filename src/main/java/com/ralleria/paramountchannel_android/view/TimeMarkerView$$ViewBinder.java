/*
 * Connects TimeMarkerView to its inflated layout: bind finds the required txt_time_marker view in
 * the source, casts it and stores it in mTextView, and unbind sets that field back to null.
 */
package com.ralleria.paramountchannel_android.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class TimeMarkerView$$ViewBinder<T extends com.ralleria.paramountchannel_android.view.TimeMarkerView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_time_marker, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.txt_time_marker, "field 'mTextView'");
  }

  @Override public void unbind(T target) {
    target.mTextView = null;
  }
}
