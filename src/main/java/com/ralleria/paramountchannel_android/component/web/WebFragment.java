package com.ralleria.paramountchannel_android.component.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseFragment;

/**
 * Shows the web page whose URL it was created with (the blog, or a link from the home screen).
 * WebPresenter shows the progress and asks this view to load the page; the page's end or its
 * error is reported back to the presenter. Web links open inside the same WebView, other
 * schemes go to the system. The view is the
 * older screen's fragment_webview layout, set up the same way as that screen's WebView.
 */
public class WebFragment extends BaseFragment implements WebView {

    /**
     * Key of the page URL in the fragment arguments.
     */
    private static final String ARG_URL = "arg_url";

    private WebPresenter mPresenter;

    private android.webkit.WebView mWebView;

    /**
     * The URL travels in the arguments so it survives the fragment being recreated.
     */
    public static WebFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public WebFragment() {
        mPresenter = new WebPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        mWebView = (android.webkit.WebView) view.findViewById(R.id.webview);

        WebSettings settings = mWebView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                // Web links stay in this WebView; returning true below marks every URL as handled
                // here.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                } else {
                    try {
                        // Other schemes such as mailto: or tel: go to whichever app handles them;
                        // with none installed, the tap is ignored.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                mPresenter.onUrlLoaded();
            }

            /**
             * Only errors of the page itself come here, not of its images or scripts.
             */
            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                Bundle message = new Bundle();
                message.putString("err_message", description);
                mPresenter.onErrorLoadingUrl(message);
            }
        });
        mWebView.requestFocus(View.FOCUS_DOWN);

        // Called last, once the client is set, so both the presenter's loadPage call and the page
        // events reach this fragment.
        mPresenter.onCreate();
        return view;
    }

    @Override
    public void loadPage() {
        // Requires creation through newInstance; without arguments getArguments is null and this
        // throws.
        mWebView.loadUrl(getArguments().getString(ARG_URL));
    }
}
