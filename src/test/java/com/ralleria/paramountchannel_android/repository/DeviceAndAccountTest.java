/*
 * Checks that the device check gives the same id when it is repeated with one Android id, and a
 * different id once the Android id changes. The Android id is written into the secure settings
 * before each check, so it must be set before CheckDevice runs.
 */
package com.ralleria.paramountchannel_android.repository;

import android.provider.Settings;

import com.ralleria.paramountchannel_android.Answer;
import com.ralleria.paramountchannel_android.FreshStart;
import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.usecase.CheckDevice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class DeviceAndAccountTest {

    @Rule
    public final FreshStart freshStart = new FreshStart();

    @Test
    public void aDeviceKeepsItsIdAndASecondDeviceGetsAnother() {
        useAndroidId("device-a");
        int first = checkDevice();
        // A repeated check for the same device must reuse its id, not register the device again.
        assertEquals(first, checkDevice());

        useAndroidId("device-b");
        // Only inequality is required; the new id's value is not checked.
        assertNotEquals(first, checkDevice());
    }

    private static void useAndroidId(String id) {
        Settings.Secure.putString(ParamountApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    private static int checkDevice() {
        Answer<Integer> answer = new Answer<>();
        new CheckDevice().getData(answer);
        return answer.value("the device check");
    }
}
