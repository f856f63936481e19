package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.country_constant.OmnitureConstant;
import com.ralleria.paramountchannel_android.data.FilmResponse;
import com.ralleria.paramountchannel_android.model.Category;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Mapea la lista de Películas y extrae las cateogorías a las que pertenecen
 * 
 *
 */
public class FilmCategoryMapper {

	/**
	 * MApea la lista de películas obteniendo las cateogorías de todas ellas
	 * 
	 * @param filmList
	 * @return lista de categorías
	 */
	public List<Category> map(List<FilmResponse> filmList) {
		// Builds a list of distinct categories from the films, with the "all films" entry first.
		List<Category> categoryList = new ArrayList<Category>();

		Set<String> categories = new HashSet<String>();
		categoryList.add(new Category(ParamountApplication
				.getAllFilmsCategoryName(), OmnitureConstant.DEFAULT_CATEGORY_OUR_FILMS));

		for (FilmResponse filmResponse : filmList) {
			String name = filmResponse.getCategory();
			String feed = filmResponse.getCategoryFeed();

			// Films are grouped by feed, so the name shown is from the first film with that feed.
			// A null feed counts as a single category too.
			if (!categories.contains(feed)) {
				categories.add(feed);
				categoryList.add(new Category(name, feed));
			}
		}

		return categoryList;
	}
}
