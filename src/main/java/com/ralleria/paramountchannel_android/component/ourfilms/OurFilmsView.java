/*
 * Contract for the film list screen: it receives category names, the index of the selected
 * category, the films of one category, and a film to open in detail.
 */
package com.ralleria.paramountchannel_android.component.ourfilms;

import com.ralleria.paramountchannel_android.base.BaseView;
import com.ralleria.paramountchannel_android.model.Film;

import java.util.List;

public interface OurFilmsView extends BaseView {
    void setCategories(List<String> categories);

    void setCategorySelected(int position);

    void setFilms(List<Film> filmList, String category);

    void showDetail(Film film);
}
