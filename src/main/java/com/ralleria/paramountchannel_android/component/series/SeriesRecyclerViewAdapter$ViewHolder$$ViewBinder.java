/*
 * Finds the row_film views by id and assigns them to a SeriesRecyclerViewAdapter.ViewHolder's
 * fields, and sets those fields back to null on unbind. Every lookup is required, so a layout
 * missing any of these ids makes bind fail. The quoted description names the affected field in
 * that error. The two title and genre views are cast to TextView, and the rest are kept as plain
 * View.
 */
package com.ralleria.paramountchannel_android.component.series;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class SeriesRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends SeriesRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.our_films_movie_cell_column0, "field 'column0'");
    target.column0 = view;
    view = finder.findRequiredView(source, R.id.our_films_movie_cell_column1, "field 'column1'");
    target.column1 = view;
    view = finder.findRequiredView(source, R.id.our_films_movie_cell_column2, "field 'column2'");
    target.column2 = view;
    view = finder.findRequiredView(source, R.id.phones_our_films_non_featured_title_genre_layout, "field 'nonFeaturedTitleGenreLayout'");
    target.nonFeaturedTitleGenreLayout = view;
    view = finder.findRequiredView(source, R.id.film_title, "field 'filmTitle'");
    target.filmTitle = finder.castView(view, R.id.film_title, "field 'filmTitle'");
    view = finder.findRequiredView(source, R.id.film_genre, "field 'filmGenre'");
    target.filmGenre = finder.castView(view, R.id.film_genre, "field 'filmGenre'");
    view = finder.findRequiredView(source, R.id.our_films_2d_3rd_columns_layout, "field 'tabletSecondThirdColumnLayout'");
    target.tabletSecondThirdColumnLayout = view;
  }

  /**
   * Clears every field that bind assigned, so the holder stops referring to the views.
   */
  @Override public void unbind(T target) {
    target.column0 = null;
    target.column1 = null;
    target.column2 = null;
    target.nonFeaturedTitleGenreLayout = null;
    target.filmTitle = null;
    target.filmGenre = null;
    target.tabletSecondThirdColumnLayout = null;
  }
}
