/*
 * Stand-in for the Google Mobile Ads SDK (not served by the registries): only the members this app
 * calls, under the names it calls them. No ad ever fills: every load answers onAdFailedToLoad.
 */
package com.google.android.gms.ads;

import android.content.Context;

import java.util.concurrent.Callable;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** The listener is read when the answer arrives, so one set just after loadAd still hears it. */
    public void loadAd(AdRequest request) {
        AdListener.reportNoFill(new Callable<AdListener>() {
            @Override
            public AdListener call() {
                return listener;
            }
        });
    }

    /** Whether an ad is loaded: never. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the ad; with none loaded there is nothing to show. */
    public void show() {
    }
}
