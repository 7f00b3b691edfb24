/*
 * Stand-in for the Google Mobile Ads SDK (not served by the registries): only the members this app
 * calls, under the names it calls them. No ad ever fills: every load answers onAdFailedToLoad.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

public abstract class UnifiedNativeAd {
    public abstract String a();             // advertiser

    public abstract String b();             // body

    public abstract String c();             // call to action

    public abstract String d();             // headline

    public abstract NativeAd.Image e();     // icon

    public abstract List<NativeAd.Image> f(); // images

    public abstract String g();             // price

    public abstract Double h();             // star rating

    public abstract String i();             // store

    public abstract VideoController j();

    public abstract void destroy();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
