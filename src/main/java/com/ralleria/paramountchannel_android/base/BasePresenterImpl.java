/*
 * Holds one view: onCreate shows progress on it, and onDestroy clears the reference, so later
 * onCreate calls skip the view.
 */
package com.ralleria.paramountchannel_android.base;

/**
 * Base class for all presenters
 */

public class BasePresenterImpl implements BasePresenter {
    private BaseView mView;

    public BasePresenterImpl(BaseView view) {
        mView = view;
    }

    @Override
    public void onCreate() {
        if (mView != null)
            mView.showProgress();
    }

    @Override
    public void onDestroy() {
        mView = null;
    }
}
