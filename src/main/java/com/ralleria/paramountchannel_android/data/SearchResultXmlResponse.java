package com.ralleria.paramountchannel_android.data;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The result element of a search reply; its doc entries sit directly under it. A result with no
 * doc leaves the list null.
 */
@Root(name = "result", strict = false)
public class SearchResultXmlResponse implements Serializable {

	/**
	 * Each doc is read as SearchDocXmlResponse; a result with no doc still parses.
	 */
	@ElementList(entry = "doc", inline = true, required = false)
	private List<SearchDocXmlResponse> docList;

	public List<SearchDocXmlResponse> getDocList() {
		return docList;
	}

}
