/*
 * Maps category responses to Category models. Depending on the configured group, it then puts an
 * all-items category at the front of the list. If the group is null, or matches none of the three
 * resource ids, the list is returned exactly as mapped.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.country_constant.OmnitureConstant;
import com.ralleria.paramountchannel_android.data.CategoryResponseNew;
import com.ralleria.paramountchannel_android.model.Category;

import java.io.Serializable;
import java.util.List;

public class CategoryNewMapper extends BaseMapper<CategoryResponseNew, Category> {

	/**
	 * Set through setCategoryGroup and kept across calls, so one mapper instance reuses the last
	 * group it was given.
	 */
	private String categoryGroup;

	//La categoría nueva no tiene urlFeed, con lo que llevaremos el slug en ese campo
	@Override
	public Category map(CategoryResponseNew r) {
		Category model = new Category(r.getName(), r.getSlug());
		model.setId(r.getId());
		return model;
	}

	@Override
	public List<Category> map(List<? extends Serializable> intialList) {
		List<Category> categoryList = super.map(intialList);
		
		if(categoryGroup != null) {
			// The group is compared for exact equality with string resources read from the
			// application context. The news entry uses the literal "noticias" instead of a
			// constant.
			if (categoryGroup.equals(ParamountApplication.getContext().getString(R.string.video_categories_id))) {
				// Inserting at index 0 shifts every mapped category down by one, so a matched
				// group always gets its all-items entry first.
				categoryList.add(0, new Category(ParamountApplication.getContext().getString(R.string.category_last_videos), OmnitureConstant.DEFAULT_CATEGORY_VIDEOS));
			} else if (categoryGroup.equals(ParamountApplication.getContext().getString(R.string.film_categories_id))) {
				categoryList.add(0, new Category(ParamountApplication.getAllFilmsCategoryName(), OmnitureConstant.DEFAULT_CATEGORY_OUR_FILMS));
			} else if (categoryGroup.equals(ParamountApplication.getContext().getString(R.string.news_categories_id))) {
				categoryList.add(0, new Category(ParamountApplication.getContext().getString(R.string.category_last_news), "noticias"));
			}
		}
		return categoryList;
	}

	public String getCategoryGroup() {
		return categoryGroup;
	}

	public void setCategoryGroup(String categoryGroup) {
		this.categoryGroup = categoryGroup;
	}
}
