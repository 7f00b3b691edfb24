/*
 * Two Robolectric tests of saving and of the creations screen, both built on the folder helper
 * naming the directory the app writes to. The first gives the editor a gradient picture and a
 * frame through EditorState, makes one save fail by putting a plain file where that folder
 * belongs, then saves for real and follows the result through ShareActivity's chooser and home
 * button back to the editor. The second fills the folder with two JPEGs, a zero-filled .jpg and a
 * text file, then checks MyCreationActivity's list, its deletes and its button to
 * FrameListActivity.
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
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.AppContent.Activities.FrameListActivity;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.AppContent.Activities.ImageEditingActivity;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.AppContent.Utilities.EditorState;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.SplashExit.activity.MyCreationActivity;
import live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.SplashExit.activity.ShareActivity;
import utils.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class SaveAndCreationsTest {

    /**
     * The app's folder on external storage, named by the app_name string; the save test expects
     * the written file's parent to be exactly this path.
     */
    private static File folder(Activity activity) {
        return new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
    }

    @Test
    public void saveWritesAJpegThatShareShowsSendsAndClosesTheEditor() throws IOException {
        // The editor's picture and frame are static fields of EditorState, so they are set before
        // the activity is created.
        EditorState.originalBitmap = EditorTest.gradient();
        EditorState.selectedFrameRes = R.drawable.frm_2;
        ImageEditingActivity editor = Robolectric.setupActivity(ImageEditingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // A plain file where the folder belongs makes the write fail: no share screen opens.
        assertTrue(folder(editor).createNewFile());
        editor.findViewById(R.id.save).performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("The picture could not be saved", ShadowToast.getTextOfLatestToast());
        // Removing the blocking file lets the second save create the folder and succeed.
        assertTrue(folder(editor).delete());

        editor.findViewById(R.id.save).performClick();

        // AppSettings.imagePath holds the path the save wrote; the name must be eight digits, an
        // underscore, six digits and .jpg, and a size over 1024 bytes shows real picture data was
        // written.
        File saved = new File(AppSettings.imagePath);
        assertEquals(folder(editor), saved.getParentFile());
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        assertTrue(saved.length() > 1024);
        // getNextStartedActivity takes recorded intents one at a time, so the null above means the
        // failed save started nothing.
        Intent shareIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), shareIntent.getComponent().getClassName());

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shareIntent).setup().get();
        assertNotNull(((ImageView) share.findViewById(R.id.iv_image)).getDrawable());
        share.findViewById(R.id.btn_share).performClick();
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, whose stream is the saved
        // file's file URI.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.btn_home).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        // Robolectric does not pass results between activities on its own, so the share screen's
        // RESULT_OK is handed to the editor here; the editor then sets RESULT_OK itself and
        // finishes.
        shadowOf(editor).receiveResult(shareIntent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
    }

    /** Writes the picture as a JPEG, or, without one, that many zero bytes. */
    private static void write(File file, Bitmap picture, int bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (picture != null) {
                picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } else {
                out.write(new byte[bytes]);
            }
        }
    }

    @Test
    public void myCreationsListsDeletesAndCreatesNew() throws IOException {
        // Opened while the folder holds no pictures, so the static noImageLayout is visible.
        MyCreationActivity empty = Robolectric.setupActivity(MyCreationActivity.class);
        assertEquals(View.VISIBLE, MyCreationActivity.noImageLayout.getVisibility());
        File folder = folder(empty);
        folder.mkdirs();
        File older = new File(folder, "20261201_100000.jpg");
        File newer = new File(folder, "20261215_100000.jpg");
        write(older, EditorTest.gradient(), 0);
        write(newer, EditorTest.gradient(), 0);
        // A .jpg of 1024 zero bytes and a .txt file sit beside the two real pictures; the grid
        // below counts 2, so neither of them is listed.
        write(new File(folder, "20261216_100000.jpg"), null, 1024);
        write(new File(folder, "notes.txt"), null, 4096);

        // A new activity, set up after the files exist, so its list includes them.
        MyCreationActivity creations = Robolectric.setupActivity(MyCreationActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = creations.findViewById(R.id.rv_mycreation);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(newer.getPath(), MyCreationActivity.imagePaths.get(0));
        assertEquals(View.GONE, MyCreationActivity.noImageLayout.getVisibility());

        // Deleting the first item removes the later-named file; with one picture left the empty
        // layout stays hidden, and deleting that last one shows it again.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(newer.exists());
        assertEquals(View.GONE, MyCreationActivity.noImageLayout.getVisibility());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        assertFalse(older.exists());
        assertEquals(View.VISIBLE, MyCreationActivity.noImageLayout.getVisibility());

        // The create-new button opens the frame list.
        creations.findViewById(R.id.createnewvideo).performClick();
        assertEquals(FrameListActivity.class.getName(),
                shadowOf(creations).getNextStartedActivity().getComponent().getClassName());
    }
}
