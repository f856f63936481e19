/*
 * Fills the fragment's two view fields from its inflated layout when ButterKnife.bind runs, and
 * clears them on unbind. Each lookup is required, so a layout lacking either id fails at bind
 * time, with the quoted field name in the message.
 */
package com.ralleria.paramountchannel_android.component.tvprograms.tablet;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class TVProgramsTabletFragment$$ViewBinder<T extends TVProgramsTabletFragment> implements ButterKnife.ViewBinder<T> {

    @Override // butterknife.ButterKnife.ViewBinder
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = finder.findRequiredView(source, R.id.wrapper_tvprograms_content, "field 'mWrapperContent'");
        target.mWrapperContent = (ViewGroup) finder.castView(view, R.id.wrapper_tvprograms_content, "field 'mWrapperContent'");
        View view2 = finder.findRequiredView(source, R.id.view_pager_highlighted_programs, "field 'mViewPager'");
        target.mViewPager = (ViewPager) finder.castView(view2, R.id.view_pager_highlighted_programs, "field 'mViewPager'");
    }

    @Override // butterknife.ButterKnife.ViewBinder
    public void unbind(T target) {
        // Nulling lets the old views be collected; the fields are only valid between bind and
        // unbind.
        target.mWrapperContent = null;
        target.mViewPager = null;
    }
}
