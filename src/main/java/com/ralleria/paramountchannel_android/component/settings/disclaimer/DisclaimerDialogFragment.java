/*
 * Shows the legal texts in a dialog. onCreateView inflates the layout, keeps the WebView, title
 * and scroll views, and forwards each button's click to the presenter. onViewCreated then tells
 * the presenter the views exist. The four loadUrl methods, called through DisclaimerView, each
 * load an asset page into the WebView, reset the scroll and set the title. onCreateDialog removes
 * the window title, and onResume sizes the window to full width and 80% of the display height.
 */
package com.ralleria.paramountchannel_android.component.settings.disclaimer;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.utils.DeviceInfo;

/**
 * The legal texts dialog of the right drawer: four buttons (legal notice, cookies policy, privacy
 * policy, terms and conditions) above a WebView that shows the chosen text, the legal notice
 * first. It is the older right drawer's popup_aviso_legal dialog, with the same layout, pages and
 * titles, driven by DisclaimerPresenter.
 */
public class DisclaimerDialogFragment extends DialogFragment implements DisclaimerView {

    public static final String TAG = DisclaimerDialogFragment.class.getSimpleName();

    /**
     * Prefix under which the WebView reads files from the app's assets folder, e.g. PAGES +
     * "aviso_legal.html".
     */
    private static final String PAGES = "file:///android_asset/";

    /**
     * Built at field initialisation, so it exists before any click or view callback reaches it.
     */
    private DisclaimerPresenter mPresenter = new DisclaimerPresenterImpl(this);

    private WebView mWebView;
    private TextView mTitle;
    private ScrollView mScroll;

    public static DisclaimerDialogFragment newInstance() {
        return new DisclaimerDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_aviso_legal, container, false);
        mWebView = (WebView) view.findViewById(R.id.textos_legales);
        mTitle = (TextView) view.findViewById(R.id.alerta_titulo);
        mScroll = (ScrollView) view.findViewById(R.id.scrollView1);
        // The local pages hold accented characters.
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");

        // The buttons load nothing themselves; each only forwards its click to the presenter.
        view.findViewById(R.id.btn_aviso_legal).setOnClickListener(v -> mPresenter.onDisclaimerButtonClick());
        view.findViewById(R.id.btn_cookies).setOnClickListener(v -> mPresenter.onCookiesPolicyButtonClick());
        view.findViewById(R.id.btn_privacidad).setOnClickListener(v -> mPresenter.onPrivacyPolicyButtonClick());
        view.findViewById(R.id.btn_term_cond).setOnClickListener(v -> mPresenter.onTermsAndConditionsButtonClick());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Comes after onCreateView has assigned mWebView, mTitle and mScroll, so a load triggered
        // here finds them set.
        mPresenter.onViewCreated();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the dialog's content is set, which is why it is applied
        // to the freshly created dialog here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is shown as an embedded view instead of a dialog,
        // and the sizing is then skipped.
        if (dialog != null) {
            // The height is 80% of the display height, truncated to int: on a display 1920 px
            // tall, 1920 * 0.8 gives 1536 px.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    (int) (DeviceInfo.getDisplaySize(getContext()).y * 0.8));
        }
    }

    /**
     * Each page starts at the top, since the scroll keeps its offset when new content loads.
     */
    @Override
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
        mScroll.scrollTo(0, 0);
    }

    @Override
    public void loadUrlDisclaimer() {
        loadUrl(PAGES + "aviso_legal.html");
        mTitle.setText("Aviso legal");
    }

    @Override
    public void loadUrlCookiesPolicy() {
        loadUrl(PAGES + "politica_cookies.html");
        mTitle.setText("Política de cookies");
    }

    @Override
    public void loadUrlPrivacyPolicy() {
        loadUrl(PAGES + "politica_privacidad.html");
        mTitle.setText("Política de privacidad");
    }

    @Override
    public void loadUrlTermsAndConditions() {
        loadUrl(PAGES + "terminos_condiciones.html");
        mTitle.setText("Términos y condiciones");
    }
}
