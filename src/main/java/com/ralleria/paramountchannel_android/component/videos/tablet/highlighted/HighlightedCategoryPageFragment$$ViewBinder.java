/*
 * Wires the fragment's promo image and title views from the inflated layout into its fields. Taps
 * on the image go to onItemClick through a debouncing listener, so rapid repeat taps are ignored.
 * unbind clears both fields, so the fragment keeps no view references once its view is destroyed.
 */
package com.ralleria.paramountchannel_android.component.videos.tablet.highlighted;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralleria.paramountchannel_android.R;

public class HighlightedCategoryPageFragment$$ViewBinder<T extends HighlightedCategoryPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view makes findRequiredView fail at bind time, and its message names the field and
    // method.
    view = finder.findRequiredView(source, R.id.img_promo, "field 'mImageView' and method 'onItemClick'");
    target.mImageView = finder.castView(view, R.id.img_promo, "field 'mImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_highlighted_video_title, "field 'mTextViewTitle'");
    target.mTextViewTitle = finder.castView(view, R.id.txt_highlighted_video_title, "field 'mTextViewTitle'");
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mTextViewTitle = null;
  }
}
