package com.ralleria.paramountchannel_android.view;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Drawer toggle for the right (END) drawer. The toolbar's navigation icon belongs to the left
 * drawer's toggle, so this one never shows or animates its own indicator: syncState and the
 * slide leave the icon alone. Open, close and state changes still reach the listener methods that
 * subclasses override.
 */
public class RightActionBarDrawerToggle extends ActionBarDrawerToggle {

    public RightActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                                      @StringRes int openDrawerContentDescRes,
                                      @StringRes int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    }

    @Override
    public void syncState() {
        // Nothing to sync: the navigation icon is the left toggle's.
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Sliding the right drawer does not turn the left drawer's icon into an arrow.
    }
}
