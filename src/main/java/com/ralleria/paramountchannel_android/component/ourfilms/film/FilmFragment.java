/*
 * Shows one film's detail screen: header image, poster, title, genre, synopsis, rating and voter
 * counts, related films, a tweet list and a tweet form. onCreate reads the Film stored by
 * newInstance and builds a FilmPresenterImpl around it. onCreateView then inflates and binds the
 * layout, sizes views from Constants, and runs either the tablet or the smartphone setup. It calls
 * the presenter's onCreate last. User actions are forwarded to mPresenter, and the FilmView
 * methods implemented here switch tabs, fill lists, swap icons and show dialogs. mFilm is handed
 * to the presenter and is also written by setRating and setUsers.
 */
package com.ralleria.paramountchannel_android.component.ourfilms.film;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.graphics.drawable.DrawableWrapper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.base.BaseListFragment;
import com.ralleria.paramountchannel_android.base.listeners.OnRecyclerItemListener;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.main.MainView;
import com.ralleria.paramountchannel_android.component.settings.alerts.AlertsCallback;
import com.ralleria.paramountchannel_android.component.videos.viewer.VideoViewerActivity;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Tweet;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.StringUtils;
import com.ralleria.paramountchannel_android.utils.Utils;
import com.ralleria.paramountchannel_android.utils.ViewUtils;
import com.ralleria.paramountchannel_android.view.CustomFontTextView;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class FilmFragment extends BaseListFragment implements FilmView {
    /**
     * Bundle key that newInstance writes and onCreate reads back.
     */
    public static final String ARG_FILM = "arg_film";

    /**
     * Log tag, used when a video section is pushed in showVideo.
     */
    public static final String TAG = FilmFragment.class.getSimpleName();

    @Bind(R.id.film_detail_image)
    View filmDetailMainImage;

    @Bind(R.id.film_image)
    ImageView filmDetailMainImageView;

    @Bind(R.id.main_film_poster)
    ImageView mainFilmPoster;

    /**
     * Root view inflated in onCreateView. ButterKnife.unbind in onDestroyView does not clear it.
     */
    View fragmentView;

    /**
     * Created by setupTabletScreen with 2 columns or by setupSmartphoneScreen with 3. One of them
     * runs before onCreateView hands it to the related grid.
     */
    private GridLayoutManager lLayout;

    @Bind(R.id.film_detail_video_play_icon)
    ImageView playVideoButton;

    @Bind(R.id.imagen_opciones_sinopsis)
    ImageView synopsisButton;

    @Bind(R.id.imagen_opciones_tweet)
    ImageView twitterButton;

    @Bind(R.id.imagen_opciones_relacionadas)
    ImageView relatedButton;

    @Bind(R.id.star_image)
    ImageView voteIcon;

    @Bind(R.id.alert_image)
    ImageView activateAlertIcon;

    @Bind(R.id.film_rating)
    CustomFontTextView votesTv;

    @Bind(R.id.users_number1)
    CustomFontTextView usersTv;

    @Bind(R.id.no_tweets_text)
    TextView noTweetsText;

    /**
     * Nullable matches the optional lookup in the binder; the progress bar may be missing from the
     * layout.
     */
    @Nullable
    @Bind(R.id.loading_tweets_progressBar)
    ProgressBar loadingTweetsProgress;

    @Bind(R.id.related)
    View related;

    @Bind(R.id.send_tweet_editText)
    EditText sendTweetEditText;

    @Bind(R.id.rl_txtTwittear)
    View textTwittearRelativeLayout;

    @Bind(R.id.sinopsis_twitter_related_icons)
    View selectorBarIcons;

    @Bind(R.id.selected_ficha_synopsis)
    View fichaSynopsis;

    @Bind(R.id.selected_ficha_twitter)
    View fichaTwitter;

    @Bind(R.id.selected_ficha_films_related)
    View fichaFilmsRelated;

    @Bind(R.id.sinopsis)
    View synopsisView;

    @Bind(R.id.sinopsis_content)
    TextView synopsisText;

    @Bind(R.id.sinopsis_title)
    TextView synopsisTitle;

    @Bind(R.id.our_films_featured_title_genre_layout)
    View ourFilmsFeaturedTitleGenreLayout;

    @Bind(R.id.first_film_title)
    CustomFontTextView firstFilmTitle;

    @Bind(R.id.first_film_genre)
    CustomFontTextView firstFilmGenre;

    @Nullable
    @Bind(R.id.related_films_detail_gridview)
    RecyclerView relatedFilmsRecyclerView;

    @Nullable
    @Bind(R.id.tweet_row)
    RecyclerView tweetsFilmsRecyclerView;

    @Bind(R.id.twitter)
    View twitterView;

    @Bind(R.id.send_tweet)
    View sendTweetForm;

    @Bind(R.id.send_tweets_remaining_chars)
    TextView remainingChars;

    @Bind(R.id.btn_twittear)
    Button sendTweetButton;

    /**
     * Created in onCreate. Every click handler and callback below goes through it, so it must
     * exist before onCreateView attaches listeners.
     */
    private FilmPresenter mPresenter;
    private Film mFilm;
    /**
     * Edit-text height as inflated from the layout, saved so hideEditTwitterFullscreenTablet can
     * restore it after the fullscreen mode has enlarged it.
     */
    private int mSendTweetEditTextHeight;

    /**
     * The related-films adapter reports taps by position, and the position is passed to the
     * presenter unchanged.
     */
    private OnRecyclerItemListener onItemListener = new OnRecyclerItemListener() {
        @Override
        public void onItemClick(int position) {
            mPresenter.onItemClick(position);
        }
    };

    /**
     * The parameter accepts any Serializable, but onCreate casts the stored value to Film, so only
     * a Film can be read back.
     */
    public static FilmFragment newInstance(Serializable film) {
        Bundle args = new Bundle();
        FilmFragment fragment = new FilmFragment();
        args.putSerializable(ARG_FILM, film);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showAnotherFilm(Film filmToLoad) {
        ((BaseActivity) getActivity()).stackFragment(R.id.container_main, FilmFragment.newInstance(filmToLoad));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate always runs before onCreateView, which reads both mFilm and mPresenter. Without
        // arguments mFilm stays null and the presenter is built with null.
        if (getArguments() != null) {
            mFilm = (Film) getArguments().getSerializable(ARG_FILM);
        }
        mPresenter = new FilmPresenterImpl(this, mFilm);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_film, container, false);
        // Binding must come first because the very next line already reads sendTweetEditText.
        ButterKnife.bind(this, fragmentView);
        // Captured before any fullscreen toggle changes it, so the saved value is the layout's own
        // height.
        mSendTweetEditTextHeight = sendTweetEditText.getLayoutParams().height;

        playVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onMainVideoClicked();
            }
        });

        // The literal is the counter shown before any edit. afterTextChanged then replaces it with
        // TWITTER_MAX_CHARS minus the text length. For example, 30 typed characters show
        // TWITTER_MAX_CHARS − 30, and the count turns negative past the limit because nothing here
        // stops typing.
        remainingChars.setText("140");

        sendTweetEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int currentRemainingChars = Constants.TWITTER_MAX_CHARS - s.length();
                remainingChars.setText("" + currentRemainingChars);
            }
        });

        sendTweetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field's current text is sent as it is; clearTweetText is the separate call
                // that empties it.
                mPresenter.onSendTweetClick(sendTweetEditText.getText().toString());
            }
        });


        int width = Constants.WIDTH;
        // Keep the main image at its fixed aspect ratio
        int height = Math.round(width / Constants.SIZE_4_3);

        // The existing params object is changed in place before the first layout pass, so no
        // setLayoutParams call is needed. setupTabletScreen later overwrites both values for
        // tablets.
        ViewGroup.LayoutParams rowParams = filmDetailMainImage.getLayoutParams();
        rowParams.width = width;
        rowParams.height = height;

        ourFilmsFeaturedTitleGenreLayout.setVisibility(View.VISIBLE);
        firstFilmTitle.setUnderlined(false);
        firstFilmTitle.setText(mFilm.getTitle());

        // A null genre leaves the genre view with its layout text. Otherwise the genre is
        // upper-cased using the device locale.
        if (mFilm.getGenre() != null) {
            firstFilmGenre.setText(mFilm.getGenre().toUpperCase(Locale.getDefault()));
        }

        // Both branches create lLayout and size the device-specific views, so this choice must
        // come before the related grid is configured below.
        if (ParamountApplication.isTablet()) {
            setupTabletScreen();
        } else {
            setupSmartphoneScreen();
        }

        // The optional lists may be missing from the layout, so each gets its layout manager only
        // when it is present.
        if (relatedFilmsRecyclerView != null) {
            relatedFilmsRecyclerView.setLayoutManager(lLayout);
        }

        if (tweetsFilmsRecyclerView != null) {
            tweetsFilmsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        // Picasso loads asynchronously and shows the placeholder until the picture arrives. With
        // an empty URL nothing is requested and the view keeps its layout content.
        if (!StringUtils.isEmpty(mFilm.getPictureUrl())) {
            Picasso.with(ParamountApplication.getContext())
                    .load(mFilm.getPictureUrl())
                    .placeholder(R.drawable.img_placeholder4_3_listado)
                    .into(filmDetailMainImageView);
        }

        // The synopsis is treated as HTML; LinkMovementMethod makes the links in it tappable.
        synopsisText.setText(Html.fromHtml(mFilm.getSinopsis()));
        synopsisText.setMovementMethod(LinkMovementMethod.getInstance());

        // The presenter is started last so that every view, listener and layout manager is ready
        // before it begins updating the screen.
        mPresenter.onCreate();
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields. Late callbacks therefore see null views, which is why
        // several methods below null-check before use.
        ButterKnife.unbind(this);
    }

    @Override
    public void showEditTwitterFullscreenSmartphone() {
        // Builds new params, so any other rules from the layout are dropped. The text area now
        // fills the height and sits left of the send button.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        p.addRule(RelativeLayout.LEFT_OF, R.id.btn_twittear);
        textTwittearRelativeLayout.setLayoutParams(p);
        setHashtagToTwitterEditText();
    }

    @Override
    public void hideEditTwitterFullscreenSmartphone() {
        // May run after unbind, hence the null check. It restores wrap-content height while
        // keeping the left-of-button rule.
        if (textTwittearRelativeLayout != null) {
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            p.addRule(RelativeLayout.LEFT_OF, R.id.btn_twittear);
            textTwittearRelativeLayout.setLayoutParams(p);
        }
    }

    @Override
    public void showEditTwitterFullscreenTablet() {
        // The form is enlarged to fill its parent. The edit text is given the screen height minus
        // the keyboard height and a further 200. For example, with HEIGHT 1600 and KEYBOARD_HEIGHT
        // 600 the edit text becomes 800 tall.
        RelativeLayout.LayoutParams sendTweetFormParams = (RelativeLayout.LayoutParams) sendTweetForm.getLayoutParams();
        sendTweetFormParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        sendTweetFormParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        sendTweetEditText.getLayoutParams().height = Constants.HEIGHT - Constants.KEYBOARD_HEIGHT - 200;
        setHashtagToTwitterEditText();
    }

    @Override
    public void hideEditTwitterFullscreenTablet() {
        // Reverses showEditTwitterFullscreenTablet with the same values setupTabletScreen uses.
        // The form returns to 22% of WIDTH (220 for WIDTH 1000), and the edit text gets back its
        // saved height, anchored bottom-right.
        if (sendTweetForm != null) {
            RelativeLayout.LayoutParams sendTweetFormParams = (RelativeLayout.LayoutParams) sendTweetForm.getLayoutParams();
            sendTweetFormParams.width = (int) (Constants.WIDTH * 0.22f);
            sendTweetFormParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            sendTweetEditText.getLayoutParams().height = mSendTweetEditTextHeight;
            sendTweetFormParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            sendTweetFormParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
    }

    /**
     * Prefills the tweet field only when it is empty. It uses the film's hashtag, or the app
     * hashtag string when the film has none, followed by a space. The cursor is then moved to the
     * end, so a hashtag "#X" leaves the cursor at position 3.
     */
    private void setHashtagToTwitterEditText() {
        String hashtag = mFilm.getHastag();
        if (StringUtils.isEmpty(hashtag)) {
            hashtag = getContext().getText(R.string.paramount_channel_hashtag).toString();
        }
        if (StringUtils.isEmpty(sendTweetEditText.getText().toString())) {
            sendTweetEditText.setText(hashtag + " ");
        }
        sendTweetEditText.setSelection(sendTweetEditText.getText().length());
    }

    @Override
    public void clearTweetText() {
        sendTweetEditText.setText("");
    }

    @Override
    public void hideKeyboard() {
        ViewUtils.hideSoftKeyboard(getActivity(), sendTweetEditText);
    }

    /**
     * Tablet layout: the synopsis title is hidden and the tweet form becomes a right-hand column
     * 22% of WIDTH wide. The header image takes 56% of WIDTH, and the poster takes 22% of WIDTH
     * scaled by POSTER_PROPORTION. Focus on the tweet field opens the fullscreen editor and losing
     * focus closes it.
     */
    private void setupTabletScreen() {
        synopsisTitle.setVisibility(View.GONE);

        RelativeLayout.LayoutParams sendTweetFormParams = (RelativeLayout.LayoutParams) sendTweetForm.getLayoutParams();
        sendTweetFormParams.width = (int) (Constants.WIDTH * 0.22f);
        sendTweetFormParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sendTweetEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mPresenter.onEditTwitterClicked();
                } else {
                    mPresenter.onHideSoftKeyboardClicked();
                }
            }
        });
        sendTweetForm.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.BELOW, R.id.rl_txtTwittear);
        p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sendTweetButton.setLayoutParams(p);

        int leftColumnWidth = (int) (Constants.WIDTH * 0.56f);
        int relatedColumnWidth = (int) (Constants.WIDTH * 0.22f);
        int posterHeight = (int) (relatedColumnWidth * Constants.POSTER_PROPORTION);

        // Reads a float value from the dimen resource. getFloat only gives a meaningful result
        // when the resource is stored as a float.
        TypedValue outValue = new TypedValue();
        ParamountApplication.getContext().getResources().getValue(R.dimen.film_detail_image_height_proportion,
                outValue, true);

        ViewGroup.LayoutParams imageParams = filmDetailMainImage.getLayoutParams();
        // Height is WIDTH × the resource proportion × 1.5. For example, WIDTH 1000 and proportion
        // 0.3 give 450.
        imageParams.height = (int) (Constants.WIDTH * outValue.getFloat() * 1.5f);
        imageParams.width = leftColumnWidth;

        lLayout = new GridLayoutManager(getActivity(), 2);

        ViewGroup.LayoutParams mainPosterParams = mainFilmPoster.getLayoutParams();
        mainPosterParams.width = relatedColumnWidth;
        mainPosterParams.height = posterHeight;

        // Without a cinema poster the image is set transparent, so the poster slot keeps its size
        // but shows nothing.
        if (!StringUtils.isEmpty(mFilm.getCinemaPoster())) {
            Picasso.with(ParamountApplication.getContext())
                    .load(mFilm.getCinemaPoster())
                    .into(mainFilmPoster);
        } else {
            mainFilmPoster.setImageResource(android.R.color.transparent);
        }

        mainFilmPoster.setVisibility(View.VISIBLE);
    }

    /**
     * Smartphone layout: the tab selector spans 90% of WIDTH, the tab icons are wired, and the
     * related grid uses 3 columns. Tapping the tweet field opens the fullscreen editor, and losing
     * focus closes it.
     */
    private void setupSmartphoneScreen() {
        ViewGroup.LayoutParams iconsSelectorLayoutParams = selectorBarIcons.getLayoutParams();

        iconsSelectorLayoutParams.width = (int) (Constants.WIDTH * 0.9f);

        setupTabSelectorForSmartphones(selectorBarIcons);

        lLayout = new GridLayoutManager(getActivity(), 3);

        // The left-of-button rule is added to the existing params in place and takes effect at the
        // first layout pass.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) textTwittearRelativeLayout.getLayoutParams();
        p.addRule(RelativeLayout.LEFT_OF, R.id.btn_twittear);
        sendTweetEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onEditTwitterClicked();
            }
        });
        sendTweetEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mPresenter.onHideSoftKeyboardClicked();
                }
            }
        });
    }

    /**
     * Only the smartphone setup calls this, so on tablets the three tab icons get no click
     * listeners from this class.
     */
    private void setupTabSelectorForSmartphones(View selector) {
        synopsisButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onSynopsisClick();
            }
        });

        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onTwitterClick();
            }
        });

        relatedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onRelatedClick();
            }
        });
    }

    @OnClick(R.id.alert_image)
    public void onAlertActivateAlertClick() {
        mPresenter.onActivateAlertClicked();
    }

    @OnClick(R.id.star_image)
    public void onVoteFilmClick() {
        mPresenter.onVoteFilmClicked();
    }

    @Override
    public void setImage(String url) {

    }

    @Override
    public void setCategory(String category) {

    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * The update is posted to a Handler on the calling thread's looper, so it runs after the
     * current work finishes. The activity is fetched again inside run because the fragment may
     * have detached in the meantime.
     */
    @Override
    public void setToolbarTitle(final String title) {
        if (getActivity() instanceof MainView) {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Activity activity = getActivity();
                    if (null != activity) {
                        ((MainContainerActivity) activity).setToolbarCategory(title);
                    }
                }
            });

        }
    }

    @Override
    public void setSynopsis(String synopsis) {

    }

    @Override
    public void setRating(String rating) {
        // Skipped entirely when the view is unbound or the fragment is detached, and mFilm is then
        // not updated either. rating must parse as a float; for example, "3.5" shows "3.5 " plus
        // the points label and stores 3.5.
        if (null != votesTv && null != getContext()) {
            votesTv.setText(rating + " " + getContext().getString(R.string.total_points));
            mFilm.setRating(Float.parseFloat(rating));
        }
    }

    @Override
    public void setUsers(String users) {
        // users must be an integer string, or Integer.parseInt throws. For example, "12" shows "12
        // " plus the users label and stores 12 votes.
        if (null != usersTv && null != getContext()) {
            usersTv.setText(users + " " + getContext().getString(R.string.users));
            mFilm.setVotes(Integer.parseInt(users));
        }
    }

    @Override
    public void setRelatedFilms(List<Film> filmList) {
        // A new adapter is built on every call. A null list leaves any existing adapter in place.
        if (filmList != null && relatedFilmsRecyclerView != null) {
            relatedFilmsRecyclerView.setAdapter(new RelatedFilmsRecyclerViewAdapter(filmList, onItemListener));
        }
    }

    @Override
    public void setFilmTweets(List<Tweet> tweetList) {
        if (tweetsFilmsRecyclerView != null) {
            // Unlike setRelatedFilms, the list is passed on without a null check.
            tweetsFilmsRecyclerView.setAdapter(new TweetsRecyclerViewAdapter(tweetList, R.layout.row_tweet));
        }
    }

    @Override
    public void showSynopsis() {
        // Each tab pair follows the same pattern: the indicator switches between VISIBLE and
        // INVISIBLE, keeping its space; the icon swaps between its on and off drawables; and the
        // content switches between VISIBLE and GONE.
        fichaSynopsis.setVisibility(View.VISIBLE);
        synopsisButton.setImageResource(R.drawable.ico_text_on);
        synopsisView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSynopsis() {
        fichaSynopsis.setVisibility(View.INVISIBLE);
        synopsisButton.setImageResource(R.drawable.ico_text_of);
        synopsisView.setVisibility(View.GONE);
    }

    @Override
    public void showTweets() {
        fichaTwitter.setVisibility(View.VISIBLE);
        twitterButton.setImageResource(R.drawable.ico_twitter_on);
        twitterView.setVisibility(View.VISIBLE);
        // The tweets tab also shows or hides the send form, which lives outside twitterView.
        sendTweetForm.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTweets() {
        fichaTwitter.setVisibility(View.INVISIBLE);
        twitterButton.setImageResource(R.drawable.ico_twitter_of);
        twitterView.setVisibility(View.GONE);
        sendTweetForm.setVisibility(View.GONE);
    }

    @Override
    public void showRelated() {
        fichaFilmsRelated.setVisibility(View.VISIBLE);
        relatedButton.setImageResource(R.drawable.ico_movies_on);
        related.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRelated() {
        fichaFilmsRelated.setVisibility(View.INVISIBLE);
        relatedButton.setImageResource(R.drawable.ico_movies_of);
        related.setVisibility(View.GONE);
    }

    @Override
    public void onAlertSubscribedCallback(String alertId, String alertName) {
        // Forwarded only when the host implements AlertsCallback; otherwise the event is dropped.
        if (getActivity() instanceof AlertsCallback) {
            ((AlertsCallback) getActivity()).onAlertSubscribed(alertId, alertName);
        }
    }

    @Override
    public void onAlertUnsubscribedCallback(String alertId) {
        if (getActivity() instanceof AlertsCallback) {
            ((AlertsCallback) getActivity()).onAlertUnsubscribed(alertId);
        }
    }

    @Override
    public void showLoadingTweets() {
        if (loadingTweetsProgress != null) {
            loadingTweetsProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoadingTweets() {
        if (loadingTweetsProgress != null) {
            loadingTweetsProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoTweetsForHashtag() {
        if (noTweetsText != null) {
            noTweetsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideNoTweetsForHashtag() {
        if (noTweetsText != null) {
            noTweetsText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMustBeLogedInDialog(String title, String message) {
        // The title and the message are joined by a newline. An empty message is replaced by the
        // login question string.
        String dialogMessage = title + "\n" +
                (StringUtils.isEmpty(message) ? getString(R.string.login_with_facebook_or_twitter_question) : message);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialogText);
        View dialoglayout = getActivity().getLayoutInflater().inflate(R.layout.two_options_dialog, null);
        builder.setView(dialoglayout);
        // show() builds and displays the dialog from the inflated layout. The button listeners are
        // attached afterwards to those same view objects, and ad is final so they can dismiss it.
        final AlertDialog ad = builder.show();
        dialoglayout.findViewById(R.id.dialog_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        dialoglayout.findViewById(R.id.dialog_accept_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onAcceptLoginPressed();
                ad.dismiss();
            }
        });
        ((TextView) dialoglayout.findViewById(R.id.dialog_message_text)).setText(dialogMessage);

    }

    @Override
    public void showVoteContentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialogText);
        View dialoglayout = getActivity().getLayoutInflater().inflate(R.layout.two_options_dialog, null);
        final RatingBar ratingBar = (RatingBar) dialoglayout.findViewById(R.id.film_ratingBar);

        LayerDrawable layerDrawable = null;

        // The rating bar's progress drawable may be a LayerDrawable or one wrapped in the support
        // DrawableWrapper. Anything else keeps its default colours.
        if (ratingBar.getProgressDrawable() instanceof LayerDrawable) {
            layerDrawable = (LayerDrawable) ratingBar.getProgressDrawable();
        } else if (ratingBar.getProgressDrawable() instanceof DrawableWrapper) {
            DrawableWrapper wrapper = (DrawableWrapper) ratingBar.getProgressDrawable();
            if (wrapper.getWrappedDrawable() instanceof LayerDrawable) {
                layerDrawable = (LayerDrawable) wrapper.getWrappedDrawable();
            }
        }

        if (layerDrawable != null) {
            // Layer 0 is tinted gray, and layers 1 and 2 both get the same highlight colour. This
            // indexing requires at least three layers.
            Drawable star0 = layerDrawable.getDrawable(0);
            DrawableCompat.setTint(DrawableCompat.wrap(star0), Color.GRAY);

            Drawable star1 = layerDrawable.getDrawable(1);
            DrawableCompat.setTint(DrawableCompat.wrap(star1), Color.parseColor("#FFAB02"));

            Drawable star2 = layerDrawable.getDrawable(2);
            DrawableCompat.setTint(DrawableCompat.wrap(star2), Color.parseColor("#FFAB02"));
        }

        ratingBar.setVisibility(View.VISIBLE);
        builder.setView(dialoglayout);
        final AlertDialog ad = builder.show();
        dialoglayout.findViewById(R.id.dialog_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        dialoglayout.findViewById(R.id.dialog_accept_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The rating is truncated toward zero, so 3.5 stars sends 3 to the presenter.
                int stars = (int) ratingBar.getRating();
                mPresenter.onAcceptVoteClicked(stars);
                ad.dismiss();
            }
        });
        ((TextView) dialoglayout.findViewById(R.id.dialog_message_text)).setText(getString(R.string.press_star_to_vote));
    }

    @Override
    public void showRightMenu() {
        Activity main = getActivity();
        if (main instanceof MainContainerActivity) {
            ((MainContainerActivity) main).showRightMenu();
        }
    }

    @Override
    public void showAlreadySubscribedIcon() {
        if (activateAlertIcon != null) {
            activateAlertIcon.setImageResource(R.drawable.ico_check);
        }
    }

    @Override
    public void showUnsubscribedIcon() {
        if (activateAlertIcon != null) {
            activateAlertIcon.setImageResource(R.drawable.ico_alert);
        }
    }

    @Override
    public void showAlreadyVotedIcon() {
        voteIcon.setImageResource(R.drawable.ico_check);
    }

    @Override
    public void showNoVotedYetIcon() {
        voteIcon.setImageResource(R.drawable.ico_vote);
    }

    @Override
    public void showPlayMainVideoButton() {
        playVideoButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePlayMainVideoButton() {
        playVideoButton.setVisibility(View.GONE);
    }

    @Override
    public void showVideo(Video video) {
        final Intent intent = new Intent(getActivity(), VideoViewerActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putSerializable("arg_video", video);
        intent.putExtras(bundle);
        BaseActivity activity = (BaseActivity) getActivity();
        // Records the viewer as the current section on the shared BaseActivity.sections stack
        // before the activity starts.
        String section = BaseActivity.sections.push(VideoViewerActivity.class.getName());
        Log.d(TAG, "Actual section " + section);
        // Request code 1. The result comes back through onActivityResult below.
        startActivityForResult(intent, 1);
    }

    /**
     * Every result is passed straight to the host, which must be a MainContainerActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((MainContainerActivity) getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This is not part of FilmView. The host calls it to pass an alert unsubscription on to the
     * presenter.
     */
    public void onAlertUnsubscribed(String alertId) {
        mPresenter.onAlertUnsubscribed(alertId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the return from the video viewer, so the host
        // toolbar is reset and shows this section's title again.
        final String sectionTitle = Utils.getLeftMenuItemTitle("ourCinema");
        ((MainContainerActivity) getActivity()).clearToolbar();
        ((MainContainerActivity) getActivity()).setSectionTitle(sectionTitle);
        ((MainContainerActivity) getActivity()).showSectionTitle();
    }
}
