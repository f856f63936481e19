/*
 * Runs the splash screen's startup and social login. onCreate checks the network, registers the
 * device, and may register for push messages. loginUser then shows the login choices on first run,
 * or silently logs in a stored Twitter or Facebook user. Two seconds later a timer loads the menu
 * and opens the main screen. Twitter steps go through one shared handler, and every successful
 * backend Login also ends in goToMainIfMenuLoaded. These asynchronous callbacks share mFirstPref
 * and mMainOpened.
 */
package com.ralleria.paramountchannel_android.component.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.model.Alert;
import com.ralleria.paramountchannel_android.model.LeftMenuItem;
import com.ralleria.paramountchannel_android.model.Section;
import com.ralleria.paramountchannel_android.model.SocialUser;
import com.ralleria.paramountchannel_android.model.TwitterAuth;
import com.ralleria.paramountchannel_android.social.FacebookConnect;
import com.ralleria.paramountchannel_android.social.TwitterConnect;
import com.ralleria.paramountchannel_android.social.TwitterHandler;
import com.ralleria.paramountchannel_android.usecase.AlertsUseCase;
import com.ralleria.paramountchannel_android.usecase.CheckDevice;
import com.ralleria.paramountchannel_android.usecase.GetMenu;
import com.ralleria.paramountchannel_android.usecase.Login;
import com.ralleria.paramountchannel_android.usecase.RegisterGCM;
import com.ralleria.paramountchannel_android.utils.AppPreferences;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.TrackingHelper;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SplashPresenterImpl implements SplashPresenter {

    AppPreferences mPreferences = AppPreferences.getInstance();
    private SplashActivity mActivity;
    /**
     * Built once in the constructor and reused for the authorization request and the completion
     * check, so every Twitter step reports to the same callbacks.
     */
    private TwitterHandler<Object> mTwitterHandler;

    /**
     * The same object as mActivity; the activity must implement SplashView.
     */
    SplashView mView;

    /**
     * Passed to the view's Play Services check; when that request's result comes back through
     * onActivityResult, GCM registration is retried.
     */
    private static final int REQUEST_CODE_PLAY_SERVICES = 2;

    /**
     * Milliseconds the no-connection message stays up before the view is asked to close the app.
     */
    private static final int TIME_WITHOUT_CONNECTION = 4000; // 4 secs

    /**
     * Copied from the "pch_first" preference in loginUser before the two-second timer reads it, so
     * the timer picks login or main from the value read on this launch.
     */
    boolean mFirstPref;

    // Set once the main screen is opened, so the timer and a social login that both load the
    // menu open it only once.
    private boolean mMainOpened;


    public SplashPresenterImpl(SplashActivity mActivity) {
        this.mActivity = mActivity;
        this.mView = mActivity;
        mTwitterHandler = buildLoginTwitterHandler();
    }


    @Override
    public void onCreate() {
        // Start Omniture interface
        TrackingHelper.initOmniture(ParamountApplication.getContext());
        // Without a network no device check runs; the app only shows the message and schedules its
        // own close.
        if (mView != null) {
            if (!Utils.isNetworkAvailable()) {
                mView.hideLoadingProgress();
                mView.showMessage(R.string.internet_needed);
                closeApp();
            } else {
                checkDeviceAndLogin();
            }
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A Play Services result starts GCM registration whatever the resultCode is; progress is
        // hidden for every request code.
        if (requestCode == Constants.REQUEST_CODE_FACEBOOK)
            FacebookConnect.getInstance().onActivityResult(requestCode, resultCode, intent);
        else if (requestCode == REQUEST_CODE_PLAY_SERVICES)
            startRegisterGCMUsecase();

        if (mView != null)
            mView.hideProgress();
    }

    @Override
    public void onTwitterClick() {
        mView.showProgress();

        // Redirect URI handed to TwitterConnect for the authorization step.
        String callback_twitter = "pch://android/loginsplash";
        TwitterConnect.login(callback_twitter, mTwitterHandler);
    }

    @Override
    public void twitterConnect() {
    }

    private void continueLoginWithTwitterUser() {
        TwitterAuth twitterAuth = mPreferences.getPreference("twitter_oauth", TwitterAuth.class);

        String uri = "tok://mytoken?token="
                + twitterAuth.getAuthToken() + "&token_secret="
                + twitterAuth.getAuthTokenSecret() + "&user_id="
                + twitterAuth.getAuthIdUser();
        checkConnectionComplete(uri);
    }

    @Override
    public void checkConnectionComplete(String url) {
        // The completion check runs on a new thread, off the calling thread.
        new Thread(() ->
            TwitterConnect.isConnectionComplete(url, mTwitterHandler)
        ).start();
    }

    @Override
    public void onFacebookClick() {
        FacebookConnect facebook = FacebookConnect.getInstance();
        facebook.login(mActivity, mActivity);
    }

    @Override
    public void onSkipClick() {
        // Skipping loads the menu as a guest, with no social login.
        if (!Utils.isNetworkAvailable()) {
            mView.showMessage(R.string.internet_needed);
        } else {
            mView.showProgress();
            goToMainIfMenuLoaded();
        }
    }

    private TwitterHandler<Object> buildLoginTwitterHandler() {
        return new TwitterHandler<Object>() {

            @Override
            public void onTokenRequest(String twitterAuthenticationUrl) {
                // When not yet logged in, the authorization page is shown and the global
                // IS_TWITTER_LOGIN flag is set; otherwise the stored credentials are reused.
                if (!TwitterConnect.isLogged()) {
                    // Show the Twitter authorization page
                    mView.showTwitterWebView(twitterAuthenticationUrl);
                    Constants.IS_TWITTER_LOGIN = true;
                } else {
                    continueLoginWithTwitterUser();
                }
            }

            @Override
            public void onConnectionComplete(twitter4j.User user) {
                loginParamountFromTwitterUser(user);
            }

            @Override
            public void onError(Bundle error) {
                mView.hideProgress();
                Object errorId = error.get("resp_error_id");
                // A missing "resp_error_id" becomes an empty string before being mapped to a
                // message resource; the other error callbacks do the same.
                int resId = Utils.parseServerMessage((errorId != null) ? errorId.toString() : "");

                mView.showMessage(resId);
            }
        };
    }

    private void checkDeviceAndLogin() {
        // On success it stores the device id, registers for GCM only if Play Services is
        // available, then starts loginUser and the timer. loginUser sets mFirstPref synchronously,
        // before the delayed check reads it.
        new CheckDevice().getData(new BaseCallback<Integer>() {
            @Override
            public void onSuccess(Integer idDevice) {
                mPreferences.setIdDevice(idDevice);

                if (mView.checkGooglePlayServicesAndManageError(REQUEST_CODE_PLAY_SERVICES))
                    startRegisterGCMUsecase();

                Constants.BACK_ID_DEVICE = idDevice;

                loginUser();
                // For a returning user the timer opens main whether or not the silent relogin has
                // finished. If the relogin also succeeds it loads the menu a second time, and
                // mMainOpened lets only the first alerts callback open main.
                new Handler().postDelayed(() -> {
                    if (!mFirstPref) {
                        goToMainIfMenuLoaded();
                    } else if (mView != null)
                        mView.showLogin();
                }, 2000);
            }

            @Override
            public void onError(Bundle bundle) {
                // On failure no login or timer starts, so the splash stays on the error message.
                Constants.BACK_ID_DEVICE = -1;
                Object errorId = bundle.get("resp_error_id");
                int resId = Utils.parseServerMessage((errorId != null) ? errorId.toString() : "");
                mView.showMessage(resId);
            }
        });
    }

    final void loginUser() {
        // Defaults to true, so a fresh install shows the login choices. A returning user is
        // relogged through Twitter first, then Facebook; if neither is logged in, the timer opens
        // main as a guest.
        mFirstPref = mPreferences.getBoolean("pch_first", true);
        if (mFirstPref) {
            mView.hideLoading();
            mView.showLogin();
        } else {
            if (TwitterConnect.isLogged()) {
                continueLoginWithTwitterUser();
            } else if (FacebookConnect.getInstance().isLogged(mActivity)) {
                FacebookConnect facebook = FacebookConnect.getInstance();
                facebook.login(mActivity, mActivity);
            }
        }
    }

    final void startRegisterGCMUsecase() {
        // The device id is read back from preferences under "sh_id_device" (0 if absent), not
        // taken from the CheckDevice result.
        int idDevice = mPreferences.getInt("sh_id_device", 0);
        new RegisterGCM(idDevice).getData(new BaseCallback<String>() {
            @Override
            public void onSuccess(String token) {
                // An empty token is not stored.
                if (token.length() > 0) {
                    mPreferences.setPreference("gcm_registration_token", token);
                }
            }

            @Override
            public void onError(Bundle bundle) {
                // Every registration error is shown as a Play Services availability error.
                mView.showPlayServicesAvailabilityError();
            }
        });
    }

    final void goToMainIfMenuLoaded() {
        String appNamespace = ParamountApplication.getContext().getString(R.string.app_namespace);
        // The menu is fetched first, then the alerts. If the alerts fail, main still opens with an
        // empty list. If the menu fails, a message is shown and main is not opened.
        new GetMenu(appNamespace).getData(new BaseCallback<List<LeftMenuItem>>() {
            @Override
            public void onSuccess(List<LeftMenuItem> menu) {
                if (mFirstPref) {
                    // Marks first access as done.
                    mPreferences.setFirstAccess(false);
                }

                // Get alerts
                new AlertsUseCase().getAlerts(new BaseCallback<List<Alert>>() {
                    @Override
                    public void onSuccess(List<Alert> alerts) {
                        // The test compares two literals and is always true, so the fixed sections
                        // are always appended.
                        if ("spain_pro".contains("spain")) {
                            addSectionsToMenu(menu);
                        }
                        if (mView != null && !mMainOpened) {
                            mMainOpened = true;
                            // The alerts are copied into an ArrayList because goToMain takes a
                            // Serializable.
                            mView.goToMain(new ArrayList<>(alerts), menu);
                        }
                        // The global menu is updated on every callback, even when main was already
                        // opened.
                        Constants.LEFT_MENU_ITEMS = menu.toArray(new LeftMenuItem[menu.size()]);
                    }

                    @Override
                    public void onError(Bundle bundle) {
                        if ("spain_pro".contains("spain")) {
                            addSectionsToMenu(menu);
                        }
                        if (mView != null && !mMainOpened) {
                            mMainOpened = true;
                            mView.goToMain(new ArrayList<>(), menu);
                        }
                        Constants.LEFT_MENU_ITEMS = menu.toArray(new LeftMenuItem[menu.size()]);
                    }
                });
            }

            @Override
            public void onError(Bundle bundle) {
                if (mView != null) {
                    mView.hideProgress();

                    Object errorId = bundle.get("resp_error_id");
                    int resId = Utils.parseServerMessage((errorId != null) ? errorId.toString() : "");

                    mView.showMessage(resId);
                }
            }
        });
    }

    /**
     * Items titled "Blog" (any case) whose section type is "webview" or the fixed-menu type are
     * pointed at "news" with the localized news title. A "Series" item is then appended without
     * checking for an existing one.
     */
    private void addFakeSectionsToMenu(List<LeftMenuItem> menu) {
        for (LeftMenuItem menuItem : menu) {
            if ((menuItem.getDestinationSection().getSectionType().equals("webview")
                    || menuItem.getDestinationSection().getSectionType().equals("Men\u00fa Fijo"))
                    && menuItem.getTitle().equalsIgnoreCase("Blog")) {
                // Blog -> News
                menuItem.setDestinationSection(new Section("news"));
                menuItem.setTitle(ParamountApplication.getContext().getString(R.string.news_title));
            }
        }

        // Add Series section
        LeftMenuItem sectionSeries = new LeftMenuItem();
        sectionSeries.setTitle("Series");
        sectionSeries.setDestinationSection(new Section("series"));
        sectionSeries.setVisible(true);
        menu.add(sectionSeries);
    }

    private void addSectionsToMenu(List<LeftMenuItem> menu) {
        // Titles are read once, before any additions. For example, a menu already holding
        // "Noticias" gets only "Series y programas" and "Fotogalerías". Items go at the end of the
        // list whatever their order values (13 to 15) are.
        List<String> menuNames = getMenuNames(menu);

        // Add News section
        LeftMenuItem sectionNews = new LeftMenuItem();
        sectionNews.setTitle("Noticias");
        sectionNews.setDestinationSection(new Section("news"));
        sectionNews.setGroupId(0);
        sectionNews.setOrder(14);
        sectionNews.setId(61);
        sectionNews.setVisible(true);
        if (!menuNames.contains(sectionNews.getTitle()))
            menu.add(sectionNews);

        // Add Series section
        LeftMenuItem sectionSeries = new LeftMenuItem();
        sectionSeries.setTitle("Series y programas");
        sectionSeries.setDestinationSection(new Section("series"));
        sectionSeries.setGroupId(0);
        sectionSeries.setOrder(13);
        sectionSeries.setId(62);
        sectionSeries.setVisible(true);
        if (!menuNames.contains(sectionSeries.getTitle()))
            menu.add(sectionSeries);

        // Add Photogallery section
        LeftMenuItem sectionGallery = new LeftMenuItem();
        sectionGallery.setTitle("Fotogalerías");
        sectionGallery.setDestinationSection(new Section("gallery"));
        sectionGallery.setGroupId(0);
        sectionGallery.setOrder(15);
        sectionGallery.setId(63);
        sectionGallery.setVisible(true);
        if (!menuNames.contains(sectionGallery.getTitle()))
            menu.add(sectionGallery);
    }

    private List<String> getMenuNames(List<LeftMenuItem> menu) {
        List<String> menuNames = new ArrayList<>();
        for (LeftMenuItem menuItem : menu) {
            menuNames.add(menuItem.getTitle());
        }
        return menuNames;
    }

    private void deletePhotogalleryMenuItem(List<LeftMenuItem> menu) {
        // The explicit iterator lets matching items be removed during the loop without a
        // ConcurrentModificationException. Items with a null section type are kept.
        Iterator<LeftMenuItem> iter = menu.iterator();

        while (iter.hasNext()) {
            LeftMenuItem menuItem = iter.next();
            if (menuItem.getDestinationSection().getSectionType() != null &&
                    menuItem.getDestinationSection().getSectionType().equals("gallery")) {
                iter.remove();
            }
        }
    }

    private void loginParamountFromTwitterUser(twitter4j.User twitterUser) {
        // Login type 1 is used for Twitter, with the numeric Twitter id, display name and original
        // profile image.
        new Login(1, String.valueOf(twitterUser.getId()), twitterUser.getName(), null, null, null, null,
                twitterUser.getOriginalProfileImageURL()).getData(new BaseCallback<Integer>() {
            @Override
            public void onSuccess(Integer idUser) {
                Constants.isLogged = Constants.SOCIAL_TW;
                Constants.BACK_ID_USER = idUser;

                // The screen name, not the display name, is saved as the stored Twitter user.
                SocialUser tUser = new SocialUser(idUser, twitterUser.getScreenName(),
                        twitterUser.getOriginalProfileImageURL());
                mPreferences.setPreference("twitter_user", tUser);

                goToMainIfMenuLoaded();
            }

            @Override
            public void onError(Bundle bundle) {
                mView.hideProgress();
                Object errorId = bundle.get("resp_error_id");
                int resId = Utils.parseServerMessage((errorId != null) ? errorId.toString() : "");

                mView.showMessage(resId);
            }
        });
    }


    @Override
    public void loginParamountFromFacebookUser(String userId, String name, String avatarUrl) {
        // Login type 2 is used for Facebook; the name and avatar are stored as received.
        new Login(2, String.valueOf(userId), name, null, null, null, null,
                avatarUrl).getData(new BaseCallback<Integer>() {
            @Override
            public void onSuccess(Integer idUser) {
                Constants.isLogged = Constants.SOCIAL_FB;
                Constants.BACK_ID_USER = idUser;

                SocialUser fUser = new SocialUser(idUser, name, avatarUrl);
                mPreferences.setPreference("facebook_user", fUser);

                goToMainIfMenuLoaded();
            }

            @Override
            public void onError(Bundle bundle) {
                mView.hideProgress();
                Object errorId = bundle.get("resp_error_id");
                int resId = Utils.parseServerMessage((errorId != null) ? errorId.toString() : "");

                mView.showMessage(resId);
            }
        });
    }

    private void closeApp() {
        Runnable runnable = () -> {
            if (mView != null)
                mView.closeApp();
        };
        // The close is posted to the current thread's looper after TIME_WITHOUT_CONNECTION.
        new Handler().postDelayed(runnable,
                TIME_WITHOUT_CONNECTION);
    }
}
