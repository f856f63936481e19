/*
 * Binds the seven views of a film row to the fields of FilmsRecyclerViewAdapter.ViewHolder by
 * their resource ids, and clears them again. bind looks up each view in the source and casts only
 * filmTitle and filmGenre to TextView. unbind nulls the same seven fields, so the holder keeps no
 * view references after the row is released.
 */
package com.ralleria.paramountchannel_android.component.ourfilms;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralleria.paramountchannel_android.R;

public class FilmsRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends FilmsRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the source layout, and the quoted field name
   * appears in that failure.
   */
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
    // castView checks the found view against TextView and names the field if the type does not
    // match.
    target.filmTitle = (TextView) finder.castView(view, R.id.film_title, "field 'filmTitle'");
    view = finder.findRequiredView(source, R.id.film_genre, "field 'filmGenre'");
    target.filmGenre = (TextView) finder.castView(view, R.id.film_genre, "field 'filmGenre'");
    view = finder.findRequiredView(source, R.id.our_films_2d_3rd_columns_layout, "field 'tabletSecondThirdColumnLayout'");
    target.tabletSecondThirdColumnLayout = view;
  }

  /**
   * Must clear exactly the fields that bind sets.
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
