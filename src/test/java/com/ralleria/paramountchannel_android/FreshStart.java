package com.ralleria.paramountchannel_android;

import android.os.Looper;

import com.google.android.gms.common.GoogleApiAvailability;
import com.ralleria.paramountchannel_android.backend.ReplacementBackend;
import com.ralleria.paramountchannel_android.base.BaseActivity;
import com.ralleria.paramountchannel_android.social.TwitterConnect;
import com.ralleria.paramountchannel_android.utils.Constants;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each test as the first run of the app on a new phone: the replacement backend up with only its
 * own data, no Play services, and nothing in the app's memory from another test (Robolectric
 * keeps the app's classes, and so their static fields, from one test to the next).
 */
public final class FreshStart extends ExternalResource {

    @Override
    protected void before() throws Throwable {
        // The backend starts first, since forgetAll resets its data.
        ReplacementBackend.start();
        forgetAll();
    }

    @Override
    protected void after() {
        // What the last tap posted runs now, before Robolectric drops it: ButterKnife's click
        // listeners take no tap, in any later test, until their debounce has ended.
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing again after the test leaves no signed-in state or sections to a class that runs
        // without this rule.
        forgetAll();
    }

    private static void forgetAll() {
        ReplacementBackend.reset();
        // Play services report unavailable. A test that needs them turns them on after this rule
        // has run.
        GoogleApiAvailability.setPlayServicesAvailable(false);
        newProcess();
    }

    /**
     * What a new process of the app starts without: the signed-in state, the section stack and
     * the Twitter client; only stored preferences outlive a process.
     */
    public static void newProcess() {
        Constants.isLogged = 0;
        Constants.BACK_ID_USER = -1;
        Constants.BACK_ID_DEVICE = -1;
        Constants.IS_TWITTER_LOGIN = false;
        Constants.LOG_TWITTER = false;
        Constants.LOG_FACEBOOK = false;
        BaseActivity.sections.clear();
        // TwitterConnect keeps its client in private static fields that only a new process clears.
        for (String field : new String[]{"mTwitter", "mHandler", "mRequestToken"}) {
            try {
                Field staticField = TwitterConnect.class.getDeclaredField(field);
                staticField.setAccessible(true);
                // The target is null because the fields are static. Each is set back to null.
                staticField.set(null, null);
            } catch (ReflectiveOperationException e) {
                // A renamed or missing field fails every test that uses this rule.
                throw new AssertionError(e);
            }
        }
    }
}
