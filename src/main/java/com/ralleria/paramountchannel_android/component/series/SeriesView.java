/*
 * Contract for a screen that lists series: it receives a list of Serie items to show, and opens
 * the detail of one.
 */
package com.ralleria.paramountchannel_android.component.series;

import com.ralleria.paramountchannel_android.base.BaseView;
import com.ralleria.paramountchannel_android.model.Serie;

import java.util.List;

public interface SeriesView extends BaseView {
    void setSeries(List<Serie> seriesList);

    void showDetail(Serie serie);
}
