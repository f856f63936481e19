package com.ralleria.paramountchannel_android.data;

import java.util.HashMap;
import java.util.Map;

/**
 * A search hit of the old JSON feed ({id, title, type}). It is read by the same mapper as the XML
 * hits, so it hands its fields over under the XML field names.
 */
public class SearchResponse extends SearchDocXmlResponse {

	private String id;
	private String title;
	private String type;

	@Override
	public Map<String, String> getStringMap() {
		// Built fresh on each call from the JSON fields, so changes to the returned map are lost.
		Map<String, String> stringMap = new HashMap<String, String>();
		stringMap.put("pk_id", id);
		stringMap.put("content_type_s", type);
		stringMap.put("title_t", title);
		return stringMap;
	}

}
