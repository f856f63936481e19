/*
 * Fills the name field of ToolbarDaySpinnerAdapter.ItemViewHolder from the spinner_name view of
 * the row given as source, and clears it again on unbind.
 */
package com.ralleria.paramountchannel_android.component.main;

import android.view.View;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class ToolbarDaySpinnerAdapter$ItemViewHolder$$ViewBinder<T extends ToolbarDaySpinnerAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the row lacks spinner_name, findRequiredView fails and names field 'name' in its message.
    view = finder.findRequiredView(source, R.id.spinner_name, "field 'name'");
    target.name = finder.castView(view, R.id.spinner_name, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.name = null;
  }
}
