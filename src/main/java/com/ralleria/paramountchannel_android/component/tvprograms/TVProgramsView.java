/*
 * A TV-programs screen implements this contract, so that the code driving it can supply the
 * category names and a day's films and open a film's or a series' detail.
 */
package com.ralleria.paramountchannel_android.component.tvprograms;

import com.ralleria.paramountchannel_android.base.BaseView;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Serie;

import java.util.List;

public interface TVProgramsView extends BaseView {

    void setCategories(List<String> categories);

    void setDateTvPrograms(List<Film> filmsList, String day);

    void showFilmDetail(Film film);

    void showSerieDetail(Serie serie);
}
