/*
 * Stand-in for FreeWheel's ad renderer controller (a video-ad SDK that is not served here).
 */
package tv.freewheel.ad.interfaces;

public interface IRendererController {

    void processEvent(String eventName);
}
