/*
 * Binds the three views of a news row to the holder's fields and clears them again. bind looks up
 * each view by id in source through the finder, which reports a missing required view using the
 * given field description, then casts it to the field's type; unbind sets every field back to
 * null.
 */
package com.ralleria.paramountchannel_android.component.news.tablet.categorynew;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class NewCategoryAdapter$NewViewHolder$$ViewBinder<T extends NewCategoryAdapter.NewViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_main_picture, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.new_main_picture, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.new_headline, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.new_headline, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.new_pub_date, "field 'textViewPubDate'");
    target.textViewPubDate = finder.castView(view, R.id.new_pub_date, "field 'textViewPubDate'");
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
    target.textViewTitle = null;
    target.textViewPubDate = null;
  }
}
