/*
 * Runs the photo editing screen. The picture from EditorState.originalBitmap sits in a gallery
 * container below a frame image and a sticker layer, and a toolbar switches between the frame,
 * adjust, effect, sticker, text, reset and save tools. Frame, effect and sticker picks come from
 * horizontal lists. Their click handlers change the frame drawable, show a filtered copy of the
 * original, or add a StickerView to both the layer and stickerViews. The four seek bars together
 * drive one color filter on the photo view. The text and save tools start other activities with
 * request codes 111 and 2222, and onActivityResult turns their results into a new sticker or into
 * finishing this screen. The static fields selectedSticker, touchCallback and capturedBitmap hold
 * the sticker in edit mode and the last captured picture, and an interstitial ad is reloaded on
 * every resume.
 */
package live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.AppContent.Activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import sticker.StickerView;
import sticker.TouchCallback;
import utils.AppSettings;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.R;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.AppContent.Utilities.ColorFilterUtils;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.AppContent.Utilities.EditorState;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.AppContent.Utilities.HorizontalListView;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.SplashExit.activity.ShareActivity;

import filters.FilterFactory;
import adapters.EffectAdapter;
import adapters.FrameAdapter;
import adapters.StickerAdapter;
import models.FrameItem;
import listeners.ImageTouchListener;

/**
 * Serves as the click listener for all eight toolbar buttons registered in initViews, and onClick
 * dispatches on the clicked view's id.
 */
public class ImageEditingActivity extends AppCompatActivity implements View.OnClickListener
{

    static {
        // Runs once, when the class is initialized, so the native image processing code is loaded
        // before any Filter.processFilter call in the effect list; if the library cannot be found,
        // class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("NativeImageProcessor");
    }

