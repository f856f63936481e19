/*
 * ButterKnife binder for SplashActivity. bind looks up the three overlay views by id, stores them
 * in the activity's package-visible fields, and attaches debouncing click listeners that forward
 * Twitter, Facebook and skip taps to the activity's handler methods. unbind later clears the
 * stored fields.
 */
package com.ralleria.paramountchannel_android.component.splash;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralleria.paramountchannel_android.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the exception message raised when a required view is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.fullscreen_loading, "field 'mFullscreenLoading'");
    target.mFullscreenLoading = view;
    view = finder.findRequiredView(source, R.id.splash_loading, "field 'mLoading'");
    target.mLoading = view;
    view = finder.findRequiredView(source, R.id.splash_login, "field 'mLogin'");
    target.mLogin = view;
    view = finder.findRequiredView(source, R.id.splash_twitter, "method 'onTwitterClick'");
    // The debouncing listener drops a repeat tap that arrives while a previous tap is still being
    // handled, so the presenter is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwitterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.splash_facebook, "method 'onFacebookClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookClick();
      }
    });
    view = finder.findRequiredView(source, R.id.splash_skip, "method 'onSkipClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mFullscreenLoading = null;
    target.mLoading = null;
    target.mLogin = null;
  }
}
