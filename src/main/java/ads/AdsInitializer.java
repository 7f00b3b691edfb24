/*
 * Hands the activity to MobileAds.initialize, which starts the ads SDK for the app.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

/** Initialises the ads SDK. */
public class AdsInitializer {
    public static void init(Activity activity) {
        MobileAds.initialize(activity);
    }
}
