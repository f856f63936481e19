/*
 * Shows the detail page for one news item: it reads a serialized New from its arguments, builds a
 * NewsDetailPagePresenterImpl around it, and inflates a layout holding article blocks, related
 * news, a tweet list and a tweet compose box. User input flows one way: item clicks, the send
 * button, taps on the tweet text, its focus loss and the share buttons from the article adapter
 * all go to mPresenter. The presenter answers through the NewsDetailPageView methods here, which
 * fill adapters, toggle sections and resize the compose box. mPresenter exists only when arguments
 * were supplied, so instances come from newInstance. Every view method uses fragmentView, so they
 * work only after onCreateView has run.
 */
package com.ralleria.paramountchannel_android.component.news.newdetail.page;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseListFragment;
import com.ralleria.paramountchannel_android.base.listeners.OnRecyclerItemListener;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.model.ArticleBlock;
import com.ralleria.paramountchannel_android.model.New;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.ShareUtils;
import com.ralleria.paramountchannel_android.utils.StringUtils;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * Implements the adapter's share listener as well as the view interface, so share clicks inside
 * article blocks come back here and are forwarded to the presenter.
 */
public class NewsDetailPageFragment extends BaseListFragment implements NewsDetailPageView, ArticleBlockRecyclerViewAdapter.OnShareButtonClickListener {

    public static final String TAG = NewsDetailPageFragment.class.getSimpleName();

    public static final String ARG_NEW = "arg_new";
    /**
     * Key for the boolean read in onCreate; when it is true the page tells its presenter at once
     * that it is the active page.
     */
    private static final String ARG_GESTIONE_ADS = "arg_gestione_ads";

    private NewsDetailPagePresenter mPresenter;

    /**
     * The news item taken from the arguments; it is given to the presenter and the article block
     * adapter, and shareNews uses its detail URL.
     */
    private New mNew;

    private RecyclerView mRelatedNewsRecyclerView;

    private RecyclerView mArticleBlocksRecyclerView;

    /**
     * Root of the inflated layout; every later lookup starts from it.
     */
    private View fragmentView;
    /**
     * Layout height of the tweet text field as inflated, kept so hideEditTwitterFullscreenTablet
     * can restore it after showEditTwitterFullscreenTablet has replaced it.
     */
    private int mSendTweetEditTextHeight;


    /**
     * Forwards only the clicked position; the presenter maps it back to the list it passed to
     * setRelatedNews.
     */
    private OnRecyclerItemListener onRelatedNewListener = new OnRecyclerItemListener() {
        @Override
        public void onItemClick(int position) {
            mPresenter.onItemClick(position);
        }
    };

    /**
     * Same pattern for article blocks: the position is resolved by the presenter against the
     * blocks it passed to setArticleBlocks.
     */
    private OnRecyclerItemListener onArticleBlockListener = new OnRecyclerItemListener() {
        @Override
        public void onItemClick(int position) {
            mPresenter.onArticleBlockClick(position);
        }
    };

