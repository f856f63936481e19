package com.ralleria.paramountchannel_android.base;

/**
 * Base presenter for lists
 */

public interface BaseListPresenter extends BasePresenter {

    /**
     * Method triggered when the item list is pressed
     * @param position - the position of the item list
     */
    void onItemClick(int position);
}
