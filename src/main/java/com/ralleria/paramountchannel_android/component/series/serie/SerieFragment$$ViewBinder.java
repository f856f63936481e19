/*
 * Connects SerieFragment's annotated fields and click handlers to the views of an inflated layout,
 * and later releases them. bind looks up each view by resource id through the Finder. Where the
 * field's type is narrower than View, it casts the view to that type. It also wires two debounced
 * click listeners that call fragment methods. unbind sets the same nineteen fields back to null,
 * so bind must run on an inflated layout before any field is read.
 */
package com.ralleria.paramountchannel_android.component.series.serie;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralleria.paramountchannel_android.R;

/**
 * The type parameter lets one binder serve SerieFragment or a subclass, writing straight into the
 * package-visible fields.
 */
public class SerieFragment$$ViewBinder<T extends SerieFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair finds the view and then stores it. The
    // quoted description only surfaces in the error ButterKnife raises when a required view cannot
    // be found.
    View view;
    // findRequiredView fails with an exception naming this field if the id is absent from the
    // layout. A layout edit that drops one of these ids therefore breaks binding at once rather
    // than later.
    view = finder.findRequiredView(source, R.id.serie_detail_related_series_list, "field 'mRelatedSeriesRecyclerView'");
    target.mRelatedSeriesRecyclerView = finder.castView(view, R.id.serie_detail_related_series_list, "field 'mRelatedSeriesRecyclerView'");
    view = finder.findRequiredView(source, R.id.tweet_row, "field 'mTweetsFilmsRecyclerView'");
    target.mTweetsFilmsRecyclerView = finder.castView(view, R.id.tweet_row, "field 'mTweetsFilmsRecyclerView'");
    view = finder.findRequiredView(source, R.id.video_related_list, "field 'mRelatedVideosRecyclerView'");
    target.mRelatedVideosRecyclerView = finder.castView(view, R.id.video_related_list, "field 'mRelatedVideosRecyclerView'");
    view = finder.findRequiredView(source, R.id.send_tweet_editText, "field 'mSendTweetEditText'");
    target.mSendTweetEditText = finder.castView(view, R.id.send_tweet_editText, "field 'mSendTweetEditText'");
    view = finder.findRequiredView(source, R.id.send_tweet, "field 'sendTweetForm'");
    // The field is declared as plain View, so the found view is stored without a cast.
    target.sendTweetForm = view;
    view = finder.findRequiredView(source, R.id.loading_related_series_progress, "field 'loadingRelatedSeriesProgress'");
    target.loadingRelatedSeriesProgress = finder.castView(view, R.id.loading_related_series_progress, "field 'loadingRelatedSeriesProgress'");
    view = finder.findRequiredView(source, R.id.loading_videos_progress, "field 'loadingVideosProgress'");
    target.loadingVideosProgress = finder.castView(view, R.id.loading_videos_progress, "field 'loadingVideosProgress'");
    view = finder.findRequiredView(source, R.id.imagen_opciones_tweet, "field 'mTwitterButton'");
    target.mTwitterButton = finder.castView(view, R.id.imagen_opciones_tweet, "field 'mTwitterButton'");
    view = finder.findRequiredView(source, R.id.imagen_opciones_videos, "field 'mVideosRelatedButton'");
    target.mVideosRelatedButton = finder.castView(view, R.id.imagen_opciones_videos, "field 'mVideosRelatedButton'");
    view = finder.findRequiredView(source, R.id.imagen_opciones_sinopsis, "field 'mSynopsisButton'");
    target.mSynopsisButton = finder.castView(view, R.id.imagen_opciones_sinopsis, "field 'mSynopsisButton'");
    view = finder.findRequiredView(source, R.id.imagen_opciones_relacionadas, "field 'mRelatedButton'");
    target.mRelatedButton = finder.castView(view, R.id.imagen_opciones_relacionadas, "field 'mRelatedButton'");
    view = finder.findRequiredView(source, R.id.twitter, "field 'mTwitterTab'");
    target.mTwitterTab = view;
    view = finder.findRequiredView(source, R.id.loading_tweets_progressBar, "field 'mTweetProgressBar'");
    target.mTweetProgressBar = view;
    // Optional lookup: a layout without this id leaves the field null. The fragment's show and
    // hide methods for the no-tweets text check for that null before use.
    view = finder.findOptionalView(source, R.id.no_tweets_text, null);
    target.mTweetNoTweetText = view;
    // This one view feeds both the field below and the click handler, so the lookup is labelled
    // with the method name.
    view = finder.findRequiredView(source, R.id.alert_image, "method 'onAlertActivateAlertClick'");
    target.mActivateAlertIcon = finder.castView(view, R.id.alert_image, "field 'mActivateAlertIcon'");
    // DebouncingOnClickListener drops repeat taps that arrive before the previous click has been
    // handled, so a quick double tap calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlertActivateAlertClick();
      }
    });
    view = finder.findRequiredView(source, R.id.film_detail_image, "field 'mDetailImage'");
    target.mDetailImage = view;
    view = finder.findRequiredView(source, R.id.send_tweets_remaining_chars, "field 'remainingChars'");
    target.remainingChars = finder.castView(view, R.id.send_tweets_remaining_chars, "field 'remainingChars'");
    view = finder.findRequiredView(source, R.id.btn_twittear, "field 'sendTweetButton'");
    target.sendTweetButton = finder.castView(view, R.id.btn_twittear, "field 'sendTweetButton'");
    view = finder.findRequiredView(source, R.id.main_film_poster, "field 'mainFilmPoster'");
    target.mainFilmPoster = finder.castView(view, R.id.main_film_poster, "field 'mainFilmPoster'");
    // Only a click handler is bound here. No field keeps the star view, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.star_image, "method 'onVoteFilmClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoteFilmClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the references after the view hierarchy is destroyed lets it be collected, and the
    // fragment's null checks depend on these nulls. The click listeners stay attached to the old
    // views.
    target.mRelatedSeriesRecyclerView = null;
    target.mTweetsFilmsRecyclerView = null;
    target.mRelatedVideosRecyclerView = null;
    target.mSendTweetEditText = null;
    target.sendTweetForm = null;
    target.loadingRelatedSeriesProgress = null;
    target.loadingVideosProgress = null;
    target.mTwitterButton = null;
    target.mVideosRelatedButton = null;
    target.mSynopsisButton = null;
    target.mRelatedButton = null;
    target.mTwitterTab = null;
    target.mTweetProgressBar = null;
    target.mTweetNoTweetText = null;
    target.mActivateAlertIcon = null;
    target.mDetailImage = null;
    target.remainingChars = null;
    target.sendTweetButton = null;
    target.mainFilmPoster = null;
  }
}
