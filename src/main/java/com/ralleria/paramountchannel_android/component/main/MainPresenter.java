/*
 * Declares the events the main screen passes to its presenter. These cover lifecycle and activity
 * results, the left menu, toolbar and back navigation, search input and results, the right menu's
 * alert, rate, legal and recommend entries, and alert subscriptions. A presenter answers them by
 * calling the display methods of MainView. The interface itself sets no call order and holds no
 * state.
 */
package com.ralleria.paramountchannel_android.component.main;

import android.content.Intent;

import com.ralleria.paramountchannel_android.base.BasePresenter;

public interface MainPresenter extends BasePresenter {

    void onResumed();

    /**
     * Takes the same three values as Activity.onActivityResult, so an activity can pass its result
     * straight through.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void checkConnectionComplete(String status);

    String getCurrentSectionTitle();

    void onChangedSectionTitle(String section);

    void onLeftItemSelected(int position);

    void onFacebookClick();

    void onTwitterClick();

    void onConfigClick();

    void onCloseSessionClick();

    void onSearchClick(String search);

    boolean onToolbarItemSelected(int position, long id, String key);

    void onSearchItemClick(String search);

    void onSearchResultClick(int position);

    void onRightMenuOpened();

    void onBackPressed();

    void onToolbarBackPressed();

    void onFocusChange(Boolean hasFocus);

    void onRightMenuStartDragging();

    void onPrepareOptionsMenu();

    void onDisplayMeasuresObtained();

    void onViewBackStackChanged();

    void onAlertsSelected();

    void onRateSelected();

    void onLegalSelected();

    void onRecommendSelected();

    void onAlertUnsubscribed(String channel);

    void onAlertSubscribed(String channelId, String channelName);
}
