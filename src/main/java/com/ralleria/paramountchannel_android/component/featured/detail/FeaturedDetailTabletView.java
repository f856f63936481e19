package com.ralleria.paramountchannel_android.component.featured.detail;

import com.ralleria.paramountchannel_android.base.BaseView;
import com.ralleria.paramountchannel_android.model.Featured;

import java.util.List;

/**
 * The interface representing the 'MVP' View in a MVP(Model View Presenter) pattern for the 'Featured Detail' that
 * uses a tablet screen structure.
 */
public interface FeaturedDetailTabletView extends BaseView {

    /**
     * Receives the whole featured list; the presenter may pass null.
     */
    void setFeaturedDetail(List<Featured> featuredList);

    /**
     * The value is whatever onItemClick received from the view's item listener.
     */
    void showRelated(int itemPosition);

}
