package com.ralleria.paramountchannel_android.component.web;

import android.view.View;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.FreshStart;
import com.ralleria.paramountchannel_android.LeftDrawer;
import com.ralleria.paramountchannel_android.MainScreen;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.component.main.MainContainerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen: the left drawer's blog item shows the blog in the app. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @Rule
    public final FreshStart freshStart = new FreshStart();

    @Test
    public void theBlogItemLoadsTheBlogInTheApp() {
        MainContainerActivity main = MainScreen.open();
        LeftDrawer.tap(main, "Blog");
        View web = LeftDrawer.shown(main, WebFragment.class).getView();
        // The toolbar shows the section name in capitals.
        assertEquals("BLOG", ((TextView) main.findViewById(R.id.toolbar_section_title)).getText().toString());
        android.webkit.WebView page = (android.webkit.WebView) web.findViewById(R.id.webview);
        // The blog's own address, whatever the menu item links to; nothing is fetched here.
        assertEquals(main.getString(R.string.blog_url), shadowOf(page).getLastLoadedUrl());
    }
}
