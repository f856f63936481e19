/*
 * Loads the film categories and the films of the chosen category through the GetCategories and
 * GetFilms use cases and pushes the results to an OurFilmsView. Films first load from onCreate
 * with a Category object. Categories load only once the view reports its menu, and later spinner
 * choices arrive as indexes into mCategories, so onCategorySelected needs the category load to
 * have succeeded first. mSelectedCategoryIndex holds the latest choice and mLastCategoryIndex the
 * category last shown; the view is reset to the second one when a switch fails. onDestroy drops
 * the view reference.
 */
package com.ralleria.paramountchannel_android.component.ourfilms;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.usecase.GetCategories;
import com.ralleria.paramountchannel_android.usecase.GetFilms;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OurFilmsPresenterImpl implements OurFilmsPresenter {

    private OurFilmsView mView;

    private List<Film> mFilmList;
    private List<Category> mCategories;
    /**
     * Index of the category whose films last loaded successfully; failures and the offline branch
     * set the spinner back to it.
     */
    private int mLastCategoryIndex = 0;
    /**
     * The user's latest pick, copied into mLastCategoryIndex only when its films load.
     */
    private int mSelectedCategoryIndex = 0;

    public OurFilmsPresenterImpl(OurFilmsView view) {
        mView = view;
    }


    @Override
    public void onCreate() {
        // Uses the first loaded category, so mCategories must already hold at least one entry.
        onCreate(mCategories.get(0));
    }

    @Override
    public void onCreate(Category category) {
        // After onDestroy the view is null and no load is started.
        if (mView != null) {
            loadFilms(category);
        }
    }

    @Override
    public void onMenuCreated() {
        loadCategories();
    }

    @Override
    public void onCategorySelected(int selectedCategoryIndex) {
        // Every selection is tracked, even a reselection of the category already shown.
        TrackingHelper.trackSection(Utils.getMenuNameFromMenuType("ourCinema"), mCategories.get(selectedCategoryIndex).getFeed(), null, null);
        mSelectedCategoryIndex = selectedCategoryIndex;
        // Picking the index already shown, such as the one the view was reset to, tracks but does
        // not reload.
        if (mLastCategoryIndex != selectedCategoryIndex) {
            if (!Utils.isNetworkAvailable()) {
                // Offline: put the spinner back on the shown category and tell the user, while
                // mSelectedCategoryIndex keeps the rejected index.
                mView.setCategorySelected(mLastCategoryIndex);
                mView.showMessage(R.string.internet_needed);
            } else {
                loadFilms(mCategories.get(selectedCategoryIndex));
            }
        }
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    @Override
    public void onItemClick(int position) {
        if (mView != null) {
            // position indexes the last loaded list, which is the list the adapter was built from.
            mView.showDetail(mFilmList.get(position));

        }
    }

    private void loadFilms(final Category category) {
        mView.showProgress();
        Integer page = null;
        String categoryId = category.getId();
        // The "nuestro-cine" feed uses a fixed operation id from resources and no page; every
        // other feed asks for its own category id on page 1.
        if (category.getFeed().equals("nuestro-cine")) {
            categoryId = ParamountApplication.getContext().getString(R.string.get_our_films_home_operation_id);
        } else {
            page = 1;
        }

        String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);

        BaseUseCase useCase = new GetFilms(null, false, category.getFeed(), page, null, null, namespace, categoryId);
        useCase.getData(new BaseCallback<List<Film>>() {
            @Override
            public void onSuccess(List<Film> ourFilms) {
                // Only a successful load makes the picked category the current one.
                mLastCategoryIndex = mSelectedCategoryIndex;
                mFilmList = ourFilms;
                mView.hideProgress();
                // The feed name is passed on so the adapter can decide whether to show genres.
                mView.setFilms(ourFilms, category.getFeed());
                mView.showBanner("our cinema", null);
            }

            @Override
            public void onError(Bundle message) {
                mView.setCategorySelected(mLastCategoryIndex);
                mView.hideProgress();
                // The error bundle must carry resp_error_id, which parseServerMessage turns into
                // the string resource shown to the user.
                int messageId = Utils.parseServerMessage(message.get("resp_error_id").toString());
                mView.showMessage(messageId);
            }
        });
    }

    private void loadCategories() {
        mView.showProgress();
        String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);
        String categoryGroupId = ParamountApplication.getContext().getString(R.string.film_categories_id);
        BaseUseCase useCase = new GetCategories(1, namespace, categoryGroupId);
        useCase.getData(new BaseCallback<List<Category>>() {
            @Override
            public void onSuccess(List<Category> categories) {
                // Names are added in the same order as mCategories, so a spinner index picks the
                // matching Category.
                mCategories = categories;
                List<String> categoryNames = new ArrayList<>();
                for (Category category : categories) {
                    categoryNames.add(category.getName());
                }

                mView.setCategories(categoryNames);
            }

            @Override
            public void onError(Bundle message) {
                // Unlike a failed film load, nothing is reset here; only the message is shown.
                int messageId = Utils.parseServerMessage(message.get("resp_error_id").toString());
                mView.showMessage(messageId);
            }
        });
    }
}
