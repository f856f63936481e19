/*
 * Connects the gallery page fragment's fields to views in an inflated layout and attaches its
 * share click handlers, then releases those fields again. bind looks up each id in the source and
 * casts the view to the field's type. The title text is looked up as optional; the other seven
 * views are required. The three share buttons also get a click listener that calls the matching
 * fragment method. unbind nulls the same eight fields so the fragment stops holding the views once
 * its layout is gone.
 */
package com.ralleria.paramountchannel_android.component.gallery.gallerydetail.page;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GalleryDetailPageFragment$$ViewBinder<T extends com.ralleria.paramountchannel_android.component.gallery.gallerydetail.page.GalleryDetailPageFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // An optional lookup yields null when the layout has no titleText view, which is why the
    // fragment marks the field Nullable and checks it before use.
    view = finder.findOptionalView(source, com.ralleria.paramountchannel_android.R.id.titleText, null);
    target.titleText = finder.castView(view, com.ralleria.paramountchannel_android.R.id.titleText, "field 'titleText'");
    // A required lookup fails at bind time with the field name in its message if the id is missing
    // from the layout, rather than leaving a null field.
    view = finder.findRequiredView(source, com.ralleria.paramountchannel_android.R.id.photo, "field 'image'");
    target.image = finder.castView(view, com.ralleria.paramountchannel_android.R.id.photo, "field 'image'");
    view = finder.findRequiredView(source, com.ralleria.paramountchannel_android.R.id.captionTitleText, "field 'captionTitle'");
    target.captionTitle = finder.castView(view, com.ralleria.paramountchannel_android.R.id.captionTitleText, "field 'captionTitle'");
    view = finder.findRequiredView(source, com.ralleria.paramountchannel_android.R.id.captionDescriptionText, "field 'captionDescription'");
    target.captionDescription = finder.castView(view, com.ralleria.paramountchannel_android.R.id.captionDescriptionText, "field 'captionDescription'");
    view = finder.findRequiredView(source, com.ralleria.paramountchannel_android.R.id.captionText, "field 'caption'");
    target.caption = finder.castView(view, com.ralleria.paramountchannel_android.R.id.captionText, "field 'caption'");
    view = finder.findRequiredView(source, com.ralleria.paramountchannel_android.R.id.btn_news_detail_share, "field 'share' and method 'onShareButtonClick'");
    target.share = finder.castView(view, com.ralleria.paramountchannel_android.R.id.btn_news_detail_share, "field 'share'");
    // ButterKnife's debouncing listener drops clicks that come in rapid succession, so a fast
    // double tap starts only one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareButtonClick();
      }
    });
    view = finder.findRequiredView(source, com.ralleria.paramountchannel_android.R.id.btn_news_detail_share_facebook, "field 'facebook' and method 'onShareFacebookButtonClick'");
    target.facebook = finder.castView(view, com.ralleria.paramountchannel_android.R.id.btn_news_detail_share_facebook, "field 'facebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareFacebookButtonClick();
      }
    });
    view = finder.findRequiredView(source, com.ralleria.paramountchannel_android.R.id.btn_news_detail_share_twitter, "field 'twitter' and method 'onShareTwitterButtonClick'");
    target.twitter = finder.castView(view, com.ralleria.paramountchannel_android.R.id.btn_news_detail_share_twitter, "field 'twitter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareTwitterButtonClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners stay set on the button views; only the fragment's references to the
    // views are cleared here.
    target.titleText = null;
    target.image = null;
    target.captionTitle = null;
    target.captionDescription = null;
    target.caption = null;
    target.share = null;
    target.facebook = null;
    target.twitter = null;
  }
}
