package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.repository.DataRepository;
import com.ralleria.paramountchannel_android.repository.DataRepositoryNewFeed;
import com.ralleria.paramountchannel_android.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.FuncN;

/**
 * Rx sources for video lists, one per category or all categories combined. A category is its feed
 * name in the old feed and its id in the new one.
 */
public class GetVideosObservable {
    private DataRepository repository;
    private DataRepositoryNewFeed repositoryNewFeed;
    /**
     * The old feed is always asked for JSON.
     */
    private String mFormat = "json";

    public GetVideosObservable() {
        repository = DataRepository.getInstance();
        repositoryNewFeed = DataRepositoryNewFeed.getInstance();
    }

    /**
     * category must suit the feed in use: a feed name for the old one, an id for the new one.
     * start and maxSize pass through unchanged.
     */
    public Observable<List<Video>> getVideosObservable(String category, int start, int maxSize, String namespace) {
        if (Constants.USE_OLD_FEED)
            return repository.getVideosObservable(category, mFormat, start, maxSize);
        else
            return repositoryNewFeed.getVideosObservableNew(category, start, maxSize, namespace);
    }

    /**
     * Makes one request per category and zips them into a map from category to its videos. A
     * category whose request fails maps to an empty list, so every category has an entry.
     */
    public Observable<Map<Category, List<Video>>> getCategoryVideosMapObservable(final List<Category> categories, int start, int maxSize, final String namespace) {

        List<Observable<List<Video>>> videosObservableCollection = new ArrayList<>();
        for (Category category : categories) {
            // The map key stays the Category object, not this string, so callers look entries up
            // by category.
            String feedCategory = Constants.USE_OLD_FEED ? category.getFeed() : category.getId();
            // Resumes on an Exception only; an Error still fails the whole zip.
            videosObservableCollection.add(getVideosObservable(feedCategory, start, maxSize, namespace)
                    .onExceptionResumeNext(Observable.just(new ArrayList<Video>())));
        }

        // Zip emits in the order the observables were added, so args[i] matches categories.get(i).
        return Observable.zip(videosObservableCollection, new FuncN<Map<Category, List<Video>>>() {
            @Override
            public Map<Category, List<Video>> call(Object... args) {
                // Keys rely on Category's equals and hashCode. Two equal categories leave one
                // entry, holding the later one's videos.
                Map<Category, List<Video>> videoMap = new HashMap<>();
                // The list is read again when zip emits, so changing it after this call would
                // misalign categories and args.
                for (int i = 0; i < categories.size(); i++) {
                    videoMap.put(categories.get(i), (List<Video>) args[i]);
                }
                return videoMap;
            }
        });
    }
}
