/*
 * Binds the detail screen's swipe hint container and article pager to the fragment's fields by id,
 * casting each to its field type; unbind sets both fields back to null. findRequiredView fails
 * with the named field when the layout lacks an id.
 */
package com.ralleria.paramountchannel_android.component.news.newdetail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class NewsDetailFragment$$ViewBinder<T extends com.ralleria.paramountchannel_android.component.news.newdetail.NewsDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.wrapper_news_detail_wizard, "field 'mWrapperWizard'");
    target.mWrapperWizard = (ViewGroup) finder.castView(view, R.id.wrapper_news_detail_wizard, "field 'mWrapperWizard'");
    view = (View) finder.findRequiredView(source, R.id.viewpager_news_detail, "field 'mViewPagerNews'");
    target.mViewPagerNews = (ViewPager) finder.castView(view, R.id.viewpager_news_detail, "field 'mViewPagerNews'");
  }

  @Override public void unbind(T target) {
    target.mWrapperWizard = null;
    target.mViewPagerNews = null;
  }
}
