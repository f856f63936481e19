/*
 * Binds the layout's VitamioVideoView into the activity's videoVitamio field, failing if the view
 * is absent or of another type, and clears that field on unbind.
 */
package com.ralleria.paramountchannel_android.component.live;

import android.view.View;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

import io.vov.vitamio.widget.VideoView;

public class LiveActivity$$ViewBinder<T extends com.ralleria.paramountchannel_android.component.live.LiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.VitamioVideoView, "field 'videoVitamio'");
    target.videoVitamio = finder.castView(view, R.id.VitamioVideoView, "field 'videoVitamio'");
  }

  @Override public void unbind(T target) {
    // Unbinding drops the activity's reference to the view.
    target.videoVitamio = null;
  }
}
