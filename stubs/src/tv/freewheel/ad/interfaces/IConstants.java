/*
 * Stand-in for FreeWheel's constants interface (a video-ad SDK that is not served here). The SDK
 * gives its constants through methods of the context's IConstants.
 */
package tv.freewheel.ad.interfaces;

public interface IConstants {

    String EVENT_REQUEST_COMPLETE();

    String EVENT_SLOT_ENDED();

    String EVENT_AD_IMPRESSION();

    String EVENT_AD_CLICK();

    String INFO_KEY_SUCCESS();

    String INFO_KEY_CUSTOM_ID();

    String INFO_KEY_AD_ID();

    String PARAMETER_CLICK_DETECTION();

    int PARAMETER_LEVEL_GLOBAL();

    int TIME_POSITION_CLASS_PREROLL();

    int VIDEO_STATE_PLAYING();

    int VIDEO_STATE_PAUSED();

    int VIDEO_STATE_COMPLETED();

    int ACTIVITY_STATE_START();

    int ACTIVITY_STATE_RESUME();

    int ACTIVITY_STATE_PAUSE();

    int ACTIVITY_STATE_STOP();

    int ACTIVITY_STATE_RESTART();
}
