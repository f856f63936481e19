/*
 * Wraps a single article block; ArticleBlockMapper reads the title, content and images through
 * getArticleBlock.
 */
package com.ralleria.paramountchannel_android.data;

import java.io.Serializable;

public class ArticleBlocksResponse implements Serializable {
	private ArticleBlockResponse articleBlock;

	public ArticleBlockResponse getArticleBlock() {
		return articleBlock;
	}


	public void setArticleBlock(ArticleBlockResponse articleBlock) {
		this.articleBlock = articleBlock;
	}


}
