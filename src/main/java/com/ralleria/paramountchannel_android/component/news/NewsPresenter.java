/*
 * List presenter contract extended with a callback for choosing a category by index.
 */
package com.ralleria.paramountchannel_android.component.news;

import com.ralleria.paramountchannel_android.base.BaseListPresenter;

public interface NewsPresenter extends BaseListPresenter {

    void onCategorySelected(int index);

}
