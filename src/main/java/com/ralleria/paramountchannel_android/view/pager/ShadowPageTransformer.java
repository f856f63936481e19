/*
 * Fades a shadow view in each ViewPager page according to how far the page sits from centre.
 */
package com.ralleria.paramountchannel_android.view.pager;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ShadowPageTransformer implements ViewPager.PageTransformer{

    private int mShadowViewId = 0;

    public ShadowPageTransformer(int shadowViewId) {
        super();
        this.mShadowViewId = shadowViewId;
    }

    @Override
    public void transformPage(View page, float position) {
        View mShadow;
        // The page tag caches the shadow view, which saves a findViewById on later transforms.
        if (page.getTag() != null) {
            mShadow = (View) page.getTag();
        } else {
            mShadow = page.findViewById(this.mShadowViewId);
            page.setTag(mShadow);
        }

        // Alpha is 0.75 times the distance from centre: position -0.5 gives 0.375, position 1
        // gives 0.75, and a centred page gets 0.
        if (position < 0) { // left
            mShadow.setAlpha(-position * .75f);
        } else if (position > 0) { // right
            mShadow.setAlpha(position * .75f);
        } else {
            mShadow.setAlpha(0f);
        }
    }
}
