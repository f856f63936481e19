/*
 * Maps the package root element of a video URL reply: its version attribute and the video element
 * that leads to the item and its renditions.
 */
package com.ralleria.paramountchannel_android.data;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "package")
public class VideoUrlXmlResponse {

	/**
	 * The root is strict by default, so the version attribute must be declared for parsing to
	 * succeed, even though no getter reads it.
	 */
	@SuppressWarnings("unused")
	@Attribute(name = "version")
	private String version;

	@Element(name = "video")
	private VideoXmlResponse video;

	public VideoXmlResponse getVideo() {
		return video;
	}

	public void setVideo(VideoXmlResponse video) {
		this.video = video;
	}


}
