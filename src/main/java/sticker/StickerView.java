/*
 * Draws one bitmap through a Matrix and edits that matrix from touches. A press on the delete
 * handle reports onDeleteClick, and a press on the scale handle starts scaling and turning about
 * the bitmap's centre. A press on the bitmap starts a drag and reports onTop, and also onEdit when
 * not in edit mode. The matrix is the only placement state; corners() maps through it so drawing
 * and hit tests agree. setBitmap must be called before the first layout, and setOperationListener
 * before touches, because both are used without null checks.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bitmap sticker over the whole sticker layer, starting centred. Dragging the bitmap moves it.
 * In edit mode it has a border, a delete handle on its top-left corner and a scale/rotate handle
 * on its bottom-right corner. A touch outside the bitmap is left to the stickers below.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * The gesture kind is chosen on ACTION_DOWN and read by each ACTION_MOVE until the next other
     * action resets it.
     */
    private static final int NONE = 0, DRAG = 1, SCALE = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final float handleRadius;
    private Bitmap bitmap;
    private OperationListener operationListener;
    private boolean inEdit;
    private int mode = NONE;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        // 12 dp in pixels: at density 2 the handle radius is 24 px, and isNear accepts presses
        // within 1.5 times that, 36 px.
        handleRadius = 12 * getResources().getDisplayMetrics().density;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centres the bitmap only on the first layout, when the old size is 0 by 0, so later size
        // changes keep the user's placement. For example, a 400x300 view and a 100x60 bitmap give
        // a translation of (150, 120).
        if (oldw == 0 && oldh == 0) {
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    /** The bitmap's corners on screen: top-left, top-right, bottom-right, bottom-left, as x, y pairs. */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, paint);
        if (inEdit) {
            float[] c = corners();
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(2);
            // Four border lines join each corner to the next; the modulo wraps the last corner,
            // indices 6 and 7, back to the first, 0 and 1.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
            }
            paint.setColor(Color.RED);
            // The delete handle sits on the top-left corner and the scale handle on the
            // bottom-right, the same points onTouchEvent tests.
            canvas.drawCircle(c[0], c[1], handleRadius, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(c[4], c[5], handleRadius, paint);
        }
    }

    private boolean isNear(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= handleRadius * 1.5;
    }

    private boolean isOnBitmap(float x, float y) {
        // Maps the touch back into bitmap coordinates through the inverse matrix, so the test
        // holds after any move, scale or turn; the edges count as inside.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are tested before the bitmap, and only in edit mode, so a press near a
                // handle wins even where it also lies on the bitmap.
                if (inEdit && isNear(x, y, c[0], c[1])) {
                    operationListener.onDeleteClick();
                    return true;
                } else if (inEdit && isNear(x, y, c[4], c[5])) {
                    mode = SCALE;
                } else if (isOnBitmap(x, y)) {
                    mode = DRAG;
                    if (!inEdit) {
                        operationListener.onEdit(this);
                    }
                    operationListener.onTop(this);
                } else {
                    // Returning false declines the whole gesture, so a press outside the bitmap
                    // goes on to the views beneath.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    // The pivot is the midpoint of the top-left and bottom-right corners, the
                    // bitmap's centre. Scale is the ratio of the finger's new and old distances
                    // from it, and the turn is the change in its angle. For example, moving from
                    // 50 px to 100 px out along the same ray doubles the size and turns nothing.
                    float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    double turn = Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx);
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate((float) Math.toDegrees(turn), cx, cy);
                }
                invalidate();
                break;
            default:
                // Up, cancel and any other action end the gesture.
                mode = NONE;
        }
        // Each move applies only the step since the previous event, so the point is stored after
        // every event, down included.
        lastX = x;
        lastY = y;
        return true;
    }
}
