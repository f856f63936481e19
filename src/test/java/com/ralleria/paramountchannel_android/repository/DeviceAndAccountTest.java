package com.ralleria.paramountchannel_android.repository;

import android.os.Bundle;
import android.provider.Settings;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.backend.ReplacementBackend;
import com.ralleria.paramountchannel_android.usecase.CheckDevice;
import com.ralleria.paramountchannel_android.utils.ServiceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class DeviceAndAccountTest {

    @Before
    public void startBackend() throws Exception {
        ReplacementBackend.start();
        ReplacementBackend.reset();
    }

    @Test
    public void aDeviceKeepsItsIdAndASecondDeviceGetsAnother() {
        useAndroidId("device-a");
        int first = checkDevice();
        assertEquals(first, checkDevice());

        useAndroidId("device-b");
        assertNotEquals(first, checkDevice());
    }

    /** A time read apart from its hash (here an hour before) makes the server refuse the call. */
    @Test
    public void aWrongHashIsRefusedAndReachesTheCallbackAsAnErrorBundle() {
        Answer<Integer> answer = new Answer<>();
        DataRepository.getInstance().checkDevice("15", "Robolectric", 1, "device-a",
                ServiceUtils.getParamHash(), ServiceUtils.getParamTime() - 3600, answer);

        Bundle error = answer.error("the device check");
        assertEquals("check_device_error", error.getString("resp_error_id"));
        assertEquals("Invalid hash", error.getString("resp_error_message"));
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
