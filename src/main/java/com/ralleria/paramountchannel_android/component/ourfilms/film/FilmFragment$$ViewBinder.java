/*
 * Binds the views of an inflated film-detail layout into a FilmFragment's fields, and clears those
 * fields again. bind looks each view up by resource id through the Finder and casts it to the
 * field's declared type. It also attaches debounced click listeners that send taps on the star and
 * alert icons to the fragment's vote and alert methods. Required lookups pass a description string
 * for their failure message. The three optional lookups pass null and may leave their fields null.
 * unbind nulls every field that bind set, so the fragment keeps no view references once its view
 * is torn down.
 */
package com.ralleria.paramountchannel_android.component.ourfilms.film;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralleria.paramountchannel_android.R;

/**
 * The generic bound lets the same binder serve FilmFragment or a subclass. Fields are assigned
 * directly on target, so they must stay visible to this package.
 */
public class FilmFragment$$ViewBinder<T extends FilmFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each assignment below replaces the previous view.
        View view;
        // Fields declared as plain View take the found view as is. Typed fields go through
        // castView, which checks the type and names the field in its error.
        view = finder.findRequiredView(source, R.id.film_detail_image, "field 'filmDetailMainImage'");
        target.filmDetailMainImage = view;
        view = finder.findRequiredView(source, R.id.film_image, "field 'filmDetailMainImageView'");
        target.filmDetailMainImageView = finder.castView(view, R.id.film_image, "field 'filmDetailMainImageView'");
        view = finder.findRequiredView(source, R.id.main_film_poster, "field 'mainFilmPoster'");
        target.mainFilmPoster = finder.castView(view, R.id.main_film_poster, "field 'mainFilmPoster'");
        view = finder.findRequiredView(source, R.id.film_detail_video_play_icon, "field 'playVideoButton'");
        target.playVideoButton = finder.castView(view, R.id.film_detail_video_play_icon, "field 'playVideoButton'");
        view = finder.findRequiredView(source, R.id.imagen_opciones_sinopsis, "field 'synopsisButton'");
        target.synopsisButton = finder.castView(view, R.id.imagen_opciones_sinopsis, "field 'synopsisButton'");
        view = finder.findRequiredView(source, R.id.imagen_opciones_tweet, "field 'twitterButton'");
        target.twitterButton = finder.castView(view, R.id.imagen_opciones_tweet, "field 'twitterButton'");
        view = finder.findRequiredView(source, R.id.imagen_opciones_relacionadas, "field 'relatedButton'");
        target.relatedButton = finder.castView(view, R.id.imagen_opciones_relacionadas, "field 'relatedButton'");
        // The description names both the field and the click method, so a missing star_image
        // reports both bindings that depend on it.
        view = finder.findRequiredView(source, R.id.star_image, "field 'voteIcon' and method 'onVoteFilmClick'");
        target.voteIcon = finder.castView(view, R.id.star_image, "field 'voteIcon'");
        // The debouncing listener filters rapid repeat taps, so a double tap on the star does not
        // open two vote dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                // target is final so the anonymous listener can capture it. The clicked view p0 is
                // not used.
                target.onVoteFilmClick();
            }
        });
        view = finder.findRequiredView(source, R.id.alert_image, "field 'activateAlertIcon' and method 'onAlertActivateAlertClick'");
        target.activateAlertIcon = finder.castView(view, R.id.alert_image, "field 'activateAlertIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onAlertActivateAlertClick();
            }
        });
        view = finder.findRequiredView(source, R.id.film_rating, "field 'votesTv'");
        target.votesTv = finder.castView(view, R.id.film_rating, "field 'votesTv'");
        view = finder.findRequiredView(source, R.id.users_number1, "field 'usersTv'");
        target.usersTv = finder.castView(view, R.id.users_number1, "field 'usersTv'");
        view = finder.findRequiredView(source, R.id.no_tweets_text, "field 'noTweetsText'");
        target.noTweetsText = finder.castView(view, R.id.no_tweets_text, "field 'noTweetsText'");
        // This is an optional lookup with a null description because the view may be absent from
        // the inflated layout. The field is then left null, which is why FilmFragment null-checks
        // loadingTweetsProgress.
        view = finder.findOptionalView(source, R.id.loading_tweets_progressBar, null);
        target.loadingTweetsProgress = finder.castView(view, R.id.loading_tweets_progressBar, "field 'loadingTweetsProgress'");
        view = finder.findRequiredView(source, R.id.related, "field 'related'");
        target.related = view;
        view = finder.findRequiredView(source, R.id.send_tweet_editText, "field 'sendTweetEditText'");
        target.sendTweetEditText = finder.castView(view, R.id.send_tweet_editText, "field 'sendTweetEditText'");
        view = finder.findRequiredView(source, R.id.rl_txtTwittear, "field 'textTwittearRelativeLayout'");
        target.textTwittearRelativeLayout = view;
        view = finder.findRequiredView(source, R.id.sinopsis_twitter_related_icons, "field 'selectorBarIcons'");
        target.selectorBarIcons = view;
        view = finder.findRequiredView(source, R.id.selected_ficha_synopsis, "field 'fichaSynopsis'");
        target.fichaSynopsis = view;
        view = finder.findRequiredView(source, R.id.selected_ficha_twitter, "field 'fichaTwitter'");
        target.fichaTwitter = view;
        view = finder.findRequiredView(source, R.id.selected_ficha_films_related, "field 'fichaFilmsRelated'");
        target.fichaFilmsRelated = view;
        view = finder.findRequiredView(source, R.id.sinopsis, "field 'synopsisView'");
        target.synopsisView = view;
        view = finder.findRequiredView(source, R.id.sinopsis_content, "field 'synopsisText'");
        target.synopsisText = finder.castView(view, R.id.sinopsis_content, "field 'synopsisText'");
        view = finder.findRequiredView(source, R.id.sinopsis_title, "field 'synopsisTitle'");
        target.synopsisTitle = finder.castView(view, R.id.sinopsis_title, "field 'synopsisTitle'");
        view = finder.findRequiredView(source, R.id.our_films_featured_title_genre_layout, "field 'ourFilmsFeaturedTitleGenreLayout'");
        target.ourFilmsFeaturedTitleGenreLayout = view;
        view = finder.findRequiredView(source, R.id.first_film_title, "field 'firstFilmTitle'");
        target.firstFilmTitle = finder.castView(view, R.id.first_film_title, "field 'firstFilmTitle'");
        view = finder.findRequiredView(source, R.id.first_film_genre, "field 'firstFilmGenre'");
        target.firstFilmGenre = finder.castView(view, R.id.first_film_genre, "field 'firstFilmGenre'");
        // This is optional like the progress bar. The fragment checks relatedFilmsRecyclerView for
        // null before setting its layout manager or adapter.
        view = finder.findOptionalView(source, R.id.related_films_detail_gridview, null);
        target.relatedFilmsRecyclerView = finder.castView(view, R.id.related_films_detail_gridview, "field 'relatedFilmsRecyclerView'");
        // This is optional; tweetsFilmsRecyclerView may end up null and is null-checked wherever
        // the fragment uses it.
        view = finder.findOptionalView(source, R.id.tweet_row, null);
        target.tweetsFilmsRecyclerView = finder.castView(view, R.id.tweet_row, "field 'tweetsFilmsRecyclerView'");
        view = finder.findRequiredView(source, R.id.twitter, "field 'twitterView'");
        target.twitterView = view;
        view = finder.findRequiredView(source, R.id.send_tweet, "field 'sendTweetForm'");
        target.sendTweetForm = view;
        view = finder.findRequiredView(source, R.id.send_tweets_remaining_chars, "field 'remainingChars'");
        target.remainingChars = finder.castView(view, R.id.send_tweets_remaining_chars, "field 'remainingChars'");
        view = finder.findRequiredView(source, R.id.btn_twittear, "field 'sendTweetButton'");
        target.sendTweetButton = finder.castView(view, R.id.btn_twittear, "field 'sendTweetButton'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, fragment callbacks that run late see null fields. Several FilmFragment
        // methods guard against this by checking for null first.
        target.filmDetailMainImage = null;
        target.filmDetailMainImageView = null;
        target.mainFilmPoster = null;
        target.playVideoButton = null;
        target.synopsisButton = null;
        target.twitterButton = null;
        target.relatedButton = null;
        target.voteIcon = null;
        target.activateAlertIcon = null;
        target.votesTv = null;
        target.usersTv = null;
        target.noTweetsText = null;
        target.loadingTweetsProgress = null;
        target.related = null;
        target.sendTweetEditText = null;
        target.textTwittearRelativeLayout = null;
        target.selectorBarIcons = null;
        target.fichaSynopsis = null;
        target.fichaTwitter = null;
        target.fichaFilmsRelated = null;
        target.synopsisView = null;
        target.synopsisText = null;
        target.synopsisTitle = null;
        target.ourFilmsFeaturedTitleGenreLayout = null;
        target.firstFilmTitle = null;
        target.firstFilmGenre = null;
        target.relatedFilmsRecyclerView = null;
        target.tweetsFilmsRecyclerView = null;
        target.twitterView = null;
        target.sendTweetForm = null;
        target.remainingChars = null;
        target.sendTweetButton = null;
    }
}
