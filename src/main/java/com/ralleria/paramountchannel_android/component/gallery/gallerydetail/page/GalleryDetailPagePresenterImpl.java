/*
 * Turns the gallery page's user actions into calls on its view, using the photo it was given when
 * constructed. The share handlers pass the caption title, and most of them pass a link made of the
 * photo's link, "#" and its id. becomeActive records tracking and asks the view for a banner. The
 * Twitter editor handlers pick the tablet or smartphone variant. onSendTweetClick checks the
 * message and the Twitter login before sending the tweet asynchronously. onDestroy clears the
 * view, and only the null-checked paths are fit to run after it.
 */
package com.ralleria.paramountchannel_android.component.gallery.gallerydetail.page;

import android.os.Bundle;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.model.Photo;
import com.ralleria.paramountchannel_android.usecase.twitter.TweetMessage;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.StringUtils;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;

public class GalleryDetailPagePresenterImpl implements GalleryDetailPagePresenter {


    private GalleryDetailPageView mView;
    private Photo mPhoto;

    public GalleryDetailPagePresenterImpl(GalleryDetailPageView view, Photo aPhoto) {
        mView = view;
        mPhoto = aPhoto;
    }

    @Override
    public void onCreate() {
        // Progress is shown and hidden right away, with no loading step between the two calls.
        mView.showProgress();

        if(mView != null)
            mView.hideProgress();
    }

    @Override
    public void becomeActive() {
        TrackingHelper.trackPhotoFromGalleryAction(mPhoto);
        // The banner gets a fixed screen label plus the photo's caption title; a null photo throws
        // here and in the tracking call above.
        mView.showBanner("photogallery detail", mPhoto.getCaptionTitle());
    }

    @Override
    public void onDestroy() {
        // Only onCreate and the tweet result callbacks check the view for null afterwards; any
        // other callback after destroy throws.
        mView = null;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onShareButtonClick() {
        mView.sharePhoto(mPhoto.getCaptionTitle(), "");
    }

    @Override
    public void onShareTwitterButtonClick() {
        // For a photo with link value L and id 42, the link argument is "L#42"; the fragment turns
        // it into a URL for the tweet text.
        mView.sharePhotoWithTwitter(mPhoto.getCaptionTitle(), mPhoto.getLink() + "#" +  mPhoto.getId());
    }

    @Override
    public void onShareFacebookButtonClick() {
        // The third argument fills the view's imagePath parameter, so the fragment receives the
        // page link there rather than an image address.
        mView.sharePhotoWithFacebook(mPhoto.getCaptionTitle(), mPhoto.getCaption(), mPhoto.getLink() + "#" +  mPhoto.getId());
    }

    @Override
    public void onEditTwitterClicked() {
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
    public void onSendTweetClick(String message) {
        // An empty message only shows a warning. A message is sent only when the stored login
        // state equals the Twitter value; any other state shows the login-required dialog instead.
        if (StringUtils.isEmpty(message)) {
            mView.showMessage(R.string.write_twitter_message_warning);
        } else if (Constants.isLogged == Constants.SOCIAL_TW) {
            startTweetMessageUseCase(message);

            // The editor is hidden as soon as the send starts, before the result arrives.
            if (ParamountApplication.isTablet()) {
                mView.hideEditTwitterFullscreenTablet();
            } else {
                mView.hideEditTwitterFullscreenSmartphone();
            }
        } else {
            mView.showMustBeLogedInDialog(
                    ParamountApplication.getContext().getString(R.string.twitter_login_needed_to_comment),
                    ParamountApplication.getContext().getString(R.string.login_with_twitter_question));
        }
    }

    private void startTweetMessageUseCase(String message) {
        // The callbacks can arrive after onDestroy has cleared the view, hence the null checks
        // that drop the result.
        new TweetMessage(message).getData(new BaseCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle message) {
                if (mView == null) {
                    return;
                }
                // The success Bundle is expected to carry a String under the key "message"; a
                // value of another type makes the cast throw.
                mView.showMessage((String)   message.get("message"));

                mView.clearTweetText();
            }

            @Override
            public void onError(Bundle message) {
                if (mView == null) {
                    return;
                }
                // On failure the whole Bundle goes to the view's showMessage, not a String taken
                // from it.
                mView.showMessage(message);
            }
        });
    }

    @Override
    public void onAcceptLoginPressed() {
        // The fragment's showRightMenu is empty, so accepting the login prompt has no visible
        // effect on this page.
        mView.showRightMenu();
    }
}
