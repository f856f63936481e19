/*
 * Connects the alerts dialog's layout views to the fragment's fields and clears them again. bind
 * finds each required view by ID in the source, casts it to the field's type and stores it in the
 * target. unbind sets the same three fields back to null, so the fragment must not touch them
 * after unbinding.
 */
package com.ralleria.paramountchannel_android.component.settings.alerts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class AlertsDialogFragment$$ViewBinder<T extends AlertsDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error reported when this ID is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.wrapper_alerts_dialog_content, "field 'mWrapperContent'");
    target.mWrapperContent = finder.castView(view, R.id.wrapper_alerts_dialog_content, "field 'mWrapperContent'");
    view = finder.findRequiredView(source, R.id.txt_alerts_title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.txt_alerts_title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.recycler_view_alerts, "field 'recyclerViewAlerts'");
    target.recyclerViewAlerts = finder.castView(view, R.id.recycler_view_alerts, "field 'recyclerViewAlerts'");
  }

  @Override public void unbind(T target) {
    target.mWrapperContent = null;
    target.textViewTitle = null;
    target.recyclerViewAlerts = null;
  }
}
