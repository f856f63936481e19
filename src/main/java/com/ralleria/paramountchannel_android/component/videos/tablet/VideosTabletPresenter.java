/*
 * Calls the fragment makes into its presenter: lifecycle events and the highlighted pager's data
 * and paging.
 */
package com.ralleria.paramountchannel_android.component.videos.tablet;

import java.io.Serializable;

public interface VideosTabletPresenter {

	void onViewCreated();

	void onDestroyView();

	int getHighlightedCategorySize();

	Serializable getHighlightedVideo(int position);

	void onRequestHighlightedCategoryUpdate();
}
