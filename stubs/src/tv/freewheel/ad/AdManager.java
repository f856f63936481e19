/*
 * Stand-in for FreeWheel's ad manager, the SDK's entry point (a video-ad SDK that is not served
 * here). Its contexts answer every request with no ad: the request completes successfully, on the
 * main thread, with no slots, so the caller goes straight on to the video. No ad server is asked.
 */
package tv.freewheel.ad;

import android.content.Context;

import tv.freewheel.ad.interfaces.IAdContext;

public class AdManager {

    private AdManager() {
    }

    public static AdManager getInstance(Context context) {
        return new AdManager();
    }

    /*
     * The ad server and network the requests would go to: none is asked.
     */
    public void setServer(String serverUrl) {
    }

    public void setNetwork(int networkId) {
    }

    public IAdContext newContext() {
        return new AdContext();
    }
}