    @Override
    public void showAnotherNew(New newToLoad) {
        Activity activity = getActivity();
        if (activity != null) {
            ((MainContainerActivity) activity).stackFragment(R.id.container_main, newInstance(newToLoad, true));
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        if(getActivity() instanceof MainContainerActivity) {
            // The title change is posted to this thread's looper and so runs on a later pass. The
            // activity is fetched again inside the runnable because the fragment may have detached
            // in between.
            Handler handler = new Handler();
            handler.post(() -> {
                Activity activity = getActivity();
                if (activity != null) ((MainContainerActivity) activity).setToolbarCategory(title);
            });
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mNew = (New) arguments.getSerializable(ARG_NEW);
            mPresenter = new NewsDetailPagePresenterImpl(this, mNew);

            // A missing flag counts as true, so a page built without it behaves as the active one.
            boolean isActive = arguments.getBoolean(ARG_GESTIONE_ADS, true);
            if (isActive) onPageActive();
        }
    }

    /**
     * Lets a container activate a page created with isActive false at a later point; without a
     * presenter it does nothing.
     */
    public void onPageActive(){
        if (mPresenter != null) mPresenter.onActivePage();
    }

    public static NewsDetailPageFragment newInstance(Serializable newSerialized, boolean isActive) {
        NewsDetailPageFragment newsDetailPageFragment = new NewsDetailPageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_NEW, newSerialized);
        bundle.putBoolean(ARG_GESTIONE_ADS, isActive);

        newsDetailPageFragment.setArguments(bundle);

        return newsDetailPageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        fragmentView = inflater.inflate(R.layout.fragment_new, container, false);

        mRelatedNewsRecyclerView = (RecyclerView) fragmentView.findViewById(R.id.related_new_recycler_view);
        mArticleBlocksRecyclerView = (RecyclerView) fragmentView.findViewById(R.id.new_detail_blocks);
        RecyclerView tweetsFilmsRecyclerView = (RecyclerView) fragmentView.findViewById(R.id.twitter).findViewById(R.id.tweet_row);

        final EditText sendTweetEditText = (EditText) fragmentView.findViewById(R.id.send_tweet).findViewById(R.id.send_tweet_editText);
        // Read before any resizing, so it holds the height the layout declares.
        mSendTweetEditTextHeight = sendTweetEditText.getLayoutParams().height;

        final TextView remainingChars = (TextView) fragmentView.findViewById(R.id.send_tweet).findViewById(R.id.send_tweets_remaining_chars);
        // The label starts at the literal 140; after the first edit it shows TWITTER_MAX_CHARS
        // minus the text length, so with a limit of 140 and 25 typed characters it reads 115. It
        // goes negative past the limit, and input is not blocked.
        remainingChars.setText("140");

        sendTweetEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int currentRemainingChars = Constants.TWITTER_MAX_CHARS-s.length();
                remainingChars.setText("" + currentRemainingChars);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start,int before, int count) {
            }
        });

        Button sendTweetButton = (Button) fragmentView.findViewById(R.id.send_tweet).findViewById(R.id.btn_twittear);
        // The text is read at click time and handed to the presenter; emptying the field happens
        // only if the presenter calls clearTweetText.
        sendTweetButton.setOnClickListener((v) -> {
            mPresenter.onSendTweetClick(sendTweetEditText.getText().toString());
        });

        // Tablet and phone set up the compose box alike; only the tablet also widens the related
        // column.
        if (ParamountApplication.isTablet()) {
            setupTabletScreen();
        } else {
            setupSmartphoneScreen();
        }


        mRelatedNewsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mArticleBlocksRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tweetsFilmsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Called last, so every view, adapter target and listener exists before the presenter
        // starts pushing data back through the view methods.
        mPresenter.onCreate();

        return fragmentView;
    }

    @Override
    public void showEditTwitterFullscreenSmartphone() {
        View twittearText = fragmentView.findViewById(R.id.rl_txtTwittear);
        RelativeLayout.LayoutParams twittearTextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        twittearTextParams.addRule(RelativeLayout.LEFT_OF, R.id.btn_twittear);
        twittearText.setLayoutParams(twittearTextParams);

        //Show hashtag on EditText
        setHashtagToTwitterEditText();

    }

    @Override
    public void hideEditTwitterFullscreenSmartphone() {
        View twittearText = fragmentView.findViewById(R.id.rl_txtTwittear);
        RelativeLayout.LayoutParams twittearTextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // The text area stays left of the send button, as in the layout.
        twittearTextParams.addRule(RelativeLayout.LEFT_OF, R.id.btn_twittear);
        twittearText.setLayoutParams(twittearTextParams);
    }

    @Override
    public void showEditTwitterFullscreenTablet() {
        View sendTweetView = fragmentView.findViewById(R.id.send_tweet);
        RelativeLayout.LayoutParams sendTweetViewParams = (RelativeLayout.LayoutParams) sendTweetView.getLayoutParams();
        sendTweetViewParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        sendTweetViewParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;

        View sendTweetEditText = sendTweetView.findViewById(R.id.send_tweet_editText);
        ViewGroup.LayoutParams sendTweetEditTextParams = sendTweetEditText.getLayoutParams();
        sendTweetEditTextParams.height = Constants.HEIGHT - Constants.KEYBOARD_HEIGHT - 200;

        setHashtagToTwitterEditText();
    }

    @Override
    public void hideEditTwitterFullscreenTablet() {
        View sendTweetView = fragmentView.findViewById(R.id.send_tweet);
        RelativeLayout.LayoutParams sendTweetViewParams = (RelativeLayout.LayoutParams) sendTweetView.getLayoutParams();
        // The cast truncates, so a WIDTH of 1280 gives 281.6 and then 281.
        sendTweetViewParams.width = (int) (Constants.WIDTH * 0.22f);
        sendTweetViewParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        sendTweetView.findViewById(R.id.send_tweet_editText).getLayoutParams().height = mSendTweetEditTextHeight;
        // The alignment rules pin the shrunken box to the parent's bottom-right corner.
        sendTweetViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sendTweetViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    /**
     * Adds the hashtag only when the field is empty, so a draft the user already typed survives
     * reopening; the cursor moves to the end either way.
     */
    private void setHashtagToTwitterEditText() {
        final EditText sendTweet = (EditText) fragmentView.findViewById(R.id.send_tweet).findViewById(R.id.send_tweet_editText);
        String hashtag = getContext().getText(R.string.paramount_channel_hashtag).toString();
        if (StringUtils.isEmpty(sendTweet.getText().toString())) sendTweet.setText(hashtag + " ");
        sendTweet.setSelection(sendTweet.getText().length());
    }

    @Override
    public void clearTweetText() {
        final EditText sendTweet = (EditText) fragmentView.findViewById(R.id.send_tweet).findViewById(R.id.send_tweet_editText);
        sendTweet.setText("");
    }

    private void setupTabletScreen() {

        // Customize ui for related new column.
        View relatedColumn = fragmentView.findViewById(R.id.related_new_recycler_view);
        ViewGroup.LayoutParams relatedLayoutParams = relatedColumn.getLayoutParams();
        // Rounded rather than truncated: a WIDTH of 1280 gives 384.
        relatedLayoutParams.width = Math.round(Constants.WIDTH * 0.3f);

        // Place the tweet text to the left of the send button
        RelativeLayout.LayoutParams twittearTextParams = (RelativeLayout.LayoutParams) fragmentView.findViewById(R.id.send_tweet).findViewById(R.id.rl_txtTwittear).getLayoutParams();
        twittearTextParams.addRule(RelativeLayout.LEFT_OF, R.id.btn_twittear);

        EditText sendTweetEditText = (EditText) fragmentView.findViewById(R.id.send_tweet).findViewById(R.id.send_tweet_editText);
        // A tap asks the presenter to enter edit mode and focus loss asks it to leave; the
        // presenter picks which show or hide method to call.
        sendTweetEditText.setOnClickListener((view) -> {
            mPresenter.onEditTwitterClicked();
        });

        // Notify the presenter when the tweet text loses focus
        sendTweetEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) mPresenter.onHideSoftKeyboardClicked();
        });

    }

    /**
     * Same compose-box wiring as the tablet path, without resizing the related column.
     */
    private void setupSmartphoneScreen() {
        RelativeLayout.LayoutParams twittearTextParams = (RelativeLayout.LayoutParams) fragmentView.findViewById(R.id.send_tweet).findViewById(R.id.rl_txtTwittear).getLayoutParams();
        twittearTextParams.addRule(RelativeLayout.LEFT_OF, R.id.btn_twittear);

        EditText sendTweetEditText = (EditText) fragmentView.findViewById(R.id.send_tweet).findViewById(R.id.send_tweet_editText);
        sendTweetEditText.setOnClickListener((view) -> {
            mPresenter.onEditTwitterClicked();
        });

        // Notify the presenter when the tweet text loses focus
        sendTweetEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                mPresenter.onHideSoftKeyboardClicked();
            }
        });
    }

    @Override
    public void setImage(String imageUrl) {
    }

    @Override
    public void setCategory(String category) {
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setSynopsis(String synopsis) {
    }

    @Override
    public void setRelatedNews(List<New> newsList) {
        // A new adapter replaces any earlier one on each call.
        RelatedNewsRecyclerViewAdapter relatedNewsRecyclerViewAdapter = new RelatedNewsRecyclerViewAdapter(newsList, onRelatedNewListener);
        mRelatedNewsRecyclerView.setAdapter(relatedNewsRecyclerViewAdapter);
    }

    @Override
    public void setArticleBlocks(List<ArticleBlock> articleBlocks) {
        ArticleBlockRecyclerViewAdapter articleBlockRecyclerViewAdapter = new ArticleBlockRecyclerViewAdapter(articleBlocks, onArticleBlockListener, mNew);
        // Registering this fragment routes the blocks' share buttons to the onShare methods at the
        // end of the class.
        articleBlockRecyclerViewAdapter.setOnShareButtonClickListener(this);
        mArticleBlocksRecyclerView.setAdapter(articleBlockRecyclerViewAdapter);
    }

    @Override
    public void showTweets() {
        View selectorBarIcons = fragmentView.findViewById(R.id.sinopsis_twitter_related_selector);
        selectorBarIcons.findViewById(R.id.selected_ficha_twitter).setVisibility(View.VISIBLE);
        Picasso.with(ParamountApplication.getContext()).load(R.drawable.ico_twitter_on).into((ImageView) selectorBarIcons.findViewById(R.id.imagen_opciones_tweet));
        fragmentView.findViewById(R.id.twitter).setVisibility(View.VISIBLE);
        fragmentView.findViewById(R.id.send_tweet).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTweets() {
        View selectorBarIcons = fragmentView.findViewById(R.id.sinopsis_twitter_related_selector);
        selectorBarIcons.findViewById(R.id.selected_ficha_twitter).setVisibility(View.INVISIBLE);
        Picasso.with(ParamountApplication.getContext()).load(R.drawable.ico_twitter_of).into((ImageView) selectorBarIcons.findViewById(R.id.imagen_opciones_tweet));
        // The list is GONE and frees its space, while the compose box is only INVISIBLE and keeps
        // its space.
        fragmentView.findViewById(R.id.twitter).setVisibility(View.GONE);
        fragmentView.findViewById(R.id.send_tweet).setVisibility(View.INVISIBLE);
    }

    @Override
    public void showRelated() {
        View selectorBarIcons = fragmentView.findViewById(R.id.sinopsis_twitter_related_selector);
        selectorBarIcons.findViewById(R.id.selected_ficha_films_related).setVisibility(View.VISIBLE);
        Picasso.with(ParamountApplication.getContext()).load(R.drawable.ico_movies_on).into((ImageView) selectorBarIcons.findViewById(R.id.imagen_opciones_relacionadas));
        fragmentView.findViewById(R.id.related).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRelated() {
        View selectorBarIcons = fragmentView.findViewById(R.id.sinopsis_twitter_related_selector);
        selectorBarIcons.findViewById(R.id.selected_ficha_films_related).setVisibility(View.INVISIBLE);
        Picasso.with(ParamountApplication.getContext()).load(R.drawable.ico_movies_of).into((ImageView) selectorBarIcons.findViewById(R.id.imagen_opciones_relacionadas));
        fragmentView.findViewById(R.id.related).setVisibility(View.GONE);
    }

    @Override
    public void showLoadingTweets() {
        //Show loading spinner
        View progressBar = fragmentView.findViewById(R.id.twitter).findViewById(R.id.loading_tweets_progressBar);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingTweets() {
        //Hide loading spinner
        View progressBar = fragmentView.findViewById(R.id.twitter).findViewById(R.id.loading_tweets_progressBar);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showNoTweetsForHashtag() {
        //Show no tweets for hashtag banner
        View banner = fragmentView.findViewById(R.id.twitter).findViewById(R.id.no_tweets_text);
        banner.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoTweetsForHashtag() {
        //Hide no tweets for hashtag banner
        View banner = fragmentView.findViewById(R.id.twitter).findViewById(R.id.no_tweets_text);
        banner.setVisibility(View.GONE);
    }

    @Override
    public void shareNews(String title, String hashTag) {
        // Builds the share from the title and mNew's detail URL; the hashTag argument is not read.
        ShareUtils.shareContent(getActivity(), 4, title, mNew.getDetailUrl());
    }

    @Override
    public void shareNewsWithFacebook(String title, String link, String videoImg) {
        // Only the link is passed on; title and image are not read.
        ShareUtils.shareWithFacebook(getContext(), link);
    }

    @Override
    public void shareNewsWithTwitter(String title, String link) {
        // A malformed link leaves url null, and the concatenation then writes the text "null"
        // where the link would be.
        URL url = null;
        try {
            url = new URL(link);
        } catch (MalformedURLException e) {
        }
        TweetComposer.Builder builder = new TweetComposer.Builder(getContext())
                .text(title + " " + url + " " + getString(R.string.paramount_channel_hashtag));
        builder.show();
    }

    @Override
    public void showMustBeLogedInDialog(String titleForDialog, String contentText) {
        // The dialog text is the title, a newline, then the given content, or a stock login
        // question when the content is empty.
        contentText = titleForDialog + "\n" +
                (StringUtils.isEmpty(contentText) ?
                    getString(R.string.login_with_facebook_or_twitter_question)
                : contentText);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.CustomDialogText);

        View dialoglayout = getActivity().getLayoutInflater().inflate(R.layout.two_options_dialog, null);
        builder.setView(dialoglayout);
        // show() returns the dialog, which both button handlers need in order to dismiss it.
        final AlertDialog ad = builder.show();
        View btnCancel = dialoglayout.findViewById(R.id.dialog_cancel_button);
        btnCancel.setOnClickListener(view -> ad.dismiss());

        View btnAccept = dialoglayout.findViewById(R.id.dialog_accept_button);
        // Accept notifies the presenter before dismissing; cancel only dismisses.
        btnAccept.setOnClickListener(view -> {
            mPresenter.onAcceptLoginPressed();
            ad.dismiss();
        });

        TextView dialogText = (TextView) dialoglayout.findViewById(R.id.dialog_message_text);
        dialogText.setText(contentText);
    }

    @Override
    public void showRightMenu() {
        Activity main = getActivity();
        // Does nothing unless hosted by MainContainerActivity.
        if(main instanceof MainContainerActivity) {
            ((MainContainerActivity)main).showRightMenu();
        }
    }

    @Override
    public void onShareButtonClick() {
        mPresenter.onShareButtonClick();
    }

    @Override
    public void onShareTwitterButtonClick() {
        mPresenter.onShareTwitterButtonClick();
    }

    @Override
    public void onShareFacebookButtonClick() {
        mPresenter.onShareFacebookButtonClick();
    }
}
