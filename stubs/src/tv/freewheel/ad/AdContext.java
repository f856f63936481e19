/*
 * Stand-in for FreeWheel's ad context (a video-ad SDK that is not served here): answers each
 * request with no ad (a successful EVENT_REQUEST_COMPLETE, posted on the main thread, and no
 * slots).
 */
package tv.freewheel.ad;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;
import tv.freewheel.ad.interfaces.ISlot;

/**
 * Keeps listeners per event type and answers every request with a successful completion and no
 * slots, whatever the timeout; profile, asset, parameter and state calls are ignored.
 */
class AdContext implements IAdContext {

    private static final IConstants CONSTANTS = new Constants();

    private final Map<String, List<IEventListener>> listeners = new HashMap<>();

    @Override
    public IConstants getConstants() {
        return CONSTANTS;
    }

    /*
     * What the request would be for: no ad server reads it.
     */
    @Override
    public void setProfile(String profile) {
    }

    @Override
    public void setSiteSection(String siteSectionId) {
    }

    @Override
    public void setVideoAsset(String videoAssetId, double duration) {
    }

    @Override
    public void setParameter(String name, Object value, int level) {
    }

    @Override
    public void addEventListener(String eventType, IEventListener listener) {
        List<IEventListener> forType = listeners.get(eventType);
        if (forType == null) {
            forType = new ArrayList<>();
            listeners.put(eventType, forType);
        }
        forType.add(listener);
    }

    /**
     * There is no ad server to ask: the request succeeds with no slot.
     */
    @Override
    public void submitRequest(double timeoutSeconds) {
        HashMap<String, Object> data = new HashMap<>();
        data.put(CONSTANTS.INFO_KEY_SUCCESS(), "true");
        // The event is posted rather than dispatched at once, so a listener added on the main
        // thread right after submitRequest still gets it; the timeout plays no part.
        new Handler(Looper.getMainLooper()).post(() -> dispatch(new Event(CONSTANTS.EVENT_REQUEST_COMPLETE(), data)));
    }

    @Override
    public ArrayList<ISlot> getSlotsByTimePositionClass(int timePositionClass) {
        return new ArrayList<>();
    }

    @Override
    public ISlot getSlotByCustomId(String customId) {
        // No custom ID ever finds a slot here.
        return null;
    }

    /*
     * With no ad playing, the video's and the activity's state change nothing.
     */
    @Override
    public void setVideoState(int videoState) {
    }

    @Override
    public void setActivityState(int activityState) {
    }

    private void dispatch(IEvent event) {
        List<IEventListener> forType = listeners.get(event.getType());
        if (forType != null) {
            for (IEventListener listener : new ArrayList<>(forType)) {
                listener.run(event);
            }
        }
    }

    private static class Event implements IEvent {
        private final String type;
        private final HashMap<String, Object> data;

        Event(String type, HashMap<String, Object> data) {
            this.type = type;
            this.data = data;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public HashMap<String, Object> getData() {
            return data;
        }
    }

    private static class Constants implements IConstants {
        @Override public String EVENT_REQUEST_COMPLETE() { return "requestComplete"; }
        @Override public String EVENT_SLOT_ENDED() { return "slotEnded"; }
        @Override public String EVENT_AD_IMPRESSION() { return "adImpression"; }
        @Override public String EVENT_AD_CLICK() { return "adClick"; }
        @Override public String INFO_KEY_SUCCESS() { return "success"; }
        @Override public String INFO_KEY_CUSTOM_ID() { return "customId"; }
        @Override public String INFO_KEY_AD_ID() { return "adId"; }
        @Override public String PARAMETER_CLICK_DETECTION() { return "clickDetection"; }
        @Override public int PARAMETER_LEVEL_GLOBAL() { return 0; }
        @Override public int TIME_POSITION_CLASS_PREROLL() { return 1; }
        @Override public int VIDEO_STATE_PLAYING() { return 1; }
        @Override public int VIDEO_STATE_PAUSED() { return 2; }
        @Override public int VIDEO_STATE_COMPLETED() { return 3; }
        @Override public int ACTIVITY_STATE_START() { return 1; }
        @Override public int ACTIVITY_STATE_RESUME() { return 2; }
        @Override public int ACTIVITY_STATE_PAUSE() { return 3; }
        @Override public int ACTIVITY_STATE_STOP() { return 4; }
        @Override public int ACTIVITY_STATE_RESTART() { return 5; }
    }
}
