/*
 * Stand-in for the Google Mobile Ads SDK (not served by the registries): only the members this app
 * calls, under the names it calls them. No ad ever fills: every load answers onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
