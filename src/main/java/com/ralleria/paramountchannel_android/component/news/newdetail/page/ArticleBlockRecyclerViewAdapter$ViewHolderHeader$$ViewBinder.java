/*
 * Binds a ViewHolderHeader to its row. bind looks up four required views by ID in source, casts
 * each one to the field's declared type and stores it on the holder, and unbind sets the same four
 * fields back to null. The lookups run in order, so if one view is missing and findRequiredView
 * throws, the fields before it are already set and the rest stay null.
 */
package com.ralleria.paramountchannel_android.component.news.newdetail.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class ArticleBlockRecyclerViewAdapter$ViewHolderHeader$$ViewBinder<T extends ArticleBlockRecyclerViewAdapter.ViewHolderHeader> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_pub_date, "field 'srcPubDate'");
    target.srcPubDate = finder.castView(view, R.id.new_pub_date, "field 'srcPubDate'");
    view = finder.findRequiredView(source, R.id.new_headline, "field 'headLine'");
    target.headLine = finder.castView(view, R.id.new_headline, "field 'headLine'");
    view = finder.findRequiredView(source, R.id.new_main_picture, "field 'mainImage'");
    target.mainImage = finder.castView(view, R.id.new_main_picture, "field 'mainImage'");
    view = finder.findRequiredView(source, R.id.news_detail_category, "field 'category'");
    target.category = finder.castView(view, R.id.news_detail_category, "field 'category'");
  }

  @Override public void unbind(T target) {
    target.srcPubDate = null;
    target.headLine = null;
    target.mainImage = null;
    target.category = null;
  }
}
