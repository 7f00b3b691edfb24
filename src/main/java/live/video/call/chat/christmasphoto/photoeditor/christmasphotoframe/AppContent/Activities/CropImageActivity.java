/*
 * Lets the user crop and rotate the picture chosen on the previous screen before it is edited.
 * onCreate builds a full-screen layout, and bindViews loads the shared bitmap into the cropper in
 * free mode and sends every tap to the single onClick handler. Each ratio choice clears all
 * highlights, then paints its own icon and label black and sets the matching crop mode. Done hands
 * the cropped result to the editor with request code 1111, and an OK result from the editor makes
 * this screen finish with OK too, so the chain closes back to its caller.
 */
package live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.AppContent.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.isseiaoki.simplecropview.CropImageView;

import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.AppContent.Utilities.EditorState;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.R;

/**
 * Crop step between frame selection and editing. The picture comes in through EditorState.bitmap
 * and goes out through EditorState.originalBitmap, not through the intent. Exactly one of the nine
 * ratio options is highlighted at any time.
 */
public class CropImageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Library crop view; it holds the picture, the crop frame and the current rotation, and
     * produces the cropped bitmap when Done is tapped.
     */
    private CropImageView cropImageView;
    /**
     * Each of the nine ratio options has a tappable row, an icon and a label; a tap arrives on the
     * row, and the highlight goes on the icon and label.
     */
    private TextView freeLabel, originalLabel;
    private TextView ratio1x1Label, ratio3x4Label, ratio4x3Label, ratio4x6Label, ratio6x4Label, ratio9x16Label, ratio16x9Label;
    private ImageView freeIcon, originalIcon;
    private ImageView ratio1x1Icon, ratio3x4Icon, ratio4x3Icon, ratio4x6Icon, ratio6x4Icon, ratio9x16Icon, ratio16x9Icon;
    private LinearLayout freeLayout, originalLayout;
    private LinearLayout ratio1x1Layout, ratio3x4Layout, ratio4x3Layout, ratio4x6Layout, ratio6x4Layout, ratio9x16Layout,
            ratio16x9Layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView adds content, because the
        // platform rejects window features requested afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop_image);
        bindViews();

    }

    private void bindViews() {
        cropImageView = findViewById(R.id.cropImageView);
        // EditorState.bitmap must already hold the picture, set by the frame list from the gallery
        // pick, before this screen starts; it is read only here.
        cropImageView.setImageBitmap(EditorState.bitmap);

        // Free is the starting mode, which matches the black highlight put on the free option at
        // the end of this method.
        cropImageView.setCropMode(CropImageView.CropMode.FREE);

// LinearLayout
        freeLayout = findViewById(R.id.lll_free);
        // Every row registers this activity as its listener, so all taps are told apart by view id
        // in onClick.
        freeLayout.setOnClickListener(this);
        originalLayout = findViewById(R.id.lll_Original);
        originalLayout.setOnClickListener(this);
        ratio1x1Layout = findViewById(R.id.lll_1_1);
        ratio1x1Layout.setOnClickListener(this);
        ratio3x4Layout = findViewById(R.id.lll_3_4);
        ratio3x4Layout.setOnClickListener(this);
        ratio4x3Layout = findViewById(R.id.lll_4_3);
        ratio4x3Layout.setOnClickListener(this);
        ratio4x6Layout = findViewById(R.id.lll_4_6);
        ratio4x6Layout.setOnClickListener(this);
        ratio6x4Layout = findViewById(R.id.lll_6_4);
        ratio6x4Layout.setOnClickListener(this);
        ratio9x16Layout = findViewById(R.id.lll_9_16);
        ratio9x16Layout.setOnClickListener(this);
        ratio16x9Layout = findViewById(R.id.lll_16_9);
        ratio16x9Layout.setOnClickListener(this);

//ImageView
        freeIcon = findViewById(R.id.ll_free);
        originalIcon = findViewById(R.id.ll_Original);
        ratio1x1Icon = findViewById(R.id.ll_1_1);
        ratio3x4Icon = findViewById(R.id.ll_3_4);
        ratio4x3Icon = findViewById(R.id.ll_4_3);
        ratio4x6Icon = findViewById(R.id.ll_4_6);
        ratio6x4Icon = findViewById(R.id.ll_6_4);
        ratio9x16Icon = findViewById(R.id.ll_9_16);
        ratio16x9Icon = findViewById(R.id.ll_16_9);

        // TextView
        freeLabel = findViewById(R.id.tv_free);
        originalLabel = findViewById(R.id.tv_Original);
        ratio1x1Label = findViewById(R.id.tv_1_1);
        ratio3x4Label = findViewById(R.id.tv_3_4);
        ratio4x3Label = findViewById(R.id.tv_4_3);
        ratio4x6Label = findViewById(R.id.tv_4_6);
        ratio6x4Label = findViewById(R.id.tv_6_4);
        ratio9x16Label = findViewById(R.id.tv_9_16);
        ratio16x9Label = findViewById(R.id.tv_16_9);

        // This must run after all nine icons and labels are bound, because it touches each of
        // them; it clears everything so that the next two lines leave only the free option
        // highlighted.
        resetCropModeHighlights();
        freeIcon.setColorFilter(getResources().getColor(R.color.black));
        freeLabel.setTextColor(getResources().getColor(R.color.black));

        // The close, rotate and done buttons are looked up without fields, because only their
        // clicks matter.
        findViewById(R.id.buttonclose).setOnClickListener(this);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(this);
        findViewById(R.id.buttonRotateRight).setOnClickListener(this);
        findViewById(R.id.buttonDone).setOnClickListener(this);
    }


    /**
     * Returns every option to its unselected look: no tint on the icons and white text on the
     * labels. Each caller then highlights one option, which keeps a single option selected.
     */
    private void resetCropModeHighlights() {
//ImageView
        freeIcon.setColorFilter(null);
        originalIcon.setColorFilter(null);
        ratio1x1Icon.setColorFilter(null);
        ratio3x4Icon.setColorFilter(null);
        ratio4x3Icon.setColorFilter(null);
        ratio4x6Icon.setColorFilter(null);
        ratio6x4Icon.setColorFilter(null);
        ratio9x16Icon.setColorFilter(null);
        ratio16x9Icon.setColorFilter(null);

// TextView
        freeLabel.setTextColor(getResources().getColor(R.color.white));
        originalLabel.setTextColor(getResources().getColor(R.color.white));
        ratio1x1Label.setTextColor(getResources().getColor(R.color.white));
        ratio3x4Label.setTextColor(getResources().getColor(R.color.white));
        ratio4x3Label.setTextColor(getResources().getColor(R.color.white));
        ratio4x6Label.setTextColor(getResources().getColor(R.color.white));
        ratio6x4Label.setTextColor(getResources().getColor(R.color.white));
        ratio9x16Label.setTextColor(getResources().getColor(R.color.white));
        ratio16x9Label.setTextColor(getResources().getColor(R.color.white));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // 1111 is the code used when Done starts the editor. Any other result, including a
        // cancelled editor, leaves this screen open so the user can crop again.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonclose:
                // Back ends this screen with the default cancelled result, so the frame list that
                // started it stays open.
                onBackPressed();
                break;

            case R.id.buttonRotateLeft: {
                // ROTATE_M90D turns the image 90 degrees counterclockwise and ROTATE_90D turns it
                // clockwise; the chosen crop mode is not changed.
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            }

            case R.id.buttonRotateRight: {
                cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
            }

            case R.id.buttonDone: {
                // If getting the cropped bitmap or starting the editor throws, the exception is
                // swallowed and the user stays on this screen with no message.
                try {
                    // Assigned before the launch so the editor's picture already holds the cropped
                    // image when the editor starts. EditorState.bitmap keeps the uncropped one.
                    EditorState.originalBitmap = cropImageView.getCroppedBitmap();
                    startActivityForResult(new Intent(this, ImageEditingActivity.class), 1111);
                } catch (Exception ignored) {
                }
                break;
            }
            case R.id.lll_free: {
                resetCropModeHighlights();
                freeIcon.setColorFilter(getResources().getColor(R.color.black));
                freeLabel.setTextColor(getResources().getColor(R.color.black));
                cropImageView.setCropMode(CropImageView.CropMode.FREE);
                break;
            }
            case R.id.lll_Original: {
                resetCropModeHighlights();
                originalIcon.setColorFilter(getResources().getColor(R.color.black));
                originalLabel.setTextColor(getResources().getColor(R.color.black));
                // FIT_IMAGE locks the crop frame to the picture's own width-to-height ratio.
                cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                break;
            }
            case R.id.lll_1_1: {
                resetCropModeHighlights();
                ratio1x1Icon.setColorFilter(getResources().getColor(R.color.black));
                ratio1x1Label.setTextColor(getResources().getColor(R.color.black));
                // SQUARE keeps width and height equal, which is the 1:1 option.
                cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                break;
            }
            case R.id.lll_3_4: {
                resetCropModeHighlights();
                ratio3x4Icon.setColorFilter(getResources().getColor(R.color.black));
                ratio3x4Label.setTextColor(getResources().getColor(R.color.black));
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                break;
            }
            case R.id.lll_4_3: {
                resetCropModeHighlights();
                ratio4x3Icon.setColorFilter(getResources().getColor(R.color.black));
                ratio4x3Label.setTextColor(getResources().getColor(R.color.black));
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                break;
            }
            case R.id.lll_4_6: {
                resetCropModeHighlights();
                ratio4x6Icon.setColorFilter(getResources().getColor(R.color.black));
                ratio4x6Label.setTextColor(getResources().getColor(R.color.black));
                // There is no preset mode for 4:6, so a custom ratio is set instead; a frame 400
                // pixels wide is then 600 tall, and the 6:4 case below gives the reverse.
                cropImageView.setCustomRatio(4, 6);
                break;
            }
            case R.id.lll_6_4: {
                resetCropModeHighlights();
                ratio6x4Icon.setColorFilter(getResources().getColor(R.color.black));
                ratio6x4Label.setTextColor(getResources().getColor(R.color.black));
                cropImageView.setCustomRatio(6, 4);
                break;
            }
            case R.id.lll_9_16: {
                resetCropModeHighlights();
                ratio9x16Icon.setColorFilter(getResources().getColor(R.color.black));
                ratio9x16Label.setTextColor(getResources().getColor(R.color.black));
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;
            }
            case R.id.lll_16_9: {
                resetCropModeHighlights();
                ratio16x9Icon.setColorFilter(getResources().getColor(R.color.black));
                ratio16x9Label.setTextColor(getResources().getColor(R.color.black));
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;
            }

            default:
                break;
        }

    }
}
