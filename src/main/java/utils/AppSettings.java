package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import model.AppLinkItem;

/**
 * App-wide settings: the preferences file FirstSplashActivity uses, the link server's address,
 * the linked-app lists and the path of the last saved picture.
 */
public class AppSettings {
    /** Base address of the link server that serves the linked-app lists. */
    public static String linkServer = "http://localhost:8080";
    public static String acLink = "";
    public static String privacyLink = "";
    /** Path on the link server of the more-apps list. */
    public static String moreAppsLink = "/app_link/live_video_more_apps/";
    public static String imagePath;
    public static ArrayList<AppLinkItem> splashApps = new ArrayList<AppLinkItem>();
    public static ArrayList<AppLinkItem> exitApps = new ArrayList<AppLinkItem>();
    private static Typeface typeface;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "CenturyGothicRegular.ttf");
        }
        return typeface;
    }
}
