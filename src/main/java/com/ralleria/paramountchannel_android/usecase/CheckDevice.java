/*
 * Sends a device check to the data repository with the OS release, a model label, the secure
 * Android ID, and a time and hash from ServiceUtils. The time and hash are taken once in the
 * constructor, so a reused instance resends the same pair. The paged getData does nothing.
 */
package com.ralleria.paramountchannel_android.usecase;

import android.os.Build;
import android.provider.Settings;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.repository.DataRepository;
import com.ralleria.paramountchannel_android.utils.ServiceUtils;

public class CheckDevice implements BaseUseCase {

    private DataRepository repository = DataRepository.getInstance();

    private String mOS = Build.VERSION.RELEASE;
    /**
     * Keeps the maker from appearing twice when the model already starts with it. A model "X1"
     * from maker "Acme" becomes "Acme X1", while a model "Acme X1" stays as it is.
     */
    private String mModel = Build.MODEL.startsWith(Build.MANUFACTURER)
            ? Build.MODEL
            : Build.MANUFACTURER + " " + Build.MODEL;

    private String mIdDevice = Settings.Secure.getString(ParamountApplication.getContext()
                    .getContentResolver(), Settings.Secure.ANDROID_ID);
    private long mTime;
    private String mHash;

    public CheckDevice() {
        mTime = ServiceUtils.getParamTime();
        mHash = ServiceUtils.getParamHash();
    }

    @Override
    public void getData(BaseCallback callback) {
        repository.checkDevice(mOS, mModel,1, mIdDevice, mHash, mTime, callback);
    }

    @Override
    public void getData(BaseCallback callback, int page) {

    }
}
