/*
 * Binds a ViewHolderItem to an article block row. bind finds five required views by ID in source:
 * the title and content text, the layout around the HTML view, the WebView itself and the image.
 * It casts each to its field type and assigns it, and unbind nulls all five. The quoted field name
 * passed with each ID goes into the error raised when that view is absent, and a failure partway
 * through leaves the earlier fields assigned.
 */
package com.ralleria.paramountchannel_android.component.news.newdetail.page;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class ArticleBlockRecyclerViewAdapter$ViewHolderItem$$ViewBinder<T extends ArticleBlockRecyclerViewAdapter.ViewHolderItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.article_block_title, "field 'blockTitle'");
    target.blockTitle = finder.castView(view, R.id.article_block_title, "field 'blockTitle'");
    view = finder.findRequiredView(source, R.id.article_block_content, "field 'blockContent'");
    target.blockContent = finder.castView(view, R.id.article_block_content, "field 'blockContent'");
    view = finder.findRequiredView(source, R.id.article_block_html_layout, "field 'blockHtmlLayout'");
    target.blockHtmlLayout = finder.castView(view, R.id.article_block_html_layout, "field 'blockHtmlLayout'");
    view = finder.findRequiredView(source, R.id.article_block_html, "field 'blockHtml'");
    target.blockHtml = finder.castView(view, R.id.article_block_html, "field 'blockHtml'");
    view = finder.findRequiredView(source, R.id.article_block_image, "field 'blockImage'");
    target.blockImage = finder.castView(view, R.id.article_block_image, "field 'blockImage'");
  }

  /**
   * Clearing the fields drops the holder's references to views of a row that is no longer bound.
   */
  @Override public void unbind(T target) {
    target.blockTitle = null;
    target.blockContent = null;
    target.blockHtmlLayout = null;
    target.blockHtml = null;
    target.blockImage = null;
  }
}
