/*
 * Shows the home screen as the passive view of a HomePresenter: the presenter is built in the
 * constructor, is started from onCreateView, and then calls back into this fragment to size and
 * fill the numbered blocks, feed the carousel and tweets, and open other sections. Blocks and
 * carousel items report clicks to the presenter, which answers with one of the show or load
 * methods; those either stack a fragment into R.id.container_main on the hosting BaseActivity or
 * start an activity. A main-thread Handler advances the carousel on a fixed interval, and the
 * lifecycle callbacks and item clicks cancel it.
 */
package com.ralleria.paramountchannel_android.component.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tobishiba.circularviewpager.library.BaseCircularViewPagerAdapter;
import com.tobishiba.circularviewpager.library.CircularViewPagerHandler;
import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseFragment;
import com.ralleria.paramountchannel_android.component.featured.FeaturedFragment;
import com.ralleria.paramountchannel_android.component.gallery.gallerydetail.GalleryDetailFragment;
import com.ralleria.paramountchannel_android.component.live.LiveActivity;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.component.news.newdetail.NewsDetailFragment;
import com.ralleria.paramountchannel_android.component.news.newdetail.page.NewsDetailPageFragment;
import com.ralleria.paramountchannel_android.component.ourfilms.OurFilmsFragment;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;
import com.ralleria.paramountchannel_android.component.ourfilms.film.TweetsRecyclerViewAdapter;
import com.ralleria.paramountchannel_android.component.series.serie.SerieFragment;
import com.ralleria.paramountchannel_android.component.tvprograms.TVProgramsFragment;
import com.ralleria.paramountchannel_android.component.tvprograms.tablet.TVProgramsTabletFragment;
import com.ralleria.paramountchannel_android.component.videos.VideosFragment;
import com.ralleria.paramountchannel_android.component.videos.tablet.VideosTabletFragment;
import com.ralleria.paramountchannel_android.component.videos.viewer.VideoViewerActivity;
import com.ralleria.paramountchannel_android.component.web.WebFragment;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Gallery;
import com.ralleria.paramountchannel_android.model.HomeElement;
import com.ralleria.paramountchannel_android.model.New;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.model.Tweet;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.DateUtils;
import com.ralleria.paramountchannel_android.utils.StringUtils;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * Holds no data of its own; every decision about what to show comes from mPresenter, and this
 * class only turns those decisions into views and navigation.
 */
public class HomeFragment extends BaseFragment implements HomeView {
    private final static String TAG = "HomeFragment";

    /**
     * Created once per fragment instance and kept for the fragment's whole life, so the presenter
     * can call back into this view at any time, including after the view has been destroyed.
     */
    private HomePresenter mPresenter;
    private ViewPager mPager;
    /**
     * Built on the thread that creates the fragment, which for fragments is the main thread, so
     * the carousel runnable it posts may touch views.
     */
    private Handler mHandler = new Handler();
    private View rootView;
    /**
     * Kept only to serve as the parent when block sections are inflated later in initBlock, so
     * their layout params are resolved against the real container.
     */
    private ViewGroup container;
    /**
     * Set only when the presenter delivers a block of type "Home tweets"; setHomeTweets does
     * nothing while it is still null.
     */
    private RecyclerView mTweetsHomeRecyclerView;
    /**
     * Same lifetime as the tweets list; the loading spinner methods look their progress bar up
     * inside it.
     */
    private View mFeaturedTweets;

    public HomeFragment() {
        // The presenter gets this fragment as its view, so any call it makes before onCreateView
        // must not reach rootView.
        mPresenter = new HomePresenterImpl(this);
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView is stored because all later presenter callbacks find their views inside it.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        this.container = container;

        // setea los render del primer bloque
        int bloque0Width = LinearLayout.LayoutParams.MATCH_PARENT;
        // On phones block 0 spans the full screen width and its height keeps a 4:3 shape, width
        // divided by the ratio.
        int bloque0Height = Math.round(Constants.WIDTH / Constants.SIZE_4_3);
        // On tablets block 0 takes the full content height and its width is derived from that
        // height, leaving the rest of the width for the other blocks.
        if (ParamountApplication.isTablet()){
            bloque0Height = Constants.FRAGMENT_CONTENT_HEIGHT;
            bloque0Width = Math.round(bloque0Height * Constants.SIZE_4_3);
        }
        View block0 = rootView.findViewById(R.id.block0);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(bloque0Width, bloque0Height);
        block0.setLayoutParams(layoutParams1);

        // The presenter is started only on a fresh creation; after a state restore it is not asked
        // to load again.
        if (savedInstanceState == null) {
            mPresenter.onCreate();
        }

        // Runs on every view creation, even after a restore; the runnable quietly skips its work
        // until mPager exists.
        startCarruselAutoSwipe();

        return rootView;
    }


