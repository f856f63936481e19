/*
 * Takes a request time and hash once, at construction, and sends them with
 * Constants.BACK_ID_DEVICE and Constants.BACK_ID_USER to the social repository's logout. Those two
 * ids are read when getData runs, not when the object is built.
 */
package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.repository.SocialMediaRepository;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.ServiceUtils;

/**
 * Unregisters the logged user from this device on the backend; the callback gets the server's
 * message.
 */
public class Logout implements BaseUseCase {

    private SocialMediaRepository repository = SocialMediaRepository.getInstance();
    private long mTime;
    private String mHash;

    /**
     * Each getData call on one instance sends this same time and hash pair.
     */
    public Logout() {
        mTime = ServiceUtils.getParamTime();
        mHash = ServiceUtils.getParamHash();
    }

    @Override
    public void getData(BaseCallback callback) {
        repository.logout(Constants.BACK_ID_DEVICE, Constants.BACK_ID_USER, mHash, mTime, callback);
    }

    @Override
    public void getData(BaseCallback callback, int page) {

    }
}
