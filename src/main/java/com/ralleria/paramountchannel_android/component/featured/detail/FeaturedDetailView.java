package com.ralleria.paramountchannel_android.component.featured.detail;

import com.ralleria.paramountchannel_android.base.BaseView;
import com.ralleria.paramountchannel_android.model.Featured;
import com.ralleria.paramountchannel_android.model.Film;

/**
 * The interface representing the 'MVP' View in a MVP(Model View Presenter) pattern for 'Featured Detail'.
 *
 * @see {@link FeaturedDetailFragment} <br>
 */
public interface FeaturedDetailView extends BaseView {

    /**
     * Called once from the presenter's onCreate to fill the related films list.
     */
    void setFeaturedDetail(Featured featured);

    /**
     * Called with the film at the clicked related-list position.
     */
    void showRelated(Film relatedFilm);

    /**
     * Shows the detail text and switches the label to the hide text.
     */
    void showDetailText();

    /**
     * Hides the detail text and switches the label to the view text.
     */
    void hideDetailText();

}
