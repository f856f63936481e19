/*
 * Turns a news item into display values for the view. onViewCreated stores the item and sends its
 * picture URL, headline and day/month date to the view. onItemClick hands the stored item back to
 * be opened.
 */
package com.ralleria.paramountchannel_android.component.news.tablet.highlightednew;

import com.ralleria.paramountchannel_android.model.New;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class HighlightedCategoryNewPresenterImpl implements HighlightedCategoryNewPresenter {

    private HighlightedCategoryNewView mView;
    private New mNew;

    public HighlightedCategoryNewPresenterImpl(HighlightedCategoryNewView highlightedCategoryPageView) {
        mView = highlightedCategoryPageView;
    }

    @Override
    public void onViewCreated(Serializable serializable) {
        mNew = ((New) serializable);

        mView.setImageFromUrl(mNew.getPictureUrl());
        mView.setTitle(mNew.getHeadline());
        // A missing publication date shows as an empty string; otherwise 5 March, for example,
        // becomes "05/03".
        String date = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM");
        if (mNew.getPubDate() != null) {
            date = dateFormat.format(mNew.getPubDate());
        }
        mView.setPubDate(date);
    }

    @Override
    public void onItemClick() {
        mView.showNew(mNew);
    }
}
