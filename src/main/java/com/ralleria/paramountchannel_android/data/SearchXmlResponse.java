/*
 * Reads the root response element of a search reply and keeps only its required result child;
 * strict false makes the parser skip any other content.
 */
package com.ralleria.paramountchannel_android.data;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class SearchXmlResponse implements Serializable{

	@Element(name = "result")
	private SearchResultXmlResponse result;

	public SearchResultXmlResponse getResult() {
		return result;
	}

	public void setResult(SearchResultXmlResponse result) {
		this.result = result;
	}



}
