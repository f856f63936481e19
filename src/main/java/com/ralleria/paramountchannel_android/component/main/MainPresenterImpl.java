/*
 * Drives the main screen: it turns menu, toolbar, search and right-menu events from MainView into
 * view calls and into use case requests whose callbacks update the view. Login state is shared
 * through static fields in Constants (isLogged, BACK_ID_USER) and through saved preferences.
 * Navigation reads BaseActivity.sections, a shared stack of fragment names. Facebook and Twitter
 * logins go through the social handlers to a backend Login, after which the right menu shows the
 * user and alerts are loaded into a name-ordered set. onDestroy drops the view, and the methods
 * that check for it return early afterward.
 */
package com.ralleria.paramountchannel_android.component.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.model.Alert;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.FacebookUser;
import com.ralleria.paramountchannel_android.model.Featured;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.LeftMenuItem;
import com.ralleria.paramountchannel_android.model.New;
import com.ralleria.paramountchannel_android.model.Search;
import com.ralleria.paramountchannel_android.model.SocialUser;
import com.ralleria.paramountchannel_android.model.TwitterAuth;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.social.FacebookConnect;
import com.ralleria.paramountchannel_android.social.FacebookHandler;
import com.ralleria.paramountchannel_android.social.TwitterConnect;
import com.ralleria.paramountchannel_android.social.TwitterHandler;
import com.ralleria.paramountchannel_android.usecase.AlertsUseCase;
import com.ralleria.paramountchannel_android.usecase.Login;
import com.ralleria.paramountchannel_android.usecase.Logout;
import com.ralleria.paramountchannel_android.usecase.SearchByName;
import com.ralleria.paramountchannel_android.usecase.SearchByTermUseCase;
import com.ralleria.paramountchannel_android.usecase.ShareContent;
import com.ralleria.paramountchannel_android.utils.AppPreferences;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.DateUtils;
import com.ralleria.paramountchannel_android.utils.StringUtils;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import twitter4j.User;

public class MainPresenterImpl implements MainPresenter {

    private final String TAG = MainPresenterImpl.class.getSimpleName();

    private FacebookHandler mFacebookHandler;
    /**
     * Handler passed to TwitterConnect.isConnectionComplete by checkConnectionComplete; it is
     * built once in the constructor, so every token check reports back to the same object.
     */
    private TwitterHandler<Object> mTwitterHandler;
    /**
     * Menu entries from the constructor, looked up by id in getMenuItem, getMenuItemPosition and
     * getMenuType, by title in getMenuTypeFromSpinnerMenuTitle, and by index through
     * mLeftMenuItemSelected in onResumed.
     */
    private List<LeftMenuItem> mLeftMenu;
    private AppCompatActivity mActivity;
    private AppPreferences mPreferences;
    private MainView mView;
    private Context mContext;
    /**
     * Spinner position last seen by onToolbarItemSelected; it starts at 0 and lets that method
     * skip reloading when the same position is reported again.
     */
    private int mToolbarItemSelected;
    /**
     * Index into mLeftMenu of the current section, set in onLeftItemSelected and read in onResumed
     * to title the restored spinner.
     */
    private int mLeftMenuItemSelected;
    private List<Category> mCategories;
    private List<Search> mSearchResults;
    /**
     * True between onSearchClick and its callback; onFocusChange reads it so focus changes don't
     * swap or hide the list while a request is pending.
     */
    private boolean mSearching;
    /**
     * Subscribed alerts, ordered and deduplicated by name through the comparator set in the
     * constructor.
     */
    private TreeSet<Alert> mAlerts;
    /**
     * Constructor flag, read only once the view reports its display measures.
     */
    private boolean mMustLoadHome;
    /**
     * Title of the current section; it starts as the home menu title and changes through
     * onChangedSectionTitle and back navigation.
     */
    private String currentSectionTitle;

    /**
     * Request code passed to showLiveView; onActivityResult matches it to restore the toolbar
     * after the live screen returns.
     */
    private static final int REQUEST_CODE_LIVE_VIEW = 1;
    private static final int REQUEST_CODE_PLAY_SERVICES = 2;

