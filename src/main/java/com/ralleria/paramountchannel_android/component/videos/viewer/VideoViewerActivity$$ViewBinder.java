/*
 * Binds the viewer's FWVideoView and the more-info overlay from the activity layout into its
 * fields, and nulls both on unbind. If either view is missing, findRequiredView fails during bind.
 */
package com.ralleria.paramountchannel_android.component.videos.viewer;

import android.view.View;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.view.FWVideoView;

public class VideoViewerActivity$$ViewBinder<T extends VideoViewerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.FreeWheelVideoView, "field 'mVideoPlayer'");
    target.mVideoPlayer = finder.castView(view, R.id.FreeWheelVideoView, "field 'mVideoPlayer'");
    view = finder.findRequiredView(source, R.id.fw_more_info, "field 'fwMoreInfo'");
    // No cast is needed because the field is declared as a plain View.
    target.fwMoreInfo = view;
  }

  @Override public void unbind(T target) {
    target.mVideoPlayer = null;
    target.fwMoreInfo = null;
  }
}
