/*
 * Connects the activity's annotated view fields to the views in its inflated layout, and clears
 * them again. bind looks up each id through the Finder, casts the view to the field's type and
 * assigns it. The three progress views are stored as plain View and so skip the cast. unbind sets
 * the same eleven fields back to null, so the activity holds no references to views that have been
 * torn down.
 */
package com.ralleria.paramountchannel_android.component.main;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.ralleria.paramountchannel_android.R;

public class MainContainerActivity$$ViewBinder<T extends MainContainerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every lookup except the banner goes through findRequiredView. The quoted field name travels
    // with each id, so a missing view reports which binding failed.
    View view;
    view = finder.findRequiredView(source, R.id.container_main, "field 'mWrapperContent'");
    target.mWrapperContent = finder.castView(view, R.id.container_main, "field 'mWrapperContent'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_section_title, "field 'sectionTitle'");
    target.sectionTitle = finder.castView(view, R.id.toolbar_section_title, "field 'sectionTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_logo, "field 'paramountLogo'");
    target.paramountLogo = finder.castView(view, R.id.toolbar_logo, "field 'paramountLogo'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawer'");
    target.mDrawer = finder.castView(view, R.id.drawer_layout, "field 'mDrawer'");
    view = finder.findRequiredView(source, R.id.left_nav_view, "field 'mLeftNavigationView'");
    target.mLeftNavigationView = finder.castView(view, R.id.left_nav_view, "field 'mLeftNavigationView'");
    view = finder.findRequiredView(source, R.id.right_nav_view, "field 'mRightNavigationView'");
    target.mRightNavigationView = finder.castView(view, R.id.right_nav_view, "field 'mRightNavigationView'");
    view = finder.findRequiredView(source, R.id.search_progress, "field 'mLeftProgress'");
    target.mLeftProgress = view;
    view = finder.findRequiredView(source, R.id.right_nav_progress, "field 'mRightProgress'");
    target.mRightProgress = view;
    view = finder.findRequiredView(source, R.id.main_progress, "field 'mProgress'");
    target.mProgress = view;
    // The banner is bound with findOptionalView, so its field can end up null. The activity checks
    // mBanner for null before every use.
    view = finder.findOptionalView(source, R.id.banner, null);
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
  }

  /**
   * Nulls exactly the fields that bind assigned. Fields the activity sets by hand in initView and
   * initSearchView are left untouched.
   */
  @Override 
  public void unbind(T target) {
    target.mWrapperContent = null;
    target.mToolbar = null;
    target.sectionTitle = null;
    target.paramountLogo = null;
    target.mDrawer = null;
    target.mLeftNavigationView = null;
    target.mRightNavigationView = null;
    target.mLeftProgress = null;
    target.mRightProgress = null;
    target.mProgress = null;
    target.mBanner = null;
  }
}
