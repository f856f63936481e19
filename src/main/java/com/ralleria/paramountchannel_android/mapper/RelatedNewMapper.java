/*
 * Copies the id, title and type of a related response entry into a new RelatedElement, with no
 * conversion or null handling, so values pass through exactly as they arrive.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.data.RelatedNewResponse;
import com.ralleria.paramountchannel_android.model.RelatedElement;

public class RelatedNewMapper extends BaseMapper<RelatedNewResponse, RelatedElement> {

    @Override
    public RelatedElement map(RelatedNewResponse relatedNewResponse) {
        RelatedElement relatedElement = new RelatedElement();
        relatedElement.setId(relatedNewResponse.getId());
        relatedElement.setTitle(relatedNewResponse.getTitle());
        relatedElement.setType(relatedNewResponse.getType());
        return relatedElement;
    }
}
