/*
 * Checks the saved search history of the AppPreferences singleton: it starts empty, a repeated
 * term is kept once, and after more than ten distinct terms only the ten newest remain, newest
 * first.
 */
package com.ralleria.paramountchannel_android.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void savedSearchesAreTheNewestTenWithoutRepeats() {
        AppPreferences preferences = AppPreferences.getInstance();
        assertTrue(preferences.getSearchItems().isEmpty());

        preferences.addSearchItem("casablanca");
        preferences.addSearchItem("vertigo");
        preferences.addSearchItem("casablanca");
        // Re-adding casablanca puts it back in front of vertigo without a second copy.
        assertEquals(Arrays.asList("casablanca", "vertigo"), preferences.getSearchItems());

        for (int i = 1; i <= 10; i++) {
            preferences.addSearchItem("film " + i);
        }
        List<String> searches = preferences.getSearchItems();
        assertEquals(10, searches.size());
        assertEquals("film 10", searches.get(0));
        // Twelve distinct terms were added, so casablanca and vertigo are dropped, and film 1, the
        // oldest kept, sits at index 9.
        assertEquals("film 1", searches.get(9));
    }
}
