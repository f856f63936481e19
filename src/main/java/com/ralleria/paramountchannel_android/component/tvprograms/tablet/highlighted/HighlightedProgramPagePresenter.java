/*
 * Fragment-to-presenter calls: hand over the item once views exist, then report image taps.
 */
package com.ralleria.paramountchannel_android.component.tvprograms.tablet.highlighted;

import java.io.Serializable;

public interface HighlightedProgramPagePresenter {
    void onViewCreated(Serializable highlightedItem);

    void onItemClick();
}