    /**
     * Keeps the activity for Facebook login and builds both social handlers once; any alerts
     * passed in seed the set, and mustLoadHome is kept for onDisplayMeasuresObtained.
     */
    public MainPresenterImpl(final AppCompatActivity activity, final MainView view, final Serializable alerts, final List<LeftMenuItem> leftMenu, final boolean mustLoadHome) {
        mPreferences = AppPreferences.getInstance();
        mContext = ParamountApplication.getContext();
        // The comparator compares only names, so two alerts with the same name count as one:
        // adding the second is a no-op.
        mAlerts = new TreeSet<>((lhs, rhs) -> lhs.getName().compareTo(rhs.getName()));
        this.mActivity = activity;
        this.mView = view;
        if (alerts != null) {
            mAlerts.clear();
            // The caller must pass a List of Alert here; anything else fails with
            // ClassCastException.
            mAlerts.addAll((List<Alert>) alerts);
        }
        this.mLeftMenu = leftMenu;
        this.mMustLoadHome = mustLoadHome;
        // Starting from the home item title gives back navigation and the live screen result a
        // title before any section is chosen.
        currentSectionTitle = Utils.getLeftMenuItemTitle("home");
        // Only the logout and user-data callbacks change state; login success just shows progress,
        // and the cancel and error callbacks do nothing.
        mFacebookHandler = new FacebookHandler() {
            @Override
            public void onFBLoginSuccess() {
                // The progress shown here is hidden later by setupLogedUserRightMenu or by the
                // error path in loginFBUser.
                mView.showRightProgress();
            }

            @Override
            public void onFBLoginCanceled() {

            }

            @Override
            public void onFBLoginError() {

            }

            @Override
            public void onFBLogoutSuccess() {
                // Clears the alert set and badge, then forgets the stored session and user, so
                // onPrepareOptionsMenu no longer restores the Facebook profile.
                clearAlerts();
                Constants.LOG_FACEBOOK = false;
                mPreferences.removePreference("facebook_session");
                mPreferences.removePreference("facebook_user");
                Constants.isLogged = Constants.SOCIAL_NONE;
            }

            @Override
            public void onFBUserDataAvailable(FacebookUser facebookUser) {
                // Keeps a user already logged in through Facebook from being sent to the backend
                // login again each time their data arrives.
                if (Constants.isLogged != Constants.SOCIAL_FB) {
                    loginFBUser(facebookUser);
                }
            }
        };

        // Receives the results of checkConnectionComplete: a token request either opens the web
        // view or reuses the saved token, and a completed connection logs the user into the
        // backend.
        mTwitterHandler = new TwitterHandler<Object>() {

            @Override
            public void onTokenRequest(String str) {
                // Without an existing Twitter session, the token string goes to the web view for
                // the user to authorize; with one, the saved token is reused and no web view
                // opens.
                if (!TwitterConnect.isLogged()) {
                    mView.showTwitterWebView(str);
                    Constants.IS_TWITTER_LOGIN = true;
                } else {
                    continueLoginWithTwitterUser();
                }
            }

            @Override
            public void onError(Bundle bundle) {
                // resp_error_id is mapped by Utils.parseServerMessage to a string resource id for
                // the message.
                String id = bundle.get("resp_error_id").toString();
                int msgId = Utils.parseServerMessage(id);
                mView.showMessage(msgId);
            }

            @Override
            public void onConnectionComplete(User user) {
                loginTWUser(user);
            }
        };

    }

    @Override
    public void onCreate() {
        // Returns at once after onDestroy has dropped the view.
        if (mView == null) return;
        mView.clearToolbar();
        // Tablets get a background drawable and phones the logo; the home case in
        // onLeftItemSelected applies the same pair.
        if (ParamountApplication.isTablet()) {
            mView.setToolbarBackground(R.drawable.fondo_actionbar_left);
        } else {
            mView.setToolbarLogo(R.drawable.logo_actionbar);
        }
    }

    @Override
    public void onDisplayMeasuresObtained() {
        // Home loads here rather than in onCreate, only once display measures are known, and only
        // when the constructor was told to.
        if (mMustLoadHome) {
            mView.showHomeView();
        }
    }

    @Override
    public void onDestroy() {
        // After this, the methods that check for a null view return early.
        mView = null;
    }

    @Override
    public String getCurrentSectionTitle() {
        return currentSectionTitle;
    }

    @Override
    public void onConfigClick() {
        if (mView != null) {
            mView.showRightMenu();
        }
    }

    @Override
    public void onRightMenuOpened() {
    }

    @Override
    public void onRightMenuStartDragging() {
        // Refreshes the badge with the current alert count each time the user starts dragging the
        // right menu.
        if (mAlerts != null) {
            mView.setAlerts(mAlerts.size());
        }
    }

    @Override
    public void onBackPressed() {
        onToolbarBackPressed();
    }

