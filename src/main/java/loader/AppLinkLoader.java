/*
 * load runs get and parse on a new thread, then calls back the activity on the main thread. Any
 * IOException or JSONException is logged, and the callback receives a null list, so the listener
 * must handle null. The exitApps flag skips the saving and link updates and is passed back, so one
 * listener can tell the two loads apart.
 */
package loader;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import model.AppLinkItem;
import utils.AppSettings;

/**
 * Fetches a linked-app list from the link server off the main thread and hands it back on the
 * main thread. The splash answer is also kept under "splash_json" for offline use, and its
 * non-empty "ac_link" and "privacy_link" become AppSettings.acLink and privacyLink.
 */
public class AppLinkLoader {

    public interface AppLinkListener {
        void onAppLinksLoaded(ArrayList<AppLinkItem> appsList, boolean exitApps);
    }

    public void load(final Activity activity, final String path, final boolean exitApps) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<AppLinkItem> items = null;
                try {
                    String json = get(AppSettings.linkServer + path);
                    JSONObject answer = new JSONObject(json);
                    // Parsed before anything is saved, so an answer without a usable data array is
                    // not stored.
                    items = parse(answer.getJSONArray("data"));
                    if (!exitApps) {
                        AppSettings.putString(activity, "splash_json", json);
                        // optString gives an empty string for a missing key, so an absent or empty
                        // link keeps the current value.
                        if (!answer.optString("ac_link").isEmpty()) {
                            AppSettings.acLink = answer.optString("ac_link");
                        }
                        if (!answer.optString("privacy_link").isEmpty()) {
                            AppSettings.privacyLink = answer.optString("privacy_link");
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                final ArrayList<AppLinkItem> result = items;
                // The activity is cast to AppLinkListener on the main thread; an activity that
                // does not implement it fails there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((AppLinkListener) activity).onAppLinksLoaded(result, exitApps);
                    }
                });
            }
        }).start();
    }

    public ArrayList<AppLinkItem> parse(JSONArray data) throws JSONException {
        ArrayList<AppLinkItem> items = new ArrayList<AppLinkItem>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject app = data.getJSONObject(i);
            // All three keys are required; one incomplete entry throws and the whole list is lost.
            items.add(new AppLinkItem(app.getString("app_name"), app.getString("app_icon"), app.getString("app_link")));
        }
        return items;
    }

    /** The body of a GET on url; a status other than 200 is an IOException. */
    public static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200, including other 2xx codes, ends here as an IOException
            // carrying the URL and the code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + ": " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
