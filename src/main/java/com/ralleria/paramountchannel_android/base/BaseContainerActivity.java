package com.ralleria.paramountchannel_android.base;

import android.os.Bundle;
import android.os.PersistableBundle;

/**
 * To be implemented on those activities that contain a particular presenter + fragment structure
 * and don't have other fragments inside.
 */
public class BaseContainerActivity extends BaseActivity {

    /**
     * Adds nothing beyond BaseActivity; it exists as a marker type for single presenter plus
     * fragment screens.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
}
