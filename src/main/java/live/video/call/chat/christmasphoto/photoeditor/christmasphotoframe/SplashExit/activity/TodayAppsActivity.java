/*
 * Lays out a three-column grid and fills it from apps(), which subclasses override to show another
 * list.
 */
package live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.SplashExit.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapters.AppsAdapter;
import model.AppLinkItem;
import moreapps.MoreAppsStore;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.R;

/** The "more apps" screen: a grid of MoreAppsStore.moreApps. */
public class TodayAppsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps);
        RecyclerView apps = findViewById(R.id.rv_apps);
        apps.setLayoutManager(new GridLayoutManager(this, 3));
        // apps() is read here, after setContentView, once for each creation of the screen.
        apps.setAdapter(new AppsAdapter(this, apps()));
    }

    protected ArrayList<AppLinkItem> apps() {
        // A copy, so later additions to or removals from moreApps do not change the list the
        // adapter holds.
        return new ArrayList<AppLinkItem>(MoreAppsStore.moreApps);
    }
}
