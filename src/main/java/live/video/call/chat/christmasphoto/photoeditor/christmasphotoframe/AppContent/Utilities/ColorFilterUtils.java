/*
 * Chains three colour matrices with postConcat: saturation applies first, then the hue turn, then
 * contrast and brightness. With every slider at 10 the result is the identity.
 */
package live.video.call.chat.christmasphoto.photoeditor.christmasphotoframe.AppContent.Utilities;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/** Builds the photo's colour filter from the four adjust sliders (0..100, 10 = unchanged). */
public class ColorFilterUtils {
    public static ColorMatrixColorFilter createColorFilter(int brightness, int contrast, int saturation, int hue) {
        ColorMatrix matrix = new ColorMatrix();
        // saturation / 10: a value of 10 keeps the colour, 0 turns it grey, and 100 multiplies it
        // by ten.
        matrix.setSaturation(saturation / 10f);
        // Hue maps 0..100 to -36..324 degrees; 10 gives 0.
        matrix.postConcat(hueMatrix((hue - 10) * 3.6f));
        // Contrast scales each channel around mid-grey, 0.5 to 5.5; brightness then adds -20..180.
        float scale = (contrast + 10) / 20f, offset = 128 * (1 - scale) + (brightness - 10) * 2;
        matrix.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0}));
        return new ColorMatrixColorFilter(matrix);
    }

    /** Turns the hue by the given degrees while keeping luminance. */
    private static ColorMatrix hueMatrix(float degrees) {
        // At 0 degrees cos is 1 and sin is 0, so the first row is r + (1 - r), g - g, b - b, that
        // is 1, 0, 0. The other rows reduce the same way, so nothing changes.
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
        float r = 0.213f, g = 0.715f, b = 0.072f;
        return new ColorMatrix(new float[]{
                r + cos * (1 - r) - sin * r, g - cos * g - sin * g, b - cos * b + sin * (1 - b), 0, 0,
                r - cos * r + sin * 0.143f, g + cos * (1 - g) + sin * 0.140f, b - cos * b - sin * 0.283f, 0, 0,
                r - cos * r - sin * (1 - r), g - cos * g + sin * g, b + cos * (1 - b) + sin * b, 0, 0,
                0, 0, 0, 1, 0});
    }
}
