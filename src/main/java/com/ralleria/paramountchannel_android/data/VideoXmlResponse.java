/*
 * Maps a video element to its one required item child, which holds the rendition list.
 */
package com.ralleria.paramountchannel_android.data;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "video")
public class VideoXmlResponse {
	
	@Element(name = "item")
	ItemXmlResponse item;
	
	public ItemXmlResponse getItem() {
		return item;
	}
	
	public void setItem(ItemXmlResponse item) {
		this.item = item;
	}
	

}
