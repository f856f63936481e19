package com.ralleria.paramountchannel_android.data;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One rendition of a video; src is its stream URL. Attributes such as bitrate or size are skipped.
 */
@Root(name = "rendition", strict = false)
public class RenditionXmlResponse {

	/**
	 * Required, so a rendition without src fails the whole parse.
	 */
	@Element(name = "src")
	private String src;

	public String getSrc() {
		return src;
	}

}
