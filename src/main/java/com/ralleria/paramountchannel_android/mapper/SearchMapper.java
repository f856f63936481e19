/*
 * Builds a Search from the key-value map of one search result document, reading the id and the
 * content type by fixed keys.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.data.SearchDocXmlResponse;
import com.ralleria.paramountchannel_android.model.Search;

import java.util.Map;

public class SearchMapper extends BaseMapper<SearchDocXmlResponse, Search> {

    @Override
    public Search map(SearchDocXmlResponse searchResponse) {
        String id;
        String title;
        String type;

        Map<String, String> stringMap = searchResponse.getStringMap();

        id = stringMap.get("pk_id");
        type = stringMap.get("content_type_s");

        // Photo gallery results keep their title under a different key. Any other type, including
        // a missing one, reads title_t, and an absent key yields a null title.
        if ("Photo Gallery".equals(type)) {
            title = stringMap.get("text_title_t");
        } else {
            title = stringMap.get("title_t");

        }

        return new Search(id, title, type);
    }
}
