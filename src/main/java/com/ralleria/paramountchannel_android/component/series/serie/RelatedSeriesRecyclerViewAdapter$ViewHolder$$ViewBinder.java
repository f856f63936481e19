/*
 * Connects a RelatedSeriesRecyclerViewAdapter row holder to its inflated row. bind looks up the
 * serie_title and serie_main_picture views in source, casts them and stores them in the holder's
 * title and picture fields. unbind clears both fields again.
 */
package com.ralleria.paramountchannel_android.component.series.serie;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class RelatedSeriesRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends RelatedSeriesRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.serie_title, "field 'title'");
    target.title = finder.castView(view, R.id.serie_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.serie_main_picture, "field 'picture'");
    target.picture = finder.castView(view, R.id.serie_main_picture, "field 'picture'");
  }

  /**
   * Nulling the fields drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.picture = null;
  }
}
