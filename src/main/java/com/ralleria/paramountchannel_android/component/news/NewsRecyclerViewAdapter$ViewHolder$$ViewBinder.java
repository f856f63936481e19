/*
 * Binds a news row's views to its holder: for the headline, publication date and main picture ids
 * it looks each view up in the source, casts it to the field's widget type and stores it, and
 * unbind clears those fields. findRequiredView fails with the given field description when an id
 * is absent from the layout.
 */
package com.ralleria.paramountchannel_android.component.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class NewsRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends NewsRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.new_headline, "field 'newHeadLine'");
    target.newHeadLine = (TextView) finder.castView(view, R.id.new_headline, "field 'newHeadLine'");
    view = (View) finder.findRequiredView(source, R.id.new_pub_date, "field 'newPubDate'");
    target.newPubDate = (TextView) finder.castView(view, R.id.new_pub_date, "field 'newPubDate'");
    view = (View) finder.findRequiredView(source, R.id.new_main_picture, "field 'newMainPicture'");
    target.newMainPicture = (ImageView) finder.castView(view, R.id.new_main_picture, "field 'newMainPicture'");
  }

  @Override public void unbind(T target) {
    target.newHeadLine = null;
    target.newPubDate = null;
    target.newMainPicture = null;
  }
}
