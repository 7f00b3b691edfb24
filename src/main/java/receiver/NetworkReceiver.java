/*
 * Calls loadData on the one SecondSplashActivity it was built with, for every broadcast it
 * receives, whatever the intent holds; which broadcasts reach it depends on how it is registered.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.SplashExit.activity.SecondSplashActivity;

/** Reloads the hub's linked apps whenever connectivity changes. */
public class NetworkReceiver extends BroadcastReceiver {
    private final SecondSplashActivity activity;

    public NetworkReceiver(SecondSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadData();
    }
}
