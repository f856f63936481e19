/*
 * Drives the series screen: loads the series list through GetSeries, pushes it to SeriesView and
 * tracks the section on every load. onCreate and a change of category both start a load. Callbacks
 * from a load check mView first, because onDestroy clears it while a request may still be running.
 * mLastCategoryIndex is updated only after a successful load, so a failed or skipped load lets the
 * same category be tried again.
 */
package com.ralleria.paramountchannel_android.component.series;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.usecase.GetSeries;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.util.List;

public class SeriesPresenterImpl implements SeriesPresenter {

    private SeriesView mView;

    private List<Serie> mFilmList;
    /**
     * Category of the last successful load, compared against each new selection to avoid reloading
     * the same category.
     */
    private int mLastCategoryIndex = 0;
    private int mSelectedCategoryIndex = 0;

    public SeriesPresenterImpl(SeriesView view) {
        mView = view;
    }

    @Override
    public void onCreate() {
        if (mView != null) {
            loadSeries();
        }
    }

    @Override
    public void onCategorySelected(int pos) {
        // Stored before the check so that a load started here records this category when it
        // succeeds.
        mSelectedCategoryIndex = pos;
        if (mLastCategoryIndex != pos) {

            // For example, if the last category is 0 and the user picks 2 while offline, a message
            // is shown and the last category stays 0. Picking 2 again once online retries the
            // load.
            if (!Utils.isNetworkAvailable()) {
                mView.showMessage(R.string.internet_needed);
            } else {
                loadSeries();
            }
        }
    }

    @Override
    public void onDestroy() {
        // After this, the guarded entry points and callbacks already in flight do nothing with
        // mView.
        mView = null;
    }

    @Override
    public void onItemClick(int position) {
        if (mView != null) {
            // position indexes the list kept from the last successful load.
            mView.showDetail(mFilmList.get(position));
        }
    }

    private void loadSeries() {
        mView.showProgress();
        // Tracking happens on every load, including reloads after a category change.
        TrackingHelper.trackSection(Utils.getMenuNameFromMenuType("series"), null, null, null);
        String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);
        new GetSeries(namespace).getData(new BaseCallback<List<Serie>>() {
            @Override
            public void onSuccess(List<Serie> ourFilms) {
                if (mView == null) {
                    return;
                }
                // Recorded only on success, which is what lets onCategorySelected retry after an
                // error.
                mLastCategoryIndex = mSelectedCategoryIndex;
                mFilmList = ourFilms;
                mView.hideProgress();
                mView.setSeries(ourFilms);
                mView.showBanner("series home", null);
            }

            @Override
            public void onError(Bundle message) {
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                // The error bundle's "resp_error_id" value is read as a string and mapped to a
                // string resource for the message.
                int messageId = Utils.parseServerMessage(message.get("resp_error_id").toString());
                mView.showMessage(messageId);
            }
        });
    }
}
