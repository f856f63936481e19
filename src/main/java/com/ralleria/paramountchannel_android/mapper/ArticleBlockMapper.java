/*
 * Converts an article block into an ArticleBlock model for display. If the content is an iframe
 * pointing at YouTube, its src URL is extracted and wrapped in a minimal HTML iframe page, which
 * becomes the content HTML. Any other content becomes content text with newlines turned into br
 * tags. The image URL falls back to the video image when the main image is empty.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.data.ArticleBlocksResponse;
import com.ralleria.paramountchannel_android.model.ArticleBlock;
import com.ralleria.paramountchannel_android.utils.StringUtils;

public class ArticleBlockMapper extends BaseMapper<ArticleBlocksResponse, ArticleBlock> {

	@Override
	public ArticleBlock map(ArticleBlocksResponse r) {
		ArticleBlock model = new ArticleBlock();
		model.setTitle(r.getArticleBlock().getBlockTitle());
		// Each branch sets only one of contentHtml and contentText, leaving the other unset.
		if (blockContentIsYoutubeVideo(r.getArticleBlock().getBlockContent())) {
			String youtubeVideoUrl = getYoutubeUrl(r.getArticleBlock().getBlockContent());
			model.setContentHtml(getHtmlForYoutubeUrl(youtubeVideoUrl));
		} else {
			// The regex "\\n" matches newline characters, so "a\nb" becomes "a<br/>b".
			model.setContentText(r.getArticleBlock().getBlockContent().replaceAll("\\n", "<br/>"));
		}
		model.setImageUrl(r.getArticleBlock().getImage());
        if (StringUtils.isEmpty(model.getImageUrl()) && !StringUtils.isEmpty(r.getArticleBlock().getImageVideo())) {
            model.setImageUrl(r.getArticleBlock().getImageVideo());
        }
		return model;
	}

	private boolean blockContentIsYoutubeVideo(String blockContent) {
		boolean isYoutubeVideo = false;
		if (blockContent.startsWith("<iframe")) {
			if (blockContent.contains("src=")) {
				if (blockContent.contains("www.youtube.com/")) {
					isYoutubeVideo = true;
				}
			}
		}
		return isYoutubeVideo;
	}

	private String getYoutubeUrl(String blockContent) {
		String url = "";
		// The double-quoted form is tried first, then the single-quoted one.
		char quote = '"';
		int startIndex = blockContent.indexOf("src=\"");
		if (startIndex == -1) {
			quote = '\'';
			startIndex = blockContent.indexOf("src='");
		}
		// Skips the five characters of src= and the quote so the URL starts right after the quote;
		// a match at index 0 is not taken as found.
		if (startIndex > 0) {
			startIndex = startIndex + 5;
		}
		int endIndex = blockContent.indexOf(quote, startIndex);
		if (startIndex > 0 && endIndex > 0 && endIndex > startIndex) {
			url = blockContent.substring(startIndex, endIndex);
		}
		// A URL without a scheme is given https.
		if (url.startsWith("//")) {
			url = "https:" + url;
		} else if (url.startsWith("www.")) {
			url = "https://" + url;
		}
		return url;
	}

	private String getHtmlForYoutubeUrl(String ytUrl) {
		// The URL is inserted unescaped into the src attribute; an empty URL produces an empty
		// src.
		return "<html><iframe class=\"youtube-player\" type=\"text/html\" " +
				" src=\"" + ytUrl + "\" frameborder=\"0\"></html>";
	}


}
