/*
 * Connects a RelatedVideosRecyclerViewAdapter row holder to its inflated row. bind finds the
 * video_title, video_season_name and video_main_picture views in source, casts each one and
 * assigns it to videoTitle, videoSeasonName and videoMainPicture in that order. A missing id makes
 * findRequiredView fail with the quoted field name.
 */
package com.ralleria.paramountchannel_android.component.series.serie;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class RelatedVideosRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends RelatedVideosRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_title, "field 'videoTitle'");
    target.videoTitle = finder.castView(view, R.id.video_title, "field 'videoTitle'");
    view = finder.findRequiredView(source, R.id.video_season_name, "field 'videoSeasonName'");
    target.videoSeasonName = finder.castView(view, R.id.video_season_name, "field 'videoSeasonName'");
    view = finder.findRequiredView(source, R.id.video_main_picture, "field 'videoMainPicture'");
    target.videoMainPicture = finder.castView(view, R.id.video_main_picture, "field 'videoMainPicture'");
  }

  /**
   * unbind sets all three fields back to null, so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.videoTitle = null;
    target.videoSeasonName = null;
    target.videoMainPicture = null;
  }
}
