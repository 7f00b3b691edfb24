package live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.AppContent.Utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

import utils.AppSettings;

/** What the frame list, crop, text and editor screens hand to each other. */
public class EditorState {
    /** The picture picked from the gallery, before cropping. */
    public static Bitmap bitmap;
    /** The cropped picture the editor works on; effects and reset start again from it. */
    public static Bitmap originalBitmap;
    public static int selectedFrameIndex;
    public static int selectedFrameRes;
    /** The text drawn by AddTextActivity and its opacity, 0..255. */
    public static Bitmap overlayBitmap;
    public static int overlayAlpha;

    public static Typeface getTypeface(Context context) {
        return AppSettings.getTypeface(context);
    }
}
