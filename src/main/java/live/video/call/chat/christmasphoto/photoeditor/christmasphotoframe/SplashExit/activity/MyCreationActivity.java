/*
 * Lists the images saved in a folder named after the app on external storage as a two-column grid,
 * next to a single native ad. onCreate clears the static imagePaths list, refills it through
 * loadImages, switches the empty-state layout on the list's size, and hands the list to
 * CreationsAdapter. loadNativeAd requests one unified native ad. When it arrives, populateAdView
 * copies its assets into an inflated ad view, and that view replaces the container's children.
 * onDestroy releases the static layout reference and destroys the loaded ad.
 */
package live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.SplashExit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.AppContent.Activities.FrameListActivity;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.R;

import creations.CreationsAdapter;

public class MyCreationActivity extends AppCompatActivity {
    /**
     * Static, so it can outlive the activity instance; onDestroy sets it back to null.
     */
    public static LinearLayout noImageLayout;
    /**
     * Static and shared: onCreate clears it before each scan, and this same list object is passed
     * to CreationsAdapter.
     */
    public static ArrayList<String> imagePaths = new ArrayList();
    CreationsAdapter adapter;
    RecyclerView creationsRecycler;
    private LinearLayout createLayout;
    /**
     * Kept so that onDestroy can destroy the most recently loaded ad.
     */
    private UnifiedNativeAd nativeAd;

    /**
     * Precondition: when the ad has no video content, getImages() must hold at least one image,
     * because get(0) is read without a check.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mImageView = adView.findViewById(R.id.ad_image);
        // Only one of the media view and the image view stays visible, depending on
        // vc.hasVideoContent().
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mImageView.setVisibility(View.GONE);
        } else {
            // Without video, show the ad's first image instead.
            adView.setImageView(mImageView);
            mediaView.setVisibility(View.GONE);
            mImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }
        // Every asset view is registered with the UnifiedNativeAdView before setNativeAd, so the
        // SDK knows which views belong to the ad.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // These assets may be missing, so check before trying to display them.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            // INVISIBLE, unlike the GONE used for the icon, keeps this view's space in the layout
            // when price, store, rating or advertiser is missing.
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view has been registered and filled, to bind the ad to
        // the view.
        adView.setNativeAd(nativeAd);

    }

    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ad_activity_my_creation);
        // native_ad_container must be a LinearLayout in ad_activity_my_creation, because
        // findViewById's result is passed as one.
        loadNativeAd(findViewById(R.id.native_ad_container));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // An empty VmPolicy builder replaces the process-wide VM policy with one that detects
        // nothing, so no StrictMode VM checks apply from here on.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        noImageLayout = findViewById(R.id.noimage);
        createLayout = findViewById(R.id.createnewvideo);
        createLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the frame list and finishes this screen, so back from there does not
                // return here.
                startActivity(new Intent(MyCreationActivity.this, FrameListActivity.class));
                finish();
            }
        });
        // Clearing first keeps entries from an earlier visit from being listed twice, since the
        // list is static.
        imagePaths.clear();
        // Scans <external storage>/<app_name>/ without descending into subfolders; a missing
        // folder leaves the list empty, and noImageLayout is then shown.
        loadImages(new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/"));
        if (imagePaths.size() == 0) {
            noImageLayout.setVisibility(View.VISIBLE);
        } else {
            noImageLayout.setVisibility(View.GONE);
        }
        creationsRecycler = findViewById(R.id.rv_mycreation);
        creationsRecycler.setHasFixedSize(true);
        // Two columns, vertical scrolling, not reversed.
        creationsRecycler.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        adapter = new CreationsAdapter(this, imagePaths);
        creationsRecycler.setAdapter(adapter);

    }

    /**
     * Files are walked from the last index down, but the final order comes from the sort and
     * reverse at the end, which gives descending order by path string. Example: a.jpg, c.png and
     * b.jpg end up as c.png, b.jpg, a.jpg.
     */
    private void loadImages(File dir) {

        File[] listFile = dir.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read; that case
        // falls through to the Empty Folder message.
        if (listFile != null) {
            for (int i = listFile.length - 1; i >= 0; i--) {
                String imagePath = listFile[i].toString();
                File file = new File(imagePath);
                Log.d(file.length() + "", file.length() + "");
                // Files of 1024 bytes or less are only logged and left out of the list; they are
                // not removed from disk.
                if (file.length() <= 1024) {
                    Log.e("Invalid Image", "Delete Image");
                } else {
                    // The test uses contains on the whole path string, so .jpg, .png or .jpeg
                    // appearing anywhere in it is enough.
                    if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                        imagePaths.add(imagePath);
                    }
                }
                System.out.println(imagePath);
            }
            Collections.sort(imagePaths);
            Collections.reverse(imagePaths);
            return;
        }
        System.out.println("Empty Folder");
    }

    /**
     * Loads one native ad into linearLayout and replaces its current children. The cv_native_ad
     * card is hidden on load failure and shown again from onAdLoaded.
     */
    public void loadNativeAd(final LinearLayout linearLayout) {

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Inflated with a null parent, then added to linearLayout below.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unit_admob_small, null);
                // Stored so onDestroy can destroy it; a later load replaces this reference.
                nativeAd = unifiedNativeAd;
                populateAdView(unifiedNativeAd, adView);
                // Clears whatever the container held before, so only one ad view is shown.
                linearLayout.removeAllViews();
                linearLayout.addView(adView);
            }
        });

        // Default video options are attached to the native ad request.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Hides the whole cv_native_ad card when no ad can be loaded, not only the
                // container.
                findViewById(R.id.cv_native_ad).setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                findViewById(R.id.cv_native_ad).setVisibility(View.VISIBLE);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so the finished activity's layout is no longer held.
        noImageLayout = null;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

}
