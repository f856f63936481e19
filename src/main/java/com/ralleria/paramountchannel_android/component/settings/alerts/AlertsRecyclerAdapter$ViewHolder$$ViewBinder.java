/*
 * Connects each alert row's progress bar, title and delete button to the matching ViewHolder
 * fields. bind looks each view up by ID in the source, casts it and stores it, and unbind nulls
 * the three fields.
 */
package com.ralleria.paramountchannel_android.component.settings.alerts;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class AlertsRecyclerAdapter$ViewHolder$$ViewBinder<T extends AlertsRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error reported if the row layout lacks this ID, so
    // renaming an ID in the layout means updating it here.
    view = finder.findRequiredView(source, R.id.progress_bar_row_alert, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar_row_alert, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.txt_row_alert_title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.txt_row_alert_title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.btn_row_alert_delete, "field 'imageButtonDelete'");
    target.imageButtonDelete = finder.castView(view, R.id.btn_row_alert_delete, "field 'imageButtonDelete'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
    target.textViewTitle = null;
    target.imageButtonDelete = null;
  }
}
