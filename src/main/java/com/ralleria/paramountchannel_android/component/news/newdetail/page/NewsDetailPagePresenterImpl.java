/*
 * Drives one news detail page for a single New. onCreate pushes the article's blocks to the
 * NewsDetailPageView; on tablets it also fetches up to ten related news items from the same
 * category feed and keeps them for later item clicks. Share and tweet actions read the headline,
 * detail URL and picture URL from the New and hand them to the view, and sending a tweet needs a
 * Twitter login first. onDestroy clears the view, and the success callbacks return early once it
 * is null.
 */
package com.ralleria.paramountchannel_android.component.news.newdetail.page;

import android.os.Bundle;
import android.text.TextUtils;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.model.ArticleBlock;
import com.ralleria.paramountchannel_android.model.New;
import com.ralleria.paramountchannel_android.usecase.GetNews;
import com.ralleria.paramountchannel_android.usecase.twitter.TweetMessage;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.StringUtils;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailPagePresenterImpl implements NewsDetailPagePresenter {

    private NewsDetailPageView mView;
    private New mNew;
    /**
     * Null until related news arrive or fail on tablets and never set on phones, so item clicks do
     * nothing there.
     */
    private List<New> relatedNewsList;

    public NewsDetailPagePresenterImpl(NewsDetailPageView view, New aContent) {
        mView = view;
        mNew = aContent;
    }

    @Override
    public void onCreate() {

        mView.showProgress();

        if (mView != null) {
            // The toolbar shows the category in upper case; an empty category leaves the title
            // unchanged.
            if (!TextUtils.isEmpty(mNew.getCategory())) {
                mView.setToolbarTitle(mNew.getCategory().toUpperCase());
            }
            // Phones show the blocks and end loading at once; tablets keep the progress shown
            // until the related-news request finishes.
            if (!ParamountApplication.isTablet()) {
                mView.setArticleBlocks(getArticleBlockList());
                mView.hideProgress();
            } else {
                getRelatedNews();
            }
        }
    }

    @Override
    public void onActivePage() {
        if (mNew != null) {
            // Runs on every activation of the page, tracking the article and showing a banner
            // labelled with its headline.
            TrackingHelper.trackNewDetailAction(mNew);
            if (mView != null) {
                mView.showBanner("news detail", mNew.getHeadline());
            }
        }
    }

    private void getRelatedNews() {
        int maxRelatedNews = 10;
        String newsSource = ParamountApplication.getContext().getString(R.string.app_namespace);
        // The blocks are shown before the request starts, so the article can be read while related
        // news load.
        mView.setArticleBlocks(getArticleBlockList());
        new GetNews(mNew.getCategoryFeed(), maxRelatedNews, newsSource)
                .getData(new BaseCallback<List<New>>() {
                    @Override
                    public void onSuccess(List<New> value) {
                        if (mView == null) {
                            return;
                        }
                        mView.setRelatedNews(value);
                        relatedNewsList = value;
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Bundle messageBundle) {

                        if (ParamountApplication.isTablet()) {
                            // The bundle must hold resp_error_id; its value is mapped to a message
                            // resource and shown, on tablets only.
                            int messageId = Utils.parseServerMessage(messageBundle.get("resp_error_id").toString());
                            mView.showMessage(messageId);
                        }

                        // On failure the related list becomes an empty list, the blocks are pushed
                        // again and loading ends.
                        List<New> relatedNews = new ArrayList<>(0);
                        mView.setRelatedNews(relatedNews);
                        mView.setArticleBlocks(getArticleBlockList());
                        relatedNewsList = relatedNews;
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Error callbacks that run after this still call mView and fail on null.
        mView = null;
    }

    @Override
    public void onItemClick(int position) {
        if (relatedNewsList != null) {
            // position indexes relatedNewsList directly.
            New relatedNew = relatedNewsList.get(position);
            mView.showAnotherNew(relatedNew);
        }
    }

    @Override
    public void onArticleBlockClick(int position) {

    }

    @Override
    public void onShareButtonClick() {
        // The generic share passes only the headline, with an empty second argument.
        mView.shareNews(mNew.getHeadline(), "");
    }

    @Override
    public void onShareTwitterButtonClick() {
        mView.shareNewsWithTwitter(mNew.getHeadline(), mNew.getDetailUrl());
    }

    @Override
    public void onShareFacebookButtonClick() {
        mView.shareNewsWithFacebook(mNew.getHeadline(), mNew.getDetailUrl(), mNew.getPictureUrl());
    }

    @Override
    public void onEditTwitterClicked() {
        // Tablets and phones use different full-screen tweet editors, and
        // onHideSoftKeyboardClicked closes the matching one.
        if (ParamountApplication.isTablet()) {
            mView.showEditTwitterFullscreenTablet();
        } else {
            mView.showEditTwitterFullscreenSmartphone();
        }
    }

    @Override
    public void onHideSoftKeyboardClicked() {
        if (ParamountApplication.isTablet()) {
            mView.hideEditTwitterFullscreenTablet();
        } else {
            mView.hideEditTwitterFullscreenSmartphone();
        }
    }

    @Override
    public void onSendTweetClick(final String msg) {

        // An empty message only shows a warning. Otherwise the tweet is sent only when
        // Constants.isLogged equals SOCIAL_TW, and any other login state shows the login-needed
        // dialog.
        if (StringUtils.isEmpty(msg)) {
            mView.showMessage(R.string.write_twitter_message_warning);
        } else {
            if (Constants.isLogged == Constants.SOCIAL_TW) {
                startTweetMessageUseCase(msg);
                // The editor closes right after the request starts, without waiting for its
                // result.
                if (ParamountApplication.isTablet()) {
                    mView.hideEditTwitterFullscreenTablet();
                } else {
                    mView.hideEditTwitterFullscreenSmartphone();
                }
            } else {
                mView.showMustBeLogedInDialog(ParamountApplication.getContext().getString(R.string.twitter_login_needed_to_comment),
                        ParamountApplication.getContext().getString(R.string.login_with_twitter_question));
            }
        }
    }

    private void startTweetMessageUseCase(final String msg) {
        new TweetMessage(msg)
                .getData(new BaseCallback<Bundle>() {
                    @Override
                    public void onSuccess(Bundle value) {
                        if (mView == null) {
                            return;
                        }
                        // The text under "message" in the success bundle is shown to the user,
                        // then the tweet box is cleared.
                        String message = (String) value.get("message");
                        mView.showMessage(message);
                        mView.clearTweetText();
                    }

                    @Override
                    public void onError(Bundle messageBundle) {
                        mView.showMessage(messageBundle);
                    }
                });
    }

    @Override
    public void onAcceptLoginPressed() {
        mView.showRightMenu();
    }

    /**
     * Copies the article's blocks and inserts an empty ArticleBlock at index 1, which the adapter
     * draws at position 3, after the first real block. The article must have at least one block,
     * because ArrayList.add(1, ...) on an empty list throws IndexOutOfBoundsException.
     */
    private List<ArticleBlock> getArticleBlockList() {
        List<ArticleBlock> articleBlockList = new ArrayList<>(mNew.getArticleBlocks());
        articleBlockList.add(1, new ArticleBlock());
        return articleBlockList;
    }
}
