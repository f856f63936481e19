package com.ralleria.paramountchannel_android.component.web;

import com.ralleria.paramountchannel_android.base.BaseView;

/**
 * View side of the web screen; it loads the page itself while the presenter only starts it.
 */
public interface WebView extends BaseView{

	/**
	 * Loads the page, this method belongs to the view, so that we use the view
	 * to load the data instead of the presenter.
	 *
	 */
	void loadPage();

}
