/*
 * Reuses TodayAppsActivity's grid. The base onCreate calls apps(), which this class overrides to
 * pass AppSettings.exitApps itself rather than a copy; it then reveals the exit button.
 */
package live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.SplashExit.activity;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import model.AppLinkItem;
import utils.AppSettings;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.R;

/** Exit screen: a grid of AppSettings.exitApps and a button that confirms leaving. */
public class ExitActivity extends TodayAppsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View exit = findViewById(R.id.btn_exit);
        exit.setVisibility(View.VISIBLE);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RESULT_OK tells the starting activity that the user chose to leave; leaving by
                // back instead returns RESULT_CANCELED, the default.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected ArrayList<AppLinkItem> apps() {
        return AppSettings.exitApps;
    }
}