    @Override
    public void initBlock(final int blockNumber, HomeElement someBlock) {
        // All block views are looked up below home_layout, so a blockNumber only maps to a view
        // when its id sits inside that layout.
        View homeLayout = rootView.findViewById(R.id.home_layout);
        // The tweets block is wired before the generic setup so setHomeTweets and the spinner
        // methods have their targets; the emptiness test keeps a null type from reaching equals
        // here.
        if (! StringUtils.isEmpty(someBlock.getViewType()) && someBlock.getViewType().equals("Home tweets")){
            View featuredTweets = homeLayout.findViewById(R.id.home_featured_tweets);
            mTweetsHomeRecyclerView = (RecyclerView) featuredTweets.findViewById(R.id.home_tweets_layout);
            mTweetsHomeRecyclerView
                    .setLayoutManager( new LinearLayoutManager(getActivity()) );
            mFeaturedTweets = featuredTweets;
        }
        // Numbers outside 0 to 6 give null and the rest of the method is skipped.
        View someBlockView = getHomeBlockWithNumber(blockNumber, homeLayout);

        if (someBlockView!= null) {

            someBlockView.setLayoutParams(getLayoutParamsForBlock(blockNumber, someBlock));
            // The carousel is paused before the presenter acts, since the click usually leads away
            // from home.
            someBlockView.setOnClickListener((View v) -> {
                pauseCarrusel();
                mPresenter.onBlockClicked(blockNumber);
            });

            // The inflater comes from the activity, so nothing is inflated once the fragment is
            // detached; the size and click listener above are still applied.
            if (isAdded() && getActivity() != null) {
                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The cast assumes every block id in the home layout is a LinearLayout.
                LinearLayout mynewlayout = (LinearLayout) someBlockView;
                // "Now watching" and "Home tweets" keep their own layout contents, so only other
                // block types get the generic title, subtitle and image section added.
                if (!someBlock.getViewType().equals("Now watching") && !someBlock.getViewType().equals("Home tweets")) {
                    View someLayout = layoutInflater.inflate(R.layout.home_generic_section, container, false);
                    fillGenericSection(someBlock, someLayout);
                    mynewlayout.addView(someLayout);
                }
            }
        }
    }

