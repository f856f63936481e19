/*
 * Loads news for several categories at once and joins the results into a map keyed by category.
 * Each category gets its own observable from the data repository. zip waits for one list from each
 * before building the map.
 */
package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.New;
import com.ralleria.paramountchannel_android.repository.DataRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.FuncN;

public class GetNewsObservable {
    private DataRepository repository;
    private String mFormat = "json";

    public GetNewsObservable() {
        repository = DataRepository.getInstance();
    }



    public rx.Observable<List<New>> getNewsObservable(String category, int start, int maxSize, String namespace) {
        return repository.getNewsObservable(category, start, maxSize, namespace);
    }

    /**
     * An exception in one category's stream is replaced by an empty list, so the other categories
     * still arrive. If the zipped stream itself fails with an exception, the whole result becomes
     * an empty map.
     */
    public rx.Observable<Map<Category, List<New>>> getCategoryNewsMapObservable(final List<Category> categories, int start, int maxSize, final String namespace){

        List<rx.Observable<List<New>>> videosObservableCollection = new ArrayList<>();
        for (Category category : categories){
            videosObservableCollection.add(getNewsObservable(category.getId(), start, maxSize, namespace)
                    .onExceptionResumeNext(rx.Observable.just(new ArrayList<New>())));

        }

        return rx.Observable.zip(videosObservableCollection, new FuncN<Map<Category, List<New>>>() {
            @Override
            public Map<Category, List<New>> call(Object... args) {
                Map<Category, List<New>> videoMap = new HashMap<>();

                for (int i = 0; i < categories.size(); i++){
                    final Category category = categories.get(i);
                    // zip passes results in the order the observables were added, which is the
                    // category order, so args[i] belongs to categories.get(i).
                    final List<New> videoList = (List<New>) args[i];

                    videoMap.put(category, videoList);


                }
                return videoMap;
            }
        }).onExceptionResumeNext(rx.Observable.just(new HashMap<>()));
    }
}
