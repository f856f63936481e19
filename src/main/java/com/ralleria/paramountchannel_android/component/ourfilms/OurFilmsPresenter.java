/*
 * Declares the calls the films screen makes: start a load for a category, report that the menu
 * exists, and switch category by spinner index.
 */
package com.ralleria.paramountchannel_android.component.ourfilms;

import com.ralleria.paramountchannel_android.base.BaseListPresenter;
import com.ralleria.paramountchannel_android.model.Category;

public interface OurFilmsPresenter extends BaseListPresenter {

    void onCreate(Category category);
    void onMenuCreated();
    void onCategorySelected(int categoryIndex);
}
