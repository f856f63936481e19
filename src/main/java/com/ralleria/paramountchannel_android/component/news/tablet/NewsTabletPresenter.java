/*
 * Lists the calls the tablet news fragment makes into its presenter: lifecycle events, plus the
 * highlighted pager's item count, its items and its load-more request.
 */
package com.ralleria.paramountchannel_android.component.news.tablet;

import java.io.Serializable;

public interface NewsTabletPresenter {

    void onViewCreated();

    void onDestroyView();

    void onResumed();

    void onViewStateRestored();

    int getHighlightedCategorySize();

    Serializable getHighlightedNew(int position);

    void onRequestHighlightedCategoryUpdate();

}
