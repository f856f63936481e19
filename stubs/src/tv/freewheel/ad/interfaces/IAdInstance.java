/*
 * Stand-in for FreeWheel's ad in a slot (a video-ad SDK that is not served here).
 */
package tv.freewheel.ad.interfaces;

public interface IAdInstance {

    int getAdId();

    IRendererController getRendererController();
}
