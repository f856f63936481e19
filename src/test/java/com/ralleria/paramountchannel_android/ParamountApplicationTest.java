/*
 * Checks that the application object starts under Robolectric and tells a phone from a tablet by
 * the screen's smallest width.
 */
package com.ralleria.paramountchannel_android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ParamountApplicationTest {
    @Test
    public void startsOnAPhone() {
        assertNotNull(ParamountApplication.getContext());
        assertFalse(ParamountApplication.isTablet());
        assertNotNull(ParamountApplication.getAllFilmsCategoryName());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void startsOnATablet() {
        // The sw600dp qualifier gives a smallest width of 600dp, which isTablet must report as a
        // tablet; the default configuration above has none.
        assertTrue(ParamountApplication.isTablet());
    }
}
