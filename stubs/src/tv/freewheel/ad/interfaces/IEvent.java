/*
 * Stand-in for FreeWheel's event (a video-ad SDK that is not served here): its type, one of the
 * IConstants EVENT_ strings, and its data under IConstants INFO_KEY_ keys.
 */
package tv.freewheel.ad.interfaces;

import java.util.HashMap;

public interface IEvent {

    String getType();

    HashMap<String, Object> getData();
}
