/*
 * Screen operations the splash presenter drives: login choices, loading states, the Twitter
 * authorization page, Play Services checks and errors, and opening main.
 */
package com.ralleria.paramountchannel_android.component.splash;

import com.ralleria.paramountchannel_android.base.BaseView;
import com.ralleria.paramountchannel_android.model.LeftMenuItem;

import java.io.Serializable;
import java.util.List;

public interface SplashView extends BaseView {
    void showTwitterWebView(String uri);

    void hideLogin();

    void showLogin();

    void hideLoading();

    void showLoading();

    /**
     * A true result lets GCM registration start right away.
     */
    boolean checkGooglePlayServicesAndManageError(int requestCodePlayServices);

    void hideLoadingProgress();

    void showPlayServicesAvailabilityError();

    void goToMain(Serializable alerts, List<LeftMenuItem> menu);

    void closeApp();
}
