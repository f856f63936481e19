/*
 * Finds the image, title, time and genre views of a TVProgramView in the source and assigns each
 * to its matching field. A missing id, or a view that cannot be cast to the field's type, fails
 * the bind. All four lookups must succeed before the target can show a programme.
 */
package com.ralleria.paramountchannel_android.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class TVProgramView$$ViewBinder<T extends TVProgramView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_view_tvprograms, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.img_view_tvprograms, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.txt_view_tvprograms_title, "field 'mTextViewTitle'");
    target.mTextViewTitle = finder.castView(view, R.id.txt_view_tvprograms_title, "field 'mTextViewTitle'");
    view = finder.findRequiredView(source, R.id.txt_view_tvprograms_time, "field 'mTextViewTime'");
    target.mTextViewTime = finder.castView(view, R.id.txt_view_tvprograms_time, "field 'mTextViewTime'");
    view = finder.findRequiredView(source, R.id.txt_view_tvprograms_genre, "field 'mTextViewGenre'");
    target.mTextViewGenre = finder.castView(view, R.id.txt_view_tvprograms_genre, "field 'mTextViewGenre'");
  }

  /**
   * Sets all four fields to null so the target no longer holds the view tree.
   */
  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mTextViewTitle = null;
    target.mTextViewTime = null;
    target.mTextViewGenre = null;
  }
}
