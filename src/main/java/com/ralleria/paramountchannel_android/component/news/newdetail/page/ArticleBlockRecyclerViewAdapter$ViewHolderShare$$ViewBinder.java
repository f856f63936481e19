/*
 * Wires the three share buttons of a ViewHolderShare row to the holder's click methods. bind finds
 * each required button by ID and attaches a listener that calls onShareButtonClick,
 * onShareTwitterButtonClick or onShareFacebookButtonClick on the target.
 */
package com.ralleria.paramountchannel_android.component.news.newdetail.page;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralleria.paramountchannel_android.R;

public class ArticleBlockRecyclerViewAdapter$ViewHolderShare$$ViewBinder<T extends ArticleBlockRecyclerViewAdapter.ViewHolderShare> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_news_detail_share, "method 'onShareButtonClick'");
    // DebouncingOnClickListener drops a tap that arrives while an earlier debounced click is still
    // pending, so a fast double tap reaches the holder once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onShareButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_news_detail_share_twitter, "method 'onShareTwitterButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onShareTwitterButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_news_detail_share_facebook, "method 'onShareFacebookButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onShareFacebookButtonClick();
        }
      });
  }

  /**
   * Nothing is cleared here because bind stores no views on the holder; the listeners stay
   * attached to the buttons.
   */
  @Override public void unbind(T target) {
  }
}
