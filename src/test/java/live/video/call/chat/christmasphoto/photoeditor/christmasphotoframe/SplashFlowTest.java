/*
 * Robolectric tests of the splash flow against a local LinkServer: the terms checkbox gating start
 * and the terms link on the first splash, the app report sent once, the hub loading app lists from
 * the server or from cached JSON when offline, and the hub's buttons leading to rating, more apps,
 * the third splash and exit. setUp empties the static link lists and privacy link, grants storage
 * permissions and starts the server; tearDown stops it. server.requests, a list of request lines,
 * shows what the app sent.
 */
package live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import linkserver.LinkServer;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.SplashExit.activity.ExitActivity;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.SplashExit.activity.FirstSplashActivity;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.SplashExit.activity.SecondSplashActivity;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.SplashExit.activity.ThirdSplashActivity;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.SplashExit.activity.TodayAppsActivity;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.SplashExit.activity.WebActivity;
import model.AppLinkItem;
import moreapps.MoreAppItem;
import moreapps.MoreAppsStore;
import utils.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {
    private LinkServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startLinkServer();
        // These lists are static, so they are emptied here to keep links loaded by one test out of
        // the next.
        AppSettings.splashApps = new ArrayList<AppLinkItem>();
        AppSettings.exitApps = new ArrayList<AppLinkItem>();
        MoreAppsStore.moreApps = new ArrayList<MoreAppItem>();
        // Starts empty so startAndTermsLinkNeedTheTermsBox can wait for it to be filled.
        AppSettings.privacyLink = "";
        // Granted ahead so the app's storage permission checks pass without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets up the first splash and runs main-looper tasks posted up to seven simulated seconds
     * ahead.
     */
    private FirstSplashActivity splashAfterCountdown() {
        FirstSplashActivity splash = Robolectric.setupActivity(FirstSplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        return splash;
    }

    @Test
    public void startAndTermsLinkNeedTheTermsBox() throws Exception {
        FirstSplashActivity splash = splashAfterCountdown();
        // With the box unchecked both start and the terms link only show the toast: nothing starts
        // and the splash stays open.
        splash.findViewById(R.id.start).performClick();
        splash.findViewById(R.id.terms_text).performClick();
        assertEquals("Please check terms of the service", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        ((CheckBox) splash.findViewById(R.id.ckeckbox)).setChecked(true);
        // The privacy link is filled in asynchronously; the terms link is clicked only once it is
        // there, and the page then loaded is the server's privacy.html.
        AppTestSupport.waitFor(() -> !AppSettings.privacyLink.isEmpty());
        splash.findViewById(R.id.terms_text).performClick();
        Intent terms = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), terms.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, terms).setup().get();
        // The WebView is the first child of the content frame; its shadow records the last URL
        // loaded.
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(server.base() + "/privacy.html", shadowOf(page).getLastLoadedUrl());
        // With the box checked, start opens the second splash and finishes the first.
        splash.findViewById(R.id.start).performClick();
        assertEquals(SecondSplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Request lines hold method, path and body, for example "POST /app_report/
     * app_name=Christmas+Photo+Frame", so the prefix picks out reports alone.
     */
    private long reports() {
        return server.requests.stream().filter(r -> r.startsWith("POST /app_report/")).count();
    }

    @Test
    public void firstLaunchReportsTheAppNameOnce() throws Exception {
        splashAfterCountdown();
        AppTestSupport.waitFor(() -> reports() == 1);
        assertTrue(server.requests.contains("POST /app_report/ app_name=Christmas+Photo+Frame"));
        // The "gm" preference reads "1" once the report has been sent.
        assertEquals("1", AppSettings.getString(RuntimeEnvironment.getApplication(), "gm"));

        splashAfterCountdown();
        // The second launch still loads its links; wait for that, then no new report may be there.
        AppTestSupport.waitFor(() -> server.requests.stream().filter(r -> r.contains("apps_splash")).count() == 2);
        // Gives a late second report time to reach the server before the count is checked.
        Thread.sleep(300);
        assertEquals(1, reports());
    }

    @Test
    public void hubShowsServedAppsOnConnectivityAndCachedOnesOffline() throws Exception {
        SecondSplashActivity hub = Robolectric.setupActivity(SecondSplashActivity.class);
        RecyclerView grid = hub.findViewById(R.id.recycler_all_apps);
        // The hub loads on a connectivity broadcast; the wait ends once the served lists are in: 3
        // hub apps, 2 exit apps and 4 more apps.
        hub.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3
                && AppSettings.exitApps.size() == 2 && MoreAppsStore.moreApps.size() == 4);
        assertEquals("Snow Camera", AppSettings.splashApps.get(0).name);
        ImageView icon = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_app_icon);
        // Icons load asynchronously, so the first one is waited for separately.
        AppTestSupport.waitFor(() -> icon.getDrawable() != null);
        assertEquals("Winter Collage", AppSettings.exitApps.get(0).name);
        // The served JSON is cached under "splash_json".
        assertTrue(AppSettings.getString(hub, "splash_json").contains("Santa Call"));

        // The list is emptied and the cache replaced by one-item JSON; with the active network set
        // to null, the next broadcast fills the grid from the cache, giving 1 item and the cached
        // privacy link.
        AppSettings.splashApps = new ArrayList<AppLinkItem>();
        AppSettings.putString(hub, "splash_json", "{\"privacy_link\": \"http://terms\", \"data\": ["
                + "{\"app_name\": \"Cached\", \"app_icon\": \"" + server.base() + "/icons/giftcards.png\", \"app_link\": \"market://details?id=c\"}]}");
        shadowOf((ConnectivityManager) hub.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        hub.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Cached", AppSettings.splashApps.get(0).name);
        assertEquals("http://terms", AppSettings.privacyLink);
    }

    @Test
    public void hubButtonsLeadToRateMoreHomeAndExit() {
        // Added before the hub opens, so the more-apps screen lists exactly this 1 item.
        MoreAppsStore.moreApps.add(new MoreAppItem("More", server.base() + "/icons/giftcards.png", "market://details?id=m"));
        SecondSplashActivity hub = Robolectric.setupActivity(SecondSplashActivity.class);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents no
        // activity resolves, so the rate button ends in its toast; it is turned off again so later
        // starts are simply recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        hub.findViewById(R.id.ad_sec_rate).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        hub.findViewById(R.id.ad_sec_more).performClick();
        Intent more = shadowOf(hub).getNextStartedActivity();
        TodayAppsActivity today = Robolectric.buildActivity(TodayAppsActivity.class, more).setup().get();
        RecyclerView moreGrid = today.findViewById(R.id.rv_apps);
        assertEquals(1, moreGrid.getAdapter().getItemCount());
        // Clicking an item opens its market link with ACTION_VIEW.
        moreGrid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent store = shadowOf(today).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=m", store.getDataString());

        hub.findViewById(R.id.ad_sec_start).performClick();
        Intent home = shadowOf(hub).getNextStartedActivity();
        ThirdSplashActivity third = Robolectric.buildActivity(ThirdSplashActivity.class, home).setup().get();
        // Back on the third splash sets result 101; given to the hub, that result makes it start
        // ExitActivity.
        third.onBackPressed();
        assertEquals(101, shadowOf(third).getResultCode());
        shadowOf(hub).receiveResult(home, 101, null);
        Intent exit = shadowOf(hub).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());

        ExitActivity exitActivity = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        // The exit button sets RESULT_OK and finishes the exit screen.
        exitActivity.findViewById(R.id.btn_exit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(exitActivity).getResultCode());
        assertTrue(exitActivity.isFinishing());
    }
}
