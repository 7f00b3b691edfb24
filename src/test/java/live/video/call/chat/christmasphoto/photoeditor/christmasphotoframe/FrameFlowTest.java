/*
 * Robolectric tests of the path from the frame list through the gallery pick and the crop screen
 * into the editor, and of the crop frame's corner and move gestures. pickFramePicture taps the
 * frame at position FRAME and answers the gallery with a content URI. It returns the next intent,
 * which the tests expect to open CropImageActivity. The picked picture reaches the crop screen
 * through EditorState.bitmap, so a test can replace that bitmap before building the crop activity.
 * showsDrawable is shared with EditorTest.
 */
package live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.AppContent.Activities.CropImageActivity;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.AppContent.Activities.FrameListActivity;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.AppContent.Activities.ImageEditingActivity;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.AppContent.Utilities.EditorState;

@RunWith(RobolectricTestRunner.class)
public class FrameFlowTest {
    /**
     * Adapter position 3, the fourth frame, which the editor must show as frm_4.
     */
    static final int FRAME = 3;

    /** Taps frame FRAME and answers the gallery with a picture; returns the crop intent. */
    static Intent pickFramePicture(FrameListActivity frames) {
        RecyclerView grid = frames.findViewById(R.id.rv_frames);
        shadowOf(Looper.getMainLooper()).idle();
        View cell = grid.findViewHolderForAdapterPosition(FRAME).itemView;
        // Advancing the looper a second lets the cell's appearing animation run; alpha times both
        // scales must then reach 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("the cell ends fully shown", 1, cell.getAlpha() * cell.getScaleX() * cell.getScaleY(), 0.001);
        assertEquals("the unfilled ad's card is hidden", View.GONE, frames.findViewById(R.id.cv_native_ad).getVisibility());
        cell.performClick();
        // The tap must start a pick from external image storage.
        Intent gallery = shadowOf(frames).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());

        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Answers the pick with RESULT_OK and a content URI, then returns whatever the frame list
        // started next, or null if it started nothing.
        shadowOf(frames).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
        return shadowOf(frames).getNextStartedActivity();
    }

    static boolean showsDrawable(ImageView view, int drawable) {
        Bitmap expected = BitmapFactory.decodeResource(view.getResources(), drawable);
        // Decodes the resource afresh and compares pixels with sameAs, not bitmap identity, so any
        // BitmapDrawable showing the same image passes.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(expected);
    }

    @Test
    public void pickedFrameAndCroppedPictureReachTheEditor() {
        FrameListActivity frames = Robolectric.setupActivity(FrameListActivity.class);
        Intent cropIntent = pickFramePicture(frames);
        assertEquals(CropImageActivity.class.getName(), cropIntent.getComponent().getClassName());
        // Robolectric's MediaStore decodes every picture as 100x100: give the crop a wide one.
        assertEquals(100, EditorState.bitmap.getWidth());
        // Built after this swap, the crop screen works on a 200x100 picture, and its first crop
        // covers the full 200 px width.
        EditorState.bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        CropImageView cropView = crop.findViewById(R.id.cropImageView);
        assertEquals(200, cropView.getCroppedBitmap().getWidth());

        // Choosing 4:3 must tint only that option's icon and colour only its label black. The crop
        // must then be 4:3 within 3 px; for example, 100 px high gives about 133 px wide.
        crop.findViewById(R.id.lll_4_3).performClick();
        int black = crop.getResources().getColor(R.color.black);
        ViewGroup options = (ViewGroup) crop.findViewById(R.id.lll_4_3).getParent();
        for (int i = 0; i < options.getChildCount(); i++) {
            ViewGroup option = (ViewGroup) options.getChildAt(i);
            boolean chosen = option.getId() == R.id.lll_4_3;
            assertEquals(chosen, ((ImageView) option.getChildAt(0)).getColorFilter() != null);
            assertEquals(chosen, ((TextView) option.getChildAt(1)).getCurrentTextColor() == black);
        }
        Bitmap cropped = cropView.getCroppedBitmap();
        assertEquals(4 * cropped.getHeight(), 3 * cropped.getWidth(), 3);

        // A free ratio, then one right rotation, must turn the 200x100 picture into a 100x200
        // crop.
        crop.findViewById(R.id.lll_free).performClick();
        crop.findViewById(R.id.buttonRotateRight).performClick();
        assertEquals(100, cropView.getCroppedBitmap().getWidth());
        assertEquals(200, cropView.getCroppedBitmap().getHeight());

        // Done must open the editor with the rotated 100x200 picture and frame 4. The strip cell
        // at position 3 must be selected instead of position 0.
        crop.findViewById(R.id.buttonDone).performClick();
        Intent editIntent = shadowOf(crop).getNextStartedActivity();
        assertEquals(ImageEditingActivity.class.getName(), editIntent.getComponent().getClassName());
        ImageEditingActivity editor = Robolectric.buildActivity(ImageEditingActivity.class, editIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView photo = (ImageView) ((ViewGroup) editor.findViewById(R.id.fl_gallery_img)).getChildAt(0);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(100, shown.getWidth());
        assertEquals(200, shown.getHeight());
        assertTrue(showsDrawable(editor.findViewById(R.id.frame_img), R.drawable.frm_4));
        RecyclerView strip = editor.findViewById(R.id.hlv_frame);
        assertTrue(strip.findViewHolderForAdapterPosition(FRAME).itemView.isSelected());
        assertFalse(strip.findViewHolderForAdapterPosition(0).itemView.isSelected());
    }

    /**
     * A press at the start point, one move to the end point, then a release there.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        EditorTest.touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        EditorTest.touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        EditorTest.touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void cropFrameResizesFromACornerKeepingItsRatioAndMoves() {
        EditorState.bitmap = EditorTest.gradient();
        CropImageActivity crop = Robolectric.setupActivity(CropImageActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        CropImageView view = crop.findViewById(R.id.cropImageView);
        crop.findViewById(R.id.lll_1_1).performClick();
        // The 64x48 picture is shown at scale s from (x0, y0); the square frame spans x 8..56.
        float s = Math.min(view.getWidth() / 64f, view.getHeight() / 48f);
        float x0 = (view.getWidth() - 64 * s) / 2, y0 = (view.getHeight() - 48 * s) / 2;
        // Dragging the bottom-right corner from picture point (56, 48) to (40, 30) keeps the
        // square. The frame shrinks to 32 px, spanning x 8..40, so its first pixel's red is 8 * 4
        // = 32 by the gradient.
        drag(view, x0 + 56 * s, y0 + 48 * s, x0 + 40 * s, y0 + 30 * s);
        Bitmap cropped = view.getCroppedBitmap();
        assertEquals(32, cropped.getWidth());
        assertEquals(32, cropped.getHeight());
        assertEquals(32, Color.red(cropped.getPixel(0, 0)));

        // A drag from inside the frame moves it 12 picture pixels left. From x 8 it is stopped at
        // 0, the picture's edge, where red is 0.
        drag(view, x0 + 24 * s, y0 + 16 * s, x0 + 12 * s, y0 + 16 * s);
        cropped = view.getCroppedBitmap();
        assertEquals(32, cropped.getWidth());
        assertEquals("moved to the picture's left edge", 0, Color.red(cropped.getPixel(0, 0)));
    }

    @Test
    public void cancelledCropLeavesTheFrameListOpen() {
        FrameListActivity frames = Robolectric.setupActivity(FrameListActivity.class);
        Intent cropIntent = pickFramePicture(frames);
        assertNotNull(cropIntent);
        // Cancelling the crop must leave the frame list running and start nothing else.
        shadowOf(frames).receiveResult(cropIntent, Activity.RESULT_CANCELED, null);
        assertFalse(frames.isFinishing());
        assertNull(shadowOf(frames).getNextStartedActivity());
    }
}
