/*
 * Robolectric tests of the photo editor. Before each test, the editor opens over a 64x48 gradient
 * on frame 1. Each test drives the editor's strips, sliders, dialog and touch handling by clicks
 * and synthetic motion events, then checks the shown photo, the frame, the stickers and
 * EditorState. The helpers idle the main looper before reading RecyclerView cells, because the
 * strips bind their holders only after layout runs there. gradient and touch are static so
 * FrameFlowTest can reuse them.
 */
package live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;

import filters.FilterFactory;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.AppContent.Activities.AddTextActivity;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.AppContent.Activities.ImageEditingActivity;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.AppContent.Utilities.ColorFilterUtils;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.AppContent.Utilities.EditorState;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private ImageEditingActivity editor;

    /** A picture with many colours, so every effect changes it. */
    static Bitmap gradient() {
        // Red rises 4 per column (0..252), green 5 per row (0..235) and blue falls 2 per column
        // (255..129), so every effect has varied colours to change. For example, pixel (10, 20) is
        // rgb(40, 100, 235).
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                picture.setPixel(x, y, Color.rgb(x * 4, y * 5, 255 - x * 2));
            }
        }
        return picture;
    }

    /** Opens the editor as the crop screen does, on frame 1. */
    @Before
    public void openEditor() {
        // EditorState's fields are static, so they are set before setupActivity creates and
        // resumes the editor.
        EditorState.originalBitmap = gradient();
        EditorState.selectedFrameIndex = 0;
        EditorState.selectedFrameRes = R.drawable.frm_1;
        editor = Robolectric.setupActivity(ImageEditingActivity.class);
        // Runs posted work, such as the strips' first layout, before any test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View cell(int strip, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition returns null for a position that is not bound yet; the
        // idle above gives the strip its layout first.
        return ((RecyclerView) editor.findViewById(strip)).findViewHolderForAdapterPosition(position).itemView;
    }

    private ImageView photo() {
        // The photo view is the first child of the gallery container.
        return (ImageView) ((ViewGroup) editor.findViewById(R.id.fl_gallery_img)).getChildAt(0);
    }

    private Bitmap shownPhoto() {
        return ((BitmapDrawable) photo().getDrawable()).getBitmap();
    }

    private ViewGroup stickers() {
        return editor.findViewById(R.id.fl_sticker);
    }

    private void addSticker() {
        editor.findViewById(R.id.sticker).performClick();
        // Opens the sticker strip and taps its first sticker; the idle lets the new sticker view
        // attach and size.
        cell(R.id.hlv_sticker, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends one single-pointer event, with down time and event time both now, and returns whether
     * the view handled it. StickerView returns false for a press outside its bitmap.
     */
    static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void frameStripTapShowsAndMarksTheFrame() {
        // Position 2 is the third frame, frm_3, and only the tapped cell is marked selected.
        cell(R.id.hlv_frame, 2).performClick();
        assertTrue(FrameFlowTest.showsDrawable(editor.findViewById(R.id.frame_img), R.drawable.frm_3));
        assertTrue(cell(R.id.hlv_frame, 2).isSelected());
        assertFalse(cell(R.id.hlv_frame, 0).isSelected());
    }

    /** The colour one pixel of the given colour takes through the filter. */
    private static int filtered(ColorFilter filter, int color) {
        // Draws a 1x1 pixel through a Paint carrying the filter, so the filter's effect can be
        // read back as one plain colour.
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        pixel.eraseColor(color);
        Bitmap out = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(filter);
        new Canvas(out).drawBitmap(pixel, 0, 0, paint);
        return out.getPixel(0, 0);
    }

    @Test
    public void adjustSlidersFilterThePhotoEachInItsOwnDirection() {
        editor.findViewById(R.id.adjust).performClick();
        ((SeekBar) editor.findViewById(R.id.seek_brightness)).setProgress(60);
        assertNotNull(photo().getColorFilter());

        int color = Color.rgb(60, 128, 200);
        // As the asserts below show, the arguments drive brightness, contrast, saturation and hue
        // in that order. With all four at 10 the colour passes through within 1 per channel.
        int same = filtered(ColorFilterUtils.createColorFilter(10, 10, 10, 10), color);
        assertEquals(60, Color.red(same), 1);
        assertEquals(128, Color.green(same), 1);
        assertEquals(200, Color.blue(same), 1);
        int brighter = filtered(ColorFilterUtils.createColorFilter(60, 10, 10, 10), color);
        // Brightness 60 is 50 steps above neutral and must raise every channel by more than 10.
        assertTrue(Color.red(brighter) > 70 && Color.green(brighter) > 138 && Color.blue(brighter) > 210);
        int contrast = filtered(ColorFilterUtils.createColorFilter(10, 30, 10, 10), color);
        // More contrast pushes channels away from the middle: red 60 must drop below 50, and blue
        // 200 must rise above 210.
        assertTrue(Color.red(contrast) < 50 && Color.blue(contrast) > 210);
        int grey = filtered(ColorFilterUtils.createColorFilter(10, 10, 0, 10), color);
        // Saturation 0 must give equal red and blue within 1, that is, grey.
        assertEquals(Color.red(grey), Color.blue(grey), 1);
        int turned = filtered(ColorFilterUtils.createColorFilter(10, 10, 10, 40), Color.rgb(200, 40, 40));
        // Hue 40 must turn rgb(200, 40, 40) towards green: red below 150 and green above 80.
        assertTrue(Color.red(turned) < 150 && Color.green(turned) > 80);
    }

    @Test
    public void effectsChangeThePixelsAndOriginalRestoresThem() throws Exception {
        editor.findViewById(R.id.effect).performClick();
        cell(R.id.hlv_effect, 1).performClick();
        // Effect 1 must produce different pixels, while position 0 must give back the very same
        // original object, hence assertSame.
        assertFalse(shownPhoto().sameAs(EditorState.originalBitmap));
        assertTrue(cell(R.id.hlv_effect, 1).isSelected());
        cell(R.id.hlv_effect, 0).performClick();
        assertSame(EditorState.originalBitmap, shownPhoto());

        // Index 0 is unused so that results[k] holds effect k. Each of the 16 factory methods is
        // looked up by name and run on a fresh gradient. Every result must differ from the
        // original and from each earlier effect.
        Bitmap[] results = new Bitmap[17];
        for (int k = 1; k <= 16; k++) {
            Method create = FilterFactory.class.getMethod("createEffect" + k + "Filter", android.content.Context.class);
            results[k] = ((com.zomato.photofilters.imageprocessors.Filter) create.invoke(null, editor)).processFilter(gradient());
            assertFalse("effect " + k, results[k].sameAs(EditorState.originalBitmap));
            for (int j = 1; j < k; j++) {
                assertFalse("effects " + j + " and " + k, results[k].sameAs(results[j]));
            }
        }
    }

    @Test
    public void stickerIsAddedInEditDraggedAndDeleted() {
        addSticker();
        assertEquals(1, stickers().getChildCount());
        View sticker = stickers().getChildAt(0);
        // The corners are taken to lie half, 48 px, from the centre each way, so the added sticker
        // is 96 by 96 px. A press at (2, 2) lies outside it and must be declined.
        float cx = sticker.getWidth() / 2f, cy = sticker.getHeight() / 2f, half = 48;
        assertFalse("outside the bitmap", touch(sticker, MotionEvent.ACTION_DOWN, 2, 2));

        // A drag from the centre moves the sticker by (40, 30).
        touch(sticker, MotionEvent.ACTION_DOWN, cx, cy);
        touch(sticker, MotionEvent.ACTION_MOVE, cx + 40, cy + 30);
        touch(sticker, MotionEvent.ACTION_UP, cx + 40, cy + 30);
        // The delete handle moved with the sticker and now sits 50 px from this old corner, the
        // hypotenuse of 40 and 30, which is beyond its reach, so nothing is deleted.
        touch(sticker, MotionEvent.ACTION_DOWN, cx - half, cy - half);
        touch(sticker, MotionEvent.ACTION_UP, cx - half, cy - half);
        assertEquals("the handle moved with the sticker", 1, stickers().getChildCount());
        float x = cx + 40, y = cy + 30;
        // x, y is the moved centre. Pulling the bottom-right handle from 48 to 96 px out along the
        // diagonal doubles the size with no turn, so the corners now lie 2 * half from the centre.
        touch(sticker, MotionEvent.ACTION_DOWN, x + half, y + half);
        touch(sticker, MotionEvent.ACTION_MOVE, x + 2 * half, y + 2 * half);
        touch(sticker, MotionEvent.ACTION_UP, x + 2 * half, y + 2 * half);
        // The old corner point, 48 px out, now lies inside the doubled bitmap and about 68 px from
        // its delete handle, so the sticker must survive this press.
        touch(sticker, MotionEvent.ACTION_DOWN, x - half, y - half);
        touch(sticker, MotionEvent.ACTION_UP, x - half, y - half);
        assertEquals("the scale handle doubled the sticker", 1, stickers().getChildCount());
        // The doubled sticker's top-left corner is its delete handle; pressing it must remove the
        // sticker.
        touch(sticker, MotionEvent.ACTION_DOWN, x - 2 * half, y - 2 * half);
        assertEquals(0, stickers().getChildCount());
    }

    @Test
    public void photoDragsWithOneFingerAndZoomsWithTwo() {
        ImageView photo = photo();
        touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
        touch(photo, MotionEvent.ACTION_MOVE, 30, 25);
        touch(photo, MotionEvent.ACTION_UP, 30, 25);
        // A one-finger drag of (20, 15) must move the photo by exactly that translation.
        assertEquals(20, photo.getTranslationX(), 0.01);
        assertEquals(15, photo.getTranslationY(), 0.01);

        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[0].id = 0;
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // The screen delivers touches to the parent, which maps them into the scaled photo.
        ViewGroup screen = editor.findViewById(R.id.fl_gallery_img);
        // Both fingers start 100 px apart, level on the screen's centre line.
        float centreX = screen.getWidth() / 2f;
        at[0].x = centreX - 50;
        at[1].x = centreX + 50;
        at[0].y = at[1].y = screen.getHeight() / 2f;
        touch(screen, MotionEvent.ACTION_DOWN, at[0].x, at[0].y);
        // The second finger goes down as ACTION_POINTER_DOWN, with its index, 1, packed into the
        // action's pointer-index bits.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, pointerDown, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // The gap grows from 110 to 150 px in 10 px steps. It ends at 1.5 times the starting 100
        // px, so the photo's scale must be 1.5.
        for (int gap = 110; gap <= 150; gap += 10) {
            at[0].x = centreX - gap / 2f;
            at[1].x = centreX + gap / 2f;
            screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        assertEquals(1.5, photo.getScaleX(), 0.01);
    }

    @Test
    public void textFromAddTextBecomesASticker() {
        AddTextActivity addText = Robolectric.setupActivity(AddTextActivity.class);
        // Done with empty text must show the prompt toast and keep AddTextActivity open.
        addText.findViewById(R.id.btn_done).performClick();
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
        assertFalse(addText.isFinishing());

        ((EditText) addText.findViewById(R.id.et_text)).setText("Merry Christmas");
        ((SeekBar) addText.findViewById(R.id.seek_opacity)).setProgress(128);
        ((ViewGroup) addText.findViewById(R.id.ll_colors)).getChildAt(1).performClick();
        // The opacity of 128 must land in EditorState.overlayAlpha, and the second colour swatch
        // must draw the text in opaque green 0xFF388E3C.
        addText.findViewById(R.id.btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(addText).getResultCode());
        assertEquals(128, EditorState.overlayAlpha);
        Bitmap text = EditorState.overlayBitmap;
        int[] pixels = new int[text.getWidth() * text.getHeight()];
        text.getPixels(pixels, 0, text.getWidth(), 0, 0, text.getWidth(), text.getHeight());
        assertTrue("drawn in the picked green", Arrays.stream(pixels).anyMatch(p -> p == 0xFF388E3C));

        // Tapping Text must start AddTextActivity. Feeding RESULT_OK back to the editor must turn
        // the saved overlay into one sticker.
        editor.findViewById(R.id.text).performClick();
        Intent request = shadowOf(editor).getNextStartedActivity();
        assertEquals(AddTextActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(1, stickers().getChildCount());
    }

    @Test
    public void resetAnsweredYesRevertsAndNoKeeps() {
        addSticker();
        editor.findViewById(R.id.frame).performClick();
        cell(R.id.hlv_frame, 2).performClick();
        editor.findViewById(R.id.effect).performClick();
        cell(R.id.hlv_effect, 3).performClick();

        // Answering No to the reset dialog must keep the sticker and frame 3.
        editor.findViewById(R.id.reset).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, stickers().getChildCount());
        assertTrue(FrameFlowTest.showsDrawable(editor.findViewById(R.id.frame_img), R.drawable.frm_3));

        // Answering Yes must undo everything: no stickers, frame 1, the original bitmap object,
        // and the hue slider back at its neutral 10.
        editor.findViewById(R.id.reset).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, stickers().getChildCount());
        assertTrue(FrameFlowTest.showsDrawable(editor.findViewById(R.id.frame_img), R.drawable.frm_1));
        assertSame(EditorState.originalBitmap, shownPhoto());
        assertEquals(10, ((SeekBar) editor.findViewById(R.id.seek_hue)).getProgress());
    }
}
