/*
 * Stand-in for FreeWheel's ad slot (a video-ad SDK that is not served here): a break (such as a
 * preroll) holding ads; play() plays them and ends with the EVENT_SLOT_ENDED event.
 */
package tv.freewheel.ad.interfaces;

import java.util.ArrayList;

public interface ISlot {

    ArrayList<IAdInstance> getAdInstances();

    void play();
}
