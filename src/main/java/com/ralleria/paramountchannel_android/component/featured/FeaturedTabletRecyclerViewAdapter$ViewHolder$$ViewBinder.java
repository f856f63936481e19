/*
 * Binds the seven views of a tablet featured-row holder by id: the main image and title, the left
 * and right related-film images and titles, and the description. findRequiredView fails when an id
 * is missing. The holder serves both row layouts, so each layout must contain all seven ids.
 * unbind sets every field back to null. ButterKnife.bind in the holder's constructor runs this
 * binding.
 */
package com.ralleria.paramountchannel_android.component.featured;

import android.view.View;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class FeaturedTabletRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends FeaturedTabletRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is looked up and cast to the type of the matching holder field, in the order the
     * holder declares them.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_featured_main, "field 'imageViewFeatured'");
        target.imageViewFeatured = finder.castView(view, R.id.img_featured_main, "field 'imageViewFeatured'");
        view = finder.findRequiredView(source, R.id.txt_featured_main, "field 'textViewFeatured'");
        target.textViewFeatured = finder.castView(view, R.id.txt_featured_main, "field 'textViewFeatured'");
        view = finder.findRequiredView(source, R.id.img_featured_related_left, "field 'imageViewRelatedLeft'");
        target.imageViewRelatedLeft = finder.castView(view, R.id.img_featured_related_left, "field 'imageViewRelatedLeft'");
        view = finder.findRequiredView(source, R.id.txt_related_left, "field 'textViewRelatedLeft'");
        target.textViewRelatedLeft = finder.castView(view, R.id.txt_related_left, "field 'textViewRelatedLeft'");
        view = finder.findRequiredView(source, R.id.img_featured_related_right, "field 'imageViewRelatedRight'");
        target.imageViewRelatedRight = finder.castView(view, R.id.img_featured_related_right, "field 'imageViewRelatedRight'");
        view = finder.findRequiredView(source, R.id.txt_related_right, "field 'textViewRelatedRight'");
        target.textViewRelatedRight = finder.castView(view, R.id.txt_related_right, "field 'textViewRelatedRight'");
        view = finder.findRequiredView(source, R.id.txt_featured_description, "field 'textViewDescription'");
        target.textViewDescription = finder.castView(view, R.id.txt_featured_description, "field 'textViewDescription'");
    }

    /**
     * Nulls every bound field so the holder no longer references its views.
     */
    @Override public void unbind(T target) {
        target.imageViewFeatured = null;
        target.textViewFeatured = null;
        target.imageViewRelatedLeft = null;
        target.textViewRelatedLeft = null;
        target.imageViewRelatedRight = null;
        target.textViewRelatedRight = null;
        target.textViewDescription = null;
    }
}