    @Override
    public void onToolbarBackPressed() {
        // sections holds fragment names with the visible one on top; with nothing on it, the view
        // handles back by itself.
        if (BaseActivity.sections.size() == 0) {
            mView.onBackView();
        } else {
            String nextFragmentName = "";
            // The entry at size minus 2 is the one shown after going back. Example: with home,
            // news and filmdetail stacked (size 3), index 1 gives news; with a single entry, both
            // this and nextFragmentName stay empty.
            String section = BaseActivity.sections.size() > 1
                    ? Utils.getSectionTypeFromFragment(BaseActivity.sections.elementAt(BaseActivity.sections.size() - 2))
                    : "";

            // Returning to a film detail or featured screen needs the network, so back is refused
            // offline and nothing is popped.
            if (!Utils.isNetworkAvailable()
                    && ("filmdetail".equals(section) || "featured".equals(section))) {
                mView.showMessage(R.string.internet_needed);
                return;
            }

            if (BaseActivity.sections.size() > 1) {
                nextFragmentName = BaseActivity.sections
                        .elementAt(BaseActivity.sections.size() - 2);
            }

            // The spinner for the section being returned to is restored before the view pops the
            // current screen.
            mView.showPreviousToolbarSpinner(Utils.getSectionTypeFromFragment(nextFragmentName));

            // The title changes only when the next fragment yields a section name, otherwise the
            // current one is kept; it is uppercased, so news becomes NEWS.
            if (!StringUtils.isEmpty(nextFragmentName)) {
                String sectionName = Utils.getSectionNameFromFragment(nextFragmentName);
                currentSectionTitle = TextUtils.isEmpty(sectionName) ? currentSectionTitle
                        : sectionName.toUpperCase();
            }

            mView.onBackView();
        }
    }

    /**
     * Switches the main content to the tapped left menu item, choosing the view by the item's
     * destination section type.
     */
    @Override
    public void onLeftItemSelected(int id) {
        if (mView == null) return;
        // Offline, the menu closes and nothing else changes, including the selected index.
        if (!Utils.isNetworkAvailable()) {
            mView.hideLeftMenu();
            mView.showMessage(R.string.internet_needed);
            return;
        }

        // getMenuItem never returns null; an unknown id yields a new default LeftMenuItem.
        String title = getMenuItem(id).getTitle();
        mView.setSectionTitle(title);
        mView.clearToolbar();

        // The previous index is kept so the live case can put it back.
        int lastLeftMenuItemSelected = mLeftMenuItemSelected;
        mLeftMenuItemSelected = getMenuItemPosition(id);

        // An id that matches no item gives an empty type, which falls to default: the title is
        // already set and the toolbar cleared, but no view is shown.
        String selectedMenuType = getMenuType(id);

        switch (selectedMenuType) {
            case "news":
                // Phones show a progress indicator before news, videos and gallery load, and
                // tablets skip it; series shows it on both.
                if (!ParamountApplication.isTablet()) {
                    mView.showProgress();
                }
                mView.setToolbarTitle(title.toUpperCase());
                mView.showNewsView("noticias");
                break;
            case "videos":
                if (!ParamountApplication.isTablet()) {
                    mView.showProgress();
                }
                mView.setToolbarTitle(title.toUpperCase());
                mView.showVideosView();
                break;
            case "gallery":
                if (!ParamountApplication.isTablet()) {
                    mView.showProgress();
                }
                mView.setToolbarTitle(title.toUpperCase());
                mView.showGalleryView("photogallery");
                break;
            case "webview":
                mView.showBlogView();
                mView.setToolbarTitle(title.toUpperCase());
                TrackingHelper.trackSection("webview", title, null, null);
                break;
            case "live":
                // Live opens through a request code and returns through onActivityResult, so the
                // selection index is restored instead of pointing at the live item.
                mView.showLiveView(REQUEST_CODE_LIVE_VIEW, getMenuItem(id).getUrl());
                mLeftMenuItemSelected = lastLeftMenuItemSelected;
                break;
            case "home":
                mView.showHomeView();
                if (ParamountApplication.isTablet()) {
                    mView.setToolbarBackground(R.drawable.fondo_actionbar_left);
                } else {
                    mView.setToolbarLogo(R.drawable.logo_actionbar);
                }
                mView.hideSectionTitle();
                break;
            case "tvGuide":
                mView.setToolbarTitle(title.toUpperCase());
                // The guide opens on the day from getFormattedDay with no argument; spinner
                // changes pass a position to the overload used in onToolbarItemSelected.
                mView.showTVProgramView(DateUtils.getFormattedDay());
                break;
            case "series":
                mView.showProgress();
                mView.setToolbarTitle(title.toUpperCase());
                mView.showSeriesView();
                break;
            case "ourCinema":
                mView.setToolbarTitle(title.toUpperCase());
                // Our cinema opens on a Category built from the app's all-films name and the fixed
                // slug nuestro-cine, not one taken from mCategories.
                Category defaultOurFilmsCategory = new Category(ParamountApplication.getAllFilmsCategoryName(), "nuestro-cine");
                mView.showOurFilmsView(defaultOurFilmsCategory);
                break;
            case "featured":
                mView.showFeaturedView();
                mView.setToolbarTitle(title.toUpperCase());
            default:
                break;
        }
    }

