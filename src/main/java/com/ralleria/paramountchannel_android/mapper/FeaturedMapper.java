/*
 * Builds a Featured model by copying the title, description, image and link from the response. Its
 * related entries are mapped to films with a new RelatedFeaturedMapper.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.data.FeaturedResponse;
import com.ralleria.paramountchannel_android.model.Featured;
import com.ralleria.paramountchannel_android.model.Film;

import java.util.List;

public class FeaturedMapper extends BaseMapper<FeaturedResponse, Featured> {

	@Override
	public Featured map(FeaturedResponse r) {
		Featured model = new Featured();
		model.setTitle(r.getTitle());
		model.setDescription(r.getDescription());
		model.setImage(r.getImage());
		model.setLink(r.getLink());
		// A new related mapper is created on every call, so no mapper state carries over between
		// featured items.
		List<Film> relatedList = new RelatedFeaturedMapper().map(r.getRelated());
		model.setRelatedList(relatedList);
		return model;
	}

}
