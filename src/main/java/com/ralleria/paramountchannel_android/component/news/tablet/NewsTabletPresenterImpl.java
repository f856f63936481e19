/*
 * Loads the tablet news screen and drives NewsTabletView. onViewCreated fetches the news
 * categories, filters and reorders them, then requests news for that category list. The resulting
 * map arrives in onNext, which fills the highlighted pager from the first category and adds a
 * section for each other category that has news. Every request is held in one
 * CompositeSubscription, which onDestroyView clears. The highlighted list is shared with the
 * view's pager adapter and grows through onRequestHighlightedCategoryUpdate.
 */
package com.ralleria.paramountchannel_android.component.news.tablet;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.New;
import com.ralleria.paramountchannel_android.usecase.GetCategoriesObservable;
import com.ralleria.paramountchannel_android.usecase.GetNewsObservable;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class NewsTabletPresenterImpl implements NewsTabletPresenter, Observer<Map<Category, List<New>>>{

    private NewsTabletView mView;
    /**
     * Null until the first onNext. The size and item getters treat null as empty.
     */
    private List<New> mHighlightedCategoryNewsList;
    /**
     * Starts empty and is replaced by the filtered category list, whose first entry is the
     * highlighted category.
     */
    private List<Category> mCategoriesList;
    /**
     * Holds every request so that one clear drops them all. Unlike unsubscribe, clear leaves it
     * usable for the next onViewCreated.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public NewsTabletPresenterImpl(final NewsTabletView view) {
        mCategoriesList = new ArrayList<>();
        mView = view;
    }

    /*
     * <-- Presenter Interface methods-->
     */

    @Override
    public void onViewCreated() {
        TrackingHelper.trackSection(Utils.getMenuNameFromMenuType("news"), null, null, null);
        mView.hideContent();
        mView.showProgress();

        // flatMap chains the two loads, because the news request needs the category list. The list
        // is stored first so onNext can index it. Loading starts at argument 0 with
        // NEWS_PAGE_SIZE.
        mSubscriptions.add(getCategoriesObservable().flatMap(categories -> {
            mCategoriesList = categories;
            return getNewsMapObservable(mCategoriesList, 0, Constants.NEWS_PAGE_SIZE, ParamountApplication.getContext().getString(R.string.app_namespace));
        }).subscribe(this));

    }

    @Override
    public void onDestroyView() {
        // The loads of a view that is gone are dropped, with the progress they show; the next
        // onViewCreated loads again.
        mSubscriptions.clear();
        mView.hideProgress();
    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onViewStateRestored() {
        mView.showProgress();
    }

    @Override
    public int getHighlightedCategorySize() {
        return mHighlightedCategoryNewsList != null ? mHighlightedCategoryNewsList.size() : 0;
    }

    @Override
    public Serializable getHighlightedNew(final int position) {
        // Before the first load this returns a new, empty New rather than null.
        return mHighlightedCategoryNewsList != null ? mHighlightedCategoryNewsList.get(position) : new New();
    }

    @Override
    public void onRequestHighlightedCategoryUpdate() {
        final GetNewsObservable newsObservable = new GetNewsObservable();

        final String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);
        // Loads more news for the first, highlighted category only, passing the current list size
        // plus one as the paging argument: with 10 items loaded it passes 11, with the same page
        // size.
        mSubscriptions.add(newsObservable.getNewsObservable(mCategoriesList.get(0).getId(), mHighlightedCategoryNewsList.size() + 1, Constants.NEWS_PAGE_SIZE, namespace).subscribe(new Action1<List<New>>() {
            @Override
            public void call(final List<New> newList) {
                // New items are appended to the very list the pager reads, and then the pager is
                // told to refresh.
                mHighlightedCategoryNewsList.addAll(newList);
                mView.notifyHighlightedNewsUpdate();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(final Throwable throwable) {
                // The pager keeps the items it already has; a later request can load more.
            }
        }));
    }


    /*
     * <-- Observer interface -->
     */

    @Override
    public void onCompleted() {
        mView.hideProgress();
        // The banner appears only when the stream completes; onError skips it.
        mView.showBanner("news home", null);
    }

    @Override
    public void onError(final Throwable e) {
        mView.hideProgress();
    }

    @Override
    public void onNext(final Map<Category, List<New>> newsMap) {
        // Index 0 is the highlighted category: promos if it was present before reordering,
        // otherwise whichever category came first.
        mView.setHighlightedCategoryTitle(mCategoriesList.get(0).getName().toUpperCase());

        mHighlightedCategoryNewsList = newsMap.get(mCategoriesList.get(0));
        // The pager is set up after the list is assigned, so its first getCount sees the loaded
        // items.
        mView.initHighlightedSectionViewPager();

        // The loop starts at 1 because the first category feeds the pager. The remaining
        // categories are added in list order, and those with an empty list are skipped. Each list
        // is copied into an ArrayList, which is Serializable.
        for (int i = 1; i < mCategoriesList.size(); i++) {
            final Category category = mCategoriesList.get(i);
            final List<New> news = newsMap.get(category);
            if (!news.isEmpty()) {
                mView.addCategory(category, new ArrayList<>(news));
            }
        }

        mView.showContent();
        mView.hideProgress();
    }

    /*
     * <-- Private Methods -->
     */

    /**
     * @return Observable to get News categories
     */
    private Observable<List<Category>> getCategoriesObservable() {
        // Both strings come from app resources: the id of the category set, and the namespace that
        // news requests also use.
        final String categoryHash = ParamountApplication.getContext().getString(R.string.news_categories_id);
        final String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);

        final GetCategoriesObservable newsObservable = new GetCategoriesObservable();

        return newsObservable.getNewsCategoriesObservable(categoryHash, namespace).map(
                categories -> {
                    return filterAndReorderCategories(categories);
                });
    }

    /**
     * @return Observable to get News
     */

    private Observable<Map<Category, List<New>>> getNewsMapObservable(final List<Category> categoryList, final int page, final int size, final String namespace) {
        GetNewsObservable observable = new GetNewsObservable();
        return observable.getCategoryNewsMapObservable(categoryList, page, size, namespace);
    }

    /**
     * Changes and returns the list it is given. Categories with feed videos are dropped, and the
     * category with feed promos is moved to the front; if several have that feed, only the last
     * one is kept. For feeds [news, promos, videos, music], the result is [promos, news, music].
     */
    private List<Category> filterAndReorderCategories(List<Category> categories) {
        Iterator<Category> categoryIterator = categories.iterator();
        Category promosCategory = null;
        while (categoryIterator.hasNext()) {
            Category category = categoryIterator.next();
            if (category.getFeed().equals("videos")) {
                categoryIterator.remove();
            }else if(category.getFeed().equals("promos")){
                promosCategory = category;
                categoryIterator.remove();
            }
        }

        if(promosCategory!=null)
            categories.add(0, promosCategory);

        return categories;
    }

}
