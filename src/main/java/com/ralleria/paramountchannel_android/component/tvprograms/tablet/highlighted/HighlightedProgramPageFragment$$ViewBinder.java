/*
 * Wires the highlighted program page's layout into its fragment: bind finds the image and the two
 * text views by id, stores each in the target's fields and routes image taps to onItemClick, and
 * unbind clears those fields.
 */
package com.ralleria.paramountchannel_android.component.tvprograms.tablet.highlighted;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.view.UnderlinedTextView;

public class HighlightedProgramPageFragment$$ViewBinder<T extends HighlightedProgramPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_highlighted_program, "field 'mImageView' and method 'onItemClick'");
    target.mImageView = finder.castView(view, R.id.img_highlighted_program, "field 'mImageView'");
    // ButterKnife's DebouncingOnClickListener ignores taps that come too soon after one it has
    // already handled, so rapid taps on the image reach onItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_highlighted_program_time, "field 'mTextViewTime'");
    target.mTextViewTime = finder.castView(view, R.id.txt_highlighted_program_time, "field 'mTextViewTime'");
    view = finder.findRequiredView(source, R.id.txt_highlighted_program_title, "field 'mTextViewTitle'");
    target.mTextViewTitle = finder.castView(view, R.id.txt_highlighted_program_title, "field 'mTextViewTitle'");
  }

  /**
   * Nulling the fields once the view is gone keeps the fragment from holding on to destroyed
   * views.
   */
  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mTextViewTime = null;
    target.mTextViewTitle = null;
  }
}
