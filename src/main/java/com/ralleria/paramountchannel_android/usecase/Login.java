package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseUseCase;
import com.ralleria.paramountchannel_android.repository.SocialMediaRepository;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.ServiceUtils;

/**
 * Registers the signed-in social user with the backend for this device; the callback gets the
 * backend user id. Type 1 is a Twitter user, 2 a Facebook user; unknown fields are null.
 */
public class Login implements BaseUseCase {

    private SocialMediaRepository repository = SocialMediaRepository.getInstance();

    private int mType;
    private String mCodeUser;
    private String mName;
    private String mSurname;
    private String mBirthday;
    private String mGenre;
    private String mEmail;
    private String mUrlImage;
    private long mTime;
    private String mHash;

    /**
     * Time and hash are taken here, as CheckDevice does.
     */
    public Login(int type, String codeUser, String name, String surname, String birthday, String genre,
                 String email, String urlImage) {
        mType = type;
        mCodeUser = codeUser;
        mName = name;
        mSurname = surname;
        mBirthday = birthday;
        mGenre = genre;
        mEmail = email;
        mUrlImage = urlImage;
        // Time and hash are fixed at construction, so a Login run much later still sends the
        // values from when it was built.
        mTime = ServiceUtils.getParamTime();
        mHash = ServiceUtils.getParamHash();
    }

    /**
     * The device is the one the device check registered in this run.
     */
    @Override
    public void getData(BaseCallback callback) {
        // The device id is read when the request is made and is sent as text.
        repository.login(mType, mCodeUser, mName, mSurname, mBirthday, mGenre, mEmail, mUrlImage,
                String.valueOf(Constants.BACK_ID_DEVICE), mHash, mTime, callback);
    }

    @Override
    public void getData(BaseCallback callback, int page) {

    }
}
