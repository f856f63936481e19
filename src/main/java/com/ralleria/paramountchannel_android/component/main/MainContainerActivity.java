/*
 * Hosts the main screen: a toolbar, a left drawer with section menu and search, a right drawer
 * with account, social login and settings entries, a content container, and an optional ad banner.
 * Almost every user event is forwarded to a MainPresenterImpl built in onCreate. The presenter
 * then drives the screen back through the MainView methods, which swap fragments into
 * container_main, start other activities, or adjust the toolbar, drawers and lists. Toolbar state
 * is shared between the drawer toggles, setupBackToolbarButton and showPreviousToolbarSpinner
 * through the isDetail flag and the inherited sections stack. Views must be bound before initView
 * and initSearchView run.
 */
package com.ralleria.paramountchannel_android.component.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.adobe.mobile.Config;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.squareup.picasso.Picasso;
import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseContainerActivity;
import com.ralleria.paramountchannel_android.base.BaseFragment;
import com.ralleria.paramountchannel_android.component.featured.FeaturedFragment;
import com.ralleria.paramountchannel_android.component.gallery.GalleryFragment;
import com.ralleria.paramountchannel_android.component.home.HomeFragment;
import com.ralleria.paramountchannel_android.component.live.LiveActivity;
import com.ralleria.paramountchannel_android.component.news.NewsFragment;
import com.ralleria.paramountchannel_android.component.news.newdetail.NewsDetailFragment;
import com.ralleria.paramountchannel_android.component.news.tablet.NewsTabletFragment;
import com.ralleria.paramountchannel_android.component.ourfilms.OurFilmsFragment;
import com.ralleria.paramountchannel_android.component.ourfilms.film.FilmFragment;
import com.ralleria.paramountchannel_android.component.series.SeriesFragment;
import com.ralleria.paramountchannel_android.component.settings.alerts.AlertsCallback;
import com.ralleria.paramountchannel_android.component.settings.alerts.AlertsDialogFragment;
import com.ralleria.paramountchannel_android.component.settings.disclaimer.DisclaimerDialogFragment;
import com.ralleria.paramountchannel_android.component.tvprograms.TVProgramsFragment;
import com.ralleria.paramountchannel_android.component.tvprograms.tablet.TVProgramsTabletFragment;
import com.ralleria.paramountchannel_android.component.videos.VideosFragment;
import com.ralleria.paramountchannel_android.component.videos.tablet.VideosTabletFragment;
import com.ralleria.paramountchannel_android.component.videos.viewer.VideoViewerActivity;
import com.ralleria.paramountchannel_android.component.web.WebFragment;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.LeftMenuItem;
import com.ralleria.paramountchannel_android.model.Search;
import com.ralleria.paramountchannel_android.utils.AdsUtils;
import com.ralleria.paramountchannel_android.utils.CircleTransform;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.FontUtils;
import com.ralleria.paramountchannel_android.utils.ShareUtils;
import com.ralleria.paramountchannel_android.utils.Utils;
import com.ralleria.paramountchannel_android.utils.ViewUtils;
import com.ralleria.paramountchannel_android.view.RightActionBarDrawerToggle;

import java.io.Serializable;
import java.util.List;