    @Override
    public void onTwitterClick() {
        if (mView == null) return;
        mView.showRightProgress();
        // Callback string handed to TwitterConnect.login together with a handler local to this
        // call.
        final String callback = "pch://android/login";
        // This handler matches mTwitterHandler, except that its onError also hides the right
        // progress shown above.
        TwitterConnect.login(callback, new TwitterHandler<Object>() {

            @Override
            public void onConnectionComplete(final User user) {
                loginTWUser(user);
            }

            @Override
            public void onTokenRequest(final String str) {
                if (!TwitterConnect.isLogged()) {
                    mView.showTwitterWebView(str);
                    Constants.IS_TWITTER_LOGIN = true;
                } else {
                    continueLoginWithTwitterUser();
                }
            }

            @Override
            public void onError(final Bundle bun) {
                mView.hideRightProgress();
                String id = bun.get("resp_error_id").toString();
                int msgId = Utils.parseServerMessage(id);
                mView.showMessage(msgId);
            }

        });

    }

    private void continueLoginWithTwitterUser() {
        TwitterAuth twitterAuth = mPreferences.getPreference("twitter_oauth", TwitterAuth.class);
        String fakeUrl = "tok://mytoken?token=" + twitterAuth.getAuthToken() + "&token_secret=" + twitterAuth.getAuthTokenSecret() + "&user_id=" + twitterAuth.getAuthIdUser();
        checkConnectionComplete(fakeUrl);
    }

    @Override
    public void checkConnectionComplete(String url) {
        // isConnectionComplete runs on a new plain thread, off the caller's thread, and reports
        // through mTwitterHandler.
        new Thread(() -> TwitterConnect.isConnectionComplete(url, mTwitterHandler)).start();
    }

    @Override
    public void onFacebookClick() {
        // Starts the Facebook login from the activity; its outcome is reported to
        // mFacebookHandler, and the activity result is forwarded in onActivityResult.
        FacebookConnect.getInstance().login(mActivity, mFacebookHandler);
    }

    @Override
    public void onCloseSessionClick() {
        if (mView == null) return;
        try {
            mView.showRightProgress();
            // logoutSocial must run before logoutParamount: it picks the provider from
            // Constants.isLogged, which logoutParamount resets to none.
            logoutSocial();
            mView.hideUserInfo();
            mView.showSocialButtons();
            mView.setAvatar(R.drawable.img_unknown);
            logoutParamount();
            mView.hideRightProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the provider recorded in Constants.isLogged is logged out; with none, nothing happens.
     */
    private void logoutSocial() {
        if (Constants.isLogged == Constants.SOCIAL_FB) {
            FacebookConnect.getInstance().logout(mFacebookHandler);
        } else if (Constants.isLogged == Constants.SOCIAL_TW) {
            TwitterConnect.logoutTwitter();
        }
    }

    private void logoutParamount() {
        // Local state turns logged out at once; both callbacks then reset BACK_ID_USER to -1 and
        // clear alerts, so the outcome is the same whether the server call succeeds or fails.
        Constants.isLogged = Constants.SOCIAL_NONE;
        new Logout().getData(new BaseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Constants.BACK_ID_USER = -1;
                clearAlerts();
            }

            @Override
            public void onError(Bundle bundle) {
                Constants.BACK_ID_USER = -1;
                clearAlerts();
            }
        });
    }

    @Override
    public void onAlertsSelected() {
        TrackingHelper.trackSection(ParamountApplication.getContext().getString(R.string.your_alerts), null, null, null);
        // An empty set shows a message instead of an empty dialog; the dialog gets a new list in
        // name order.
        if (mAlerts.size() > 0) {
            mView.showAlertsDialog(new ArrayList<>(mAlerts));
        } else {
            mView.showMessage(R.string.no_notifications);
        }
    }

