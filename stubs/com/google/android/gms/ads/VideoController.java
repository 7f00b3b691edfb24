/*
 * Stand-in for the Google Mobile Ads SDK (not served by the registries): only the members this app
 * calls, under the names it calls them. No ad ever fills: every load answers onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public class VideoController {
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