public class MainContainerActivity extends BaseContainerActivity implements MainView,
                                                                            NavigationView.OnNavigationItemSelectedListener,
                                                                            SearchView.OnQueryTextListener,
                                                                            View.OnFocusChangeListener,
                                                                            AlertsCallback, BaseFragment.OnAdsListener{

    /**
     * Intent extra keys read in onCreate. ARG_MENU carries the parcelable list of left menu items.
     * EXTRA_ALERTS is handed straight to the presenter constructor.
     */
    public static final String ARG_MENU = "arg_menu";
    public static final String EXTRA_ALERTS = "extra_alerts";

    @Bind(R.id.container_main) ViewGroup mWrapperContent;
    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.toolbar_section_title) TextView sectionTitle;
    @Bind(R.id.toolbar_logo) ImageView paramountLogo;
    @Bind(R.id.drawer_layout) DrawerLayout mDrawer;
    @Bind(R.id.left_nav_view) NavigationView mLeftNavigationView;
    @Bind(R.id.right_nav_view) NavigationView mRightNavigationView;
    @Bind(R.id.search_progress) View mLeftProgress;
    @Bind(R.id.right_nav_progress) View mRightProgress;
    @Bind(R.id.main_progress) View mProgress;
    /**
     * Optional in the layout and therefore possibly null. The ad listener and all four banner
     * methods check it first.
     */
    @Nullable
    @Bind(R.id.banner) PublisherAdView mBanner;
    /**
     * Header views looked up by hand in initView and initSearchView, not by the binder, so unbind
     * does not clear them.
     */
    private View mNavHeaderLeft;
    /**
     * On tablets mSearchSavedList and mSearchResultList refer to the same ListView, so saved
     * searches and results replace each other in one list.
     */
    private ListView mSearchSavedList;
    private ListView mSearchResultList;
    private View mSocialButtons;
    private SearchView mSearchView;
    private MainPresenter mPresenter;
    private View mPopupView;
    private WebView mWebView;
    private ImageView mAvatar;
    private View mUserInfo;
    private ImageView mSocialIcon;
    private TextView mUserName;
    private List<LeftMenuItem> mMenuItems;
    /**
     * True while the toolbar shows the back arrow for a stacked view. When the left drawer closes,
     * its toggle reads this flag to pick either the back arrow or the menu icon.
     */
    private boolean isDetail = false;
    private String TAG = "MainContainerActivity";
    /**
     * A single instance, so stackFragment can remove and re-add it without ever registering it
     * twice. It forwards every back stack change to the presenter.
     */
    private final FragmentManager.OnBackStackChangedListener mBackStackListener =
            () -> mPresenter.onViewBackStackChanged();

    /**
     * The order of steps matters. The layout is set and bound before any field is used. mMenuItems
     * is read before initView builds the left menu from it. initSearchView runs after initView
     * because it needs mNavHeaderLeft. The presenter's onCreate is only called when there is no
     * saved state, so it is skipped when the activity is recreated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(Utils.getOrientation());

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // This only registers a layout listener. It fires after the first layout pass, and by then
        // mPresenter below has been assigned.
        setFragmentContentMeasures();

        // The launching intent must have extras, but the list under ARG_MENU may be null; initView
        // skips the menu loop in that case.
        mMenuItems = getIntent().getExtras().getParcelableArrayList(ARG_MENU);
        initView();
        initSearchView();
        boolean isFirstCreation = savedInstanceState == null;
        mPresenter = new MainPresenterImpl(this, this, getIntent().getSerializableExtra(EXTRA_ALERTS),
                mMenuItems, isFirstCreation);
        if (isFirstCreation) mPresenter.onCreate();


        // The banner is made visible only once an ad has actually loaded, and is set to GONE when
        // loading fails.
        if(mBanner != null) {
            mBanner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mBanner.setVisibility(View.VISIBLE);
                    Log.i(TAG, "Ads onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    mBanner.setVisibility(View.GONE);
                    Log.i(TAG, "Ads onAdFailedToLoad");
                }
            });
        }
    }

    /**
     * Back first closes the right drawer when it is showing. Only otherwise does the presenter get
     * to decide.
     */
    @Override
    public void onBackPressed() {
        if (!mRightNavigationView.isShown()){
            mPresenter.onBackPressed();
        } else {
            hideRightMenu();
        }
    }

    /**
     * Closes the left drawer if it is open. Only with that drawer closed does the base class
     * handle back, for example by popping a fragment or finishing.
     */
    @Override
    public void onBackView(){
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void hideKeyboard() {
        ViewUtils.hideSoftKeyboard(this, mToolbar);
    }

    /**
     * Building a toolbar toggle sets its own navigation click listener on mToolbar, so the
     * navigation icon toggles the drawer again. This replaces the back listener set in
     * setupBackToolbarButton. The toggle object itself is not kept or registered with the drawer.
     */
    public void initToolbar() {
        new ActionBarDrawerToggle(this, mDrawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

    }

    /**
     * Makes the toolbar the action bar and registers one toggle per drawer. It fills the left menu
     * and wires the right drawer header. The left toggle only manages the navigation icon: a small
     * menu icon while the start drawer is open, and on close the back arrow or the menu icon
     * depending on isDetail. The right toggle reports the start of a drag and a full open to the
     * presenter.
     */
    public void initView() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        ActionBarDrawerToggle leftToggle =
                new ActionBarDrawerToggle(this, mDrawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close){
                    @Override
                    public void onDrawerOpened(View drawerView) {

                        if(mDrawer.isDrawerOpen(GravityCompat.START)){
                            mToolbar.setNavigationIcon(R.drawable.ic_menu_small);
                        }
                    }
                    @Override
                     public void onDrawerClosed(View drawerView) {

                        if (!mDrawer.isDrawerOpen(GravityCompat.START)) {
                            if (!isDetail){
                                mToolbar.setNavigationIcon(R.drawable.ic_menu);
                            } else {
                                mToolbar.setNavigationIcon(R.drawable.icn_atras);
                            }
                        }
                    }
                };

        // Both overrides call super first, so the toggle's own drawer handling still runs before
        // the presenter is notified.
        RightActionBarDrawerToggle rightToggle =
                new RightActionBarDrawerToggle(this, mDrawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                    @Override
                    public void onDrawerStateChanged(int newState) {
                        super.onDrawerStateChanged(newState);
                        if(newState == DrawerLayout.STATE_DRAGGING){
                            mPresenter.onRightMenuStartDragging();
                        }
                    }
                    @Override
                    public void onDrawerOpened(View drawerView) {
                        super.onDrawerOpened(drawerView);
                        mPresenter.onRightMenuOpened();
                    }
                };


        mDrawer.addDrawerListener(leftToggle);
        mDrawer.addDrawerListener(rightToggle);
        // syncState matches each indicator to the drawer's current open state. It is called after
        // both toggles are attached.
        leftToggle.syncState();
        rightToggle.syncState();


        mLeftNavigationView.setNavigationItemSelectedListener(this);
        mRightNavigationView.setNavigationItemSelectedListener(this);
        // Index 0 is the first header view of each NavigationView. The search widgets live in the
        // left one, and the account and social widgets in the right one.
        mNavHeaderLeft = mLeftNavigationView.getHeaderView(0);
        View navHeaderRight = mRightNavigationView.getHeaderView(0);




        // Each LeftMenuItem becomes a menu entry with its own group, id and order. That id is what
        // onNavigationItemSelected later passes to onLeftItemSelected.
        Menu leftMenu = mLeftNavigationView.getMenu();
            if (mMenuItems != null) {
                for (LeftMenuItem menu : mMenuItems) {
                    leftMenu.add(menu.getGroupId(), menu.getId(), menu.getOrder(), menu.getTitle());
                }
            }



        FontUtils.applyFontToMenu(mLeftNavigationView.getMenu(), "Roadgeek_2005_Mittelschrift");
        FontUtils.applyFontToMenu(mRightNavigationView.getMenu(), "Roadgeek_2005_Mittelschrift");

        // Inflated without a parent and kept detached. showTwitterWebView attaches it on top of
        // the content, and the login callback URL detaches it.
        mPopupView = LayoutInflater.from(this).inflate(R.layout.webview_popup, null);
        mWebView = (WebView) ButterKnife.findById(mPopupView, R.id.webview);
        mAvatar = ButterKnife.findById(navHeaderRight, R.id.right_nav_avatar);
        mSocialButtons = ButterKnife.findById(navHeaderRight, R.id.right_nav_social_buttons);
        mUserInfo = ButterKnife.findById(navHeaderRight, R.id.right_nav_user_info);
        mSocialIcon = ButterKnife.findById(navHeaderRight, R.id.right_nav_social_icon);
        mUserName = ButterKnife.findById(navHeaderRight, R.id.right_nav_user);

        // These lambdas read mPresenter only when clicked, so setting them before the presenter
        // exists is fine.
        ButterKnife.findById(navHeaderRight, R.id.right_nav_twitter).setOnClickListener(view -> mPresenter.onTwitterClick());
        ButterKnife.findById(navHeaderRight, R.id.right_nav_facebook).setOnClickListener(view -> mPresenter.onFacebookClick());
        ButterKnife.findById(navHeaderRight, R.id.right_nav_close_session).setOnClickListener(view -> mPresenter.onCloseSessionClick());
        // Start state: menu icon, not in detail mode, no default title, and the home/up button
        // shown so the navigation icon appears.
        mToolbar.setNavigationIcon(R.drawable.ic_menu);
        isDetail = false;
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.invalidate();
    }

    /**
     * Tablets take the search view from the toolbar and use one activity-level list for both saved
     * searches and results. Phones take it from the left drawer header and use two separate lists
     * inside the drawer. The view starts iconified only on tablets, and is cleared of focus and
     * made unfocusable. mSearchView may be null if the layout lacks it, and resetSearchView and
     * setSearchViewText check for that.
     */
    private void initSearchView() {
        if (ParamountApplication.isTablet()) {
            mSearchView = ButterKnife.findById(mToolbar, R.id.left_nav_searchview);
            mSearchSavedList = ButterKnife.findById(MainContainerActivity.this, R.id.search_saved_list);
            mSearchResultList = mSearchSavedList;
        } else {
            mSearchView = ButterKnife.findById(mNavHeaderLeft, R.id.left_nav_searchview);
            mSearchSavedList = ButterKnife.findById(mLeftNavigationView, R.id.search_saved_list);
            mSearchResultList = ButterKnife.findById(mLeftNavigationView, R.id.left_nav_search_film_list);
        }
        if (mSearchView != null) {
            mSearchView.setIconified(ParamountApplication.isTablet());
            mSearchView.clearFocus();
            mSearchView.setFocusable(false);
            mSearchView.setOnQueryTextListener(this);
            mSearchView.setOnQueryTextFocusChangeListener(this);
            mSearchView.setQueryHint(getString(R.string.search));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the config item is handled here. Every other item, including home/up, falls through
        // to the base class.
        if(item.getItemId() == R.id.menu_item_config) {
            mPresenter.onConfigClick();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onLoadEnd() {
        if (mProgress != null) mProgress.setVisibility(View.GONE);
    }

    /**
     * Sets the overlay visible only if it is not already visible, so repeated starts do not set it
     * again.
     */
    @Override
    public void onLoadStart() {
        if (mProgress != null && mProgress.getVisibility() != View.VISIBLE) mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void setToolbarBackground(int idBackground) {
    }

    @Override
    public void setToolbarLogo(int idLogo) {
    }

    @Override
    public void setToolbarTitle(String title) {
        clearToolbar();
        setSectionTitle(title);
        showSectionTitle();
    }

    /**
     * Joins the presenter's current section title and the category. For example, "Films" and
     * "Drama" give "FILMS: DRAMA", an empty section with "Drama" gives "DRAMA", and both empty
     * give "". Unlike setToolbarTitle, the text is written directly and the presenter is not told
     * about it.
     */
    public void setToolbarCategory(String category){
        String currentSection = mPresenter.getCurrentSectionTitle();
        String title = TextUtils.isEmpty(currentSection) ? "" : currentSection;
        title = TextUtils.isEmpty(title) ? (TextUtils.isEmpty(category) ? "" : category) : title.concat(TextUtils.isEmpty(category) ? "" : ": ".concat(category));
        clearToolbar();
        if(sectionTitle != null) sectionTitle.setText(title.toUpperCase());
        showSectionTitle();

    }

    /**
     * Restores the plain title from the presenter's stored section title. This also routes it back
     * through setSectionTitle, which notifies the presenter again.
     */
    public void resetToolbarSectionTitle() {
        setToolbarTitle(mPresenter.getCurrentSectionTitle());
    }

    /**
     * Switches the action bar to list navigation with a spinner of the categories. When
     * loadDefaultItem is true, the first selection callback is treated as defaultItemPosition,
     * whatever position it reports, and then the flag clears itself. With a default of 2, a first
     * callback for position 0 reaches the presenter as 2, and later picks pass through unchanged.
     */
    @Override
    public void setToolbarSpinner(String title, List<Category> categories, boolean loadDefaultItem, int defaultItemPosition) {
        SpinnerAdapter adapter = new ToolbarSpinnerAdapter(this, title, categories);
        getSupportActionBar().setListNavigationCallbacks(adapter, new ActionBar.OnNavigationListener() {
            boolean loadDefault = loadDefaultItem;
            @Override
            public boolean onNavigationItemSelected(int itemPosition, long itemId) {
                if(loadDefault){
                    itemPosition = defaultItemPosition;
                    loadDefault = false;
                }
                // The adapter's title goes along with each selection, so the presenter knows which
                // spinner the position belongs to.
                return mPresenter.onToolbarItemSelected(itemPosition, itemId, ((ToolbarSpinnerAdapter)adapter).getTitle());
            }
        });

        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

        if(loadDefaultItem) getSupportActionBar().setSelectedNavigationItem(defaultItemPosition);
    }

    @Override
    public void setSectionTitle(String title){
        mPresenter.onChangedSectionTitle(title);
        if(sectionTitle != null) sectionTitle.setText(title);
    }

    @Override
    public void showSectionTitle(){
        if(sectionTitle != null) sectionTitle.setVisibility(View.VISIBLE);
        paramountLogo.setVisibility(View.GONE);
    }

    @Override
    public void hideSectionTitle(){
        if(sectionTitle != null) sectionTitle.setVisibility(View.GONE);
        paramountLogo.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearToolbar() {
        mToolbar.setLogo(null);
        mToolbar.setTitle("");
        mToolbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo_actionbar));
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
    }

    @Override
    public void showLeftMenu() {
        mDrawer.openDrawer(GravityCompat.START);
        mToolbar.setNavigationIcon(R.drawable.ic_menu_small);
    }

    @Override
    public void hideLeftMenu() {
        mDrawer.closeDrawer(GravityCompat.START);
        mToolbar.setNavigationIcon(R.drawable.ic_menu);
        isDetail = false;
    }

    @Override
    public void loadLeftMenu() {
    }

    @Override
    public void showHomeView() {
        showFragment(R.id.container_main, HomeFragment.newInstance());
    }

    /**
     * Waits for a layout pass so container_main has real dimensions. It stores them in the static
     * Constants fields, notifies the presenter, then removes itself so this runs once. The cast
     * requires container_main to be a FrameLayout. Devices below JELLY_BEAN only have the older
     * removal method name.
     */
    private void setFragmentContentMeasures() {
        final FrameLayout headerLayout = (FrameLayout) findViewById(R.id.container_main);
        ViewTreeObserver observer = headerLayout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int headerLayoutHeight = headerLayout.getHeight();
                int headerLayoutWidth = headerLayout.getWidth();

                Constants.FRAGMENT_CONTENT_HEIGHT = headerLayoutHeight;
                Constants.FRAGMENT_CONTENT_WIDTH = headerLayoutWidth;

                mPresenter.onDisplayMeasuresObtained();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    headerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    headerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    @Override
    public void showTVProgramView(String day) {
        Fragment tvProgramFragment;
        if (ParamountApplication.isTablet()) {
            tvProgramFragment = TVProgramsTabletFragment.newInstance();
        } else {
            tvProgramFragment = TVProgramsFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString(Constants.TV_PROGRAM_DAY, day);
            tvProgramFragment.setArguments(bundle);
        }
        showFragment(R.id.container_main, tvProgramFragment);
    }

    @Override
    public void showOurFilmsView(Serializable category) {
        OurFilmsFragment ourFilmsFragment = OurFilmsFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constants.OUR_FILMS_CATEGORY, category);
        ourFilmsFragment.setArguments(bundle);
        showFragment(R.id.container_main, ourFilmsFragment);
    }

    @Override
    public void showFeaturedView(){
        showFragment(R.id.container_main, FeaturedFragment.newInstance());
    }

    @Override
    public void showVideosView(){
        Fragment videosFragment;
        if (ParamountApplication.isTablet()) {
            videosFragment = VideosTabletFragment.newInstance();
        } else {
            videosFragment = VideosFragment.newInstance();
        }
        showFragment(R.id.container_main, videosFragment);
    }

    @Override
    public void showSeriesView(){
        SeriesFragment ourFilmsFragment = SeriesFragment.newInstance();
        showFragment(R.id.container_main, ourFilmsFragment);
    }

    @Override
    public void showNewsView(String newsSection) {
        Fragment newsFragment;
        if (ParamountApplication.isTablet()) {
            newsFragment = NewsTabletFragment.newInstance();
        } else {
            newsFragment = NewsFragment.newInstance();
        }
        showFragment(R.id.container_main, newsFragment);
    }

    @Override
    public void showNewsDetailView(Serializable newsDetail) {
        showFragment(R.id.container_main, NewsDetailFragment.newInstance(newsDetail));
    }

    @Override
    public void showGalleryView(String gallerySection) {
        Fragment galleryFragment = GalleryFragment.newInstance();
        showFragment(R.id.container_main, galleryFragment);
    }

    @Override
    public void showGalleryDetailView(Serializable galleryDetail) {
        showFragment(R.id.container_main, NewsDetailFragment.newInstance(galleryDetail));
    }
    @Override
    public void showBlogView() {
        showFragment(R.id.container_main, WebFragment.newInstance(ParamountApplication.getContext().getString(R.string.blog_url)));
    }

    @Override
    public void showLiveView(int requestCodeLiveView, String streamURL) {
        Intent intent = new Intent(this, LiveActivity.class);
        intent.putExtra("arg_stream_url", streamURL);
        String section = sections.push(LiveActivity.class.getName());
        Log.d(TAG, "Actual section " + section);
        startActivityForResult(intent, requestCodeLiveView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void resetSearchView() {
        if (mSearchView != null) {
            mSearchView.setQuery("", false);
            mSearchView.setIconified(true);
            mSearchView.clearFocus();
            mSearchView.setQueryHint(getString(R.string.search));
        }
    }

    @Override
    public void setSearchViewText(String text) {
        // Submit is true, so setting the text also fires onQueryTextSubmit and the presenter runs
        // the search.
        if (mSearchView != null) {
            mSearchView.setQuery(text, true);
        }
    }

    @Override
    public void showSearchProgress() {
        mLeftProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSearchProgress() {
        mLeftProgress.setVisibility(View.GONE);
    }

    @Override
    public void hideSearchList() {
        mSearchSavedList.setVisibility(View.GONE);
        mSearchResultList.setVisibility(View.GONE);
    }

    @Override
    public void setSavedSearchList(List<String> searchList) {
        mSearchSavedList.setVisibility(View.VISIBLE);
        mSearchSavedList.setAdapter(new ArrayAdapter<>(this, R.layout.row_search, searchList));
        mSearchSavedList.setOnItemClickListener((parent, view, position, id) -> mPresenter.onSearchItemClick(searchList.get(position)));
    }

    @Override
    public void setSearchList(List<Search> searchList) {
        mSearchResultList.setVisibility(View.VISIBLE);
        mSearchResultList.setAdapter(new SearchAdapter(searchList, position -> mPresenter.onSearchResultClick(position)));
    }

    @Override
    public void goToFilmDetail(Serializable film){
        stackFragment(R.id.container_main, FilmFragment.newInstance(film));
    }

    @Override
    public void goToBrowser(String url){
        stackFragment(R.id.container_main, WebFragment.newInstance(url));
    }

    @Override
    public void showVideo(Serializable video) {
        Intent intent = new Intent(this, VideoViewerActivity.class);
        intent.putExtra("arg_video", video);
        startActivity(intent);
    }

    @Override
    public void showGallery(String galleryId) {
        Fragment galleryFragment = GalleryFragment.newInstance(galleryId);
        showFragment(R.id.container_main, galleryFragment);
    }

    @Override
    public void showRightMenu() {
        mDrawer.openDrawer(GravityCompat.END);
    }

    @Override
    public void hideRightMenu() {
        mDrawer.closeDrawer(GravityCompat.END);
    }

    @Override
    public void showSocialButtons() {
        mSocialButtons.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSocialButtons() {
        mSocialButtons.setVisibility(View.GONE);
    }

    @Override
    public void showTwitterWebView(String url) {
        mWebView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    if (!v.hasFocus()) {
                        v.requestFocus();
                    }
                    break;
            }
            return false;
        });
        // The popup must not already be attached when this runs, because addContentView adds it
        // again. It is only detached when the login callback URL is reached.
        runOnUiThread(() -> {
            addContentView(mPopupView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
                    boolean result = false;
                    // The login callback URL closes the popup and hands the result to the presenter
                    if (requestUrl.contains("pch://android/login")) {
                        Constants.IS_TWITTER_LOGIN = false;
                        ViewGroup vg = (ViewGroup) mPopupView.getParent();
                        vg.removeView(mPopupView);
                        mPresenter.checkConnectionComplete(requestUrl);
                        result = true;
                    }
                    return result;
                }
            });
            mWebView.loadUrl(url);
        });
    }

    @Override
    public void showRateApp() {
        String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Override
    public void showShareApp() {
        ShareUtils.shareApp(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is inflated only when its items are missing, after the presenter has been notified.
        mPresenter.onPrepareOptionsMenu();
        if (menu.findItem(R.id.menu_item_config) == null) {
            getMenuInflater().inflate(R.menu.menu_main, menu);
        }
        // Returning true keeps the options menu shown.
        return true;
    }

    @Override
    public void showUserInfo() {
        mUserInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUserInfo() {
        mUserInfo.setVisibility(View.GONE);
    }

    @Override
    public void setAvatar(int id) {
        Picasso.with(this).load(id).into(mAvatar);
    }

    @Override
    public void setAvatar(String url) {
        BitmapFactory.Options dimensions = new BitmapFactory.Options();
        dimensions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.img_unknown, dimensions);
        int height = dimensions.outHeight;
        int width = dimensions.outWidth;

        Picasso.with(this)
                .load(url)
                .resize(height , width)
                .placeholder(R.drawable.img_unknown)
                .transform(new CircleTransform())
                .into(mAvatar);
    }

    @Override
    public void setSocialIcon(int id) {
        Picasso.with(this).load(id).into(mSocialIcon);
    }

    @Override
    public void setUserName(String name) {
        mUserName.setText(name);
    }

    @Override
    public void setAlerts(int alertsCount) {
        String title = alertsCount == 0 ? getString(R.string.your_alerts) :
                String.format(getString(R.string.your_alerts_count), alertsCount);
        mRightNavigationView.getMenu().findItem(R.id.right_menu_alerts).setTitle(title);
        FontUtils.applyFontToMenu(mRightNavigationView.getMenu(), "Roadgeek_2005_Mittelschrift");
    }

    @Override
    public void showAlertsDialog(Serializable alerts) {
        AlertsDialogFragment.newInstance(alerts).show(getSupportFragmentManager(), AlertsDialogFragment.TAG);
    }

    @Override
    public void showDisclaimerDialog() {
        DisclaimerDialogFragment.newInstance().show(getSupportFragmentManager(), DisclaimerDialogFragment.TAG);
    }

    @Override
    public void showRightProgress() {
        mRightProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRightProgress() {
        mRightProgress.setVisibility(View.GONE);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.right_menu_alerts: mPresenter.onAlertsSelected(); break;
            case R.id.right_menu_rate: mPresenter.onRateSelected(); break;
            case R.id.right_menu_reocmmend: mPresenter.onRecommendSelected(); break;
            case R.id.right_menu_legal: mPresenter.onLegalSelected(); break;
            default: mPresenter.onLeftItemSelected(id); mDrawer.closeDrawer(GravityCompat.START); break;

        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResumed();
        Config.collectLifecycleData(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Config.pauseCollectingLifecycleData();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        mPresenter.onSearchClick(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        mPresenter.onFocusChange(hasFocus);
    }

    @Override
    public void stackFragment(int containerViewId, Fragment fragment){
        super.stackFragment(containerViewId, fragment);
        // A single back stack listener is kept registered; it is removed before being added again
        // so it never accumulates.
        getSupportFragmentManager().removeOnBackStackChangedListener(mBackStackListener);
        getSupportFragmentManager().addOnBackStackChangedListener(mBackStackListener);
    }

    @Override
    public void setupBackToolbarButton(String previousSectionName){
        Log.d(TAG, "Actual back section " + previousSectionName);
        if (!TextUtils.isEmpty(previousSectionName)){
            setSectionTitle(previousSectionName.toUpperCase());
        }
        if(sections.size() > 1) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Toolbar toolbar = mToolbar;
            toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.icn_atras));
            isDetail = true;

            AppCompatSpinner currentSpinner = getToolbarSpinner(toolbar);
            if(currentSpinner != null) currentSpinner.setVisibility(View.GONE);

            showSectionTitle();

            View.OnClickListener listener = v -> mPresenter.onToolbarBackPressed();

            toolbar.setNavigationOnClickListener(listener);
            if (sectionTitle != null) {
                sectionTitle.setOnClickListener(listener);
            }

        }
    }

    @Nullable
    private AppCompatSpinner getToolbarSpinner(ViewGroup toolbar) {
        AppCompatSpinner spinner = null;
        for ( int index = 0; index < toolbar.getChildCount(); ++index ) {
            View sonView = toolbar.getChildAt( index );
            if (sonView instanceof AppCompatSpinner){
                spinner = (AppCompatSpinner) sonView;
            }
        }
        return spinner;
    }

    @Override
    public void showPreviousToolbarSpinner(String previousSectionType){

        Toolbar toolbar = mToolbar;
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        isDetail = false;

        AppCompatSpinner currentSpinner = getToolbarSpinner(toolbar);
        initToolbar();

        if(!sections.isEmpty()) {
            boolean isShowingHomeSection = Utils.getSectionTypeFromFragment(sections.peek()).equals("home");

            if (previousSectionType.equals("home")) {
                if (currentSpinner != null) currentSpinner.setVisibility(View.GONE);
                hideSectionTitle();
            } else if (currentSpinner != null && !isShowingHomeSection) {
                currentSpinner.setVisibility(View.VISIBLE);
                hideSectionTitle();
            }
        }
    }

    @Override
    public void setVideoCategorySelected(int position) {

    }

    @Override
    public void onAlertSubscribed(String alertId, String alertName) {
        mPresenter.onAlertSubscribed(alertId, alertName);
    }

    @Override
    public void onAlertUnsubscribed(String alertId) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FilmFragment.TAG);
        if (fragment != null) ((FilmFragment)fragment).onAlertUnsubscribed(alertId);
        mPresenter.onAlertUnsubscribed(alertId);
    }

    @Override
    public void loadBanner(String section, String subject) {
        if(mBanner != null)
            AdsUtils.loadBannerDFP(mBanner, section, subject);
    }

    @Override
    public void pauseBanner() {
        if(mBanner != null)
            mBanner.pause();
    }

    @Override
    public void resumeBanner() {
        if(mBanner != null)
            mBanner.resume();
    }

    @Override
    public void destroyBanner() {
        if(mBanner != null)
            mBanner.destroy();
    }
}
