/*
 * Wires the highlighted-news fragment to its inflated layout. bind finds three required views by
 * id, casts them into the fragment's fields, and gives the promo image a click listener that
 * forwards to onItemClick. unbind clears the same three fields, so the fragment keeps no view
 * references after its view is destroyed.
 */
package com.ralleria.paramountchannel_android.component.news.tablet.highlightednew;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralleria.paramountchannel_android.R;

public class HighlightedCategoryNewFragment$$ViewBinder<T extends HighlightedCategoryNewFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.img_promo, "field 'mImageView' and method 'onItemClick'");
        target.mImageView = (ImageView) finder.castView(view, R.id.img_promo, "field 'mImageView'");
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so one tap leads to one onItemClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.txt_highlighted_new_headline, "field 'mTextViewTitle'");
        target.mTextViewTitle = (TextView) finder.castView(view, R.id.txt_highlighted_new_headline, "field 'mTextViewTitle'");
        view = (View) finder.findRequiredView(source, R.id.new_pub_date, "field 'mTextViewPubDate'");
        target.mTextViewPubDate = (TextView) finder.castView(view, R.id.new_pub_date, "field 'mTextViewPubDate'");
    }

    @Override
    public void unbind(T target) {
        target.mImageView = null;
        target.mTextViewTitle = null;
        target.mTextViewPubDate = null;
    }
}
