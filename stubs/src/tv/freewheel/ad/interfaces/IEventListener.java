/*
 * Stand-in for FreeWheel's event listener (a video-ad SDK that is not served here).
 */
package tv.freewheel.ad.interfaces;

public interface IEventListener {

    void run(IEvent event);
}
