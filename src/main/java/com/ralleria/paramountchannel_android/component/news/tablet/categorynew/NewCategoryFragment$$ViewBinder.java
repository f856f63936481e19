/*
 * Binds the fragment's category title TextView and its RecyclerView by id from the inflated view,
 * treating both as required, and nulls both fields on unbind so the fragment no longer references
 * them.
 */
package com.ralleria.paramountchannel_android.component.news.tablet.categorynew;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class NewCategoryFragment$$ViewBinder<T extends NewCategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_category_title, "field 'mTextViewTitle'");
    target.mTextViewTitle = finder.castView(view, R.id.txt_category_title, "field 'mTextViewTitle'");
    view = finder.findRequiredView(source, R.id.recycler_view_video_category, "field 'mRecyclerViewVideos'");
    target.mRecyclerViewVideos = finder.castView(view, R.id.recycler_view_video_category, "field 'mRecyclerViewVideos'");
  }

  @Override
  public void unbind(T target) {
    target.mTextViewTitle = null;
    target.mRecyclerViewVideos = null;
  }
}
