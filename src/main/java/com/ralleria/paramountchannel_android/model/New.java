package com.ralleria.paramountchannel_android.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A news article. Its body is a list of article blocks; both lists start empty, never null.
 */
public class New implements Serializable {

    private String id;
    private String headline;
    private String pictureUrl;
    private String detailUrl;
    private String category;
    private String categoryFeed;
    /**
     * Like relatedElements, this has a setter but no getter, so nothing in this class reads it
     * back.
     */
    private String copyright;
    /**
     * Stored by reference, so later changes to the passed Date show through getPubDate.
     */
    private Date pubDate;
    /**
     * getArticleBlocks returns this same list, not a copy. Adding blocks to the returned list
     * changes the article directly, and the blocks are serialized with it.
     */
    private List<ArticleBlock> articleBlocks = new ArrayList<>();
    private List<RelatedElement> relatedElements = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryFeed() {
        return categoryFeed;
    }

    public void setCategoryFeed(String categoryFeed) {
        this.categoryFeed = categoryFeed;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public Date getPubDate() {
        return pubDate;
    }

    public void setPubDate(Date pubDate) {
        this.pubDate = pubDate;
    }

    public List<ArticleBlock> getArticleBlocks() {
        return articleBlocks;
    }

    public void setArticleBlocks(List<ArticleBlock> articleBlocks) {
        this.articleBlocks = articleBlocks;
    }

    public void setRelatedElements(List<RelatedElement> relatedElements) {
        this.relatedElements = relatedElements;
    }
}
