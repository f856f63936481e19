package com.ralleria.paramountchannel_android.utils;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseVideoView;
import com.ralleria.paramountchannel_android.country_constant.FreeWheelConstants;
import com.ralleria.paramountchannel_android.view.FWVideoView;

import java.util.ArrayList;

import tv.freewheel.ad.AdManager;
import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.ISlot;

/**
 * Requests the FreeWheel ads of one video (the site section and video asset the screen sets) and
 * plays its prerolls one after another. The screen hears through the Callback when the first one
 * starts and when the video itself can start, which is at once when no preroll came back.
 */
public class FreeWheelAdManager {

    private static final String TAG = FreeWheelAdManager.class.getSimpleName();

    /**
     * Seconds the ad request may take.
     */
    private static final double REQUEST_TIMEOUT = 5;

    private Activity mActivity;
    private Callback mCallback;
    private String mFwSiteSectionId;
    private String mFwVideoAssetId;
    /**
     * In seconds; stays 0 for a live stream.
     */
    private int mVideoDuration;

    private IAdContext mAdContext;
    private IConstants mConstants;
    private ArrayList<ISlot> mPrerolls = new ArrayList<>();
    private ISlot mPlayingPreroll;

    public FreeWheelAdManager(Activity activity, Callback callback) {
        mActivity = activity;
        mCallback = callback;
        // The on-demand player's controller reports its share and close buttons here, and the
        // screen hears them through the callback.
        View player = activity.findViewById(R.id.FreeWheelVideoView);
        if (player instanceof FWVideoView) {
            ((FWVideoView) player).setVideoControlsListener(new PlayerControls());
        }
    }

    public void setFwSiteSectionId(String fwSiteSectionId) {
        mFwSiteSectionId = fwSiteSectionId;
    }

    public void setFwVideoAssetId(String fwVideoAssetId) {
        mFwVideoAssetId = fwVideoAssetId;
    }

    public void setVideoDuration(int seconds) {
        mVideoDuration = seconds;
    }

    public double getVideoDuration() {
        return mVideoDuration;
    }

    /**
     * Sends the ad request; the site section, video asset and duration must be set before.
     */
    public void initAdManager() {
        AdManager adManager = AdManager.getInstance(mActivity.getApplicationContext());
        adManager.setServer(FreeWheelConstants.fwAdsURL);
        adManager.setNetwork(FreeWheelConstants.fwNetworkId);

        mAdContext = adManager.newContext();
        mConstants = mAdContext.getConstants();
        mAdContext.setProfile(FreeWheelConstants.fwProfile);
        mAdContext.setSiteSection(mFwSiteSectionId);
        mAdContext.setVideoAsset(mFwVideoAssetId, mVideoDuration);
        mAdContext.addEventListener(mConstants.EVENT_REQUEST_COMPLETE(), this::onRequestComplete);
        mAdContext.addEventListener(mConstants.EVENT_SLOT_ENDED(), event -> {
            if (mPlayingPreroll != null) {
                playNextPreroll();
            }
        });
        if (mActivity instanceof BaseVideoView) {
            ((BaseVideoView) mActivity).setFreeWheelContext(mAdContext);
        }
        mAdContext.submitRequest(REQUEST_TIMEOUT);
    }

    private void onRequestComplete(IEvent event) {
        if ("true".equals(event.getData().get(mConstants.INFO_KEY_SUCCESS()))) {
            mPrerolls = mAdContext.getSlotsByTimePositionClass(mConstants.TIME_POSITION_CLASS_PREROLL());
            Log.d(TAG, "Prerolls: " + mPrerolls.size());
            playNextPreroll();
        } else {
            Bundle error = new Bundle();
            error.putString("err_message", "FreeWheel ad request failed");
            mCallback.onError(error);
        }
    }

    /**
     * The screen hears playPreRoll before the first preroll and onPrerollsPlayed after the last.
     */
    private void playNextPreroll() {
        if (mPrerolls.isEmpty()) {
            mPlayingPreroll = null;
            mCallback.onPrerollsPlayed();
            return;
        }
        if (mPlayingPreroll == null) {
            mCallback.playPreRoll();
        }
        mPlayingPreroll = mPrerolls.remove(0);
        mPlayingPreroll.play();
    }

    public void onStart() {
        if (mAdContext != null) {
            mAdContext.setActivityState(mConstants.ACTIVITY_STATE_START());
        }
    }

    public void onResume() {
        if (mAdContext != null) {
            mAdContext.setActivityState(mConstants.ACTIVITY_STATE_RESUME());
        }
    }

    public void onPause() {
        if (mAdContext != null) {
            mAdContext.setActivityState(mConstants.ACTIVITY_STATE_PAUSE());
        }
    }

    public void onStop() {
        if (mAdContext != null) {
            mAdContext.setActivityState(mConstants.ACTIVITY_STATE_STOP());
        }
    }

    public void onRestart() {
        if (mAdContext != null) {
            mAdContext.setActivityState(mConstants.ACTIVITY_STATE_RESTART());
        }
    }

    public interface Callback {
        void playPreRoll();

        /**
         * @param millisecond the position of the video to go on from
         */
        void onMidrollPlayed(int millisecond);

        void onPrerollsPlayed();

        void onError(Bundle message);

        void shareClick();

        void closeClick();
    }

    /**
     * The controls of the on-demand player. Playing, pausing and seeking need nothing here: the
     * player tells the ad context the video's state itself.
     */
    private class PlayerControls implements FWVideoView.VideoControlsListener {
        @Override
        public void onPause() {
        }

        @Override
        public void onPlay() {
        }

        @Override
        public void onSeekTo(boolean isFF) {
        }

        @Override
        public void shareClick() {
            mCallback.shareClick();
        }

        @Override
        public void closeClick() {
            mCallback.closeClick();
        }
    }
}
