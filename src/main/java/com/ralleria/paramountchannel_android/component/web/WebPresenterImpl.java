package com.ralleria.paramountchannel_android.component.web;

import android.os.Bundle;

/**
 * Drives a WebView: shows progress while loading and hides it on success or error.
 */
public class WebPresenterImpl implements WebPresenter {

	private WebView mView;

	/**
	 * Constructor
	 *
	 * @param web el web view
	 */
	public WebPresenterImpl(WebView web) {
		// The view is held until onDestroy clears it; callbacks after that reach a null field.
		mView = web;
	}

	/**
	 * Presenter initialization initialize and make the dispaly of the progress dialog
	 */
	@Override
	public void onCreate() {
		// Only the progress display is guarded; loadPage is still called directly on the view.
		if (mView != null) {
			mView.showProgress();
		}
		mView.loadPage();
	}

	@Override
	public void onUrlLoaded() {
		mView.hideProgress();
	}

	@Override
	public void onErrorLoadingUrl(Bundle message) {
		mView.hideProgress();
		// Progress is hidden before the message is shown, so the error is not covered by the
		// progress display.
		mView.showMessage(message);
	}

	/**
	 * Cancel the Presenter
	 */
	@Override
	public void onDestroy() {
		mView = null;
	}
}
