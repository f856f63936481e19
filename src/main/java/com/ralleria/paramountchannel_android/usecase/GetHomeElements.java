/*
 * Fetches home screen elements from the old data repository with no parameters. The paged getData
 * does nothing.
 */
package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.repository.DataRepository;

public class GetHomeElements implements BaseUseCase{

    private DataRepository repository = DataRepository.getInstance();

    @Override
    public void getData(BaseCallback callback) {
        repository.getHomeElements(callback);
    }

    @Override
    public void getData(BaseCallback callback, int page) {

    }
}
