/*
 * Maps an XML item element to its list of renditions; strict false lets other children be skipped.
 */
package com.ralleria.paramountchannel_android.data;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "item", strict = false)
public class ItemXmlResponse {

	/**
	 * With inline true, rendition elements sit directly inside item, with no wrapper element.
	 */
	@ElementList(entry = "rendition", inline = true)
	private List<RenditionXmlResponse> renditions;

	public List<RenditionXmlResponse> getRenditions() {
		return renditions;
	}

}
