/*
 * Shows a web page inside a WebView, taking its title and address from a WebviewModel in the
 * fragment arguments under "webview". On view creation it stores itself in the host activity,
 * falls back to a fixed default address when the model has none, and sets the action bar title
 * from the model's type. It then configures and loads the WebView. Web links stay inside the view;
 * other URI schemes are handed to the system.
 */
package com.ralleria.paramountchannel_android.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralleria.paramountchannel_android.MainActivity;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.model.WebviewModel;

public class WebviewFragment extends PlaceholderFragment {

    private WebView wv;
    private MainActivity activity;
    private WebviewModel modelo;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = (MainActivity) getActivity();
        // Stores this fragment in the activity's wvFragment field; each new WebviewFragment
        // replaces it there.
        activity.wvFragment=this;

        //Obtiene los titulos y la url a través del webViewModel que nos ha llegado por serializable
        modelo = (WebviewModel) this.getArguments().getSerializable("webview");
        // A null address falls back to a fixed default page.
        if(modelo.getUrl()==null){
            modelo.setUrl("http://www.tvchannel.example/batalladelaspeliculas");
        }

        //Inflamos la vista
        rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        // Must run after modelo and activity are set, since it reads the title from the model and
        // the action bar from the activity.
        personalizarActionBar();

        wv = (WebView) rootView.findViewById(R.id.webview);

        // Runs after wv is found and the model's address is settled.
        setModoWebView();

        return rootView;
    }




    @SuppressWarnings("deprecation")
    private void setModoWebView(){

        wv.setVisibility(View.VISIBLE);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.loadUrl(modelo.getUrl());
        wv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);

        wv.requestFocus(View.FOCUS_DOWN);

        wv.setWebViewClient(new WebViewClient()
        {
            // Returning true after loading the URL in the same view keeps web links inside this
            // WebView instead of an outside browser; other schemes go to the system.
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Only addresses starting with "http:" or "https:" load here; anything else, such
                // as a mail or phone link, goes to ACTION_VIEW.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                } else {
                    try {
                        // A scheme with no app to handle it is ignored, and true is still returned
                        // so the WebView does not try it either.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void personalizarActionBar() {
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setListNavigationCallbacks(null, null);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        ColorDrawable transpar=new ColorDrawable(android.R.color.transparent);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(modelo.getType());
        actionBar.setIcon(transpar);
        activity.loadBanner(-1);
    }

}
