/*
 * Second splash screen with a three-column grid of linked apps and start, rate and more buttons.
 * onCreate builds the loaders and the grid, then either requests storage permissions or, when both
 * are already granted, initializes ads. Each onResume creates and loads a fresh interstitial and
 * registers a NetworkReceiver for connectivity broadcasts, which onPause unregisters. App lists
 * come from AppLinkLoader and MoreAppsLoader through the listener callbacks when online, or from
 * the cached splash_json string through loadSplashData when offline, and are kept in AppSettings
 * and MoreAppsStore. The start button opens ThirdSplashActivity for a result, and result code 101
 * moves on to ExitActivity.
 */
package live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.SplashExit.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.AppsAdapter;
import ads.AdsInitializer;
import loader.AppLinkLoader;
import loader.MoreAppsLoader;
import model.AppLinkItem;
import moreapps.MoreAppItem;
import moreapps.MoreAppsStore;
import receiver.NetworkReceiver;
import utils.AppSettings;

public class SecondSplashActivity extends AppCompatActivity implements
        AppLinkLoader.AppLinkListener, View.OnClickListener, MoreAppsLoader.MoreAppsListener {
    RelativeLayout startLayout;
    private InterstitialAd interstitialAd;
    private AppLinkLoader appLinkLoader;
    private GridLayoutManager layoutManager;
    private LinearLayout rateLayout, moreLayout;
    private RecyclerView appsRecycler;
    private AppsAdapter adapter;
    /**
     * Created fresh in each onResume and unregistered in onPause, so each registration is paired
     * with one unregistration.
     */
    private NetworkReceiver networkReceiver;
    private MoreAppsLoader moreAppsLoader;

    private void requestPermissions() {
        // Request code 1; both storage permissions are asked for in a single request.
        String perms[] = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        ActivityCompat.requestPermissions(this, perms, 1);
    }

    /**
     * Does nothing unless an ad object exists and isLoaded() returns true.
     */
    private void showInterstitail() {

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

    }

    /**
     * Offline path that rebuilds links and the splash list from the JSON cached under splash_json.
     * Only non-empty ac_link and privacy_link values overwrite the AppSettings fields. A missing
     * data array throws JSONException, which is printed and leaves splashApps unchanged. An empty
     * array installs a new empty list and still shows it.
     */
    private void loadSplashData() {
        String jsonString = AppSettings.getString(this, "splash_json");
        // A null or empty cache skips everything and leaves the current lists in place.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject json = new JSONObject(jsonString);

                if (json.optString("ac_link") != null && !json.optString("ac_link").isEmpty()) {
                    AppSettings.acLink = json.optString("ac_link");
                }
                if (json.optString("privacy_link") != null && !json.optString("privacy_link").isEmpty()) {
                    AppSettings.privacyLink = json.optString("privacy_link");
                }
                JSONArray jsonArray = json.getJSONArray("data");
                if (jsonArray.length() != 0) {
                    // Uses the parser of the loader created in onCreate.
                    AppSettings.splashApps = appLinkLoader.parse(jsonArray);
                    showApps(AppSettings.splashApps);
                } else {
                    AppSettings.splashApps = new ArrayList<AppLinkItem>();
                    showApps(AppSettings.splashApps);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A new interstitial is created on every onResume. The listener nulls the field on onAdClosed
     * and on load failure, so showInterstitail then skips it.
     */
    private void loadInterstitial(Context context) {

        // Each call drops the previous interstitial reference and starts a new load.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Nulling the field makes showInterstitail do nothing until the next onResume
                // creates a new ad.
                interstitialAd = null;
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                interstitialAd = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + i);
            }
        });
    }

    private void loadAppLinks(boolean exitApps) {
        // The exit flag picks the path and is also passed on, so onAppLinksLoaded can tell which
        // list it received.
        appLinkLoader.load(this, exitApps ? "/app_link/live_video_apps_exit/" : "/app_link/live_video_apps_splash/", exitApps);
    }

    /**
     * Makes the grid visible even for an empty list. The adapter and layout manager are set only
     * on the first call; later calls hand the new items to the existing adapter.
     */
    private void showApps(ArrayList<AppLinkItem> linkItems) {
        appsRecycler.setVisibility(View.VISIBLE);
        if (adapter == null) {
            adapter = new AppsAdapter(SecondSplashActivity.this, linkItems);
            appsRecycler.setLayoutManager(layoutManager);
            appsRecycler.setAdapter(adapter);
        } else {
            adapter.setItems(linkItems);
        }
    }

    @Override
    public void onAppLinksLoaded(ArrayList<AppLinkItem> appList, boolean exitPref) {
        // Exit lists are only stored, while splash lists are stored and shown. A null list becomes
        // an empty one, so the size() checks in loadData have a list to read.
        if (exitPref) {
            AppSettings.exitApps = appList != null ? appList : new ArrayList<AppLinkItem>();
        } else {
            AppSettings.splashApps = appList != null ? appList : new ArrayList<AppLinkItem>();
            showApps(AppSettings.splashApps);
        }
    }

    @Override
    public void onMoreAppsLoaded(ArrayList<MoreAppItem> moreAppList) {
        // Null and empty input both yield a new empty list.
        MoreAppsStore.moreApps = moreAppList != null && moreAppList.size() > 0 ? moreAppList : new ArrayList<MoreAppItem>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_activity_second);
        appLinkLoader = new AppLinkLoader();
        moreAppsLoader = new MoreAppsLoader();
        bindViews();
        layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        // Ads are initialized here only when both storage permissions are already granted.
        if (!hasStoragePermission()) {
            requestPermissions();
        } else {
            initAds();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration made in onResume.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds a fresh interstitial each time the screen returns to the front.
        loadInterstitial(this);
        networkReceiver = new NetworkReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public boolean hasStoragePermission() {
        int res = ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
        int res1 = ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE");
        // Both permissions must be granted; if either is denied, the result is false.
        return res == PackageManager.PERMISSION_GRANTED && res1 == PackageManager.PERMISSION_GRANTED;
    }

    public void initAds() {
        AdsInitializer.init(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ad_sec_start:
                // The next screen is started first and the interstitial, if one is loaded, is
                // shown over it.
                startActivityForResult(new Intent(this, ThirdSplashActivity.class), 1020);
                showInterstitail();
                break;
            case R.id.ad_sec_rate:
                // Uses a market: URI for this app's own package; openUrl handles the case where
                // nothing can open it.
                openUrl("market://details?id=" + getPackageName());
                break;
            case R.id.ad_sec_more:
                startActivity(new Intent(this, TodayAppsActivity.class));
                break;
        }
    }

    private void bindViews() {
        appsRecycler = findViewById(R.id.recycler_all_apps);
        appsRecycler.setFocusable(false);
        rateLayout = findViewById(R.id.ad_sec_rate);
        rateLayout.setOnClickListener(this);
        startLayout = findViewById(R.id.ad_sec_start);
        startLayout.setOnClickListener(this);
        moreLayout = findViewById(R.id.ad_sec_more);
        moreLayout.setOnClickListener(this);
    }

    private void loadMoreApps() {
        moreAppsLoader.load(this, AppSettings.moreAppsLink);
    }

    /**
     * Online, it requests the splash list and the more-apps list, plus the exit list when none is
     * stored. Cached splash apps are shown at once; an empty cache leads to a second splash
     * request. Offline, it falls back to loadSplashData. splashApps and exitApps must be non-null
     * here.
     */
    public void loadData() {
        if (AppSettings.isNetworkAvailable(this)) {
            loadAppLinks(false);
            loadMoreApps();
            if (AppSettings.splashApps.size() > 0) {
                showApps(AppSettings.splashApps);
            } else {
                loadAppLinks(false);
            }
            if (AppSettings.exitApps.size() <= 0) {
                loadAppLinks(true);
            }
        } else {
            loadSplashData();
        }
    }

    public void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1020:
                // Only result code 101 moves on to ExitActivity, and this screen finishes right
                // after starting it; any other code leaves this screen open.
                if (resultCode == 101) {
                    startActivityForResult(new Intent(this, ExitActivity.class), 1023);
                    finish();
                }
                break;
            case 1023:
                // RESULT_OK from ExitActivity finishes this screen.
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    /**
     * Empty, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
