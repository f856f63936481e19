/*
 * Binds the TV-programs list row's views to a TVProgramsRecyclerViewAdapter.ViewHolder. bind runs
 * once per holder, from ButterKnife.bind in the ViewHolder constructor, and fills each @Bind field
 * from the inflated row. unbind clears the same fields. The ids and the field names must match the
 * ViewHolder declarations and the row layout. If either side is renamed or retyped, this class has
 * to change with it.
 */
package com.ralleria.paramountchannel_android.component.tvprograms;

import android.view.View;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class TVProgramsRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends TVProgramsRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required. If an id is missing from the row, binding fails right away with the
    // quoted field name in the message, instead of leaving a null field that would crash later in
    // the adapter.
    view = finder.findRequiredView(source, R.id.our_films_movie_cell_column0, "field 'mFilmView'");
    target.mFilmView = view;
    view = finder.findRequiredView(source, R.id.phones_our_films_non_featured_title_genre_layout, "field 'mRightColumnTitleGenre'");
    target.mRightColumnTitleGenre = view;
    view = finder.findRequiredView(source, R.id.film_title, "field 'mFilmTitle'");
    // castView converts the plain View to the field's declared type, such as TextView,
    // CustomFontTextView, TriangleView or ImageView. A layout element of another type makes
    // binding fail here.
    target.mFilmTitle = finder.castView(view, R.id.film_title, "field 'mFilmTitle'");
    view = finder.findRequiredView(source, R.id.film_genre, "field 'mFilmGenre'");
    target.mFilmGenre = finder.castView(view, R.id.film_genre, "field 'mFilmGenre'");
    view = finder.findRequiredView(source, R.id.film_title_right, "field 'mRightColumnTitle'");
    target.mRightColumnTitle = finder.castView(view, R.id.film_title_right, "field 'mRightColumnTitle'");
    view = finder.findRequiredView(source, R.id.film_genre_right, "field 'mRightColumnGenre'");
    target.mRightColumnGenre = finder.castView(view, R.id.film_genre_right, "field 'mRightColumnGenre'");
    view = finder.findRequiredView(source, R.id.our_films_featured_title_genre_layout, "field 'mHeaderLayout'");
    target.mHeaderLayout = view;
    view = finder.findRequiredView(source, R.id.first_film_title, "field 'mHeaderTitle'");
    target.mHeaderTitle = finder.castView(view, R.id.first_film_title, "field 'mHeaderTitle'");
    view = finder.findRequiredView(source, R.id.first_film_genre, "field 'mHeaderGenre'");
    target.mHeaderGenre = finder.castView(view, R.id.first_film_genre, "field 'mHeaderGenre'");
    view = finder.findRequiredView(source, R.id.genre_triangle_view, "field 'mGenreTriangle'");
    target.mGenreTriangle = finder.castView(view, R.id.genre_triangle_view, "field 'mGenreTriangle'");
    view = finder.findRequiredView(source, R.id.film_image, "field 'mFilmImage'");
    target.mFilmImage = finder.castView(view, R.id.film_image, "field 'mFilmImage'");
  }

  /**
   * Drops every view reference this binder set, in the same order as bind, so the holder stops
   * holding the row's views.
   */
  @Override public void unbind(T target) {
    target.mFilmView = null;
    target.mRightColumnTitleGenre = null;
    target.mFilmTitle = null;
    target.mFilmGenre = null;
    target.mRightColumnTitle = null;
    target.mRightColumnGenre = null;
    target.mHeaderLayout = null;
    target.mHeaderTitle = null;
    target.mHeaderGenre = null;
    target.mGenreTriangle = null;
    target.mFilmImage = null;
  }
}
