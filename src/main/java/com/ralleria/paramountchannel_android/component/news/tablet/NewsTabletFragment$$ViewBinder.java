/*
 * Connects a NewsTabletFragment to the views of its inflated layout through ButterKnife. bind
 * finds the content wrapper, the highlighted category title and the highlighted-section ViewPager
 * by resource id, casts each to its field's type and stores it in the fragment. ButterKnife
 * reports a missing required view using the quoted field name. unbind sets the three fields to
 * null, so the fragment holds no views after its view is destroyed.
 */
package com.ralleria.paramountchannel_android.component.news.tablet;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class NewsTabletFragment$$ViewBinder<T extends NewsTabletFragment> implements ButterKnife.ViewBinder<T> {
    
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.wrapper_videos_content, "field \'mWrapperContent\'");
        target.mWrapperContent = finder.castView(view, R.id.wrapper_videos_content, "field \'mWrapperContent\'");
        view = finder.findRequiredView(source, R.id.txt_highlighted_category_title,
                "field \'mTextViewHighLightedCategoryTitle\'");
        target.mTextViewHighLightedCategoryTitle = finder.castView(view, R.id.txt_highlighted_category_title,
                "field \'mTextViewHighLightedCategoryTitle\'");
        view = finder.findRequiredView(source, R.id.view_pager_highlighted_section, "field \'mViewPagerPromos\'");
        target.mViewPagerPromos = finder.castView(view, R.id.view_pager_highlighted_section, "field \'mViewPagerPromos\'");
    }

    @Override public void unbind(T target) {
        target.mWrapperContent = null;
        target.mTextViewHighLightedCategoryTitle = null;
        target.mViewPagerPromos = null;
    }
}
