package com.ralleria.paramountchannel_android.model;

import java.io.Serializable;

/**
 * One block of a news article. A block carries either HTML to embed (a video) or plain text with
 * line breaks, and may have an image.
 */
public class ArticleBlock implements Serializable {

    private String title;
    /**
     * HTML of an embedded video. A block holds this or contentText, so check which one is non-null
     * before choosing how to show it.
     */
    private String contentHtml;
    /**
     * Plain text with its line breaks stored as given; the view has to render the breaks itself.
     */
    private String contentText;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
