/*
 * Runs the launcher activity under Robolectric with a LinkServer up, checks that its start view is
 * shown and enabled, and draws the whole window into target/screen.png. setUp starts the server
 * before the test and tearDown stops it after the test.
 */
package live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import linkserver.LinkServer;

/** Starts the app as the launcher does and leaves a picture of its first screen in target/. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private LinkServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startLinkServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherActivityStartsAndShowsItsScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The activity is found through the package manager's launch intent instead of by name;
        // its class is then loaded from the intent's component so Robolectric can build it with
        // that same intent.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs every main-looper task posted up to seven simulated seconds ahead, so the first
        // screen's delayed steps have run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

        View start = activity.findViewById(R.id.start);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertTrue(start.isEnabled());

        View screen = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view; createBitmap throws if either side is zero.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, so this throws if target/ is missing; PNG
        // is lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
