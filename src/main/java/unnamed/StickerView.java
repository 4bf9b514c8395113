/*
 * Keeps one matrix that maps the bitmap onto the view, and drawing, hit tests and handles all read
 * it. Gestures change it by post-applying a translation, scale or rotation. mapCorners refreshes
 * the cached corners from the matrix before each use. setBitmap must come before the view is sized
 * or drawn, and a listener must be set before it is touched.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A canvas-sized overlay that draws one sticker bitmap, centred at first. In edit mode it shows a
 * border with a delete handle (top left) and a rotate/zoom handle (bottom right). A touch outside
 * the sticker returns false, so the views below get it.
 */
public class StickerView extends View {

    /**
     * Callbacks to the owner: delete comes from the top-left handle, and select then move-to-front
     * come from pressing a sticker that is not in edit mode.
     */
    public interface OperationListener {
        void onDelete();

        void onSelect(StickerView stickerView);

        void onMoveToFront(StickerView stickerView);
    }

    /**
     * Radius in pixels of both the drawn handle circles and the hit area around them.
     */
    private static final float HANDLE_RADIUS = 24;
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ROTATE_ZOOM = 2;

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Top left, top right, bottom right and bottom left of the sticker on the view, as x, y pairs.
    private final float[] corners = new float[8];
    private Bitmap bitmap;
    private boolean inEdit;
    private OperationListener operationListener;
    private int mode = NONE;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
        paint.setStrokeWidth(3);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first size centres the sticker; a later resize of the canvas keeps its place.
        if (oldw == 0 && oldh == 0) {
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            mapCorners();
            paint.setColor(Color.DKGRAY);
            // Each side joins corner i to the next one, and % 8 wraps the last corner back to the
            // first to close the outline.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], paint);
            }
            drawHandle(canvas, corners[0], corners[1], Color.RED);
            drawHandle(canvas, corners[4], corners[5], Color.BLUE);
        }
    }

    // A filled circle with a white ring, so that it shows on any photo.
    private void drawHandle(Canvas canvas, float x, float y, int color) {
        paint.setColor(color);
        canvas.drawCircle(x, y, HANDLE_RADIUS, paint);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x, y, HANDLE_RADIUS, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The corners are recomputed first because the matrix may have changed since the
                // last draw.
                mapCorners();
                // The delete handle is checked before anything else, so a press on it consumes the
                // touch without starting a drag.
                if (inEdit && isNearCorner(x, y, 0)) {
                    operationListener.onDelete();
                    return true;
                }
                if (inEdit && isNearCorner(x, y, 4)) {
                    mode = ROTATE_ZOOM;
                } else if (isOnSticker(x, y)) {
                    mode = DRAG;
                    if (!inEdit) {
                        // Only a sticker not yet in edit reports selection; pressing one that is
                        // already in edit just drags it.
                        operationListener.onSelect(this);
                        operationListener.onMoveToFront(this);
                    }
                } else {
                    // Returning false on down means this view gets no more events of the gesture,
                    // so the parent offers it to the views below.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Moves by the change since the previous event, kept in lastX and lastY.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == ROTATE_ZOOM) {
                    // Turns and scales about the centre as the handle moves around it.
                    mapCorners();
                    // The midpoint of the top-left and bottom-right corners is the sticker's
                    // centre whatever its rotation.
                    float cx = (corners[0] + corners[4]) / 2;
                    float cy = (corners[1] + corners[5]) / 2;
                    // Example, relative to the centre: moving the handle from (60, 60) to (120,
                    // 120) doubles the distance, so the scale is 2 and the angle is unchanged.
                    // Moving it from (60, 60) to (−60, 60) keeps the distance, and atan2 goes from
                    // 45° to 135°, a 90° turn.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    float degrees = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate(degrees, cx, cy);
                }
                invalidate();
                break;
            default:
                mode = NONE;
                break;
        }
        // Stored after every handled event, so each move is measured from the one before it.
        lastX = x;
        lastY = y;
        return true;
    }

    private void mapCorners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        matrix.mapPoints(corners, new float[]{0, 0, w, 0, w, h, 0, h});
    }

    private boolean isNearCorner(float x, float y, int corner) {
        // corner is the index of an x value in corners, so 0 means top left and 4 means bottom
        // right.
        return Math.hypot(x - corners[corner], y - corners[corner + 1]) <= HANDLE_RADIUS;
    }

    private boolean isOnSticker(float x, float y) {
        // The touch is mapped back through the inverse matrix and tested against the untransformed
        // bitmap rectangle, edges included, so rotated and scaled stickers are hit exactly.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }
}
