package com.ralleria.paramountchannel_android.component.settings.disclaimer;

/**
 * The presenter for the disclaimer
 *
 */

public interface DisclaimerPresenter {

    /**
     * Should trigger the loading of the view
     */
    void onViewCreated();

    /**
     * Should trigger the load of the disclaimer
     */
    void onDisclaimerButtonClick();

    /**
     * Should trigger the load of the cookies policy
     */
    void onCookiesPolicyButtonClick();

    /**
     * Should trigger the load of the privacy policy
     */
    void onPrivacyPolicyButtonClick();

    /**
     * Should trigger the load of the terms and conditions
     */
    void onTermsAndConditionsButtonClick();

}
