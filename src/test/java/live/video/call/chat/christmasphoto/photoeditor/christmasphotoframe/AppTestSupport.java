package live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

import linkserver.LinkServer;
import utils.AppSettings;

/** Starts the link-server stand-in for a test and waits on the app's background work. */
public class AppTestSupport {
    public static LinkServer startLinkServer() throws Exception {
        LinkServer server = new LinkServer(new File("stubs/linkserver"));
        AppSettings.linkServer = server.base();
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
