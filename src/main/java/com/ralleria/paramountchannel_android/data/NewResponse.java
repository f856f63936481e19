package com.ralleria.paramountchannel_android.data;

import java.io.Serializable;
import java.util.List;

/**
 * A news article of the news and content feeds, with its blocks and related content.
 */
public class NewResponse implements Serializable {

	/**
	 * Kept as text, unlike the Integer ids of the old feed's FilmResponse.
	 */
	private String id;
	private String title;
	private String image;
	private String link;
	private String category;
	private String categoryFeed;
	private String copyright;
	private String pubDate;
	/**
	 * Left null when the reply has no articleBlocks key. Otherwise the blocks keep the order of
	 * the JSON array.
	 */
	private List<ArticleBlocksResponse> articleBlocks;
	private List<RelatedNewResponse> related;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getLink() {
		return link;
	}

	public String getCategory() {
		return category;
	}

	public String getCategoryFeed() {
		return categoryFeed;
	}

	public String getCopyright() {
		return copyright;
	}

	public String getPubDate() {
		return pubDate;
	}

	public List<ArticleBlocksResponse> getArticleBlocks() {
		return articleBlocks;
	}

	public List<RelatedNewResponse> getRelated() {
		return related;
	}
}
