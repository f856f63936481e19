/*
 * Presenter contract for the videos screen: initial load for a chosen category, and switching
 * categories by spinner position.
 */
package com.ralleria.paramountchannel_android.component.videos;

import com.ralleria.paramountchannel_android.base.BaseListPresenter;
import com.ralleria.paramountchannel_android.model.Category;

public interface VideosPresenter extends BaseListPresenter {

    void onCreate(Category category);

    void onCategorySelected(int pos);
}
