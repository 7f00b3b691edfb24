/*
 * Stand-in for the Google Mobile Ads SDK (not served by the registries): only the members this app
 * calls, under the names it calls them. No ad ever fills: every load answers onAdFailedToLoad.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** Answers a load the way the stand-in always does: no fill, on the main looper. */
    static void reportNoFill(final Callable<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    AdListener l = listener.call();
                    if (l != null) {
                        l.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }
}
