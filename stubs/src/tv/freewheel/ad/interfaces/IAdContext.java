/*
 * Stand-in for FreeWheel's ad context (a video-ad SDK that is not served here): one ad request for
 * one video, and the slots that came back for it.
 */
package tv.freewheel.ad.interfaces;

import java.util.ArrayList;

public interface IAdContext {

    IConstants getConstants();

    void setProfile(String profile);

    void setSiteSection(String siteSectionId);

    /**
     * @param duration the video's length in seconds; 0 for a live stream
     */
    void setVideoAsset(String videoAssetId, double duration);

    void setParameter(String name, Object value, int level);

    void addEventListener(String eventType, IEventListener listener);

    /**
     * Sends the request; EVENT_REQUEST_COMPLETE tells when the answer is in, with INFO_KEY_SUCCESS
     * "true" or "false".
     */
    void submitRequest(double timeoutSeconds);

    ArrayList<ISlot> getSlotsByTimePositionClass(int timePositionClass);

    ISlot getSlotByCustomId(String customId);

    void setVideoState(int videoState);

    void setActivityState(int activityState);
}