    @Override
    public void onRateSelected() {
        TrackingHelper.trackSection(ParamountApplication.getContext().getString(R.string.rate_app), null, null, null);
        mView.showRateApp();
        Log.d("MainPresenter", "onRateSelected");
    }

    @Override
    public void onRecommendSelected() {
        TrackingHelper.trackSection(ParamountApplication.getContext().getString(R.string.recommend), null, null, null);
        // Only a user known to the backend (id above 0, so not the -1 set on logout) reports the
        // share; the share sheet opens in every case, and the report's outcome is only logged.
        if (Constants.BACK_ID_USER > 0) {
            ShareContent shareContentUseCase = new ShareContent(-1, Constants.BACK_ID_USER);
            shareContentUseCase.getData(new BaseCallback<Void>() {
                @Override
                public void onSuccess(Void value) {
                    Log.i(TAG, mContext.getString(R.string.shared_content_sent_to_paramount_server));
                }

                @Override
                public void onError(Bundle error) {
                    Log.i(TAG, mContext.getString(R.string.cant_send_shared_content_to_paramount_server) + ": " + error.get("resp_error_id").toString());
                }
            });
        }

        mView.showShareApp();
        Log.d(TAG, "onRecommendSelected");
    }

    @Override
    public void onLegalSelected() {
        TrackingHelper.trackSection(ParamountApplication.getContext().getString(R.string.legal_warning), null, null, null);
        mView.showDisclaimerDialog();
    }

    @Override
    public void onSearchClick(String item) {
        if (!Utils.isNetworkAvailable()) {
            mView.showMessage(R.string.internet_needed);
            return;
        }
        TrackingHelper.trackSearchAction(item);
        // The term joins the saved search history before the request, so it stays even if the
        // request fails.
        AppPreferences.getInstance().addSearchItem(item);
        // The flag stays set until either callback clears it; onFocusChange reads it meanwhile.
        setSearching(true);
        mView.showSearchProgress();
        new SearchByName(item).getData(new BaseCallback<List<Search>>() {
            @Override
            public void onSuccess(List<Search> data) {
                setSearching(false);
                mView.hideSearchProgress();
                // An empty result is replaced by one placeholder built from the no-results string,
                // so the list still shows a row and mSearchResults is non-empty after a success.
                if (data.size() == 0) {
                    data.add(new Search("", mContext.getString(R.string.no_results), ""));
                }
                mSearchResults = data;
                mView.setSearchList(data);
            }

            @Override
            public void onError(Bundle error) {
                setSearching(false);
                mView.hideSearchProgress();
                String id = error.get("resp_error_id").toString();
                int msgId = Utils.parseServerMessage(id);
                mView.showMessage(msgId);
            }
        });
    }

    @Override
    public void onSearchItemClick(String item) {
        mView.setSearchViewText(item);
        AppPreferences.getInstance().addSearchItem(item);
    }

