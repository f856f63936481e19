/*
 * Fills the title and name fields of ToolbarSpinnerAdapter.SelectedViewHolder from the row's
 * spinner_title and spinner_name views. Both lookups are required. Unbind sets both fields to null
 * so the holder drops its references to the views.
 */
package com.ralleria.paramountchannel_android.component.main;

import android.view.View;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class ToolbarSpinnerAdapter$SelectedViewHolder$$ViewBinder<T extends ToolbarSpinnerAdapter.SelectedViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument identifies the field in the error raised when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.spinner_title, "field 'title'");
    target.title = finder.castView(view, R.id.spinner_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.spinner_name, "field 'name'");
    target.name = finder.castView(view, R.id.spinner_name, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.name = null;
  }
}
