/*
 * Connects the three views the videos tablet fragment needs to its package-visible fields, and
 * clears them again. bind looks up each view by id in the source with ButterKnife's required
 * lookup and casts it to the field's type; the quoted field name is used only in the error
 * message. unbind sets the same three fields back to null, so the fragment holds no views once its
 * view is gone.
 */
package com.ralleria.paramountchannel_android.component.videos.tablet;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class VideosTabletFragment$$ViewBinder<T extends VideosTabletFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.wrapper_videos_content, "field 'mWrapperContent'");
    target.mWrapperContent = (ViewGroup) finder.castView(view, R.id.wrapper_videos_content, "field 'mWrapperContent'");
    view = (View) finder.findRequiredView(source, R.id.txt_highlighted_category_title, "field 'mTextViewHighLightedCategoryTitle'");
    target.mTextViewHighLightedCategoryTitle = (TextView) finder.castView(view, R.id.txt_highlighted_category_title, "field 'mTextViewHighLightedCategoryTitle'");
    view = (View) finder.findRequiredView(source, R.id.view_pager_highlighted_section, "field 'mViewPagerPromos'");
    target.mViewPagerPromos = (ViewPager) finder.castView(view, R.id.view_pager_highlighted_section, "field 'mViewPagerPromos'");
  }

  @Override
  public void unbind(T target) {
    // Each field bound in bind is nulled here, so a field added to bind must also be cleared here.
    target.mWrapperContent = null;
    target.mTextViewHighLightedCategoryTitle = null;
    target.mViewPagerPromos = null;
  }
}