    @Override
    public void onSearchResultClick(int position) {
        if (!Utils.isNetworkAvailable()) {
            mView.showMessage(R.string.internet_needed);
            return;
        }
        // position must be a valid index into the latest results.
        if (mSearchResults.size() > 0) {
            mView.hideSearchList();
            Search clickedResult = mSearchResults.get(position);
            // Types are matched as exact strings; any type not listed does nothing beyond hiding
            // the list.
            switch (clickedResult.getType()) {
                case "Movie":
                    loadFilm(clickedResult.getId());
                    break;
                case "Show":
                    mView.showMessage(R.string.not_implemented_yet);
                    break;
                case "Article":
                    loadArticle(clickedResult.getId());
                    break;
                case "ShowVideo":
                    // A video result becomes a Video carrying only the id and title.
                    Video vid = new Video();
                    vid.setId(clickedResult.getId());
                    vid.setTitle(clickedResult.getTitle());
                    mView.showVideo(vid);
                    break;
                case "Photo Gallery":
                    mView.showGallery(clickedResult.getId());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFocusChange(final Boolean hasFocus) {
        // Losing focus hides the keyboard whether or not a search is running.
        if (!hasFocus) {
            mView.hideKeyboard();
        }

        // While a search is pending, nothing else changes. Otherwise, gaining focus shows the
        // saved history and losing it hides the list; focus lost mid-request hides only the
        // keyboard and leaves room for the results.
        if (!isSearching()) {
            if (hasFocus) {
                List<String> searchItems = AppPreferences.getInstance().getSearchItems();
                mView.setSavedSearchList(searchItems);
                return;
            }
            mView.hideSearchList();
        }
    }

    public boolean isSearching() {
        return mSearching;
    }

    public void setSearching(boolean searching) {
        this.mSearching = searching;
    }

    /**
     * Linear scan by id; returns the first match, or a new default LeftMenuItem rather than null.
     */
    private LeftMenuItem getMenuItem(int id) {
        for (LeftMenuItem menuItem : this.mLeftMenu) {
            if (menuItem.getId() == id) return menuItem;
        }
        return new LeftMenuItem();
    }

    /**
     * Returns the index of the last item with the id, or 0 when none matches, so an unknown id
     * selects the first entry.
     */
    private int getMenuItemPosition(int id) {
        int result = 0;
        for (int index = 0, size = mLeftMenu.size(); index < size; index++) {
            LeftMenuItem menuItem = mLeftMenu.get(index);
            if (menuItem.getId() == id) {
                result = index;
            }
        }

        return result;
    }

    /**
     * Section type of the first item with the id, or the empty string when none matches.
     */
    private String getMenuType(int id) {
        String type = "";
        for (LeftMenuItem menuItem : this.mLeftMenu) {
            if (menuItem.getId() == id) {
                type = menuItem.getDestinationSection().getSectionType();
                break;
            }
        }

        return type;
    }

    /**
     * Registers the Twitter user with the backend. On success, the returned id becomes
     * BACK_ID_USER, the user is saved under twitter_user for onPrepareOptionsMenu, and the right
     * menu shows @ plus the screen name. On error, only the progress is hidden, with no message.
     */
    private void loginTWUser(final User user) {
        new Login(1, String.valueOf(user.getId()), user.getName(), null, null, null, null, user.getOriginalProfileImageURL()).getData(new BaseCallback<Integer>() {
            @Override
            public void onSuccess(Integer id) {
                Constants.isLogged = Constants.SOCIAL_TW;
                // The backend receives getName, but the name stored and shown is the screen name.
                String userName = user.getScreenName();
                String urlAvatar = user.getOriginalProfileImageURL();
                SocialUser socialUser = new SocialUser(id, userName, urlAvatar);
                mPreferences.setPreference("twitter_user", socialUser);
                Constants.BACK_ID_USER = id;
                mView.setSocialIcon(R.drawable.ic_twitter_profile);
                setupLogedUserRightMenu("@" + userName, urlAvatar);
            }

            @Override
            public void onError(Bundle error) {
                mView.hideRightProgress();
            }
        });
    }

    /**
     * Shared last step of both logins and of onPrepareOptionsMenu: it starts an alert reload,
     * swaps the social buttons for the user's avatar and name, and hides the right progress.
     */
    private void setupLogedUserRightMenu(String name, String urlAvatar) {
        loadAlerts();
        mView.setAvatar(urlAvatar);
        mView.setUserName(name);
        mView.showUserInfo();
        mView.hideSocialButtons();
        mView.hideRightProgress();
    }

    /**
     * Replaces the whole alert set with the server list and updates the badge; on error, the
     * previous set and badge stay as they were.
     */
    public void loadAlerts() {
        new AlertsUseCase().getAlerts(new BaseCallback<List<Alert>>() {
            @Override
            public void onSuccess(List<Alert> alerts) {
                mAlerts.clear();
                mAlerts.addAll(alerts);
                mView.setAlerts(mAlerts.size());
            }

            @Override
            public void onError(Bundle error) {

            }
        });
    }

    /**
     * Used on Facebook logout and on both outcomes of the backend logout.
     */
    private void clearAlerts() {
        mAlerts.clear();
        mView.setAlerts(0);
    }

    @Override
    public void onPrepareOptionsMenu() {
        // Rebuilds the logged-in right menu from the SocialUser saved at login, choosing the key
        // by Constants.isLogged; it runs only when isLogged is positive and a saved user exists,
        // and it reloads alerts each time.
        SocialUser socialUser = null;
        if (Constants.isLogged == Constants.SOCIAL_TW) {
            mView.setSocialIcon(R.drawable.ic_twitter_profile);
            socialUser = mPreferences.getPreference("twitter_user", SocialUser.class);
        } else if (Constants.isLogged == Constants.SOCIAL_FB) {
            mView.setSocialIcon(R.drawable.ic_facebook_profile);
            socialUser = mPreferences.getPreference("facebook_user", SocialUser.class);
        }

        if (Constants.isLogged > 0 && socialUser != null) {
            setupLogedUserRightMenu(socialUser.getScreenName(), socialUser.getProfileImage());
        }
    }

    @Override
    public void onAlertSubscribed(String alertId, String alertName) {
        Alert alert = new Alert();
        alert.setId(alertId);
        alert.setName(alertName);
        // A name already in the set is ignored, so the count may stay the same.
        mAlerts.add(alert);
        mView.setAlerts(mAlerts.size());
    }

    @Override
    public void onAlertUnsubscribed(String alertId) {
        // Removes every alert with this id, through the iterator, so removal during the loop does
        // not throw ConcurrentModificationException.
        Iterator<Alert> alertIterator = mAlerts.iterator();
        while (alertIterator.hasNext()) {
            Alert alert = alertIterator.next();
            if (alert.getId().equals(alertId)) {
                alertIterator.remove();
            }
        }
        mView.setAlerts(mAlerts.size());
    }

    /**
     * Sends the Facebook profile fields to the backend login; a present birthday has its slashes
     * turned into dashes, so a/b/c becomes a-b-c.
     */
    private void loginFBUser(FacebookUser facebookUser) {
        final String name = facebookUser.getName();
        String birthdate = facebookUser.getBirthday();
        if (birthdate != null) {
            birthdate = birthdate.replaceAll("/", "-");
        }
        // The image URL is built from the Facebook user id with the large picture type; it is both
        // sent to the backend and saved with the user.
        final String urlImage = String.format("https://graph.facebook.com/%s/picture?type=large", facebookUser.getId());
        new Login(2, facebookUser.getId(), name, facebookUser.getSurname(), birthdate, facebookUser.getGender(), facebookUser.getEmail(), urlImage).getData(new BaseCallback<Integer>() {
            @Override
            public void onSuccess(Integer id) {
                // The login state and backend id are set before the user is saved under
                // facebook_user, which onPrepareOptionsMenu reads.
                Constants.isLogged = Constants.SOCIAL_FB;
                Constants.BACK_ID_USER = id;

                SocialUser socialUser = new SocialUser(id, name, urlImage);
                mPreferences.setPreference("facebook_user", socialUser);

                mView.setSocialIcon(R.drawable.ic_facebook_profile);
                setupLogedUserRightMenu(name, urlImage);
            }

            @Override
            public void onError(Bundle error) {
                mView.hideRightProgress();
                // A refused login carries resp_error_id; a failed request gives an empty bundle.
                Object id = error.get("resp_error_id");
                int msgId = Utils.parseServerMessage((id != null) ? id.toString() : "");
                mView.showMessage(msgId);
            }
        });
    }

    private void setCurrentSectionCategories(List<Category> categories) {
        mCategories = categories;
        Constants.CURRENT_SUB_CATEGORIES = categories.toArray(new Category[categories.size()]);
        System.gc();
    }

    /**
     * Reloads only when the spinner position differs from the last one, and it always records the
     * position and returns false; the section type comes from matching the title against menu
     * titles. Example: position 2 in our cinema shows mCategories.get(2), and in the guide, the
     * day for position 2.
     */
    @Override
    public boolean onToolbarItemSelected(int itemPosition, long longitemId, String currentSectionTitle) {
        String sectionType = getMenuTypeFromSpinnerMenuTitle(currentSectionTitle);
        if (itemPosition != mToolbarItemSelected) {
            if (sectionType.equals("ourCinema")) {
                mView.showOurFilmsView(mCategories.get(itemPosition));
            } else if (sectionType.equals("tvGuide")) {
                mView.showTVProgramView(DateUtils.getFormattedDay(itemPosition));
            } else if (sectionType.equals("videos")) {
                mView.showVideosView();
            }
        }
        mToolbarItemSelected = itemPosition;
        return false;
    }

    /**
     * Exact, case-sensitive title match; the last matching item wins, and no match gives the empty
     * string, which none of the caller's branches handle.
     */
    private String getMenuTypeFromSpinnerMenuTitle(String currentSectionTitle) {
        String type = "";
        for (LeftMenuItem menuItem : mLeftMenu) {
            if (menuItem.getTitle().equals(currentSectionTitle)) {
                type = menuItem.getDestinationSection().getSectionType();
            }
        }
        return type;
    }

    @Override
    public void onResumed() {
        // The spinner is rebuilt only when categories are set and the top section uses one; its
        // title comes from the menu item at mLeftMenuItemSelected, and it keeps
        // mToolbarItemSelected.
        if (mCategories != null && sectionHasSpinner()) {
            mView.setToolbarSpinner(mLeftMenu.get(mLeftMenuItemSelected).getTitle(), mCategories, true, mToolbarItemSelected);
            mView.hideSectionTitle();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultcode, Intent intent) {
        // On RESULT_OK, the live screen's return restores the title and the spinner from
        // currentSectionTitle and the previousSectionType extra; other result codes change
        // nothing.
        if (requestCode == REQUEST_CODE_LIVE_VIEW) {
            if (resultcode == Activity.RESULT_OK) {
                String previousSectionType = intent.getStringExtra("previousSectionType");
                mView.setToolbarTitle(currentSectionTitle == null ? "" : currentSectionTitle.toUpperCase());
                mView.showPreviousToolbarSpinner(previousSectionType);
            }
        } else if (requestCode == Constants.REQUEST_CODE_FACEBOOK) {
            // Facebook SDK login result
            FacebookConnect.getInstance().onActivityResult(requestCode, resultcode, intent);
        }
    }

    /**
     * Tablets show a spinner only for our cinema, while phones also show one for the guide and
     * videos; the type comes from the fragment on top of BaseActivity.sections.
     */
    private boolean sectionHasSpinner() {
        boolean hasSpinner = false;
        String currentSectionType = Utils.getSectionTypeFromFragment(BaseActivity.sections.peek());
        if (ParamountApplication.isTablet()) {
            if (currentSectionType.equals("ourCinema")) {
                hasSpinner = true;
            }
        } else {
                if (currentSectionType.equals("ourCinema")
                        || currentSectionType.equals("tvGuide")
                        || currentSectionType.equals("videos")) {
                    hasSpinner = true;
                }

        }
        return hasSpinner;
    }

    @Override
    public void onChangedSectionTitle(String currentSectionTitle) {
        // Lets the view report a new title, which back navigation and the live screen result then
        // read.
        this.currentSectionTitle = currentSectionTitle;
    }

    @Override
    public void onViewBackStackChanged() {
        // The back button label uses the title as last set.
        mView.setupBackToolbarButton(currentSectionTitle);
    }

    /**
     * Closes the search UI, shows progress and fetches one film by id under the app namespace
     * resource; success opens its detail, and an error maps resp_error_id to a message. loadWeb
     * and loadArticle follow the same shape.
     */
    public void loadFilm(String idToSearch) {
        hideSearchView();
        mView.showProgress();
        String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);
        new SearchByTermUseCase(namespace).searchSingleFilm(idToSearch, new BaseCallback<Film>() {
            @Override
            public void onSuccess(Film data) {
                mView.goToFilmDetail(data);
                mView.hideProgress();
            }

            @Override
            public void onError(Bundle error) {
                mView.hideProgress();
                String id = error.get("resp_error_id").toString();
                int msgId = Utils.parseServerMessage(id);
                mView.showMessage(msgId);
            }
        });
    }

    /**
     * Fetches a featured item and opens its link in a browser.
     */
    public void loadWeb(String idToSearch) {
        hideSearchView();
        mView.showProgress();
        String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);
        new SearchByTermUseCase(namespace).searchFeatured(idToSearch, new BaseCallback<Featured>() {
            @Override
            public void onSuccess(Featured data) {
                mView.goToBrowser(data.getLink());
                mView.hideProgress();
            }

            @Override
            public void onError(Bundle error) {
                mView.hideProgress();
                String id = error.get("resp_error_id").toString();
                int msgId = Utils.parseServerMessage(id);
                mView.showMessage(msgId);
            }
        });
    }

    /**
     * Fetches an article and opens the news detail view.
     */
    public void loadArticle(String idToSearch) {
        hideSearchView();
        mView.showProgress();
        String namespace = ParamountApplication.getContext().getString(R.string.app_namespace);
        new SearchByTermUseCase(namespace).searchArticle(idToSearch, new BaseCallback<New>() {
            @Override
            public void onSuccess(New data) {
                mView.showNewsDetailView(data);
                mView.hideProgress();
            }

            @Override
            public void onError(Bundle error) {
                mView.hideProgress();
                String id = error.get("resp_error_id").toString();
                int msgId = Utils.parseServerMessage(id);
                mView.showMessage(msgId);
            }
        });
    }

    /**
     * Closes the left menu and resets the search views; skipped once the view is gone.
     */
    private void hideSearchView() {
        if (mView != null) {
            mView.hideLeftMenu();
            mView.hideSearchList();
            mView.hideSearchProgress();
            mView.resetSearchView();
        }
    }
}
