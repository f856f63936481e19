package com.ralleria.paramountchannel_android.component.settings.disclaimer;

/**
 * The user interface for the disclaimer
 *
 */

public interface DisclaimerView {

    /**
     * To open url
     */
    void loadUrl(String url);

    /**
     * To load url disclaimer
     */
    void loadUrlDisclaimer();

    /**
     * To load url by cookies policy
     */
    void loadUrlCookiesPolicy();

    /**
     * To load url by privacy policy
     */
    void loadUrlPrivacyPolicy();

    /**
     * To load url by terms and conditions
     */
    void loadUrlTermsAndConditions();
}
