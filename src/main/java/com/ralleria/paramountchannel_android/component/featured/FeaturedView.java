/*
 * View contract for the featured screen: it receives the loaded list and opens either a featured
 * item's detail or a related film.
 */
package com.ralleria.paramountchannel_android.component.featured;

import com.ralleria.paramountchannel_android.base.BaseView;
import com.ralleria.paramountchannel_android.model.Featured;
import com.ralleria.paramountchannel_android.model.Film;

import java.util.List;

public interface FeaturedView extends BaseView {

    void setFeatured(List<Featured> featuredList);

    void showFeaturedDetail(Featured featured);

    void showFeaturedRelated(Film film);
}
