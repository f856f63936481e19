/*
 * Fetches the video categories and one category's videos through the GetCategories and GetVideos
 * use cases, and pushes the results to a VideosView. onCreate has to run first: it stores the
 * categories and then loads videos for the matching or first category. onCategorySelected and
 * onItemClick work on the lists that load stores. mCategoryIndex keeps the last category whose
 * videos loaded, and each failure puts the spinner back on it. After onDestroy the view is null,
 * and pending callbacks return without effect.
 */
package com.ralleria.paramountchannel_android.component.videos;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.usecase.GetCategories;
import com.ralleria.paramountchannel_android.usecase.GetVideos;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.StringUtils;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class VideosPresenterImpl implements VideosPresenter {

    /**
     * Cleared by onDestroy; every asynchronous callback checks it before use.
     */
    private VideosView mView;

    /**
     * Videos of the category last loaded; positions from row taps index into this list.
     */
    private List<Video> mVideoList;
    private List<Category> mCategories;

    /**
     * Index into mCategories of the category on screen; only a successful, non-empty video load
     * changes it.
     */
    private int mCategoryIndex = 0;

    public VideosPresenterImpl(VideosView view) {
        mView = view;
    }

    @Override
    public void onCategorySelected(int pos) {
        // Reselecting the category on screen does nothing, which also absorbs the selection events
        // the spinner raises when setCategorySelected is called.
        if (mCategoryIndex != pos) {
            if (!Utils.isNetworkAvailable()) {
                // With no network the spinner returns to the category still shown.
                mView.setCategorySelected(mCategoryIndex);
                mView.showMessage(R.string.internet_needed);
            } else {
                loadVideos(pos);
            }
        }
    }

    private void loadVideos(final int pos) {
        final Category category = mCategories.get(pos);
        mView.showProgress();

        int executeWithOldFeed = 0;
        String feedCategory = null;

        // Constants.USE_OLD_FEED picks how the category is identified: by its feed value with flag
        // 1, or by its id with flag 0.
        if (Constants.USE_OLD_FEED) {
            feedCategory = category.getFeed();
            executeWithOldFeed = 1;
        } else {
            feedCategory = category.getId();
        }


        String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);

        GetVideos useCase = new GetVideos(feedCategory, executeWithOldFeed,namespace);
        useCase.getData(new BaseCallback<List<Video>>() {
            @Override
            public void onSuccess(List<Video> response) {
                if (mView == null) {
                    return;
                }
                // A null or empty list counts as failure: the stored videos and index stay as they
                // were, and the spinner is reset.
                if (response != null && response.size() > 0) {
                    mVideoList = response;
                    mCategoryIndex = pos;

                    // The adapter receives the category's feed value, not its id, as its category
                    // label.
                    mView.setVideos(response, category.getFeed());
                    mView.setCategorySelected(pos);

                    mView.showBanner("videos", null);
                } else {
                    mView.showError();
                    mView.setCategorySelected(mCategoryIndex);
                }
                mView.hideProgress();
            }

            @Override
            public void onError(Bundle error) {
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                // The bundle's "resp_error_id" entry is mapped to a string resource; this line
                // needs that key to be present.
                int resource = Utils.parseServerMessage(error.get("resp_error_id").toString());
                mView.showMessage(resource);
                mView.setCategorySelected(mCategoryIndex);
            }
        });
    }

    @Override
    public void onCreate() {
        Category category = null;
        // With no categories stored yet, null is passed, which leaves the selection at index 0
        // below.
        if (mCategories != null && mCategories.size() > 0) {
            category = mCategories.get(0);
        }
        onCreate(category);
    }

    @Override
    public void onCreate(Category category) {
        if (mView != null) {
            mView.showProgress();
            mView.setToolbarTitle("");

            String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);
            String sectionId = ParamountApplication.getContext().getString(R.string.video_categories_id);
            GetCategories useCase = new GetCategories(2, namespace,sectionId);

            useCase.getData(new BaseCallback<List<Category>>() {
                @Override
                public void onSuccess(List<Category> response) {
                    if (mView == null) {
                        return;
                    }

                    // The new list replaces any earlier one, so spinner positions and mCategories
                    // stay aligned.
                    mCategories = response;
                    List<String> titleList = new ArrayList<>();
                    // Starts at the first category; a category with a matching non-empty id moves
                    // the selection, and with duplicate ids the last match wins. For example, with
                    // ids a, b, c and a requested id of b, pos becomes 1.
                    int pos = 0;
                    for (int i = 0; i < response.size(); i++) {
                        Category item = response.get(i);
                        titleList.add(item.toString());

                        if (category != null) {
                            String itemId = item.getId();
                            String selectedId = category.getId();
                            if (!StringUtils.isEmpty(itemId) && !StringUtils.isEmpty(selectedId) && itemId.equals(selectedId)) {
                                pos = i;
                            }
                        }
                    }
                    mView.setCategories(titleList);
                    mView.hideProgress();
                    // Videos are loaded only when at least one category exists.
                    if (!response.isEmpty()) {
                        // This call skips onCategorySelected's same-index check, so the initial
                        // selection always loads.
                        loadVideos(pos);
                    }
                }

                @Override
                public void onError(Bundle error) {
                    if (mView == null) {
                        return;
                    }
                    mView.hideProgress();
                    int resource = Utils.parseServerMessage(error.get("resp_error_id").toString());
                    mView.showMessage(resource);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Later callbacks check mView before using it.
        mView = null;
    }

    @Override
    public void onItemClick(int position) {
        // Nothing happens after onDestroy; with no network a message is shown instead of opening
        // the viewer.
        if (mView != null) {
            if (!Utils.isNetworkAvailable()) {
                mView.showMessage(R.string.internet_needed);
            } else {
                mView.showVideo(mVideoList.get(position));
            }
        }
    }
}
