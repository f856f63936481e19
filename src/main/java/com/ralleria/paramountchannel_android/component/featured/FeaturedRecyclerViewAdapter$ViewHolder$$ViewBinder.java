/*
 * Binds the image and title views of a phone featured-row holder by id, and findRequiredView fails
 * when either id is missing from the row layout. unbind clears both fields. ButterKnife.bind in
 * the holder's constructor runs this binding.
 */
package com.ralleria.paramountchannel_android.component.featured;

import android.view.View;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class FeaturedRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends FeaturedRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.featured_image, "field 'mImage'");
        target.mImage = finder.castView(view, R.id.featured_image, "field 'mImage'");
        view = finder.findRequiredView(source, R.id.featured_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.featured_title, "field 'mTitle'");
    }

    @Override public void unbind(T target) {
        target.mImage = null;
        target.mTitle = null;
    }
}
