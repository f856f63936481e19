/*
 * Shows the launch screen and acts as the view for SplashPresenterImpl. It creates the presenter
 * in onCreate and forwards button clicks, activity results, Facebook user data and teardown to it.
 * The presenter drives the screen back through the SplashView methods: it toggles the loading and
 * login overlays, opens the Twitter page in a WebView popup, or moves on to the main screen. The
 * popup is tracked by mTwitterView together with the static flag Constants.IS_TWITTER_LOGIN, which
 * both the back button and the redirect handler clear.
 */
package com.ralleria.paramountchannel_android.component.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adobe.mobile.Config;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;
import com.ralleria.paramountchannel_android.model.FacebookUser;
import com.ralleria.paramountchannel_android.model.LeftMenuItem;
import com.ralleria.paramountchannel_android.social.FacebookHandler;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Splash Screen
 * This activity contains a button to login on Facebook, a button to login on Twitter, and a option to skip
 * login and go directly to the main screen
 * The Twitter login is shown in a web view popup
 */
public class SplashActivity extends BaseActivity implements SplashView, FacebookHandler {
    /**
     * These fields are filled by the generated view binder, so they must stay non-private.
     */
    @Bind(R.id.fullscreen_loading)
    View mFullscreenLoading;
    @Bind(R.id.splash_loading)
    View mLoading;
    @Bind(R.id.splash_login)
    View mLogin;

    private SplashPresenter mPresenter;
    private View mRootView;
    private WebView mWebView;
    private View mTwitterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Lock the orientation
        setRequestedOrientation(Utils.getOrientation());
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // The WebView popup is inflated once with no parent and is reused each time the Twitter
        // page is shown.
        mRootView = LayoutInflater.from(this).inflate(R.layout.webview_popup, null);
        mWebView = (WebView)mRootView.findViewById(R.id.webview);
        Utils.setAppMeasures(getWindowManager().getDefaultDisplay());

        // The presenter is created only after ButterKnife.bind, so any view calls it makes during
        // onCreate find the overlay fields set.
        mPresenter = new SplashPresenterImpl(this);
        mPresenter.onCreate();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the Twitter popup is attached and the flag is set, Back closes the popup and the
        // full-screen loader instead of leaving the activity. The flag is never set in this class.
        if (mTwitterView != null && Constants.IS_TWITTER_LOGIN) {
            ViewGroup vg = (ViewGroup)mTwitterView.getParent();
            vg.removeView(mTwitterView);
            Constants.IS_TWITTER_LOGIN = false;
            mTwitterView = null;
            hideProgress();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results include the Play Services error dialog started with the request code given to
        // checkGooglePlayServicesAndManageError.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.splash_twitter) public void onTwitterClick() {
        mPresenter.onTwitterClick();
    }

    @OnClick(R.id.splash_facebook) public void onFacebookClick() {
        mPresenter.onFacebookClick();
    }

    @OnClick(R.id.splash_skip) public void onSkipClick() {
        mPresenter.onSkipClick();
    }

    @Override
    public void showProgress() {
        mFullscreenLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mFullscreenLoading.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingProgress() {
        // Hides only the spinner inside mLoading; the container itself stays visible.
        mLoading.findViewById(R.id.splash_progress).setVisibility(View.GONE);
    }

    @Override
    public void showLogin() {
        mLogin.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLogin() {
        mLogin.setVisibility(View.GONE);
    }

    @Override
    public void showTwitterWebView(final String url) {
        // Focus is requested on touch down and up so the page's input fields can receive the
        // keyboard. Returning false lets the WebView still handle the touch itself.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_DOWN:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Attaching the popup and setting the client run on the UI thread, since view
                // changes are only allowed there.
                addContentView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mWebView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
                        boolean shouldOverride = false;

                        // The login flow ends by redirecting to this custom-scheme URL. That URL
                        // is caught here: the popup is removed and the full URL is handed to the
                        // presenter.
                        if (requestUrl.contains("pch://android/login")) {
                            Constants.IS_TWITTER_LOGIN = false;

                            ViewGroup vg = (ViewGroup)mRootView.getParent();
                            vg.removeView(mRootView);

                            mPresenter.checkConnectionComplete(requestUrl);
                            // Returning true stops the WebView from trying to load the custom
                            // scheme. Any other URL returns false and loads normally inside the
                            // popup.
                            shouldOverride = true;
                        }
                        return shouldOverride;
                    }
                });
                // Recording the popup lets onBackPressed find and remove it.
                mTwitterView = mRootView;

                mWebView.loadUrl(url);
            }
        });
    }

    @Override
    public void goToMain(Serializable alerts, List<LeftMenuItem> menu) {
        Intent mainActivity = new Intent(this, MainContainerActivity.class);
        mainActivity.putExtra("extra_alerts", alerts);
        // The cast requires the list to actually be an ArrayList of Parcelable items; any other
        // List type throws ClassCastException here.
        mainActivity.putParcelableArrayListExtra("arg_menu", (ArrayList<? extends Parcelable>) menu);
        startActivity(mainActivity);
        // Finishing removes the splash from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }

    @Override
    public void closeApp() {
        finish();
    }

    /**
     * Only onFBUserDataAvailable acts on Facebook callbacks; the login, cancel, error and logout
     * results are ignored here.
     */
    @Override
    public void onFBLoginSuccess() {

    }

    @Override
    public void onFBLoginCanceled() {

    }

    @Override
    public void onFBLoginError() {

    }

    @Override
    public void onFBLogoutSuccess() {

    }

    @Override
    public void onFBUserDataAvailable(FacebookUser facebookUser) {
        mPresenter.loginParamountFromFacebookUser(facebookUser.getId(), facebookUser.getName(), facebookUser.getAvatar());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Adobe Mobile lifecycle collection is started on resume and paused in onPause, so each
        // pair brackets one visible session.
        Config.collectLifecycleData(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Config.pauseCollectingLifecycleData();
    }

    @Override
    public boolean checkGooglePlayServicesAndManageError(int requestCodePlayServices) {
        // Returns true only when the result is SUCCESS. For a user-resolvable error it also shows
        // Google's dialog, whose outcome comes back through onActivityResult with the given
        // request code. False is returned whether or not the dialog was shown.
        boolean playServicesAvailable = true;

        // Check if the required API is available
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);

        if (resultCode != ConnectionResult.SUCCESS) {
            playServicesAvailable = false;

            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                //Google play services error, present error dialog to be resolved
                googleApiAvailability.getErrorDialog(this, resultCode, requestCodePlayServices).show();
            }
        }
        return playServicesAvailable;
    }

    @Override
    public void showPlayServicesAvailabilityError() {
        // Skipped when mLogin is not bound, since the snackbar needs a view to attach to.
        if (mLogin != null) {
            Snackbar snackbar = Snackbar.make(mLogin, R.string.error_play_services_availability, Snackbar.LENGTH_INDEFINITE);
            // The snackbar is indefinite, so this action is the only way to close it; tapping it
            // dismisses the snackbar.
            snackbar.setAction(R.string.close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action only dismisses the snackbar
                }
            });
            snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.azulInfo));
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.azulBarraNuestroCineDetalle));
            snackbar.show();
        }
    }
}
