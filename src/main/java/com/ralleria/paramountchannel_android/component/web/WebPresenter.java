package com.ralleria.paramountchannel_android.component.web;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.base.BasePresenter;

/**
 * Presenter for a screen that shows a web page, told by the view whether loading succeeded or
 * failed.
 */
public interface WebPresenter extends BasePresenter {

	/**
	 * Se llama cuando el web view ha cargado correctamente.
	 *
	 */
	void onUrlLoaded();

	/**
	 * Se llama cuando ha habido algun error al cargar el web view.
	 *
	 * @param message
	 */
	void onErrorLoadingUrl(Bundle message);

}
