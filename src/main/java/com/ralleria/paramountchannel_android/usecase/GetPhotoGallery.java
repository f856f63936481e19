/*
 * Fetches photo galleries from the data repository. Unlike most classes in this package, the paged
 * getData is implemented and passes the page number through.
 */
package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.repository.DataRepository;

public class GetPhotoGallery implements BaseUseCase {

    private DataRepository repository = DataRepository.getInstance();

    @Override
    public void getData(BaseCallback callback) {
        repository.getGalleries(callback);
    }

    @Override
    public void getData(BaseCallback callback, int page) {
        repository.getGalleries(callback, page);
    }
}
