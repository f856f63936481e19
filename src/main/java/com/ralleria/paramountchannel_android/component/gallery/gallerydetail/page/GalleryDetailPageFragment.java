/*
 * Shows one photo of a gallery with its caption texts and three share buttons. newInstance stores
 * the photo, a title, a description, a position, a count and an ads flag in the fragment
 * arguments. onCreate reads the photo and builds the presenter around it. onCreateView inflates
 * and binds the layout, sizes the root view, loads the image, fills the texts, then calls the
 * presenter's onCreate and, when the flag is set, its becomeActive. Share clicks go to the
 * presenter, which calls back into sharePhoto, sharePhotoWithFacebook or sharePhotoWithTwitter
 * here; the other view callbacks have empty bodies.
 */
package com.ralleria.paramountchannel_android.component.gallery.gallerydetail.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseListFragment;
import com.ralleria.paramountchannel_android.model.Photo;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.ShareUtils;
import com.ralleria.paramountchannel_android.utils.StringUtils;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public class GalleryDetailPageFragment extends BaseListFragment implements GalleryDetailPageView {
    public static final String TAG = GalleryDetailPageFragment.class.getSimpleName();
    public static final String ARG_MAX = "arg_max";
    public static final String ARG_POS = "arg_pos";
    public static final String ARG_GALLERY = "arg_gallery";
    public static final String ARG_DESC = "arg_desc";
    public static final String ARG_TITLE = "arg_title";
    /**
     * Read in onCreateView to decide whether the presenter's becomeActive runs, which sends
     * tracking and shows the banner for this photo.
     */
    private static final String ARG_GESTIONE_ADS = "arg_gestione_ads";


    /**
     * Null when the fragment has no arguments. onCreateView dereferences it without a check, so
     * the fragment has to be created through newInstance.
     */
    private Photo mPhoto;
    private GalleryDetailPagePresenter mPresenter;

    /**
     * Nullable because the binder looks this view up as optional, so a layout without it leaves
     * the field null.
     */
    @Nullable
    @Bind(R.id.titleText)
    TextView titleText;

    @Bind(R.id.photo)
    ImageView image;

    @Bind(R.id.captionTitleText)
    TextView captionTitle;

    @Bind(R.id.captionDescriptionText)
    TextView captionDescription;

    @Bind(R.id.captionText)
    TextView caption;

    @Bind(R.id.btn_news_detail_share)
    ImageButton share;

    @Bind(R.id.btn_news_detail_share_facebook)
    ImageButton facebook;

    @Bind(R.id.btn_news_detail_share_twitter)
    ImageButton twitter;


    /**
     * autoload is stored under ARG_GESTIONE_ADS. title is shown in the title view and is the
     * fallback caption title. desc is used as the caption text.
     */
    public static GalleryDetailPageFragment newInstance(Serializable galleryDetail, String title, String desc, int position, int max, boolean autoload) {
        GalleryDetailPageFragment fragment = new GalleryDetailPageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POS, position);
        args.putInt(ARG_MAX, max);
        args.putSerializable(ARG_GALLERY, galleryDetail);
        args.putString(ARG_DESC, desc);
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_GESTIONE_ADS, autoload);
        fragment.setArguments(args);

        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments mPhoto stays null, and the presenter is still built, holding that null
        // photo.
        if (getArguments() != null)
            mPhoto = (Photo) getArguments().getSerializable(ARG_GALLERY);

        mPresenter = new GalleryDetailPagePresenterImpl(this, mPhoto);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragmentView = inflater.inflate(R.layout.fragment_gallery_detail, container, false);
        // Binding has to happen before any of the bound fields below are used; until then they are
        // null.
        ButterKnife.bind(this, fragmentView);

        // The height follows from the width: a width of 1080 gives Math.round(1080 / 1.745098) =
        // Math.round(618.88) = 619.
        int newWith = Constants.WIDTH;

        int newHeight = Math.round(newWith / 1.745098F);

        // The inflated root only has layout params when a non-null container was passed to
        // inflate, since attachToRoot is false.
        ViewGroup.LayoutParams rowParams = fragmentView.getLayoutParams();
        rowParams.width = newWith;
        rowParams.height = newHeight;
        fragmentView.setLayoutParams(rowParams);

        // An empty image reference skips loading and leaves the ImageView as the layout defines
        // it. resize(maxWidth, 0) keeps the aspect ratio, and onlyScaleDown leaves smaller images
        // at their own size.
        if (!StringUtils.isEmpty(mPhoto.getImage())) {
            int maxWidth = (int) ParamountApplication.getContext().getResources().getDimension(R.dimen.image_max_width);
            Picasso.with(ParamountApplication.getContext()).load(mPhoto.getImage()).resize(maxWidth, 0).onlyScaleDown().into(image);
        }


        Bundle args = getArguments();
        String titleArgs = args.getString(ARG_TITLE);
        // When the title view exists, it shows the title argument, or is removed from the layout
        // (GONE) when that argument is null or empty.
        if (titleText != null) {
            if (!TextUtils.isEmpty(titleArgs)) {
                titleText.setText(titleArgs);
            } else {
                titleText.setVisibility(View.GONE);
            }
        }

        // Only a caption title exactly equal to "" falls back to the title argument; a null
        // caption title goes to the else branch.
        if (TextUtils.equals(mPhoto.getCaptionTitle(), ""))
            captionTitle.setText(args.getString(ARG_TITLE));
        else
            captionTitle.setText(mPhoto.getCaptionTitle());

        // An empty caption, or one containing "getty image" in any letter case, leaves
        // captionDescription as the layout sets it and shows the description argument as plain
        // text. Otherwise captionDescription gets the photo's caption and the description argument
        // is rendered from HTML.
        if (TextUtils.equals(mPhoto.getCaption(), "") || mPhoto.getCaption().toLowerCase().contains("getty image")) {
            caption.setText(args.getString(ARG_DESC));
        } else {
            captionDescription.setText(mPhoto.getCaption());
            caption.setText(Html.fromHtml(args.getString(ARG_DESC)));
        }

        // Runs after all views are filled; the presenter's onCreate shows and then hides progress
        // through this view.
        mPresenter.onCreate();

        if (args.getBoolean(ARG_GESTIONE_ADS))
            mPresenter.becomeActive();

        return fragmentView;
    }

    /**
     * Empty: the image is loaded directly in onCreateView instead of through this callback.
     */
    @Override
    public void setImage(String url) {

    }

    @Override
    public void setCategory(String category) {

    }

    @Override
    public void setToolbarTitle(String title) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void showLoadingTweets() {

    }

    @Override
    public void hideLoadingTweets() {

    }

    /**
     * The click itself is wired by the binder's listener, which calls this method; it only
     * forwards to the presenter.
     */
    @OnClick(R.id.btn_news_detail_share)
    void onShareButtonClick() {
        mPresenter.onShareButtonClick();
    }

    @OnClick(R.id.btn_news_detail_share_twitter)
    void onShareTwitterButtonClick() {
        mPresenter.onShareTwitterButtonClick();
    }

    @OnClick(R.id.btn_news_detail_share_facebook)
    void onShareFacebookButtonClick() {
        mPresenter.onShareFacebookButtonClick();
    }

    /**
     * The title and hashTag parameters are ignored: the share text uses the title argument and the
     * photo's link plus "#" plus its id. The value 4 is passed to ShareUtils as is.
     */
    @Override
    public void sharePhoto(String title, String hashTag) {
        ShareUtils.shareContent(
                getActivity(),
                4,
                getArguments().getString(ARG_TITLE),
                mPhoto.getLink() + "#" + mPhoto.getId());
    }

    /**
     * The presenter passes link + "#" + id as the third argument, so imageUrl here holds that page
     * link; title and link are not used.
     */
    @Override
    public void sharePhotoWithFacebook(String title, String link, String imageUrl) {
        ShareUtils.shareWithFacebook(getContext(), imageUrl);
    }

    @Override
    public void sharePhotoWithTwitter(String title, String link) {
        // If the link cannot be parsed, url stays null and the tweet text contains the word null
        // in its place. Otherwise the text is the title argument, a space, the URL, a space and
        // the hashtag string resource.
        URL url = null;
        try {
            url = new URL(link);
        } catch (MalformedURLException e) {
            // url stays null if the link is malformed
        }

        TweetComposer.Builder builder = new TweetComposer.Builder(getContext())
                .text(getArguments().getString(ARG_TITLE) + " " + url + " " + getString(R.string.paramount_channel_hashtag));
        builder.show();
    }

    /**
     * The presenter calls these four editor methods from onEditTwitterClicked,
     * onHideSoftKeyboardClicked and onSendTweetClick; here they have no effect.
     */
    @Override
    public void showEditTwitterFullscreenSmartphone() {

    }

    @Override
    public void showEditTwitterFullscreenTablet() {

    }

    @Override
    public void hideEditTwitterFullscreenSmartphone() {

    }

    @Override
    public void hideEditTwitterFullscreenTablet() {

    }

    @Override
    public void clearTweetText() {

    }

    @Override
    public void showMustBeLogedInDialog(String message, String question) {

    }

    @Override
    public void showRightMenu() {

    }
}
