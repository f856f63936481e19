/*
 * Binds a GalleryDetailFragment's two views from its inflated layout and releases them again. bind
 * looks up each id as a required view, casts it to the field's type and assigns it to the target.
 * unbind sets both fields back to null.
 */
package com.ralleria.paramountchannel_android.component.gallery.gallerydetail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class GalleryDetailFragment$$ViewBinder<T extends GalleryDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // without either view stops binding instead of leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.wrapper_news_detail_wizard, "field 'mWrapperWizard'");
    target.mWrapperWizard = (ViewGroup) finder.castView(view, R.id.wrapper_news_detail_wizard, "field 'mWrapperWizard'");
    view = (View) finder.findRequiredView(source, R.id.viewpager_news_detail, "field 'mViewPagerGallery'");
    target.mViewPagerGallery = (ViewPager) finder.castView(view, R.id.viewpager_news_detail, "field 'mViewPagerGallery'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the fragment's references to a view hierarchy that has been torn
    // down.
    target.mWrapperWizard = null;
    target.mViewPagerGallery = null;
  }
}
