/*
 * Shows one series' detail screen and acts as the passive view for a SeriePresenter. newInstance
 * stores the Serie in the arguments, and onCreate reads it back and builds the presenter.
 * onCreateView binds the views, sizes them for phone or tablet, and fills the title, genre, image
 * and synopsis; only then does it call the presenter's onCreate. From there user actions go to the
 * presenter, which calls back the SerieView methods here to switch tabs, fill the lists, toggle
 * progress bars and open the login and vote dialogs. On tablets the screen width is split into a
 * three-quarter main column and a quarter-wide column for the tweet form and poster.
 */
package com.ralleria.paramountchannel_android.component.series.serie;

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
import android.widget.LinearLayout;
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
import com.ralleria.paramountchannel_android.component.ourfilms.film.TweetsRecyclerViewAdapter;
import com.ralleria.paramountchannel_android.component.settings.alerts.AlertsCallback;
import com.ralleria.paramountchannel_android.component.videos.viewer.VideoViewerActivity;
import com.ralleria.paramountchannel_android.model.Serie;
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

public class SerieFragment extends BaseListFragment implements SerieView {
    public static final String TAG = SerieFragment.class.getSimpleName();
    public static final String ARG_SERIE = "arg_serie";

    private SeriePresenter mPresenter;
    /**
     * The tablet layout splits Constants.WIDTH by these two shares. With a width of 1200 px, the
     * main column gets 900 and the right column 300. Neither is reassigned in this class.
     */
    private static float MAIN_COLUMN_PROPORTION = 0.75f;
    private static float RIGHT_COLUMN_PROPORTION = 0.25f;

    @Bind(R.id.send_tweet)
    View sendTweetForm;

    @Bind(R.id.film_detail_image)
    View mDetailImage;

    @Bind(R.id.main_film_poster)
    ImageView mainFilmPoster;

    @Bind(R.id.send_tweets_remaining_chars)
    TextView remainingChars;

    @Bind(R.id.btn_twittear)
    Button sendTweetButton;

    @Bind(R.id.serie_detail_related_series_list)
    RecyclerView mRelatedSeriesRecyclerView;

    @Bind(R.id.tweet_row)
    RecyclerView mTweetsFilmsRecyclerView;

    @Bind(R.id.send_tweet_editText)
    EditText mSendTweetEditText;

    @Bind(R.id.video_related_list)
    RecyclerView mRelatedVideosRecyclerView;

    @Bind(R.id.loading_related_series_progress)
    ProgressBar loadingRelatedSeriesProgress;

    @Bind(R.id.loading_videos_progress)
    ProgressBar loadingVideosProgress;

    @Bind(R.id.imagen_opciones_tweet)
    ImageView mTwitterButton;
    @Bind(R.id.imagen_opciones_videos)
    ImageView mVideosRelatedButton;
    @Bind(R.id.imagen_opciones_sinopsis)
    ImageView mSynopsisButton;
    @Bind(R.id.imagen_opciones_relacionadas)
    ImageView mRelatedButton;
    @Bind(R.id.twitter)
    View mTwitterTab;

    @Bind(R.id.loading_tweets_progressBar)
    View mTweetProgressBar;

    /**
     * Nullable because the layout may lack this id; it is bound as optional and null-checked
     * before each use.
     */
    @Nullable
    @Bind(R.id.no_tweets_text)
    View mTweetNoTweetText;

    /**
     * This single icon shows both alert subscription state and vote state, whichever of the four
     * icon methods ran last.
     */
    @Nullable
    @Bind(R.id.alert_image)
    ImageView mActivateAlertIcon;

    /**
     * Root of the inflated layout, kept so the tab and rating methods can reach views that are not
     * bound as fields.
     */
    private View fragmentView;
    /**
     * Passes the position of the tapped row in the related-videos list to the presenter. The
     * listener is handed to the adapter in setRelatedVideos.
     */
    private OnRecyclerItemListener onVideoItemListener = new OnRecyclerItemListener() {
        @Override
        public void onItemClick(final int position) {
            mPresenter.onRelatedVideoClick(position);
        }
    };

