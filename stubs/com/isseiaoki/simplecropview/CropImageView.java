/*
 * Stand-in for the SimpleCropView library's CropImageView (not served by the registries): a small
 * working crop view with only the members this app calls. The crop frame is kept in picture pixels.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Extends View in this stub, whereas the library's CropImageView extends ImageView, so ImageView
 * methods are absent here.
 */
public class CropImageView extends View {
    public enum CropMode { FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }
    }

    private static final int NONE = -1, MOVE = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    private CropMode cropMode = CropMode.FREE;
    private float customX = 1, customY = 1;
    private int dragging = NONE;
    private float lastX, lastY;

    /**
     * The crop attributes the library reads from the layout, such as crop mode and colours, are
     * ignored here; only plain View attributes apply.
     */
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    /** Custom ratio, width to height. */
    public void setCustomRatio(int ratioX, int ratioY) {
        customX = ratioX;
        customY = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    public void rotateImage(RotateDegrees degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.value);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** The pixels under the frame. */
    public Bitmap getCroppedBitmap() {
        int left = Math.round(frame.left), top = Math.round(frame.top);
        int width = Math.max(1, Math.min(Math.round(frame.width()), bitmap.getWidth() - left));
        int height = Math.max(1, Math.min(Math.round(frame.height()), bitmap.getHeight() - top));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /** Width and height of the mode's ratio, or null for a free frame. */
    private float[] ratio() {
        switch (cropMode) {
            case FIT_IMAGE: return new float[]{bitmap.getWidth(), bitmap.getHeight()};
            case RATIO_4_3: return new float[]{4, 3};
            case RATIO_3_4: return new float[]{3, 4};
            case SQUARE: return new float[]{1, 1};
            case RATIO_16_9: return new float[]{16, 9};
            case RATIO_9_16: return new float[]{9, 16};
            case CUSTOM: return new float[]{customX, customY};
            default: return null;
        }
    }

    /** The largest centred frame of the mode's ratio. */
    private void resetFrame() {
        if (bitmap != null) {
            float w = bitmap.getWidth(), h = bitmap.getHeight(), fw = w, fh = h;
            float[] r = ratio();
            if (r != null) {
                fw = Math.min(w, h * r[0] / r[1]);
                fh = fw * r[1] / r[0];
            }
            frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        }
        invalidate();
    }

    private float scale() {
        return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    }

    private float offsetX() {
        return (getWidth() - bitmap.getWidth() * scale()) / 2;
    }

    private float offsetY() {
        return (getHeight() - bitmap.getHeight() * scale()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float s = scale();
        canvas.save();
        canvas.translate(offsetX(), offsetY());
        canvas.scale(s, s);
        canvas.drawBitmap(bitmap, 0, 0, null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x88000000);
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        canvas.drawRect(0, 0, w, frame.top, paint);
        canvas.drawRect(0, frame.bottom, w, h, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 / s);
        paint.setColor(Color.WHITE);
        canvas.drawRect(frame, paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0) {
            return false;
        }
        float s = scale();
        float x = (event.getX() - offsetX()) / s, y = (event.getY() - offsetY()) / s;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = frame.contains(x, y) ? MOVE : NONE;
                float[][] corners = corners();
                float slop = 24 * getResources().getDisplayMetrics().density / s;
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(x - corners[i][0]) < slop && Math.abs(y - corners[i][1]) < slop) {
                        dragging = i;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == MOVE) {
                    float dx = Math.max(-frame.left, Math.min(x - lastX, bitmap.getWidth() - frame.right));
                    float dy = Math.max(-frame.top, Math.min(y - lastY, bitmap.getHeight() - frame.bottom));
                    frame.offset(dx, dy);
                } else if (dragging != NONE) {
                    resizeFrom(dragging, x, y);
                }
                invalidate();
                break;
            default:
                dragging = NONE;
        }
        lastX = x;
        lastY = y;
        return dragging != NONE;
    }

    /** Top-left, top-right, bottom-right, bottom-left. */
    private float[][] corners() {
        return new float[][]{{frame.left, frame.top}, {frame.right, frame.top},
                {frame.right, frame.bottom}, {frame.left, frame.bottom}};
    }

    /** Moves one corner to (x, y) while the opposite corner stays, keeping the ratio unless free. */
    private void resizeFrom(int corner, float x, float y) {
        float[] anchor = corners()[(corner + 2) % 4];
        float dirX = corner == 1 || corner == 2 ? 1 : -1, dirY = corner >= 2 ? 1 : -1;
        float maxW = dirX > 0 ? bitmap.getWidth() - anchor[0] : anchor[0];
        float maxH = dirY > 0 ? bitmap.getHeight() - anchor[1] : anchor[1];
        // Here a frame may shrink to one picture pixel; the library keeps a minimum frame size.
        float w = Math.min(maxW, Math.max(1, dirX * (x - anchor[0])));
        float h = Math.min(maxH, Math.max(1, dirY * (y - anchor[1])));
        float[] r = ratio();
        if (r != null) {
            w = Math.min(w, maxH * r[0] / r[1]);
            h = w * r[1] / r[0];
        }
        frame.set(Math.min(anchor[0], anchor[0] + dirX * w), Math.min(anchor[1], anchor[1] + dirY * h),
                Math.max(anchor[0], anchor[0] + dirX * w), Math.max(anchor[1], anchor[1] + dirY * h));
    }
}
