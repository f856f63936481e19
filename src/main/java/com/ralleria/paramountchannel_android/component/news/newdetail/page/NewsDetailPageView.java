/*
 * Declares what a news detail page lets its driving code do. It can fill in the title, image,
 * synopsis, category, article blocks and related news, and show or hide the tweets area, the
 * related list, tweet loading and the empty-hashtag message. It can also open another news item,
 * share through Twitter or Facebook, and open the tweet editor in separate smartphone and tablet
 * forms. Extending BaseView adds whatever that interface declares.
 */
package com.ralleria.paramountchannel_android.component.news.newdetail.page;

import com.ralleria.paramountchannel_android.base.BaseView;
import com.ralleria.paramountchannel_android.model.ArticleBlock;
import com.ralleria.paramountchannel_android.model.New;

import java.util.List;

public interface NewsDetailPageView extends BaseView {

    void setTitle(String title);

    void setImage(String urlImage);

    void setSynopsis(String synopsis);

    void setCategory(String categoryText);

    void setArticleBlocks(List<ArticleBlock> articleBlockList);

    void setRelatedNews(List<New> relatedNewsList);

    void showTweets();

    void hideTweets();

    void showRelated();

    void hideRelated();

    void hideNoTweetsForHashtag();

    void showNoTweetsForHashtag();

    void hideLoadingTweets();

    void showLoadingTweets();

    void clearTweetText();

    void showAnotherNew(New new_);

    void shareNews(String skyId, String host);

    void setToolbarTitle(String category);

    void shareNewsWithTwitter(String hashtagText, String shareUrl);

    void shareNewsWithFacebook(String title, String text, String linkUrl);

    void showEditTwitterFullscreenSmartphone();

    void hideEditTwitterFullscreenSmartphone();

    void showEditTwitterFullscreenTablet();

    void hideEditTwitterFullscreenTablet();

    void showMustBeLogedInDialog(String tweetHashtag, String message);

    void showRightMenu();
}
