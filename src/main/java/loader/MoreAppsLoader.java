/*
 * Loads the more-apps list on a background thread. It fetches the JSON at the link server plus the
 * given path and reads its "data" array through AppLinkLoader's parser. It copies each entry into
 * a MoreAppItem, then hands the list to the activity on the UI thread, so the activity must
 * implement MoreAppsListener.
 */
package loader;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import model.AppLinkItem;
import moreapps.MoreAppItem;
import utils.AppSettings;

/** Fetches the "more apps" list from the link server the same way AppLinkLoader does. */
public class MoreAppsLoader {

    public interface MoreAppsListener {
        void onMoreAppsLoaded(ArrayList<MoreAppItem> moreAppList);
    }

    /**
     * The activity is cast to MoreAppsListener inside the posted Runnable, so an activity that
     * does not implement it fails there, on the UI thread.
     */
    public void load(final Activity activity, final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<MoreAppItem> items = null;
                try {
                    // The path is appended to the server base as given, so it needs its own
                    // leading slash, as in moreAppsLink.
                    JSONArray data = new JSONObject(AppLinkLoader.get(AppSettings.linkServer + path)).getJSONArray("data");
                    items = new ArrayList<MoreAppItem>();
                    for (AppLinkItem app : new AppLinkLoader().parse(data)) {
                        items.add(new MoreAppItem(app.name, app.icon, app.link));
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                // If the fetch fails or the "data" array is missing, items is still null and the
                // listener receives null. The copy into a final local lets the inner Runnable
                // capture it.
                final ArrayList<MoreAppItem> result = items;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MoreAppsListener) activity).onMoreAppsLoaded(result);
                    }
                });
            }
        }).start();
    }
}
