/*
 * Shows a full-screen splash that counts down from five and then reveals a blinking skip button,
 * which only leads on once the terms box is checked. onCreate creates the interstitial and starts
 * its load, binds and sets up the views, and asks AppLinkLoader for splash links. It may also
 * start SplashDataTask once, depending on a stored flag. Two Handler callbacks drive the timing:
 * the countdown frames start at 200 ms and the button appears at 6000 ms. The screen is left
 * through openNextScreen, which opens SecondSplashActivity, shows the interstitial when it is
 * ready, and finishes this screen.
 */
package live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.SplashExit.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.R;
import loader.AppLinkLoader;
import model.AppLinkItem;
import task.SplashDataTask;
import utils.AppSettings;

public class FirstSplashActivity extends AppCompatActivity implements AppLinkLoader.AppLinkListener {
    private TextView termsText;
    private TextView accountName;
    private ImageView startButton;
    private ImageView countView;
    private InterstitialAd interstitialAd;
    private CheckBox termsCheckBox;
    private AppLinkLoader appLinkLoader;
    /**
     * Never assigned in this class, so it keeps its default 0 and the first check in
     * fetchSplashData depends only on the stored gm value.
     */
    int splashCount;
    /**
     * Static, so the preferences handle and editor are shared by all instances of this activity;
     * both refer to the file named after the package.
     */
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;
    /**
     * Holds the gm preference as read in fetchSplashData: empty before the first run, then "0",
     * then "1" once SplashDataTask has been started.
     */
    String gmValue;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; the framework rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_activity_first_splash);
        // The interstitial must exist before loadAd runs; loadAd skips a null object, so swapping
        // these two calls would mean no ad is requested.
        loadInterstitial(this);
        loadAd();
        // bindViews must come before setupViews and the Handler callbacks, because all of them use
        // the bound fields.
        bindViews();
        setupViews();
        loadAppLinks();
        String app_name=getResources().getString(R.string.app_name);
        fetchSplashData(app_name);
        // Fires at 6000 ms, while the countdown that started at 200 ms with five 1200 ms frames
        // runs until 200 + 5 × 1200 = 6200 ms. countView is hidden at that point, so the last
        // frame is cut about 200 ms short.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                countView.setVisibility(View.GONE);
                startButton.setEnabled(true);
                startButton.setVisibility(View.VISIBLE);

                startButton.setImageDrawable(getResources().getDrawable(
                        R.drawable.skip1));
                // Fades from transparent to opaque in 200 ms after a 20 ms offset, then reverses
                // without end, giving a 400 ms blink cycle; this replaces the blink set in
                // setupViews.
                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(200); //You can manage the time of the blink with this parameter
                anim.setStartOffset(20);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(Animation.INFINITE);
                startButton.startAnimation(anim);
            }
        }, 6000); // MILLISECONDS //

        // The Handler is created on the main thread in onCreate, so the drawable is built and
        // started on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimationDrawable countAnimation = new AnimationDrawable();
                countAnimation.addFrame(
                        getResources().getDrawable(R.drawable.five), 1200);
                countAnimation.addFrame(
                        getResources().getDrawable(R.drawable.four), 1200);
                countAnimation.addFrame(
                        getResources().getDrawable(R.drawable.three), 1200);
                countAnimation.addFrame(
                        getResources().getDrawable(R.drawable.two), 1200);
                countAnimation.addFrame(
                        getResources().getDrawable(R.drawable.one), 1200);
                // One-shot makes the animation stop on the last frame instead of looping back to
                // five.
                countAnimation.setOneShot(true);
                countView.setImageDrawable(countAnimation);
                countAnimation.start();
            }
        }, 200); // MILLISECONDS //

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadInterstitial(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));

        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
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

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

            }
        });
    }

    /**
     * Empty, so the back key does nothing here; the screen is left only through the skip button.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * Starts SplashDataTask at most once while the gm value persists. gm goes from empty to "0" on
     * the first call, and the network branch moves "0" to "1" after starting the task. Example: a
     * first launch without a network leaves gm at "0", so the next launch with a connection still
     * starts the task.
     */
    private void fetchSplashData(String appName) {

        prefs = getSharedPreferences(getPackageName(),
                Context.MODE_PRIVATE);
        gmValue = prefs.getString("gm", "");

        if (splashCount == 0 && gmValue.equals("")) {

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            // The value is committed before it is read back on the next line.
            editor.commit();

            gmValue = prefs.getString("gm", "");
        }

        if (AppSettings.isNetworkAvailable(this)) {
            try {

                // Only "0" starts the task; any other value, including "1", skips it.
                if (gmValue.equals("0")) {

                    new SplashDataTask(getApplicationContext()).execute(appName);
                    prefsEditor = prefs.edit();

                    // The flag is set right after execute is called, so it does not depend on how
                    // the task turns out.
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                }

            } catch (Exception e) {

            }
        }

    }

    private void bindViews() {
        termsText = findViewById(R.id.terms_text);
        accountName = findViewById(R.id.tvAccountName);
        startButton = findViewById(R.id.start);
        countView = findViewById(R.id.iv_count);
        termsCheckBox = findViewById(R.id.ckeckbox);
    }

    private void loadAd() {
        if (interstitialAd != null) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void loadAppLinks() {
        appLinkLoader = new AppLinkLoader();
        // Requests the splash list with the exit flag false; the results arrive in
        // onAppLinksLoaded.
        appLinkLoader.load(this, "/app_link/live_video_apps_splash/", false);
    }

    private void setupViews() {
        termsText.setText(Html.fromHtml("<u>Terms of the Service</u>"));
        termsText.setTypeface(AppSettings.getTypeface(this));
        termsText.setTextColor(Color.parseColor("#00AEEC"));
        // This blink is replaced by the AlphaAnimation started at 6000 ms.
        Animation blinkanim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ad_blink);
        startButton.setAnimation(blinkanim);
        Typeface myCustomFont=Typeface.createFromAsset(getAssets(),"CenturyGothicRegular.ttf");
        accountName.setTypeface(myCustomFont);
        // Reads the value the start button stores under checkTerms.
        termsCheckBox.setChecked(AppSettings.getBoolean(this, "checkTerms"));

        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The terms page opens only when the box is already checked; otherwise a toast
                // asks the user to check it.
                if (termsCheckBox.isChecked()) {
                    Intent intent = new Intent(FirstSplashActivity.this, WebActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(FirstSplashActivity.this, "Please check terms of the service",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (termsCheckBox.isChecked()) {
                    // Always stores true, since this branch runs only when the box is checked.
                    AppSettings.putBoolean(FirstSplashActivity.this, "checkTerms", termsCheckBox.isChecked());
                    openNextScreen();
                } else {
                    Toast.makeText(FirstSplashActivity.this, "Please check terms of the service",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Required by AppLinkLoader.AppLinkListener; this screen does not use the returned list, so
     * the body is empty.
     */
    @Override
    public void onAppLinksLoaded(ArrayList<AppLinkItem> appsList, boolean exitApps) {

    }

    /**
     * Both branches start SecondSplashActivity. show() is called only when interstitialAd is
     * non-null and isLoaded() returns true. finish() drops this splash from the back stack, so back
     * from the next screen does not return here.
     */
    private void openNextScreen() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            startActivity(new Intent(this, SecondSplashActivity.class));
            interstitialAd.show();
        } else {
            startActivity(new Intent(this, SecondSplashActivity.class));
            interstitialAd = null;
        }
        finish();
    }

}
