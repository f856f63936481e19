package com.ralleria.paramountchannel_android.data;

import java.io.Serializable;
import java.util.Map;

import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

/**
 * One search hit: its str fields by their name attribute, e.g. pk_id, content_type_s and title_t.
 * Fields of other types are skipped.
 */
@Root(name = "doc", strict = false)
public class SearchDocXmlResponse implements Serializable {

	/**
	 * required = false, so a doc with no str fields leaves the map null instead of failing.
	 */
	@ElementMap(entry = "str", key = "name", attribute = true, inline = true, required = false)
	private Map<String, String> stringMap;

	public Map<String, String> getStringMap() {
		return stringMap;
	}

}
