/*
 * Acts as the presenter for the disclaimer screen: each view event or button event is mapped
 * directly to one URL-loading call on the DisclaimerView passed to the constructor. No state is
 * kept apart from that view.
 */
package com.ralleria.paramountchannel_android.component.settings.disclaimer;

/**
 * The presenter for the disclaimer
 *
 */

public class DisclaimerPresenterImpl implements DisclaimerPresenter {

    private DisclaimerView mView;

    public DisclaimerPresenterImpl(DisclaimerView view){
        mView = view;
    }

    /**
     * Loads the same page as the disclaimer button, so the disclaimer is what shows when the
     * screen opens.
     */
    @Override
    public void onViewCreated() {
        mView.loadUrlDisclaimer();
    }

    @Override
    public void onDisclaimerButtonClick() {
        mView.loadUrlDisclaimer();
    }

    @Override
    public void onCookiesPolicyButtonClick() {
        mView.loadUrlCookiesPolicy();
    }

    @Override
    public void onPrivacyPolicyButtonClick() {
        mView.loadUrlPrivacyPolicy();
    }

    @Override
    public void onTermsAndConditionsButtonClick() {
        mView.loadUrlTermsAndConditions();
    }
}
