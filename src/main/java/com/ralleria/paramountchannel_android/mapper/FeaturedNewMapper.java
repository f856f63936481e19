/*
 * Creates a Featured model from the newer response format. The title, description, image and link
 * are copied as they are, and the related entries become films through RelatedFeaturedNewMapper.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.data.FeaturedResponseNew;
import com.ralleria.paramountchannel_android.model.Featured;
import com.ralleria.paramountchannel_android.model.Film;

import java.util.List;

public class FeaturedNewMapper extends BaseMapper<FeaturedResponseNew, Featured> {

	@Override
	public Featured map(FeaturedResponseNew r) {
		Featured model = new Featured();
		model.setTitle(r.getTitle());
		model.setDescription(r.getDescription());
		model.setImage(r.getImage());
		model.setLink(r.getLink());
		// A fresh mapper for each call keeps related-film mapping independent between featured
		// items.
		List<Film> relatedList = new RelatedFeaturedNewMapper().map(r.getRelated());
		model.setRelatedList(relatedList);
		return model;
	}

}
