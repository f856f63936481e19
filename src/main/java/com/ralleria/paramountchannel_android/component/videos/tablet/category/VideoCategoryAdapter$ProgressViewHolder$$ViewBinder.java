/*
 * Binds the progress row's ProgressBar, found by id in the source view, into the holder's
 * progressBar field, and nulls that field on unbind; findRequiredView fails the bind if the layout
 * lacks the id.
 */
package com.ralleria.paramountchannel_android.component.videos.tablet.category;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class VideoCategoryAdapter$ProgressViewHolder$$ViewBinder<T extends VideoCategoryAdapter.ProgressViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_bar_row_video, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar_row_video, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
  }
}
