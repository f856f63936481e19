/*
 * Binds the fragment's category title TextView and its video RecyclerView by id from the source
 * view, casting each to its field's type; findRequiredView fails the bind if either id is missing.
 * Unbind sets both fields back to null.
 */
package com.ralleria.paramountchannel_android.component.videos.tablet.category;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class VideoCategoryFragment$$ViewBinder<T extends VideoCategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_category_title, "field 'mTextViewTitle'");
    target.mTextViewTitle = finder.castView(view, R.id.txt_category_title, "field 'mTextViewTitle'");
    view = finder.findRequiredView(source, R.id.recycler_view_video_category, "field 'mRecyclerViewVideos'");
    target.mRecyclerViewVideos = finder.castView(view, R.id.recycler_view_video_category, "field 'mRecyclerViewVideos'");
  }

  @Override public void unbind(T target) {
    target.mTextViewTitle = null;
    target.mRecyclerViewVideos = null;
  }
}
