/*
 * Drives the news list screen: on creation it fetches the news category group and passes the
 * category titles to the view. When the view reports a category choice, it fetches that category's
 * news and shows it. The category and news lists are kept in fields so that later index-based
 * calls from the view (category choice, item click) map back to model objects. Success callbacks
 * check that the view is still attached before using it, and onDestroy clears that reference.
 * Progress is shown before each fetch and hidden when the fetch ends.
 */
package com.ralleria.paramountchannel_android.component.news;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.New;
import com.ralleria.paramountchannel_android.usecase.GetCategories;
import com.ralleria.paramountchannel_android.usecase.GetNews;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewsPresenterImpl implements NewsPresenter {

    private NewsView mView;

    /**
     * Filled by the categories fetch and null until it succeeds; its order matches the titles
     * given to the view, so an index from the view selects the same entry.
     */
    private List<Category> mCategories;

    /**
     * Latest news of the selected category; replaced on each successful load and read by
     * onItemClick.
     */
    private List<New> mNewsList;

    public NewsPresenterImpl(NewsView view) {
        mView = view;
    }

    /**
     * Init callback, Get categories and later the news.
     */
    @Override
    public void onCreate() {
        // News is not fetched here; the first load waits for the view to report a category through
        // onCategorySelected.
        if (mView != null) {

            mView.showProgress();

            String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);
            String categoryGroupNews = ParamountApplication.getContext().getString(R.string.news_categories_id);

            BaseUseCase useCase = new GetCategories(3, namespace, categoryGroupNews);
            useCase.getData(new BaseCallback<List<Category>>() {
                @Override
                public void onSuccess(List<Category> categories) {
                    // Stored before the view check so the result is kept even if the view detached
                    // while the fetch ran.
                    mCategories = categories;
                    if (mView == null) {
                        return;
                    }
                    mView.setCategories(getCategoryTitles());
                    mView.hideProgress();
                }

                @Override
                public void onError(Bundle message) {
                    mView.hideProgress();
                    int messageId = Utils.parseServerMessage(message.get("resp_error_id").toString());
                    mView.showMessage(messageId);
                }
            });

        }

    }

    /**
     * Get pretty names in a list.
     *
     * @return list with pretty names of the categories.
     */
    private List<String> getCategoryTitles() {
        List<String> categoryTitles = new ArrayList<>();

        // Titles come from each Category's toString, in list order; an empty category list gives
        // an empty title list.
        for (Category category : mCategories) {
            categoryTitles.add(category.toString());
        }

        return categoryTitles;
    }

    /**
     * On Category Selected callback.
     *
     * @param index Index of the selected category.
     */
    @Override
    public void onCategorySelected(final int index) {
        // Precondition: the categories fetch has succeeded, otherwise mCategories is null; index
        // is a position in the title list sent by setCategories.
        loadNews(mCategories.get(index));
    }

    /**
     * Destroy callback, destroy reference to the view.
     */
    @Override
    public void onDestroy() {
        // Error callbacks still pending after this point dereference mView without a null check.
        mView = null;
    }

    @Override
    public void onItemClick(int position) {
        if (mView != null) {
            // The list is copied into an ArrayList because showNewsDetail takes a Serializable and
            // ArrayList is one; the detail screen also gets a snapshot that later reloads don't
            // change.
            mView.showNewsDetail(position, new ArrayList<>(mNewsList));
        }
    }

    /**
     * Method to Load news.
     *
     * @param category Category to see news.
     */
    private void loadNews(final Category category) {

        mView.showProgress();

        // Each category load is reported as a section view under the news menu name and the
        // category name.
        TrackingHelper.trackSection(Utils.getMenuNameFromMenuType("news"), category.getName(), null, null);

        int maxNews = Constants.PARAM_MAX_NEWS;
        String newsSource = ParamountApplication.getContext().getString(R.string.app_namespace);
        GetNews getNewsDetail = new GetNews(category.getId(), maxNews, newsSource);
        getNewsDetail.getData(new BaseCallback<List<New>>() {
            @Override
            public void onSuccess(List<New> newsList) {
                mNewsList = newsList;
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                // The category's feed is passed as the fallback image feed URL for the rows.
                mView.setNews(newsList, category.getFeed());
                mView.showBanner("news home", null);
            }

            @Override
            public void onError(Bundle message) {
                mView.hideProgress();
                int messageId = Utils.parseServerMessage(message.get("resp_error_id").toString());
                mView.showMessage(messageId);
            }
        });
    }

}
