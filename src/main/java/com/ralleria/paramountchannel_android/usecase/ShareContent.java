/*
 * Reports an app share for the user given at construction by handing the user id and the caller's
 * callback to the shared DataRepository singleton.
 */
package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.repository.DataRepository;

public class ShareContent implements BaseUseCase {

    private DataRepository repository = DataRepository.getInstance();

    private int mContentId;
    private int mUserId;

    public ShareContent(int contentId, int userId) {
        mContentId = contentId;
        mUserId = userId;
    }

    @Override
    public void getData(BaseCallback callback) {
        repository.sharedApp(mUserId, callback);
    }

    @Override
    public void getData(BaseCallback callback, int medium) {

    }

}
