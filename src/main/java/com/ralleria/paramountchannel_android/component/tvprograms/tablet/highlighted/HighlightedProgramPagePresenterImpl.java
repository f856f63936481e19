/*
 * Fills the highlighted page from one Film and picks which detail screen a tap opens.
 * onViewCreated stores the item that onItemClick later relies on.
 */
package com.ralleria.paramountchannel_android.component.tvprograms.tablet.highlighted;

import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.utils.DateUtils;

import java.io.Serializable;

public class HighlightedProgramPagePresenterImpl implements HighlightedProgramPagePresenter {

    private HighlightedProgramPageView mView;
    private Film mFilm;

    public HighlightedProgramPagePresenterImpl(HighlightedProgramPageView highlightedProgramPageView) {
        this.mView = highlightedProgramPageView;
    }

    @Override
    public void onViewCreated(Serializable highlightedItem) {
        mFilm = (Film) highlightedItem;
        mView.setImageFromUrl(mFilm.getPictureUrl());
        // When DateUtils.isNow accepts the broadcast time and duration, the fixed now-broadcasting
        // text replaces the formatted start time.
        if (DateUtils.isNow(mFilm.getBroadcastTime(), mFilm.getDuration())) {
            mView.setProgramTimeNow();
        } else {
            mView.setProgramTime(DateUtils.getFormattedTime(mFilm.getBroadcastTime()));
        }
        mView.setTitle(mFilm.getTitle(), mFilm.getGenre());
    }

    @Override
    public void onItemClick() {
        // Serie items open the series detail; every other item, a plain Film included, opens the
        // film detail.
        if (mFilm instanceof Serie) {
            mView.showSerieDetail((Serie) mFilm);
        } else {
            mView.showFilmDetail(mFilm);
        }
    }
}
