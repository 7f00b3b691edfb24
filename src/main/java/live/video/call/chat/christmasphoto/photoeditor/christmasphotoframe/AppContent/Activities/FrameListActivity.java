/*
 * Shows a two-column grid of twenty photo frames with a native ad above it, and starts the
 * frame-to-crop flow when a frame is tapped. A tap stores the frame in EditorState and opens the
 * gallery. The picked image is decoded into EditorState.bitmap, and the crop screen is started
 * with request code 1111. When that screen returns OK, this activity also finishes with OK and
 * passes the result up the chain. The loaded ad is kept in a field so onDestroy can release it.
 */
package live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.AppContent.Activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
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

import java.util.ArrayList;

import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.AppContent.Utilities.EditorState;

import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.R;

import adapters.FrameAdapter;
import animators.BaseAnimationAdapter;
import animators.ChainedAnimationAdapter;
import animators.ItemAnimationAdapter;
import models.FrameItem;

public class FrameListActivity extends AppCompatActivity implements FrameAdapter.OnFrameSelectedListener {
    /**
     * Built once by loadFrames. Grid positions index straight into this list, so onFrameSelected
     * and onActivityResult read the same entry.
     */
    private ArrayList<FrameItem> frames;
    private FrameAdapter adapter;
    private ImageView backButton;
    private TextView titleView;
    private RecyclerView framesRecyclerView;
    /**
     * Content URI of the last gallery pick, used only as the source for decoding.
     */
    private Uri imageUri;
    /**
     * The latest loaded ad; each load replaces it, and onDestroy destroys whichever ad is held.
     */
    private UnifiedNativeAd nativeAd;

    /**
     * Binds one loaded ad to the inflated ad layout. It picks the media view for video or the
     * static image otherwise, registers each asset view with the ad view, fills in the text, and
     * hides the optional assets the ad does not supply. setNativeAd is called only after every
     * asset view is registered and filled.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        // With video, the media view plays it and the image view is hidden. Without video, the
        // first image in the ad's image list is shown and the media view is hidden.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }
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

        // A missing icon removes its space with GONE. The price, store, rating and advertiser
        // views below use INVISIBLE instead and keep their space in the layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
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
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

    private void bindViews() {
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        titleView = findViewById(R.id.titleFrameList);
        titleView.setTypeface(EditorState.getTypeface(this));
        // Frames must be loaded before the adapter below is built, because the adapter receives
        // this same list.
        loadFrames();
        framesRecyclerView = findViewById(R.id.rv_frames);
        framesRecyclerView.setHasFixedSize(true);
        // Two columns scrolling vertically, so twenty frames make ten rows.
        framesRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        adapter = new FrameAdapter(this, this, frames);
        // The frame adapter is wrapped twice for item animation, with an overshoot tension of 0.5,
        // 500 ms per item, and first-only set to false.
        BaseAnimationAdapter animatorAdapter = new ItemAnimationAdapter(adapter);
        animatorAdapter.setInterpolator(new OvershootInterpolator(.5f));
        animatorAdapter.setDuration(500);
        animatorAdapter.setFirstOnly(false);
        framesRecyclerView.setAdapter(new ChainedAnimationAdapter(animatorAdapter));
    }

    private void openGallery() {
        // Request code 1 identifies the gallery pick in onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }


    /**
     * Each entry passes the same drawable for both constructor arguments. A frame's grid position
     * follows its order in this list.
     */
    private void loadFrames() {
        frames = new ArrayList<>();
        frames.add(new FrameItem(R.drawable.frm_1, R.drawable.frm_1));
        frames.add(new FrameItem(R.drawable.frm_2, R.drawable.frm_2));
        frames.add(new FrameItem(R.drawable.frm_3, R.drawable.frm_3));
        frames.add(new FrameItem(R.drawable.frm_4, R.drawable.frm_4));
        frames.add(new FrameItem(R.drawable.frm_5, R.drawable.frm_5));
        frames.add(new FrameItem(R.drawable.frm_6, R.drawable.frm_6));
        frames.add(new FrameItem(R.drawable.frm_7, R.drawable.frm_7));
        frames.add(new FrameItem(R.drawable.frm_8, R.drawable.frm_8));
        frames.add(new FrameItem(R.drawable.frm_9, R.drawable.frm_9));
        frames.add(new FrameItem(R.drawable.frm_10, R.drawable.frm_10));

        frames.add(new FrameItem(R.drawable.frm_11, R.drawable.frm_11));
        frames.add(new FrameItem(R.drawable.frm_12, R.drawable.frm_12));
        frames.add(new FrameItem(R.drawable.frm_13, R.drawable.frm_13));
        frames.add(new FrameItem(R.drawable.frm_14, R.drawable.frm_14));
        frames.add(new FrameItem(R.drawable.frm_15, R.drawable.frm_15));
        frames.add(new FrameItem(R.drawable.frm_16, R.drawable.frm_16));
        frames.add(new FrameItem(R.drawable.frm_17, R.drawable.frm_17));
        frames.add(new FrameItem(R.drawable.frm_18, R.drawable.frm_18));
        frames.add(new FrameItem(R.drawable.frm_19, R.drawable.frm_19));
        frames.add(new FrameItem(R.drawable.frm_20, R.drawable.frm_20));
    }

    public void loadNativeAd(final LinearLayout container) {
        // The ad unit id comes from the admob_native string resource.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The ad view is inflated with no parent. The container's old children are removed
                // before this view is added, so the container holds only the newest ad.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unit_admob_small, null);
                nativeAd = unifiedNativeAd;
                populateNativeAd(unifiedNativeAd, adView);
                container.removeAllViews();
                container.addView(adView);
            }

        });

        VideoOptions options = new VideoOptions.Builder()
                .build();

        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.setVideoOptions(options);

        builder.withNativeAdOptions(adOptionsBuilder.build());

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load hides the whole ad card and a successful one shows it again, so
                // the card's visibility follows the outcome of the last load.
                findViewById(R.id.cv_native_ad).setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                findViewById(R.id.cv_native_ad).setVisibility(View.VISIBLE);
            }
        });

        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }


    @Override
    public void onFrameSelected(int position) {
        // The index and drawable are saved before the gallery opens, because the result handler
        // reads the index again after the pick.
        EditorState.selectedFrameIndex = position;
        EditorState.selectedFrameRes = frames.get(position).getFrameId();
        openGallery();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // Request code 1 is the gallery pick. Code 1111 is the crop screen, which finishes this
        // screen only when it reports OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            imageUri = i.getData();
            try {
                // The image is decoded on the main thread from the picked URI. On any failure the
                // stack trace is printed and the crop screen is not started.
                EditorState.bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            Intent cropIntent = new Intent(this, CropImageActivity.class);
            // The frameId extra carries the same value as EditorState.selectedFrameRes for that
            // position.
            cropIntent.putExtra("frameId", frames.get(EditorState.selectedFrameIndex).getFrameId());
            startActivityForResult(cropIntent, 1111);
        }
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            // Passes on the OK from the crop screen, which itself came from the editor, so the
            // user goes back to whatever started this list.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_frame_list);

        // The ad request starts before bindViews. Its callbacks run later and find the ad card by
        // id in the layout that is already set.
        loadNativeAd(findViewById(R.id.native_ad_container));

        bindViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is null when no ad has loaded yet, and only the most recent ad is destroyed.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

}