    /**
     * Same as above for the related-series list, installed by setRelatedSeries.
     */
    private OnRecyclerItemListener onRelatedSerieItemListener = new OnRecyclerItemListener() {
        @Override
        public void onItemClick(final int position) {
            mPresenter.onRelatedSerieClick(position);
        }
    };

    /**
     * The series shown here, read from the arguments in onCreate. onCreateView and later methods
     * dereference it without a null check, so the fragment has to be created through newInstance
     * with a non-null series.
     */
    private Serie mSerie;
    /**
     * The edit text's height from the layout, captured before any resizing so
     * hideEditTwitterFullscreenTablet can restore it.
     */
    private int mSendTweetEditTextHeight;


    public SerieFragment() {
    }


    /**
     * Accepts any Serializable, but onCreate casts the argument back to Serie. Any other type
     * fails there with ClassCastException.
     */
    public static SerieFragment newInstance(Serializable serie) {

        Bundle args = new Bundle();
        SerieFragment fragment = new SerieFragment();
        args.putSerializable(ARG_SERIE, serie);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pushes a fresh SerieFragment for the chosen series onto the main container instead of
     * reusing this one. The host must be a BaseActivity.
     */
    @Override
    public void showAnotherSerie(Serie filmToLoad) {
        ((BaseActivity)getActivity()).stackFragment(R.id.container_main, SerieFragment.newInstance(filmToLoad));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mSerie stays null, and the presenter is built with null.
        if (getArguments() != null) {
            mSerie = (Serie) getArguments().getSerializable(ARG_SERIE);
        }

        // The presenter exists before any view does. View methods that touch bound fields only
        // work once onCreateView has run.
        mPresenter = new SeriePresenterImpl(this, mSerie);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_serie, container, false);
        ButterKnife.bind(this, fragmentView);
        mSendTweetEditTextHeight = mSendTweetEditText.getLayoutParams().height;

        // Must match the TWITTER_MAX_CHARS used in afterTextChanged, or the counter jumps on the
        // first keystroke.
        remainingChars.setText("140");
        mSendTweetEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts down from the limit; with 140 as the limit, 10 typed characters show 130.
                // Text beyond the limit shows a negative number, since nothing clamps it.
                int currentRemainingChars = Constants.TWITTER_MAX_CHARS - s.length();
                remainingChars.setText(currentRemainingChars + "");
            }
        });

        // The presenter gets the raw text, including any hashtag prefix. The box is not cleared
        // here; clearTweetText does that when called.
        sendTweetButton.setOnClickListener(v -> mPresenter.onSendTweetClick(mSendTweetEditText.getText().toString()));

        // The height is the width divided by SIZE_4_3, rounded. For example, a width of 1200 with
        // a divisor of 1.5 gives 800.
        int width = Constants.WIDTH;
        int height = Math.round(width / Constants.SIZE_4_3);
        // The params object is edited in place, which takes effect here because the view has not
        // yet been laid out.
        ViewGroup.LayoutParams rowParams = mDetailImage.getLayoutParams();
        rowParams.width = width;
        rowParams.height = height;

        mDetailImage.findViewById(R.id.our_films_featured_title_genre_layout).setVisibility(View.VISIBLE);
        CustomFontTextView firstFilm = (CustomFontTextView) mDetailImage.findViewById(R.id.first_film_title);
        firstFilm.setUnderlined(false);
        firstFilm.setText(mSerie.getTitle());

        // Genre is optional; when it is null, the genre text keeps whatever the layout defines.
        if (mSerie.getGenre() != null) {
            ((TextView) mDetailImage.findViewById(R.id.first_film_genre)).setText(mSerie.getGenre().toUpperCase(Locale
                    .getDefault()));
        }


        View selectorBarIcons = fragmentView.findViewById(R.id.sinopsis_twitter_related_selector).findViewById(R.id.sinopsis_twitter_related_icons);
        setupTabSelector(selectorBarIcons);

        // Both device types use the same layout. The branch only adjusts sizes, layout rules and
        // listeners around the tweet form and poster.
        if (ParamountApplication.isTablet()) {
            setupTabletScreen();
        } else {
            setupSmartphoneScreen();
        }

        // Each list needs a layout manager before the presenter hands it an adapter, or the
        // RecyclerView shows nothing.
        mRelatedSeriesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRelatedVideosRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTweetsFilmsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // With an empty picture URL, the header image keeps its layout default and not the
        // placeholder.
        if (!StringUtils.isEmpty(mSerie.getPictureUrl())) {
            Picasso.with(ParamountApplication.getContext())
                    .load(mSerie.getPictureUrl()).placeholder(R.drawable.img_placeholder4_3_listado)
                    .into(((ImageView) mDetailImage.findViewById(R.id.film_image)));
        }
        TextView sinopsis = (TextView) fragmentView.findViewById(R.id.sinopsis_content);
        // LinkMovementMethod makes links inside the HTML synopsis respond to taps.
        sinopsis.setMovementMethod(LinkMovementMethod.getInstance());
        sinopsis.setText(Html.fromHtml(mSerie.getSinopsis()));
        // Called last, so every bound field, layout manager and listener exists before the
        // presenter starts calling back into the view.
        mPresenter.onCreate();

        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields. Presenter callbacks that arrive afterwards find nulls, which is
        // why several hide and set methods check for them.
        ButterKnife.unbind(this);
    }

    @Override
    public void showVideo(Video video) {
        // Passes the video to the player under the key "arg_video", and records the player's class
        // name on the shared section stack before launching.
        Intent intent = new Intent(getActivity(), VideoViewerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_video", video);
        intent.putExtras(bundle);
        BaseActivity activity = (BaseActivity) getActivity();
        String section = BaseActivity.sections.push(VideoViewerActivity.class.getName());
        Log.d(TAG, "Actual section " + section);
        // Request code 1; the result comes back through onActivityResult below.
        startActivityForResult(intent, 1);
    }

    /**
     * Hands every result to the host activity, which must be a MainContainerActivity. super is not
     * called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((MainContainerActivity)getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Phone variant: the text container gets full parent height while staying left of the send
     * button, then the hashtag is prefilled.
     */
    @Override
    public void showEditTwitterFullscreenSmartphone() {
        View rlTxtTwittear = fragmentView.findViewById(R.id.rl_txtTwittear);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.LEFT_OF, R.id.btn_twittear);

        rlTxtTwittear.setLayoutParams(params);
        setHashtagToTwitterEditText();
    }

    /**
     * Reverses the phone expansion by returning to wrap-content height; the typed text is left as
     * it is.
     */
    @Override
    public void hideEditTwitterFullscreenSmartphone() {
        View rlTxtTwittear = fragmentView.findViewById(R.id.rl_txtTwittear);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.LEFT_OF, R.id.btn_twittear);

        rlTxtTwittear.setLayoutParams(params);
    }

    @Override
    public void showEditTwitterFullscreenTablet() {
        // Stretches the tweet form to fill its parent in both directions.
        RelativeLayout.LayoutParams sendTweetFormParams = (RelativeLayout.LayoutParams) sendTweetForm.getLayoutParams();

        sendTweetFormParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        sendTweetFormParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        // Leaves room for the keyboard plus a fixed 200 px margin. For example, a 1600 px screen
        // with an 800 px keyboard gives a 600 px edit box.
        mSendTweetEditText.getLayoutParams().height = Constants
                .HEIGHT - Constants.KEYBOARD_HEIGHT - 200;

        setHashtagToTwitterEditText();

    }

    @Override
    public void hideEditTwitterFullscreenTablet() {
        // sendTweetForm is null after onDestroyView, in which case the whole restore is skipped.
        if (sendTweetForm != null) {
            RelativeLayout.LayoutParams sendTweetFormParams = (RelativeLayout.LayoutParams) sendTweetForm.getLayoutParams();

            // Back to the quarter-width column (300 px on a 1200 px screen), wrap-content height
            // and the edit-text height saved in onCreateView.
            sendTweetFormParams.width = (int) (Constants.WIDTH * RIGHT_COLUMN_PROPORTION);
            sendTweetFormParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mSendTweetEditText.getLayoutParams().height = mSendTweetEditTextHeight;

            sendTweetFormParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            sendTweetFormParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (mTwitterTab != null) {

                LinearLayout.LayoutParams twitterParams = (LinearLayout.LayoutParams) mTwitterTab.getLayoutParams();
                // Gives the tweets tab a bottom margin equal to the form's height plus its top and
                // bottom padding. getHeight returns 0 if the form has not been laid out yet.
                twitterParams.bottomMargin = sendTweetForm.getHeight() + sendTweetForm.getPaddingBottom() +
                        sendTweetForm.getPaddingTop();
            }
        }
    }

    /**
     * Fills an empty tweet box with the series hashtag plus a space, or with the app's default
     * hashtag when the series has none. Existing text is never replaced. In both cases the cursor
     * moves to the end, so typing continues after the tag.
     */
    private void setHashtagToTwitterEditText() {
        String hashtag = mSerie.getHastag();
        if (StringUtils.isEmpty(hashtag)) {
            hashtag = getContext().getText(R.string.paramount_channel_hashtag).toString();
        }

        if (StringUtils.isEmpty(mSendTweetEditText.getText().toString())) {
            mSendTweetEditText.setText(hashtag + " ");
        }
        mSendTweetEditText.setSelection(mSendTweetEditText.getText().length());
    }

    @Override
    public void clearTweetText() {
        mSendTweetEditText.setText("");
    }

    @Override
    public void hideKeyboard() {
        ViewUtils.hideSoftKeyboard(getActivity(), mSendTweetEditText);
    }

    /**
     * Tablet layout: the tweet form becomes a fixed right column, the synopsis title is hidden,
     * and the header image and poster are sized from the screen width.
     */
    private void setupTabletScreen() {
        fragmentView.findViewById(R.id.sinopsis).findViewById(R.id.sinopsis_title).setVisibility(View.GONE);

        RelativeLayout.LayoutParams sendTweetFormParams = (RelativeLayout.LayoutParams) sendTweetForm.getLayoutParams();

        sendTweetFormParams.width = (int) (Constants.WIDTH * RIGHT_COLUMN_PROPORTION);
        sendTweetFormParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // On gaining focus, the tweets tab margin is set from the form's current size. Losing
        // focus is reported to the presenter as a keyboard hide.
        mSendTweetEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (mTwitterTab != null && sendTweetForm != null) {
                    LinearLayout.LayoutParams twitterParams = (LinearLayout.LayoutParams) mTwitterTab.getLayoutParams();
                    twitterParams.bottomMargin = sendTweetForm.getHeight() + sendTweetForm.getPaddingBottom() +
                            sendTweetForm.getPaddingTop();
                }
            }
            else {
                mPresenter.onHideSoftKeyboardClicked();
            }

        });
        mSendTweetEditText.setOnClickListener((v) -> {
            mPresenter.onEditTwitterClicked();
        });
        sendTweetForm.setVisibility(View.VISIBLE);

        // The send button is placed below the text container and aligned right, instead of beside
        // it as on phones.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.BELOW, R.id.rl_txtTwittear);
        p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sendTweetButton.setLayoutParams(p);

        // With a width of 1200: the left column is 900, the right column 300, and the poster
        // height is 300 times POSTER_PROPORTION, so 450 if that is 1.5.
        int leftColumnWidth = (int)(Constants.WIDTH * MAIN_COLUMN_PROPORTION);
        int relatedColumnWidth = (int)(Constants.WIDTH * RIGHT_COLUMN_PROPORTION);

        int posterHeight = (int)(relatedColumnWidth * Constants.POSTER_PROPORTION);

        TypedValue outValue = new TypedValue();
        // Reads a float dimension resource. The header height is WIDTH times that value times 1.5,
        // so 1200 × 0.4 × 1.5 gives 720 px.
        ParamountApplication.getContext().getResources().getValue(R.dimen.serie_detail_image_height_proportion, outValue,
                true);
        ViewGroup.LayoutParams imageParams = mDetailImage.getLayoutParams();
        imageParams.height = (int) (Constants.WIDTH * outValue.getFloat() * 1.5f);
        imageParams.width = leftColumnWidth;

        ViewGroup.LayoutParams mainPosterParams = mainFilmPoster.getLayoutParams();
        mainPosterParams.width = relatedColumnWidth;
        mainPosterParams.height = posterHeight;

        // Without a URL, the poster is set to transparent instead of keeping the drawable from the
        // layout.
        if(!StringUtils.isEmpty(mSerie.getPictureUrl()))
            Picasso.with(ParamountApplication.getContext()).load(mSerie.getPictureUrl())
                    .into(mainFilmPoster);
        else
            mainFilmPoster.setImageResource(android.R.color.transparent);

    }

    /**
     * Phone layout: the text container sits left of the send button. A tap on the edit text and
     * loss of its focus both go to the presenter.
     */
    private void setupSmartphoneScreen() {
        RelativeLayout.LayoutParams param = (RelativeLayout
                .LayoutParams) sendTweetForm.findViewById(R.id.rl_txtTwittear).getLayoutParams();
        param.addRule(RelativeLayout.LEFT_OF, R.id.btn_twittear);

        mSendTweetEditText.setOnClickListener((v) -> {
            mPresenter.onEditTwitterClicked();
        });

        mSendTweetEditText.setOnFocusChangeListener((v, hasFocus) -> {

            if (!hasFocus) {
                mPresenter.onHideSoftKeyboardClicked();
            }
        });
    }

    private void setupTabSelector(View selector) {
        // Each tab button only informs the presenter, which then picks the show and hide methods
        // below to call.
        mVideosRelatedButton.setOnClickListener(v -> mPresenter.onVideosRelatedTabClick());
        mSynopsisButton.setOnClickListener(v -> mPresenter.onSynopsisTabClick());
        mTwitterButton.setOnClickListener(v -> mPresenter.onTwitterTabClick());
        mRelatedButton.setOnClickListener(v -> mPresenter.onRelatedSeriesTabClick());
    }


    // CALLBACKS -----------------------------------------------------------------------------------

    @OnClick(R.id.alert_image)
    public void onAlertActivateAlertClick() {
        // Reached through the debounced click listener that the view binder attaches to the alert
        // icon.
        mPresenter.onActivateAlertClicked();
    }

    @OnClick(R.id.star_image)
    public void onVoteFilmClick() {
        // Bound by the view binder to the star icon; the fragment keeps no reference to that view.
        mPresenter.onVoteFilmClicked();
    }

    /**
     * Left empty, as are setCategory, setTitle and setSynopsis. Image, title, genre and synopsis
     * are filled directly from mSerie in onCreateView.
     */
    @Override
    public void setImage(String url) {

    }

    @Override
    public void setCategory(String category) {

    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setToolbarTitle(String title) {
        // Posts to the current thread's looper and reads the activity again when the runnable
        // runs, since the fragment may have been detached in between.
        if (getActivity() instanceof MainView) {
            new Handler().post(() -> {
                Activity activity = getActivity();
                if (activity != null) {
                    ((MainContainerActivity) activity).setToolbarCategory(title);
                }
            });
        }
    }

    @Override
    public void setSynopsis(String synopsis) {

    }

    @Override
    public void setRating(String rating) {
        // The rating string must parse as a float. For example, "7.5" is shown with the points
        // label and stored on mSerie, while a non-numeric string throws NumberFormatException.
        // Nothing happens once the fragment has no context.
        CustomFontTextView votesTv = (CustomFontTextView) fragmentView.findViewById(R.id.alert_rating_bar).findViewById(R.id.film_rating);
        if (votesTv != null && getContext() != null) {
            votesTv.setText(rating + " " + getContext().getString(R.string.total_points));
            mSerie.setRating(Float.parseFloat(rating));
        }
    }

    @Override
    public void setUsers(String users) {
        CustomFontTextView usersTv = (CustomFontTextView) fragmentView.findViewById(R.id.alert_rating_bar).findViewById(R.id
                .users_number1);
        if (usersTv != null && getContext() != null) {
            usersTv.setText(users + " " + getContext().getString(R.string.users));
            // Same pattern with an integer: "42" is shown with the users label and stored as 42
            // votes.
            mSerie.setVotes(Integer.parseInt(users));
        }
    }

    @Override
    public void setRelatedVideos(List<Video> videoList) {
        // The field is null if the presenter answers after onDestroyView. Each call replaces any
        // previous adapter with a new one.
        if (mRelatedVideosRecyclerView != null) {
            mRelatedVideosRecyclerView.setAdapter(new RelatedVideosRecyclerViewAdapter(videoList, onVideoItemListener));
        }
    }

    @Override
    public void setRelatedSeries(List<Serie> relatedSeries) {
        if (mRelatedSeriesRecyclerView != null) {
            mRelatedSeriesRecyclerView.setAdapter(new RelatedSeriesRecyclerViewAdapter(relatedSeries, onRelatedSerieItemListener));
        }
    }

    @Override
    public void setFilmTweets(List<Tweet> tweetList) {
        if (mTweetsFilmsRecyclerView != null) {
            // Reuses the film screen's tweet adapter with the standard tweet row layout.
            mTweetsFilmsRecyclerView.setAdapter(new TweetsRecyclerViewAdapter(tweetList, R.layout.row_tweet));
        }
    }

    @Override
    public void showVideosRelatedTab() {
        // Showing a tab changes three things together: its underline indicator, its button icon
        // and its content pane. The matching hide method reverses all three.
        fragmentView.findViewById(R.id.sinopsis_twitter_related_selector).findViewById(R.id.selected_ficha_videos_related).setVisibility(View.VISIBLE);
        mVideosRelatedButton.setImageResource(R.drawable.bt_play_pressed);
        fragmentView.findViewById(R.id.videos).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVideosRelatedTab() {
        // The indicator goes INVISIBLE so the selector bar keeps its spacing, while the content
        // pane goes GONE and gives up its space.
        fragmentView.findViewById(R.id.sinopsis_twitter_related_selector).findViewById(R.id.selected_ficha_videos_related).setVisibility(View.INVISIBLE);
        mVideosRelatedButton.setImageResource(R.drawable.bt_play);
        fragmentView.findViewById(R.id.videos).setVisibility(View.GONE);
    }

    @Override
    public void disableVideoTab() {
        // The button is dimmed to 20% opacity as well as disabled, so the unavailable tab looks
        // greyed out.
        mVideosRelatedButton.setEnabled(false);
        mVideosRelatedButton.setAlpha(0.2f);
    }

    @Override
    public void showSynopsisTab() {
        fragmentView.findViewById(R.id.sinopsis_twitter_related_selector).findViewById(R.id.selected_ficha_synopsis).setVisibility(View.VISIBLE);
        mSynopsisButton.setImageResource(R.drawable.ico_text_on);
        fragmentView.findViewById(R.id.sinopsis).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSynopsisTab() {
        fragmentView.findViewById(R.id.sinopsis_twitter_related_selector).findViewById(R.id.selected_ficha_synopsis).setVisibility(View
                .INVISIBLE);
        mSynopsisButton.setImageResource(R.drawable.ico_text_of);
        fragmentView.findViewById(R.id.sinopsis).setVisibility(View.GONE);
    }

    @Override
    public void showTweetsTab() {
        fragmentView.findViewById(R.id.sinopsis_twitter_related_selector).findViewById(R.id.selected_ficha_twitter).setVisibility(View
                .VISIBLE);
        mTwitterButton.setImageResource(R.drawable.ico_twitter_on);
        mTwitterTab.setVisibility(View.VISIBLE);
        sendTweetForm.setVisibility(View.VISIBLE);
        // The separate twitter tab layout is only touched on tablets.
        if (ParamountApplication.isTablet())
            fragmentView.findViewById(R.id.twitter_tab_layout).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTweetsTab() {
        fragmentView.findViewById(R.id.sinopsis_twitter_related_selector).findViewById(R.id.selected_ficha_twitter).setVisibility(View
                .INVISIBLE);
        mTwitterButton.setImageResource(R.drawable.ico_twitter_of);
        mTwitterTab.setVisibility(View.GONE);
        sendTweetForm.setVisibility(View.GONE);
        if (ParamountApplication.isTablet())
            fragmentView.findViewById(R.id.twitter_tab_layout).setVisibility(View.GONE);
    }

    @Override
    public void showLoadingRelatedSeriesProgress() {
        loadingRelatedSeriesProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingRelatedSeriesProgress() {
        // isAdded and the null check keep this from touching a view once the fragment is detached
        // or its fields are unbound.
        if (isAdded() && loadingRelatedSeriesProgress != null) {
            loadingRelatedSeriesProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingVideosProgress() {
        loadingVideosProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingVideosProgress() {
        if (isAdded() && loadingVideosProgress != null) {
            loadingVideosProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRelatedSeriesTab() {
        fragmentView.findViewById(R.id.sinopsis_twitter_related_selector).findViewById(R.id.selected_ficha_films_related).setVisibility(View.VISIBLE);
        mRelatedButton.setImageResource(R.drawable.ico_movies_on);
        fragmentView.findViewById(R.id.related).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRelatedSeriesTab() {
        fragmentView.findViewById(R.id.sinopsis_twitter_related_selector).findViewById(R.id.selected_ficha_films_related).setVisibility(View
                .INVISIBLE);
        mRelatedButton.setImageResource(R.drawable.ico_movies_of);
        fragmentView.findViewById(R.id.related).setVisibility(View.GONE);
    }

    @Override
    public void onAlertSubscribedCallback(String alertId, String alertName) {
        // Hosts that do not implement AlertsCallback get no notification.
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
        mTweetProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingTweets() {
        if (mTweetProgressBar != null) {
            mTweetProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoTweetsForHashtag() {
        if (mTweetNoTweetText != null) {
            mTweetNoTweetText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideNoTweetsForHashtag() {
        if (mTweetNoTweetText != null) {
            mTweetNoTweetText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMustBeLogedInDialog(String message, String title) {
        //Inflate dialog
        String dialogMessage = message + "\n" + (StringUtils.isEmpty(title) ? getString(R.string
                .login_with_facebook_or_twitter_question) : title);

        // Message and question are joined by a newline. An empty title falls back to the default
        // login question, so message "A" with an empty title shows "A" and then that question.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialogText);

        View dialoglayout = getActivity().getLayoutInflater().inflate(R.layout.two_options_dialog, null);
        builder.setView(dialoglayout);

        // show() both creates and displays the dialog. The button listeners are attached
        // afterwards and capture ad so they can dismiss it.
        final AlertDialog ad = builder.show();

        //Listeners of dialog
        dialoglayout.findViewById(R.id.dialog_cancel_button).setOnClickListener((v) -> {
            ad.dismiss();
        });

        dialoglayout.findViewById(R.id.dialog_accept_button).setOnClickListener((v) -> {
            // The presenter is told before the dialog closes; cancel only dismisses.
            mPresenter.onAcceptLoginPressed();
            ad.dismiss();
        });

        ((TextView) dialoglayout.findViewById(R.id.dialog_message_text)).setText(dialogMessage);
    }

    @Override
    public void showVoteContentDialog() {
        //Inflate dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialogText);

        View dialoglayout = getActivity().getLayoutInflater().inflate(R.layout.two_options_dialog, null);

        RatingBar ratingBar = (RatingBar) dialoglayout.findViewById(R.id.film_ratingBar);

        // The star drawable may be a LayerDrawable itself or one held inside a support
        // DrawableWrapper. In any other form, no tinting happens.
        LayerDrawable layerDrawable = null;
        if (ratingBar.getProgressDrawable() instanceof LayerDrawable) {
            layerDrawable = (LayerDrawable) ratingBar.getProgressDrawable();
        }
        else if (ratingBar.getProgressDrawable() instanceof DrawableWrapper) {
            DrawableWrapper wrapper = (DrawableWrapper) ratingBar.getProgressDrawable();
            if (wrapper.getWrappedDrawable() instanceof LayerDrawable) {
                layerDrawable = (LayerDrawable) wrapper.getWrappedDrawable();
            }
        }

        if (layerDrawable != null) {

            // Layer 0 is the empty-star background, and layers 1 and 2 are the partial and full
            // progress. The unfilled stars go grey and both filled layers get the same fixed
            // colour.
            Drawable stars = layerDrawable.getDrawable(0);
            DrawableCompat.setTint(DrawableCompat.wrap(stars), Color.GRAY);

            Drawable scoreStars2 = layerDrawable.getDrawable(1);
            DrawableCompat.setTint(DrawableCompat.wrap(scoreStars2), Color.parseColor("#FFAB02"));

            Drawable scoreStars1 = layerDrawable.getDrawable(2);
            DrawableCompat.setTint(DrawableCompat.wrap(scoreStars1), Color.parseColor("#FFAB02"));
        }
        ratingBar.setVisibility(View.VISIBLE);

        builder.setView(dialoglayout);

        final AlertDialog ad = builder.show();

        //Listeners of dialog
        dialoglayout.findViewById(R.id.dialog_cancel_button).setOnClickListener((v) -> {
            ad.dismiss();
        });

        dialoglayout.findViewById(R.id.dialog_accept_button).setOnClickListener((v) -> {
            // Fractional ratings are truncated, so 3.5 stars sends 3.
            int selectedStars = (int)ratingBar.getRating();
            mPresenter.onAcceptVoteClicked(selectedStars);
            ad.dismiss();
        });

        ((TextView) dialoglayout.findViewById(R.id.dialog_message_text)).setText(getString(R.string.press_star_to_vote));
    }

    @Override
    public void showRightMenu() {
        // Does nothing when the host is not a MainContainerActivity.
        Activity main = getActivity();
        if(main instanceof MainContainerActivity) {
            ((MainContainerActivity)main).showRightMenu();
        }
    }

    @Override
    public void showAlreadySubscribedIcon() {
        // Subscription and vote states share this one icon. Both already-subscribed and
        // already-voted show the check mark, so the last call decides what is shown.
        if (mActivateAlertIcon != null) {
            mActivateAlertIcon.setImageResource(R.drawable.ico_check);
        }
    }

    @Override
    public void showUnsubscribedIcon() {
        if (mActivateAlertIcon != null) {
            mActivateAlertIcon.setImageResource(R.drawable.ico_alert);
        }
    }

    @Override
    public void showAlreadyVotedIcon() {
        if (mActivateAlertIcon != null) {
            mActivateAlertIcon.setImageResource(R.drawable.ico_check);
        }
    }

    @Override
    public void showNoVotedYetIcon() {
        if (mActivateAlertIcon != null) {
            mActivateAlertIcon.setImageResource(R.drawable.ico_vote);
        }
    }

    // ACTIVITY CALLBACKS ---------------------------------------------------------------------------
    public void onAlertUnsubscribed(String alertId) {
        // Passes an unsubscription reported by the host activity on to the presenter.
        mPresenter.onAlertUnsubscribed(alertId);
    }

    @Override
    public void onResume() {
        // Each resume resets the host toolbar to the series section title taken from the left-menu
        // entry. The host must be a MainContainerActivity.
        super.onResume();
        String sectionTitle;

        sectionTitle = Utils.getLeftMenuItemTitle("series");

        ((MainContainerActivity)getActivity()).clearToolbar();
        ((MainContainerActivity)getActivity()).setSectionTitle(sectionTitle);
        ((MainContainerActivity)getActivity()).showSectionTitle();
    }
}
