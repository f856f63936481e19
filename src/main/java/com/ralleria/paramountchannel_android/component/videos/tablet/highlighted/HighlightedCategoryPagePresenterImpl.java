/*
 * Turns the fragment's serialized argument into a Video and pushes its picture URL and title to
 * the view. It keeps the Video so a later tap can hand the same one to showVideo.
 */
package com.ralleria.paramountchannel_android.component.videos.tablet.highlighted;

import com.ralleria.paramountchannel_android.model.Video;

import java.io.Serializable;

public class HighlightedCategoryPagePresenterImpl implements HighlightedCategoryPagePresenter {

    private HighlightedCategoryPageView mView;

    private Video mVideo;

    public HighlightedCategoryPagePresenterImpl(HighlightedCategoryPageView highlightedCategoryPageView) {
        mView = highlightedCategoryPageView;
    }

    @Override
    public void onViewCreated(Serializable highlightedItem) {
        // onItemClick depends on this assignment having run first.
        mVideo = (Video)highlightedItem;
        mView.setImageFromUrl(mVideo.getPictureUrl());
        mView.setTitle(mVideo.getTitle());
    }

    @Override
    public void onItemClick() {
        mView.showVideo(mVideo);
    }
}
