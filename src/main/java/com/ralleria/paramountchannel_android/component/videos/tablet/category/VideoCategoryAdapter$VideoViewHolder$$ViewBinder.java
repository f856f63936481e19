/*
 * Fills a video row holder's imageView and textViewTitle from their ids in the source view,
 * casting each found view to its field's type; a missing id makes findRequiredView fail the bind.
 * Unbind clears both fields so the holder keeps no view references.
 */
package com.ralleria.paramountchannel_android.component.videos.tablet.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class VideoCategoryAdapter$VideoViewHolder$$ViewBinder<T extends VideoCategoryAdapter.VideoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_row_video, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.img_row_video, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.txt_row_video_title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.txt_row_video_title, "field 'textViewTitle'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.textViewTitle = null;
  }
}
