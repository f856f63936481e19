/*
 * Holds a category and its growing news list, and drives a NewCategoryView with them.
 * onViewCreated must come first: it stores both arguments and fills the view. onRequestUpdate then
 * fetches the next page through GetNewsObservable. As the subscriber, this class appends each page
 * it receives to the same list the adapter shows, then asks the view to refresh.
 */
package com.ralleria.paramountchannel_android.component.news.tablet.categorynew;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.New;
import com.ralleria.paramountchannel_android.usecase.GetNewsObservable;
import com.ralleria.paramountchannel_android.utils.Constants;

import java.io.Serializable;
import java.util.List;

import rx.Observer;
import rx.Subscription;

public class NewCategoryPresenterImpl implements NewCategoryPresenter, Observer<List<New>> {
    private NewCategoryView mView;
    private Category mCategory;
    private Subscription mNewsListSubscription;
    private List<New> mNewsList;

    public NewCategoryPresenterImpl(NewCategoryView view) {
        this.mView = view;
    }

    @Override
    public void onViewCreated(Serializable category, Serializable newsList) {
        mCategory = (Category) category;
        mNewsList = (List<New>) newsList;

        mView.hideProgress();
        mView.setCategoryTitle(mCategory.getName().toUpperCase());
        mView.setNews(mNewsList, Constants.NEWS_PAGE_SIZE);
    }

    @Override
    public void onRequestUpdate() {
        // Starts a fetch only when there is no earlier subscription or it has ended, so bursts of
        // scroll events give one request at a time.
        if(mNewsListSubscription == null || mNewsListSubscription.isUnsubscribed()) {
            // The second argument is the current count plus one, e.g. 11 when 10 items are loaded.
            mNewsListSubscription = new GetNewsObservable()
                    .getNewsObservable(mCategory.getId(), mNewsList.size() + 1, Constants.NEWS_PAGE_SIZE,
                            ParamountApplication.getContext().getString(R.string.app_namespace))
                    .subscribe(this);
        }
    }

    @Override
    public void onNewClick(int position) {
        // The footer's position equals the list size, so taps on it are filtered out here.
        if(position < mNewsList.size()) {
            mView.showProgress();
            mView.showNew(mNewsList.get(position));
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The page is not added; the footer stays, so scrolling to it again asks once more.
        mView.showMessage(R.string.server_data_error);
    }

    @Override
    public void onNext(List<New> videos) {
        // Appends to the very list the adapter holds, so a notify is enough to show the new rows.
        mNewsList.addAll(videos);
        mView.notifyNewsUpdate();
    }
}