    /**
     * Computes a block's size from its number, the device type and the element's aspect ratio; the
     * element's aspect ratio and view type must be non-null because equals is called on them.
     */
    private LinearLayout.LayoutParams getLayoutParamsForBlock(int blockNumber, HomeElement b){
        int width;
        int height;

        String aspectRatio = b.getAspectRatio();



        // Tablets split the screen into a 4:3 column of full content height and a right-hand strip
        // of the remaining width.
        if(ParamountApplication.isTablet()){
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if(blockNumber == 5 || blockNumber == 6){
                // Blocks 5 and 6 each take half the 4:3 column width; supposing a content height
                // of 600 and a ratio of 4/3, the column is 800 wide, each block is 400 wide and
                // 300 high.
                width = Math.round((Constants.FRAGMENT_CONTENT_HEIGHT * Constants.SIZE_4_3) / 2.0F);
                height = Math.round(width / Constants.SIZE_4_3);
            }
            if(blockNumber == 4){
                // Block 4 fills the strip beside the 4:3 column and is half as high as wide; with
                // a 1280 screen width and the 800 column above it is 480 wide and 240 high.
                width = Constants.WIDTH - Math.round(Constants.FRAGMENT_CONTENT_HEIGHT * Constants.SIZE_4_3);
                height = Math.round(width / 2.0F);
            }
            if(blockNumber == 2 || blockNumber == 3){
                width = Constants.WIDTH - Math.round(Constants.FRAGMENT_CONTENT_HEIGHT * Constants.SIZE_4_3);
                // Blocks 2 and 3 use the same strip width but a 16:9 shape.
                height = Math.round(width / Constants.SIZE_16_9);
            }
            // A "1:1" element halves the width chosen above and becomes square; with the 480 strip
            // it ends up 240 by 240.
            if(aspectRatio.equals("1:1")){
                width = Math.round(width / 2.0F);
                height = width;
            }
        }else{
            // On phones block 1 fills the width and sizes its height from its content.
            if(blockNumber == 1){
                width = ViewGroup.LayoutParams.MATCH_PARENT;
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }else{
                // Every other phone block is one third of the content height across the full
                // screen width, unless it is square.
                height = Math.round(Constants.FRAGMENT_CONTENT_HEIGHT / 3.0F);
                width = Constants.WIDTH;
                if(aspectRatio.equals("1:1")){
                    width = Math.round(Constants.WIDTH / 2.0F);
                    height = width;
                }
            }
        }

        // Applies after all device cases, so a "Now watching" block always sizes its height from
        // its content, whatever its number.
        if(b.getViewType().equals("Now watching")){
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        return new LinearLayout.LayoutParams(width,height);
    }

    @Nullable
    private View getHomeBlockWithNumber(int blockNumber, View rootView) {
        View block = null;
        if (blockNumber == 0) {
            block = rootView.findViewById(R.id.block0);
        } else if (blockNumber == 1) {
            block = rootView.findViewById(R.id.block1);
        } else if (blockNumber == 2) {
            block = rootView.findViewById(R.id.block2);
        } else if (blockNumber == 3) {
            block = rootView.findViewById(R.id.block3);
        } else if (blockNumber == 4) {
            block = rootView.findViewById(R.id.block4);
        } else if (blockNumber == 5) {
            block = rootView.findViewById(R.id.block5);
        } else if (blockNumber == 6) {
            block = rootView.findViewById(R.id.block6);
        }
        return block;
    }

    /**
     * Fills one generic section from an element: upper-cased top title, bottom title, and an
     * image.
     */
    private void fillGenericSection(final HomeElement f, final View someBlockView) {
        TextView title_text = ((TextView) someBlockView.findViewById(R.id.home_section_text_title));
        title_text.setText(f.getTitleUp().toUpperCase());

        TextView title_subtext = ((TextView) someBlockView.findViewById(R.id.home_section_text_subtitle));
        title_subtext.setText(f.getTitleDown());

        ImageView imgv = (ImageView) someBlockView.findViewById(R.id.home_section_image);
        // With the old feed, tablet block 4 also gets a larger background-loaded bitmap; it runs
        // in addition to the Picasso load below, and whichever finishes last sets the image.
        if (ParamountApplication.isTablet() && f.getBlockNumber() == 4 && Constants.USE_OLD_FEED) {
            setupBlock4ImageTablet(f, someBlockView);
        }

        if (! StringUtils.isEmpty(f.getImageUrl())) {
            // Resizing to the max width with height 0 keeps the image's own proportions, and
            // onlyScaleDown leaves smaller images at their own size.
            int size = (int) this.getContext().getResources().getDimension(R.dimen.image_max_width);

            Picasso
                    .with( ParamountApplication.getContext() )
                    .load( f.getImageUrl() )
                    .resize( size, 0 )
                    .onlyScaleDown()
                    .into( imgv );
        } else {
            // An element without an image URL gets a transparent image.
            imgv.setImageResource(android.R.color.transparent);
        }
    }

    private void setupBlock4ImageTablet(final HomeElement f, final View someBlockView) {
        // Same strip width as tablet block 4 in getLayoutParamsForBlock, but with a 4:3 height,
        // used only for the image padding.
        int blockWidth = Constants.WIDTH - Math.round(Constants.FRAGMENT_CONTENT_HEIGHT * Constants.SIZE_4_3);
        final int blockHeight = Math.round(blockWidth / Constants.SIZE_4_3);

        // A separate thread is needed because loadImageToBitmap blocks while Picasso downloads and
        // decodes.
        new Thread(() ->
            loadImageToBitmap( f.getImageUrl(), blockWidth, new BaseCallback<Bitmap>(){
                @Override
                public void onSuccess(Bitmap image) {
                    // Runs on the main thread, posted by loadImageToBitmap, so it can modify the
                    // view.
                    ImageView imgview = (ImageView) someBlockView.findViewById(R.id.home_section_image);
                    imgview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The image is pushed down by a third of the computed height, and center crop
                    // fills the rest of the view.
                    final int paddingTop = Math.round(blockHeight / 3.0F);
                    imgview.setPadding(0, paddingTop, 0, 0);
                    imgview.setImageBitmap(image);
                }

                // Never reached from loadImageToBitmap, which reports a failure only by printing
                // the stack trace.
                @Override
                public void onError(Bundle error) {

                }
            }) ).start();
    }

    /**
     * Loads a bitmap synchronously with Picasso's get and hands it to the callback on the main
     * thread; it must be called off the main thread, where Picasso's get refuses to run.
     */
    private void loadImageToBitmap(final String videoUrl, int blockWidth,
                                   final BaseCallback callback) {
        try {
            final Bitmap image = Picasso.with(ParamountApplication.getContext())
                    .load(videoUrl)
                    .resize( blockWidth, 0 )
                    .onlyScaleDown()
                    .get();

            // The callback touches views, so the result is posted to the main looper instead of
            // being delivered on the loading thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());

            Runnable myRunnable = () -> callback.onSuccess(image);
            mainHandler.post(myRunnable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The {@link PagerAdapter} that provides a fragment
     * for each carousel element.
     */
    private class ScreenSlidePagerAdapter extends BaseCircularViewPagerAdapter<HomeElement> {

        /**
         * The circular base adapter takes the element list and asks getFragmentForItem for each
         * page's fragment.
         */
        public ScreenSlidePagerAdapter(FragmentManager fm, final List<HomeElement> homeCarruselElementList) {
            super(fm, homeCarruselElementList);
        }

        @Override
        protected Fragment getFragmentForItem(final HomeElement element) {
            // Each page is a new CarruselSlidePageFragment bound to one element and to the shared
            // click listener.
            CarruselSlidePageFragment slidePagerFragment = new CarruselSlidePageFragment();
            slidePagerFragment.setHomeElementCarruselFilm(element);
            slidePagerFragment.setListener(onItemListener);
            return slidePagerFragment;
        }

        /**
         * One listener serves all pages; it stops the auto-advance so the carousel does not move
         * while the presenter handles the click.
         */
        private View.OnClickListener onItemListener = new View.OnClickListener() {
            public void onClick(View v) {
                pauseCarrusel();
                mPresenter.onCarruselItemClicked();
            }
        };
    }

    @Override
    public void highLightCarruselCircle(int pos) {
        // Only three indicator circles exist, so a pos outside 0 to 2 leaves all three unfilled.
        ImageView circle1 = (ImageView) rootView.findViewById(R.id.circle1);
        ImageView circle2 = (ImageView) rootView.findViewById(R.id.circle2);
        ImageView circle3 = (ImageView) rootView.findViewById(R.id.circle3);

        // Exactly the circle matching pos is filled and the other two are reset, so repeated calls
        // never leave two filled.
        if (pos == 0) {
            circle1.setImageResource(R.drawable.circulo_fill);
        } else {
            circle1.setImageResource(R.drawable.circulo);
        }

        if (pos == 1) {
            circle2.setImageResource(R.drawable.circulo_fill);
        } else {
            circle2.setImageResource(R.drawable.circulo);
        }

        if (pos == 2) {
            circle3.setImageResource(R.drawable.circulo_fill);
        } else {
            circle3.setImageResource(R.drawable.circulo);
        }
    }

    @Override
    public void setCarruselElements(List<HomeElement> elements) {
        // Ignored once the fragment is detached, since the child fragment manager and views would
        // not be usable.
        if (isAdded()) {
            mPager = (ViewPager) rootView.findViewById(R.id.pagerPortada);

            // Child fragment manager because the page fragments live inside this fragment.
            PagerAdapter pagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager(), elements);
            mPager.setAdapter(pagerAdapter);
            // Keeps three pages around the current one alive so swiping between them does not
            // rebuild their fragments.
            mPager.setOffscreenPageLimit(3);

            // The handler is registered on the pager and receives the real page changes; the
            // listener set on it is what the presenter hears.
            CircularViewPagerHandler circularViewPagerHandler = new CircularViewPagerHandler(mPager);
            mPager.addOnPageChangeListener(circularViewPagerHandler);

            circularViewPagerHandler.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The position passed on is whatever the circular handler reports, and the
                    // presenter uses it to choose the highlighted circle and other carousel state.
                    mPresenter.onCarruselElementShowed(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    @Override
    public void loadTVProgramView() {
        // Tablets open the tablet TV schedule without arguments; phones open the phone schedule
        // with the formatted day from DateUtils as its starting day.
        if (ParamountApplication.isTablet()) {
            TVProgramsTabletFragment tvProgramFragment = TVProgramsTabletFragment.newInstance();
            ((BaseActivity) getActivity()).stackFragment(R.id.container_main, tvProgramFragment);
        } else {
            TVProgramsFragment tvProgramFragment = TVProgramsFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString(Constants.TV_PROGRAM_DAY, DateUtils.getFormattedDay());
            tvProgramFragment.setArguments(bundle);
            ((BaseActivity) getActivity()).stackFragment(R.id.container_main, tvProgramFragment);
        }

    }

    @Override
    public void showOurFilmsView(Serializable category) {
        OurFilmsFragment ourFilmsFragment = OurFilmsFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constants.OUR_FILMS_CATEGORY, category);
        ourFilmsFragment.setArguments(bundle);
        Activity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).stackFragment(R.id.container_main, ourFilmsFragment);
        }
    }

    @Override
    public void showNew(New newObject) {
        Activity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).stackFragment(R.id.container_main, NewsDetailFragment.newInstance(newObject));
        }
    }

    @Override
    public void showNewDetail(New newObject){
        Activity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).stackFragment(R.id.container_main, NewsDetailPageFragment.newInstance(newObject, true));
        }
    }

    @Override
    public void loadFeaturedView() {
        Activity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).stackFragment(R.id.container_main, FeaturedFragment.newInstance());
        }
    }

    @Override
    public void loadWebView(String url){
        Activity activity = getActivity();
        if(activity != null){
            ((BaseActivity) activity).stackFragment(R.id.container_main, WebFragment.newInstance(url));
        }

    }

    @Override
    public void showLiveView(String streamURL) {
        Intent i = new Intent(getActivity(), LiveActivity.class);
        i.putExtra("arg_stream_url", streamURL);
        String section = ((BaseActivity)getActivity()).sections.push(LiveActivity.class.getName());
        Log.d(TAG, "Actual section " + section);
        // Request code 1 is shared with playVideo; results come back through onActivityResult
        // below.
        startActivityForResult(i, 1);
    }

    @Override
    public void showVideosView(Serializable category) {
        Fragment videosFragment;

        // Tablets and phones get different video fragments, but both receive the category under
        // Constants.VIDEOS_CATEGORY.
        if (ParamountApplication.isTablet()) {
            videosFragment = VideosTabletFragment.newInstance();
        } else {
            videosFragment = VideosFragment.newInstance();
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable(Constants.VIDEOS_CATEGORY, category);
        videosFragment.setArguments(bundle);

        Activity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).stackFragment(R.id.container_main, videosFragment);
        }
    }

    @Override
    public void playVideo(Serializable video) {
        Intent i = new Intent(getActivity(), VideoViewerActivity.class);
        Bundle bundle = new Bundle();
        // The video object is passed as a Serializable under "arg_video" and the viewer class name
        // is pushed onto the section stack, as for the live screen.
        bundle.putSerializable("arg_video", video);
        i.putExtras(bundle);
        String section = ((BaseActivity)getActivity()).sections.push(VideoViewerActivity.class.getName());
        Log.d(TAG, "Actual section " + section);
        startActivityForResult(i, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        if (activity != null) {
            ((MainContainerActivity) activity).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showFilmDetail(Film film) {
        Activity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).stackFragment(R.id.container_main, FilmFragment.newInstance(film));
        }
    }

    @Override
    public void showGallery(int position, Gallery gallery) {
        Activity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).stackFragment(R.id.container_main, GalleryDetailFragment.newInstance(position, gallery));
        }
    }

    @Override
    public void showSerieDetail(Serie serie) {
        Activity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).stackFragment(R.id.container_main, SerieFragment.newInstance(serie));
        }
    }

    @Override
    public void setSectionTitle(String title) {
        Activity activity = getActivity();
        // Only a MainContainerActivity has a toolbar to update; the toolbar is cleared before the
        // title is set and shown.
        if (activity != null && activity instanceof MainContainerActivity) {
            ((MainContainerActivity) activity).clearToolbar();
            ((MainContainerActivity) activity).setSectionTitle(title);
            ((MainContainerActivity) activity).showSectionTitle();
        }
    }

    @Override
    public void showNowBroadcastingTitle(String title) {
        // The title is appended after the localized "now watching" prefix with a single space.
        if (isAdded()) {
            TextView liveText = (TextView) rootView.findViewById(R.id.now_watching_text);
            liveText.setText(getString(R.string.now_watching) + " "+ title);
        }
    }

    @Override
    public void setToolbarSpinner(String title, List<Category> categories, boolean updateList, int position) {
        // Delegates to the main container, passing through whether the list should be updated and
        // which position to select.
        if (getActivity() instanceof MainContainerActivity) {
            ((MainContainerActivity) getActivity()).setToolbarSpinner(title, categories, updateList, position);
        }
    }

    @Override
    public void hideToolbarTitle() {
        if (getActivity() instanceof MainContainerActivity) {
            ((MainContainerActivity) getActivity()).hideSectionTitle();
        }
    }

    @Override
    public void clearToolbar() {
        if (getActivity() instanceof MainContainerActivity) {
            ((MainContainerActivity) getActivity()).clearToolbar();
        }
    }

    @Override
    public void showLoadingTweets() {
        // Does nothing until initBlock has received a "Home tweets" block.
        if (mFeaturedTweets != null) {
            mFeaturedTweets.findViewById(R.id.loading_home_tweets_progressBar).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoadingTweets() {
        if (mFeaturedTweets != null) {
            mFeaturedTweets.findViewById(R.id.loading_home_tweets_progressBar).setVisibility(View.GONE);
        }
    }

    @Override
    public void setHomeTweets(List<Tweet> tweets) {
        if (mTweetsHomeRecyclerView != null) {
            // A new adapter is built on each call, so every delivery replaces the whole tweet list
            // rather than adding to it.
            mTweetsHomeRecyclerView
                    .setAdapter(new TweetsRecyclerViewAdapter(tweets, R.layout.home_tweet_row));
        }
    }

    /**
     * Advances the carousel one page per run and schedules itself again.
     */
    private Runnable carruselPageTurner = new Runnable() {
        public void run() {
            try {
                if (mPager != null) {
                    synchronized(mPager) {
                        // The page moves only while the top of the shared section stack is classed
                        // as "home", so the carousel stands still behind other screens while the
                        // runnable keeps polling.
                        if (!BaseActivity.sections.isEmpty() &&
                                (Utils.getSectionTypeFromFragment(BaseActivity.sections.peek()).equals("home"))) {
                            int actualItem = mPager.getCurrentItem();
                            int nextItem = actualItem + 1;
                            // Always asks for the next index; the circular adapter and handler
                            // take care of going past the last element.
                            mPager.setCurrentItem(nextItem);
                        }
                    }
                }
            } finally {
                // In finally so the next run is scheduled even when the page did not move or
                // moving it threw, which keeps the loop alive until pauseCarrusel removes it.
                mHandler.postDelayed(carruselPageTurner, Constants.CARRUSEL_CHANGE_INTERVAL); // se realiza el autodeslizado cada 6 segs
            }
        }
    };

    /**
     * Schedules the first run one full interval later instead of moving the carousel at once.
     */
    private void startCarruselAutoSwipe() {
        mHandler.postDelayed(carruselPageTurner, Constants.CARRUSEL_CHANGE_INTERVAL); // se realiza el autodeslizado cada 6 segs
    }

    private void pauseCarrusel() {
        // Removes any pending run of the runnable, which stops the rescheduling loop in its
        // finally block.
        mHandler.removeCallbacks(carruselPageTurner); // se pausa el auto slide del carrusel

    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is told on every resume; restarting the carousel is left to it, as the
        // comment below explains.
        mPresenter.onHomeResumed();
    }

    /**
     * The auto-advance stops in onPause and onStop. On the next resume the presenter has the main
     * screen show a new Home, whose carousel turns again.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseCarrusel();
        mPresenter.onHomePaused();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paused here as well as in onPause, since removing an absent callback has no effect.
        pauseCarrusel();
        mPresenter.onHomeStopped();
    }

    @Override
    public void refreshHome() {
        // Asks the main container to show the home view again, which gives a new Home whose
        // carousel runs from the start.
        if (getActivity() instanceof MainContainerActivity) {
            ((MainContainerActivity) getActivity()).showHomeView();
        }
    }

}
