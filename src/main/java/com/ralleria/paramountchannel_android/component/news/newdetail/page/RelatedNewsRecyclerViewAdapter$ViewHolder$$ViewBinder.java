/*
 * Connects a RelatedNewsRecyclerViewAdapter.ViewHolder to the views in its row layout through
 * ButterKnife's ViewBinder contract. bind finds each of the four views by resource id in the
 * source, casts it to the field's type and stores it in the holder. The quoted field description
 * is what ButterKnife puts in its error when a required view is missing. unbind sets the same four
 * fields back to null.
 */
package com.ralleria.paramountchannel_android.component.news.newdetail.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class RelatedNewsRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends RelatedNewsRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.new_headline, "field 'newHeadLine'");
        target.newHeadLine = finder.castView(view, R.id.new_headline, "field 'newHeadLine'");
        view = finder.findRequiredView(source, R.id.new_pub_date, "field 'newPubDate'");
        target.newPubDate = finder.castView(view, R.id.new_pub_date, "field 'newPubDate'");
        view = finder.findRequiredView(source, R.id.new_main_picture, "field 'newMainPicture'");
        target.newMainPicture = finder.castView(view, R.id.new_main_picture, "field 'newMainPicture'");
        view = finder.findRequiredView(source, R.id.news_related_category, "field 'newsCategory'");
        target.newsCategory = finder.castView(view, R.id.news_related_category, "field 'newsCategory'");
    }

    @Override public void unbind(T target) {
        target.newHeadLine = null;
        target.newPubDate = null;
        target.newMainPicture = null;
        target.newsCategory= null;
    }
}
