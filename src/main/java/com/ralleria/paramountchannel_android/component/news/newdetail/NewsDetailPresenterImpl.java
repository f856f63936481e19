/*
 * Supplies the article pager with its list and reacts to page changes. Given a start position, it
 * uses the passed list directly. Given -1, it treats the payload as one article, fetches that
 * article's category feed and prepends the article when the feed lacks it. In both paths mNewsList
 * is set before the view builds the pager, since the page count and pages are read from it. Each
 * page change updates the toolbar title and banner and records a tracking event.
 */
package com.ralleria.paramountchannel_android.component.news.newdetail;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.model.New;
import com.ralleria.paramountchannel_android.usecase.GetNews;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsDetailPresenterImpl implements NewsDetailPresenter {

    private NewsDetailView mView;

    /**
     * Null until set by onViewCreated or a successful fetch; getNewsNumber, getNewsDetail and
     * onPageChange require it.
     */
    private List<New> mNewsList;

    public NewsDetailPresenterImpl(NewsDetailView newsDetailView) {
        this.mView = newsDetailView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(int currentItem, Serializable newsList) {

        if (currentItem > -1) {

            mNewsList = (List<New>) newsList;

            // Only start position 0 sets the title here, from the first article's category as
            // given.
            if (currentItem == 0) {
                mView.setToolbarTitle(mNewsList.get(0).getCategory());
            }

            mView.initNewsDetailView();
            mView.showCurrentItem(currentItem);

            // The swipe hint is shown only when there is more than one article to swipe to.
            if (mNewsList.size() > 1) {
                mView.hideWizardWithDelay();
            }

        } else {
            New newsDetail = (New) newsList;
            loadNews(newsDetail);
        }

    }

    @Override
    public int getNewsNumber() {
        return mNewsList.size();
    }

    @Override
    public Serializable getNewsDetail(int position) {
        return mNewsList.get(position);
    }

    @Override
    public void onPageChange(int position) {
        New actualNew = mNewsList.get(position);
        // The category is shown upper-cased in the toolbar, and the banner gets this article's
        // headline.
        mView.setToolbarTitle(actualNew.getCategory().toUpperCase());
        mView.showBanner("news detail", actualNew.getHeadline());

        TrackingHelper.trackNewDetailAction(actualNew);
    }

    private void loadNews(final New newsDetail) {
        mView.showProgress();

        int maxNews;
        // On tablets only 1 item is requested, so the pager holds at most that item and the
        // opened article when the feed lacks it.
        if (ParamountApplication.isTablet()) {
            maxNews = 1;
        } else {
            maxNews = Constants.PARAM_MAX_NEWS;
        }

        String newsSource = ParamountApplication.getContext().getString(R.string.app_namespace);

        GetNews getNewsDetail = new GetNews(newsDetail.getCategoryFeed(), maxNews, newsSource);

        getNewsDetail.getData(new BaseCallback<List<New>>() {
            @Override
            public void onSuccess(List<New> newsList) {
                mNewsList = newsList;

                // Example: feed [A, B, C] with B opened gives index 1 and the feed is used as is;
                // with D opened the index is -1, so the list becomes [D, A, B, C] and page 0 is
                // shown.
                int currentItem = findNewsDetailIndex(newsDetail.getId(), newsList);
                if (currentItem == -1) {
                    // A new ArrayList is made so the insert leaves the list returned by the fetch
                    // untouched and works even if that list does not support add.
                    mNewsList = new ArrayList<New>(newsList);
                    mNewsList.add(0, newsDetail);
                    currentItem = 0;
                }
                mView.initNewsDetailView();
                mView.showCurrentItem(currentItem);
                mView.setToolbarTitle(newsDetail.getCategory().toUpperCase());
                mView.hideProgress();

                if (mNewsList.size() > 1) {
                    mView.hideWizardWithDelay();
                }
            }

            @Override
            public void onError(Bundle message) {
                mView.hideProgress();
                int messageId = Utils.parseServerMessage(message.get("resp_error_id").toString());
                mView.showMessage(messageId);
                // On failure the pager is never built, but the swipe hint is still shown and
                // faded.
                mView.hideWizardWithDelay();
            }
        });
    }

    /**
     * Linear scan by id; returns the first match, or -1 for no match or an empty list.
     */
    private int findNewsDetailIndex(String newsDetailId, List<New> newsList) {
        int currentItem = -1;

        for (int i = 0; i < newsList.size(); i++) {
            New newsDetail = newsList.get(i);
            if (newsDetail.getId().equals(newsDetailId)) {
                currentItem = i;
                break;
            }
        }
        return currentItem;
    }
}
