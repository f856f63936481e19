/*
 * Binds the load-more row's progress bar to the holder's progressBar field as a required view
 * found by id, and nulls that field on unbind.
 */
package com.ralleria.paramountchannel_android.component.news.tablet.categorynew;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class NewCategoryAdapter$ProgressViewHolder$$ViewBinder<T extends NewCategoryAdapter.ProgressViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_bar_row_video, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar_row_video, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.progressBar = null;
  }
}
