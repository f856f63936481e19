/*
 * Exposes category lists as RxJava observables. Video categories come from the old or the new
 * feed, depending on Constants.USE_OLD_FEED. News categories always come from the new feed, with
 * the given group hash and namespace. The map form always comes from the old repository's video
 * categories.
 */
package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.repository.DataRepository;
import com.ralleria.paramountchannel_android.repository.DataRepositoryNewFeed;
import com.ralleria.paramountchannel_android.utils.Constants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class GetCategoriesObservable {
    private DataRepository mRepository;
    private DataRepositoryNewFeed mRepositoryNew;


    public GetCategoriesObservable() {
        mRepository = DataRepository.getInstance();
        mRepositoryNew = DataRepositoryNewFeed.getInstance();

    }


    public Observable<List<Category>> getVideoCategoriesObservable(String category_group_hash, String namespace) {
        if(Constants.USE_OLD_FEED)
            return mRepository.getVideoCategoriesObservable();
        else
            return mRepositoryNew.getCategoriesObservableNew(category_group_hash,namespace);
    }

    public Observable<List<Category>> getNewsCategoriesObservable(String category_group_hash, String namespace) {
        return mRepositoryNew.getCategoriesObservableNew(category_group_hash,namespace);

    }

    public rx.Observable<Map<String, Category>> getVideoCategoriesMapObservable(){

        // Keys each category by its feed value. When two categories share a feed, the later one in
        // the list replaces the earlier one. For example, categories A and B that both have feed
        // "x" give a single entry mapping x to B. A null feed is accepted as a HashMap key.
        return mRepository.getVideoCategoriesObservable()
                .map(new Func1<List<Category>, Map<String,Category>>() {
                    @Override
                    public Map<String, Category> call(List<Category> categories) {
                        Map<String, Category> categoryMap = new HashMap<String, Category>();
                        for (Category category : categories) {
                            categoryMap.put(category.getFeed(), category);
                        }
                        return categoryMap;
                    }
                });
    }
}
