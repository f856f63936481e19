/*
 * Maps each category response to a Category built from its name and slug. When a whole list is
 * mapped, an extra entry for the latest videos is put in front.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.data.CategoryResponse;
import com.ralleria.paramountchannel_android.model.Category;

import java.io.Serializable;
import java.util.List;

public class VideoCategoryMapper extends BaseMapper<CategoryResponse, Category> {

    @Override
    public Category map(CategoryResponse categoryResponse) {
        return new Category(categoryResponse.getName(), categoryResponse.getSlug());
    }

    @Override
    public List<Category> map(List<? extends Serializable> intialList) {
        List<Category> categoryList = super.map(intialList);
        // Inserting at index 0 places the latest-videos entry ahead of every mapped category. Its
        // label comes from a string resource and its slug is videos.
        categoryList.add(0, new Category(ParamountApplication.getContext().getString(R.string.category_last_videos), "videos"));
        return categoryList;
    }
}
