/*
 * Connects the fields of GalleryRecyclerViewAdapter.ViewHolder to views in a row layout for
 * ButterKnife. bind looks up each id in the source view and fails if the view is missing. It then
 * casts the view to the field's type and assigns it. unbind sets the same six fields to null, so
 * the holder no longer references the row's views.
 */
package com.ralleria.paramountchannel_android.component.gallery;

import android.view.View;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class GalleryRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends GalleryRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup and cast passes the field's name, so a missing view or a view of the wrong type is
   * reported against that field. The six assignments do not depend on each other's order.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_headline, "field 'newHeadLine'");
    target.newHeadLine = finder.castView(view, R.id.new_headline, "field 'newHeadLine'");
    view = finder.findRequiredView(source, R.id.new_pub_date, "field 'newPubDate'");
    target.newPubDate = finder.castView(view, R.id.new_pub_date, "field 'newPubDate'");
    view = finder.findRequiredView(source, R.id.new_main_picture, "field 'newMainPicture'");
    target.newMainPicture = finder.castView(view, R.id.new_main_picture, "field 'newMainPicture'");
    view = finder.findRequiredView(source, R.id.num_photos, "field 'numPhotos'");
    target.numPhotos = finder.castView(view, R.id.num_photos, "field 'numPhotos'");
    view = finder.findRequiredView(source, R.id.photo_circle, "field 'photoCircle'");
    target.photoCircle = finder.castView(view, R.id.photo_circle, "field 'photoCircle'");
    view = finder.findRequiredView(source, R.id.ic_camera, "field 'icCamera'");
    target.icCamera = finder.castView(view, R.id.ic_camera, "field 'icCamera'");
  }

  @Override public void unbind(T target) {
    target.newHeadLine = null;
    target.newPubDate = null;
    target.newMainPicture = null;
    target.numPhotos = null;
    target.photoCircle = null;
    target.icCamera = null;
  }
}