    private HorizontalListView frameList;
    private ArrayList<FrameItem> frameItems;
    private FrameAdapter frameAdapter;
    /**
     * Frame drawable copied from EditorState when the views are set up; confirmReset puts it back
     * on frameImage, so the reset returns to this frame rather than to the last one picked from
     * the list.
     */
    private int selectedFrameRes;
    private LinearLayout adjustPanel;
    private FrameLayout listPanel;
    /**
     * Set only by effect position 0 and cleared again in the same click, so it is true just
     * between the switch and the branch that follows it.
     */
    private boolean showingOriginal=false;
    private SeekBar brightnessSeek, contrastSeek, saturationSeek, hueSeek;
    private HorizontalListView effectList;
    ArrayList<FrameItem> effectItems;
    private EffectAdapter effectAdapter;
    Filter imageProcessor;
    /**
     * Adapter position of the last effect tapped; 0 means the unfiltered original and 1 to 16 map
     * to the FilterFactory effects.
     */
    private int selectedEffect;
    /**
     * Holds the mutable copy of the original made on each effect tap, which the filter then
     * processes.
     */
    private Bitmap effectBitmap;
    private HorizontalListView stickerList;
    private ArrayList<Integer> stickerIds;
    private StickerAdapter stickerAdapter;
    private ImageView frameButton,adjustButton,stickerButton,effectButton,textButton;
    private ImageView backButton,resetButton,saveButton;
    private InterstitialAd interstitialAd;
    private FrameLayout galleryContainer,canvasLayout;
    private ImageView frameImage,photoView;
    private FrameLayout stickerLayer;
    /**
     * Keeps every sticker currently in stickerLayer, in the order they were added. Delete, reset
     * and onTop keep it in step with the layer.
     */
    private ArrayList<View> stickerViews = new ArrayList<View>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting them after content
        // has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_editing);
        // Must follow setContentView, because initViews looks up every view by id in that layout.
        initViews();
    }

    /**
     * Fills the frame picker with 20 frames, highlights the index stored in EditorState, and swaps
     * the frame overlay on each tap.
     */
    private void setupFrameList() {
        frameList = findViewById(R.id.hlv_frame);
        frameItems = new ArrayList<>();

        // Each item uses the same drawable as both its list thumbnail and its full frame, so the
        // list position equals the frame number minus one.
        frameItems.add(new FrameItem(R.drawable.frm_1, R.drawable.frm_1));
        frameItems.add(new FrameItem(R.drawable.frm_2, R.drawable.frm_2));
        frameItems.add(new FrameItem(R.drawable.frm_3, R.drawable.frm_3));
        frameItems.add(new FrameItem(R.drawable.frm_4, R.drawable.frm_4));
        frameItems.add(new FrameItem(R.drawable.frm_5, R.drawable.frm_5));
        frameItems.add(new FrameItem(R.drawable.frm_6, R.drawable.frm_6));
        frameItems.add(new FrameItem(R.drawable.frm_7, R.drawable.frm_7));
        frameItems.add(new FrameItem(R.drawable.frm_8, R.drawable.frm_8));
        frameItems.add(new FrameItem(R.drawable.frm_9, R.drawable.frm_9));
        frameItems.add(new FrameItem(R.drawable.frm_10, R.drawable.frm_10));
        frameItems.add(new FrameItem(R.drawable.frm_11, R.drawable.frm_11));
        frameItems.add(new FrameItem(R.drawable.frm_12, R.drawable.frm_12));
        frameItems.add(new FrameItem(R.drawable.frm_13, R.drawable.frm_13));
        frameItems.add(new FrameItem(R.drawable.frm_14, R.drawable.frm_14));
        frameItems.add(new FrameItem(R.drawable.frm_15, R.drawable.frm_15));
        frameItems.add(new FrameItem(R.drawable.frm_16, R.drawable.frm_16));
        frameItems.add(new FrameItem(R.drawable.frm_17, R.drawable.frm_17));
        frameItems.add(new FrameItem(R.drawable.frm_18, R.drawable.frm_18));
        frameItems.add(new FrameItem(R.drawable.frm_19, R.drawable.frm_19));
        frameItems.add(new FrameItem(R.drawable.frm_20, R.drawable.frm_20));

        frameAdapter = new FrameAdapter(this, frameItems);
        frameList.setAdapter(frameAdapter);

        // Highlight the default frame
        frameAdapter.setSelectedPosition(EditorState.selectedFrameIndex);
        frameAdapter.notifyDataSetChanged();

        frameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moves the highlight to the tapped frame and redraws the list; the photo,
                // stickers and adjustments stay as they are.
                frameAdapter.setSelectedPosition(position);
                frameAdapter.notifyDataSetChanged();

                // Replace the frame image
                frameImage.setImageResource(frameItems.get(position).getFrameRes());
            }
        });
        // The frame list starts open, which matches highlightTool(frameButton) at the end of
        // initViews.
        frameList.setVisibility(View.VISIBLE);
    }


    /**
     * Fills the sticker picker with 65 drawables. Each tap puts a new, independent StickerView on
     * the sticker layer and selects it.
     */
    private void setupStickerList() {
        stickerList = findViewById(R.id.hlv_sticker);
        stickerIds = new ArrayList<>();
        // List positions map one to one to these entries, from sticker0 at position 0 up to
        // sticker64 at position 64.
        stickerIds.add(R.drawable.sticker0);
        stickerIds.add(R.drawable.sticker1);
        stickerIds.add(R.drawable.sticker2);
        stickerIds.add(R.drawable.sticker3);
        stickerIds.add(R.drawable.sticker4);
        stickerIds.add(R.drawable.sticker5);
        stickerIds.add(R.drawable.sticker6);
        stickerIds.add(R.drawable.sticker7);
        stickerIds.add(R.drawable.sticker8);
        stickerIds.add(R.drawable.sticker9);
        stickerIds.add(R.drawable.sticker10);
        stickerIds.add(R.drawable.sticker11);
        stickerIds.add(R.drawable.sticker12);
        stickerIds.add(R.drawable.sticker13);
        stickerIds.add(R.drawable.sticker14);
        stickerIds.add(R.drawable.sticker15);
        stickerIds.add(R.drawable.sticker16);
        stickerIds.add(R.drawable.sticker17);
        stickerIds.add(R.drawable.sticker18);
        stickerIds.add(R.drawable.sticker19);
        stickerIds.add(R.drawable.sticker20);
        stickerIds.add(R.drawable.sticker21);
        stickerIds.add(R.drawable.sticker22);
        stickerIds.add(R.drawable.sticker23);
        stickerIds.add(R.drawable.sticker24);
        stickerIds.add(R.drawable.sticker25);
        stickerIds.add(R.drawable.sticker26);
        stickerIds.add(R.drawable.sticker27);
        stickerIds.add(R.drawable.sticker28);
        stickerIds.add(R.drawable.sticker29);
        stickerIds.add(R.drawable.sticker30);
        stickerIds.add(R.drawable.sticker31);
        stickerIds.add(R.drawable.sticker32);
        stickerIds.add(R.drawable.sticker33);
        stickerIds.add(R.drawable.sticker34);
        stickerIds.add(R.drawable.sticker35);
        stickerIds.add(R.drawable.sticker36);
        stickerIds.add(R.drawable.sticker37);
        stickerIds.add(R.drawable.sticker38);
        stickerIds.add(R.drawable.sticker39);
        stickerIds.add(R.drawable.sticker40);
        stickerIds.add(R.drawable.sticker41);
        stickerIds.add(R.drawable.sticker42);
        stickerIds.add(R.drawable.sticker43);
        stickerIds.add(R.drawable.sticker44);
        stickerIds.add(R.drawable.sticker45);
        stickerIds.add(R.drawable.sticker46);
        stickerIds.add(R.drawable.sticker47);
        stickerIds.add(R.drawable.sticker48);
        stickerIds.add(R.drawable.sticker49);
        stickerIds.add(R.drawable.sticker50);
        stickerIds.add(R.drawable.sticker51);
        stickerIds.add(R.drawable.sticker52);
        stickerIds.add(R.drawable.sticker53);
        stickerIds.add(R.drawable.sticker54);
        stickerIds.add(R.drawable.sticker55);
        stickerIds.add(R.drawable.sticker56);
        stickerIds.add(R.drawable.sticker57);
        stickerIds.add(R.drawable.sticker58);
        stickerIds.add(R.drawable.sticker59);
        stickerIds.add(R.drawable.sticker60);
        stickerIds.add(R.drawable.sticker61);
        stickerIds.add(R.drawable.sticker62);
        stickerIds.add(R.drawable.sticker63);
        stickerIds.add(R.drawable.sticker64);

        stickerAdapter = new StickerAdapter(this, stickerIds);
        stickerList.setAdapter(stickerAdapter);
        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bitmap is decoded again on every tap, so adding the same sticker twice gives
                // two separate bitmaps and views.
                final StickerView sticker = new StickerView(ImageEditingActivity.this);
                sticker.setBitmap(BitmapFactory.decodeResource(getResources(), stickerIds.get(position)));
            sticker.setOperationListener(new StickerView.OperationListener() {
                @Override
                public void onDeleteClick() {
                    // Removes the sticker from both the list and the layer, which keeps
                    // stickerViews equal to the layer's contents.
                    stickerViews.remove(sticker);
                    stickerLayer.removeView(sticker);

                }

                @Override
                public void onEdit(StickerView stickerView) {
                    // Moves edit mode from the currently selected sticker to the one being edited,
                    // so at most one sticker shows as in edit.
                    selectedSticker.setInEdit(false);
                    selectedSticker = stickerView;
                    selectedSticker.setInEdit(true);
                }

                @Override
                public void onTop(StickerView stickerView) {
                    // Moves the sticker to the end of stickerViews. For example, with [a, b, c],
                    // onTop(a) finds index 0, removes it to leave [b, c], and appends it to give
                    // [b, c, a]. A sticker that is already last returns early, and the layer's
                    // child order is not changed here.
                    int idx=stickerViews.indexOf(stickerView);
                    if (idx==stickerViews.size()-1)
                    {
                        return;
                    }
                    StickerView temp=(StickerView) stickerViews.remove(idx);
                    stickerViews.add(stickerViews.size(),temp);

                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER
            );
            sticker.setLayoutParams(new FrameLayout.LayoutParams(200,200,Gravity.CENTER));
            // The sticker is added to the layer and to stickerViews before it is selected, so
            // selectSticker can clear edit mode on the previously selected sticker.
            stickerLayer.addView(sticker,params);
            stickerViews.add(sticker);
            selectSticker(sticker);

            }
        });


    }



    /**
     * Shows the ad only when one has finished loading. After the ad is closed or fails to load,
     * the field is null and this call does nothing until onResume loads a new one.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
    /**
     * Renders the layout and its children, as currently laid out, into a new ARGB_8888 bitmap at 4
     * bytes per pixel; a 1080 by 1080 layout gives about 4.7 MB. A layout that has not been
     * measured has width or height 0, and Bitmap.createBitmap throws for a zero size.
     */
    private Bitmap captureLayout(FrameLayout layout) {
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        layout.draw(canvas);
        return bitmap;
    }
    /**
     * Makes the given sticker the only one in edit mode. The null check covers the first sticker,
     * when nothing has been selected yet.
     */
    private void selectSticker(StickerView view) {
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = view;
        selectedSticker.setInEdit(true);
    }
    /**
     * Builds a fresh interstitial for the configured ad unit and starts loading it. onResume calls
     * this each time, so each return to this screen replaces the previous ad object.
     */
    private void loadInterstitialAd(Context context)
    {

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Clearing the reference after close makes showInterstitialAd skip until the next
                // onResume loads another ad.
                interstitialAd=null;
            }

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
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                // A failed load also clears the reference, so the save flow goes on without an ad.
                interstitialAd=null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: "+i);
            }
        });
    }


    /**
     * Static, so it is shared across instances and reachable from the static touchCallback. It
     * points at the last sticker put into edit mode and is not cleared when that sticker is
     * deleted.
     */
    public static StickerView selectedSticker;

    /**
     * Writes the bitmap as a JPEG at quality 100 into a folder named after the app at the root of
     * external storage. It returns true only when compression and flush both succeed, and only
     * then asks the media scanner to index the file.
     */
    private boolean saveBitmap(Bitmap bitmap) {

        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
        // Creates the folder and any missing parents; if the folder cannot be created, the result
        // is not checked here, and the FileOutputStream below throws, which the catch turns into
        // false.
        folder.mkdirs();
        // Uses a second-resolution timestamp of the form yyyyMMdd_HHmmss plus .jpg. Two saves
        // within the same second get the same name, and the second write replaces the first,
        // because FileOutputStream truncates an existing file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String dateStr = sdf.format(new Date());
        String fileName = dateStr + ".jpg";

        File fileAbsolutePath = new File(folder, fileName);
        fileAbsolutePath.renameTo(fileAbsolutePath);

        String fileUri = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/" + fileName;
        // Set before the write is attempted, so it still holds this path when the method returns
        // false.
        AppSettings.imagePath =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/" + fileName;

        // Try-with-resources closes the stream on every path, including the early return when
        // compress reports failure.
        try (OutputStream fOut = new FileOutputStream(fileAbsolutePath)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)) {
                return false;
            }
            fOut.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Lets the media scanner index the new file. It is reached only when the write succeeded.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(fileUri))));
        return true;
    }
    /**
     * Static and shared by all instances. Every path into it only turns off edit mode on
     * selectedSticker, and it does nothing when no sticker has been selected yet.
     */
    public static TouchCallback touchCallback = new TouchCallback() {
        @Override
        public void onTouchOutside() {
            if (selectedSticker != null) {
                selectedSticker.setInEdit(false);
            }

        }
    };
    /**
     * Tints the seven tool buttons white and then the active one black, so exactly one tool looks
     * selected; the back button is never tinted. It also assigns the slide-up animation to the
     * list panel.
     */
    private void highlightTool(ImageView active) {
        frameButton.setColorFilter(getResources().getColor(R.color.white));
        adjustButton.setColorFilter(getResources().getColor(R.color.white));
        effectButton.setColorFilter(getResources().getColor(R.color.white));
        stickerButton.setColorFilter(getResources().getColor(R.color.white));
        textButton.setColorFilter(getResources().getColor(R.color.white));
        resetButton.setColorFilter(getResources().getColor(R.color.white));
        saveButton.setColorFilter(getResources().getColor(R.color.white));
        active.setColorFilter(getResources().getColor(R.color.black));
        listPanel.setAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_up_slide));
    }

    /**
     * Captures the editing canvas, saves it, and only on success opens the share screen and tries
     * to show an ad. On failure, a toast is shown and the user stays here.
     */
    private void shareImage() {
        capturedBitmap = captureLayout(canvasLayout);
        if (!saveBitmap(capturedBitmap)) {
            Toast.makeText(this, "The picture could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ShareActivity.class);
        // Request code 2222 is matched in onActivityResult, where an OK result finishes this
        // screen as well.
        startActivityForResult(intent, 2222);
        showInterstitialAd();
    }

    /**
     * Static, so the last captured picture can be read without a reference to this activity; it is
     * replaced on every save attempt, even one that fails to write.
     */
    public static Bitmap capturedBitmap;
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        selectedFrameRes = EditorState.selectedFrameRes;
        frameButton = findViewById(R.id.frame);
        frameButton.setOnClickListener(this);
        adjustButton = findViewById(R.id.adjust);
        adjustButton.setOnClickListener(this);
        effectButton = findViewById(R.id.effect);
        effectButton.setOnClickListener(this);
        stickerButton = findViewById(R.id.sticker);
        stickerButton.setOnClickListener(this);
        textButton = findViewById(R.id.text);
        textButton.setOnClickListener(this);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        resetButton = findViewById(R.id.reset);
        resetButton.setOnClickListener(this);
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        canvasLayout = findViewById(R.id.fl_main);
        // Any touch on the canvas first clears edit mode on the selected sticker. Returning false
        // leaves the event unconsumed, so the layout's normal touch handling still runs.
        canvasLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchCallback.onTouchOutside();
                return false;
            }
        });
        galleryContainer = findViewById(R.id.fl_gallery_img);
        // The photo view is created in code rather than found in the layout, so reset can discard
        // it and build a fresh one in the same container.
        photoView = new ImageView(this);
        photoView.setImageBitmap(EditorState.originalBitmap);
        photoView.setOnTouchListener(new ImageTouchListener());
        galleryContainer.addView(photoView);
        frameImage = findViewById(R.id.frame_img);
        frameImage.setImageResource(selectedFrameRes);
        stickerLayer = findViewById(R.id.fl_sticker);
        // The hue bar is not looked up here; setupAdjustControls finds it itself before giving it
        // a listener.
        saturationSeek =  findViewById(R.id.seek_saturation);
        brightnessSeek =  findViewById(R.id.seek_brightness);
        contrastSeek =  findViewById(R.id.seek_contrast);
        listPanel = findViewById(R.id.fl_list_panel);
        setupFrameList();
        setupAdjustControls();
        setupEffectList();
        setupStickerList();
        highlightTool(frameButton);
    }
    /**
     * Asks for confirmation, and on YES restores the editor to how it was when opened: the
     * original bitmap in a new photo view, the starting frame and its list highlight, no stickers,
     * and all four seek bars at 10.
     */
    private void confirmReset() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to revert all changes?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Replacing the photo view, rather than only resetting its bitmap, also drops any
                // color filter set on the old view.
                galleryContainer.removeAllViews();
                photoView = new ImageView(ImageEditingActivity.this);
                photoView.setImageBitmap(EditorState.originalBitmap);
                photoView.setOnTouchListener(new ImageTouchListener());
                galleryContainer.addView(photoView);
                frameImage.setImageResource(selectedFrameRes);
                frameAdapter.setSelectedPosition(EditorState.selectedFrameIndex);
                frameAdapter.notifyDataSetChanged();
                // Clears the layer and the list together, which keeps stickerViews matching the
                // layer.
                stickerLayer.removeAllViews();
                stickerViews.clear();
                // setProgress fires the listeners only for bars whose value actually changes, and
                // each firing filters the new photo view. The last bar to fire already sees every
                // earlier bar at 10, and any later bars were already at 10, so the view ends with
                // either no color filter or the filter for all four values at 10.
                brightnessSeek.setProgress(10);
                contrastSeek.setProgress(10);
                saturationSeek.setProgress(10);
                hueSeek.setProgress(10);
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // NO only closes the dialog and leaves every edit in place.
                dialogInterface.cancel();
            }
        });
        builder.show();
    }
    /**
     * Sets up the adjust panel and the four seek bars, each starting at 10 out of 100. Every bar's
     * listener rebuilds one combined color filter from all four current values, so the order in
     * which bars are moved does not matter.
     */
    private void setupAdjustControls() {
        adjustPanel = findViewById(R.id.ll_adjust);
        // Setting progress before max is fine here, because a SeekBar's default max is already
        // 100, so 10 is in range.
        brightnessSeek.setProgress(10);
        brightnessSeek.setMax(100);
        brightnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Recomputes the whole filter from all four bars, not only the one that moved; for
                // example, moving brightness to 40 with the others at 10 gives ColorFilterUtils
                // the values 40, 10, 10, 10.
                photoView.setColorFilter(ColorFilterUtils.createColorFilter(brightnessSeek.getProgress(),
                        contrastSeek.getProgress(),
                        saturationSeek.getProgress(),
                        hueSeek.getProgress()));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });  hueSeek =  findViewById(R.id.seek_hue);
        hueSeek.setProgress(10);
        hueSeek.setMax(100);
        contrastSeek.setProgress(10);
        contrastSeek.setMax(100);
        hueSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                photoView.setColorFilter(ColorFilterUtils.createColorFilter(brightnessSeek.getProgress(),
                        contrastSeek.getProgress(),
                        saturationSeek.getProgress(),
                        hueSeek.getProgress()));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });contrastSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                photoView.setColorFilter(ColorFilterUtils.createColorFilter(brightnessSeek.getProgress(),
                        contrastSeek.getProgress(),
                        saturationSeek.getProgress(),
                        hueSeek.getProgress()));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        saturationSeek.setProgress(10);
        saturationSeek.setMax(100);
        saturationSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                photoView.setColorFilter(ColorFilterUtils.createColorFilter(brightnessSeek.getProgress(),
                        contrastSeek.getProgress(),
                        saturationSeek.getProgress(),
                        hueSeek.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }
    /**
     * Fills the effect picker with 17 items that all share one thumbnail. A tap either restores
     * the original picture or shows the original run through the matching FilterFactory filter.
     */
    private void setupEffectList() {
        effectList = findViewById(R.id.hlv_effect);
        effectItems = new ArrayList<>();
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectItems.add(new FrameItem(R.mipmap.theme_thumb));
        effectAdapter = new EffectAdapter(this, effectItems);
        effectList.setAdapter(effectAdapter);
        effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                effectAdapter.setSelectedPosition(position);
                effectAdapter.notifyDataSetChanged();
                // Position 0 shows the unfiltered original. Positions 1 to 16 each build a new
                // filter from the matching FilterFactory method and store it in imageProcessor for
                // the code after the switch.
                selectedEffect =position;
                switch (selectedEffect) {
                    case 0: // Original
                        showingOriginal = true;
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 1:
                        imageProcessor = FilterFactory.createEffect1Filter(ImageEditingActivity.this.getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 2:
                        imageProcessor = FilterFactory.createEffect2Filter(ImageEditingActivity.this.getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 3:
                        imageProcessor = FilterFactory.createEffect3Filter(ImageEditingActivity.this.getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 4:
                        imageProcessor = FilterFactory.createEffect4Filter(ImageEditingActivity.this.getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 5:
                        imageProcessor = FilterFactory.createEffect5Filter(ImageEditingActivity.this.getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 6:
                        imageProcessor = FilterFactory.createEffect6Filter(ImageEditingActivity.this.getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 7:
                        imageProcessor = FilterFactory.createEffect7Filter(ImageEditingActivity.this.getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 8:
                        imageProcessor = FilterFactory.createEffect8Filter(ImageEditingActivity.this.getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 9:
                        imageProcessor = FilterFactory.createEffect9Filter(ImageEditingActivity.this.getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 10:
                        imageProcessor = FilterFactory.createEffect10Filter(ImageEditingActivity.this.getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 11:
                        imageProcessor = FilterFactory.createEffect11Filter(ImageEditingActivity.this.getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 12:
                        imageProcessor = FilterFactory.createEffect12Filter(ImageEditingActivity.this.getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 13:
                        imageProcessor = FilterFactory.createEffect13Filter(ImageEditingActivity.this.getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 14:
                        imageProcessor = FilterFactory.createEffect14Filter(ImageEditingActivity.this.getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 15:
                        imageProcessor = FilterFactory.createEffect15Filter(ImageEditingActivity.this.getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                    case 16:
                        imageProcessor = FilterFactory.createEffect16Filter(ImageEditingActivity.this.getApplicationContext());
                        Log.i("", "onItemClick: " + selectedEffect);
                        break;
                }
                // The original branch resets the flag at once, so the next tap on a real effect
                // takes the filter branch.
                if (showingOriginal) {
                    photoView.setImageBitmap(EditorState.originalBitmap);
                    showingOriginal = false;
                } else {

                    // Filtering always starts from a fresh copy of the original, so effects do not
                    // stack: picking effect 3 and then effect 5 shows only effect 5. The seek bar
                    // color filter belongs to the view, so it stays applied over the new bitmap.
                    effectBitmap = EditorState.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    photoView.setImageBitmap(imageProcessor.processFilter(effectBitmap));

                }
            }
        });
    }
    /**
     * Multiplies every pixel's existing alpha by alpha/255. A mutable input is changed in place
     * and returned; an immutable one is copied first, and the copy is returned.
     */
    public Bitmap applyAlpha(Bitmap original, int alpha) {
        Bitmap result = original.isMutable() ? original : original.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // Only the low 8 bits of alpha are used, as the top byte of a color: 128 gives 0x80000000,
        // so DST_IN halves each pixel's alpha. A value of 300 masks to 44, and 0 makes the whole
        // bitmap transparent.
        int color = (alpha & 0xFF) << 24;
        canvas.drawColor(color, PorterDuff.Mode.DST_IN);
        return result;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful share screen ends this screen too and passes RESULT_OK up to whoever
        // started it.
        if (requestCode == 2222 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        // Request 111 is the text screen started from the text button.
        if (resultCode==RESULT_OK&&requestCode==111)
        {
             // Turns the overlay bitmap left in EditorState by the text screen into a sticker,
             // handled the same way as list stickers.
             final StickerView sticker = new StickerView(this);
             // The faded result is written back to EditorState.overlayBitmap, and if that bitmap
             // is mutable it is changed in place.
             EditorState.overlayBitmap = applyAlpha(EditorState.overlayBitmap, EditorState.overlayAlpha);
             // Doubles both sides without filtering; a 150 by 40 overlay becomes 300 by 80, with
             // each pixel repeated in a 2 by 2 block.
             EditorState.overlayBitmap = Bitmap.createScaledBitmap(EditorState.overlayBitmap, EditorState.overlayBitmap.getWidth() * 2,EditorState.overlayBitmap.getHeight() * 2, false);
             sticker.setBitmap(EditorState.overlayBitmap);
            sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                stickerViews.remove(sticker);
                stickerLayer.removeView(sticker);

            }

            @Override
            public void onEdit(StickerView stickerView) {
                selectedSticker.setInEdit(false);
                selectedSticker = stickerView;
                selectedSticker.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Same reordering as for list stickers: the sticker moves to the end of
                // stickerViews unless it is already last.
                int idx=stickerViews.indexOf(stickerView);
                if (idx==stickerViews.size()-1)
                {
                    return;
                }
                StickerView temp=(StickerView) stickerViews.remove(idx);
                stickerViews.add(stickerViews.size(),temp);

            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER
        );
        sticker.setLayoutParams(new FrameLayout.LayoutParams(200,200,Gravity.CENTER));
        stickerLayer.addView(sticker,params);
        stickerViews.add(sticker);
        // Selecting the new text sticker turns off edit mode on whichever sticker was selected
        // before.
        selectSticker(sticker);
    }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onClick(View v) {
        // Every tool first clears sticker edit mode. Frame, adjust, sticker and effect toggle
        // their own panel and hide the other three, while reset, text and save hide all four
        // before doing their work.
        switch (v.getId())
        {   case R.id.iv_back:
            onBackPressed();
            break;
            case R.id.frame:
                touchCallback.onTouchOutside();
                // Tapping the active tool again closes its panel, but the button keeps its black
                // highlight.
                frameList.setVisibility(frameList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                adjustPanel.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                highlightTool(frameButton);
                break;
            case R.id.reset:
                touchCallback.onTouchOutside();
                frameList.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                highlightTool(resetButton);
                // The dialog is shown after the panels are hidden; nothing changes until YES is
                // chosen.
                confirmReset();
                break;
            case R.id.adjust:
                touchCallback.onTouchOutside();
                adjustPanel.setVisibility(adjustPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                frameList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                highlightTool(adjustButton);
                break;
            case R.id.sticker:
                touchCallback.onTouchOutside();
                stickerList.setVisibility(stickerList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                frameList.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                highlightTool(stickerButton);
                break;
            case R.id.text:
                touchCallback.onTouchOutside();
                frameList.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                // The text screen's result comes back under request code 111, where it becomes a
                // new sticker.
                startActivityForResult(new Intent(this, AddTextActivity.class),111);
                highlightTool(textButton);
                break;
            case R.id.effect:
                touchCallback.onTouchOutside();
                effectList.setVisibility(effectList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                frameList.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                highlightTool(effectButton);
                break;
            case R.id.save:
                touchCallback.onTouchOutside();
                frameList.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                // Because edit mode was cleared at the top of this case, the canvas is captured
                // with no sticker in edit mode.
                shareImage();
                highlightTool(saveButton);
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Starts loading a new ad on every resume, including the return from the share or text
        // screen, so showInterstitialAd has a fresh ad to check.
        loadInterstitialAd(this);
    }
}
