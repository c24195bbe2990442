/*
 * Keeps an editable on-canvas layer as four corners, stored as eight x,y floats, plus a Matrix
 * that maps them from originalPoints into mappedPoints after every scale, translate or rotate.
 * draw renders the subclass content and, while visible, a border and two icons centred on corners
 * 2 and 0. For a touch, hitTest must run first: it reads the visibility recorded by the last draw
 * and sets rotating, which makes the following onDrag calls scale and rotate instead of translate.
 * onTap reports icon, inside and outside taps through SizeListener codes, and onDrag marks the
 * layer dirty until consumeDirty clears it.
 */
package app.talletor.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.util2.GeometryUtils;

import app.talletor.style.SizeListener;
import app.talletor.style.WallpaperRefreshCallback;

import app.core.DensityUtils;

import com.bralerix.application.AppContext;

import kotlin.ranges.RangesKt;
/**
 * 几何变换处理器（拖拽/缩放/旋转）
 */
public abstract class TransformHandler {

    public static final Companion Companion = new Companion();

    /**
     * Held by reference from the constructor; setBoundary copies into this same object, so the
     * caller's rect changes too.
     */
    private final RectF boundaryRect;
    private final WallpaperRefreshCallback listener;
    private final SizeListener callback;
    /**
     * Untransformed corners as x0,y0..x3,y3; getOriginalPoints hands out this live array, so edits
     * reach mappedPoints only at the next updateMappedPoints.
     */
    private final float[] originalPoints = new float[8];
    /**
     * Screen-space corners: the border joins them 0-1-2-3-0, the rotate icon sits on corner 2
     * (indices 4,5) and the delete icon on corner 0.
     */
    private final float[] mappedPoints = new float[8];
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean visible;
    /**
     * Visibility as of the last draw, so hitTest judges a touch against what was actually drawn.
     */
    private boolean wasVisible;
    private boolean selected;
    /**
     * Set by hitTest when the touch lands on the rotate handle; onDrag then scales and rotates
     * rather than translating.
     */
    private boolean rotating;
    private boolean dirty;
    private float pivotX;
    private float pivotY;
    private final float[] matrixValues = new float[9];
    private static final String LOCK_BORDER_STYLE = "#FFFFFFFF";
    private static final float LOCK_BORDER_WIDTH_DP = 2.0f;
    /**
     * Decoded once per instance; a null bitmap hides that icon and disables its touch circle.
     */
    private final Bitmap rotateIcon = BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(), R.drawable.ic_layer_ccw_90);
    private final Bitmap deleteIcon = BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(), R.drawable.ic_layer_delete);

    public TransformHandler(RectF boundaryRectF, WallpaperRefreshCallback listener, SizeListener callback) {
        this.boundaryRect = boundaryRectF;
        this.listener = listener;
        this.callback = callback;
        // Shared by the border lines and the icon bitmaps: opaque white stroke, 2 dp converted to
        // pixels.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor(LOCK_BORDER_STYLE));
        paint.setStrokeWidth(DensityUtils.dpToPx(AppContext.getInstance().getContext(), LOCK_BORDER_WIDTH_DP));
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setBoundary(RectF src) {
        boundaryRect.set(src);
    }

    public final RectF getBoundary() {
        return boundaryRect;
    }

    /**
     * Post-concatenated, so the scale acts in screen space about (px, py) on top of the existing
     * transform; mappedPoints is refreshed before returning true.
     */
    public final boolean scaleAt(float scale, float px, float py) {
        matrix.postScale(scale, scale, px, py);
        updateMappedPoints();
        return true;
    }

    public final boolean translateBy(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        updateMappedPoints();
        return true;
    }

    private boolean rotateAt(float degrees, float px, float py) {
        matrix.postRotate(degrees, px, py);
        updateMappedPoints();
        return true;
    }

    private boolean rotateAroundPivot(float degrees) {
        return rotateAt(degrees, pivotX, pivotY);
    }

    public final float[] getMappedPoints() {
        return mappedPoints;
    }

    public final float[] getOriginalPoints() {
        return originalPoints;
    }

    public final Matrix getMatrix() {
        return matrix;
    }

    protected final void updateMappedPoints() {
        matrix.mapPoints(mappedPoints, originalPoints);
    }

    /**
     * Index 0 is MSCALE_X (s·cosθ) and 3 is MSKEW_Y (s·sinθ), so the root of their squares is s
     * whatever the rotation: s = 2 at 90° gives 0 and 2, hence 2.
     */
    protected final float getScale() {
        var sx = getMatrixValue(matrix, 0);
        var sy = getMatrixValue(matrix, 3);
        return (float) Math.sqrt(Math.pow(sx, 2.0) + Math.pow(sy, 2.0));
    }

    public abstract boolean isEnabled();

    public abstract int getState();

    public final boolean isLocked() {
        // Bit 0x10 of the state: 0x13 is locked, 0x0F is not.
        return (getState() & 0x10) == 16;
    }

    public abstract void setActive(boolean value);

    protected abstract float clampScale(float scale);

    protected void drawBorder(Canvas canvas) {
        canvas.drawLine(mappedPoints[0], mappedPoints[1],
                mappedPoints[2], mappedPoints[3], paint);
        canvas.drawLine(mappedPoints[2], mappedPoints[3],
                mappedPoints[4], mappedPoints[5], paint);
        canvas.drawLine(mappedPoints[4], mappedPoints[5],
                mappedPoints[6], mappedPoints[7], paint);
        canvas.drawLine(mappedPoints[6], mappedPoints[7],
                mappedPoints[0], mappedPoints[1], paint);
    }

    public boolean onTouch(MotionEvent event, TextStyle font) {
        return false;
    }

    /** delta angle */
    private float angleBetween(float px, float py, float cx, float cy,
                               float x1, float y1, float x2, float y2) {
        // a1 is the direction from (cx, cy) to (px, py) and a2 the direction from (x2, y2) to (x1,
        // y1), both converted to degrees.
        double a1 = Math.atan2(py - cy, px - cx);
        double a2 = Math.atan2(y1 - y2, x1 - x2);

        a2 = (float) Math.toDegrees(a2);
        a1 = (float) Math.toDegrees(a1);

        return angleDelta((float) a1, (float) a2);
    }

    private float angleDelta(float a1, float a2) {
        // Java % keeps the sign and atan2 degrees already lie in (-180, 180], so delta starts in
        // (-360, 360) and one wrap brings it into [-180, 180]: a1 = 170, a2 = -170 gives -340,
        // then 20.
        var delta = a2 % 360f - a1 % 360f;
        if (delta < -180f) delta += 360f;
        else if (delta > 180f) delta -= 360f;
        return delta;
    }

    private float getMatrixValue(Matrix matrix, int index) {
        matrix.getValues(matrixValues);
        return matrixValues[index];
    }

    private void drawRotateIcon(Canvas canvas) {
        var bitmap = rotateIcon;
        if (bitmap != null) {
            // save/restore keeps this rotation from leaking into later draws; the icon is centred
            // on corner 2 and turned with the layer.
            canvas.save();
            var rotation = getRotation(matrix);
            canvas.rotate(rotation, mappedPoints[4], mappedPoints[5]);
            canvas.drawBitmap(bitmap, mappedPoints[4] - bitmap.getWidth() * .5f,
                    mappedPoints[5] - bitmap.getHeight() * .5f, paint);
            canvas.restore();
        }
    }

    private void drawDeleteIcon(Canvas canvas) {
        var bitmap = deleteIcon;
        if (bitmap != null) {
            canvas.save();
            var rotation = getRotation(matrix);
            canvas.rotate(rotation, mappedPoints[0], mappedPoints[1]);
            canvas.drawBitmap(bitmap, mappedPoints[0] - bitmap.getWidth() * .5f,
                    mappedPoints[1] - bitmap.getHeight() * .5f, paint);
            canvas.restore();
        }
    }

    /**
     * For scale s and angle θ, MSCALE_X is s·cosθ and MSKEW_X is -s·sinθ, so atan2 yields -θ and
     * the sign flip returns θ in degrees; postRotate(30) reads back as 30.
     */
    private float getRotation(Matrix matrix) {
        var a = getMatrixValue(matrix, Matrix.MSCALE_X);
        var b = getMatrixValue(matrix, Matrix.MSKEW_X);
        var bias = 57.29577951308232; // 180 / pi
        return (float) -(Math.atan2(b, a) * bias);
    }

    public final void draw(Canvas canvas) {
        // Content is drawn even when hidden; only the border and icons depend on visible.
        drawContent(canvas);
        if (visible) {
            drawBorder(canvas);
            drawRotateIcon(canvas);
            drawDeleteIcon(canvas);
        }
        wasVisible = visible;
    }

    public abstract void drawContent(Canvas canvas);

    protected final boolean isSelected() {
        return selected;
    }

    public final boolean hitTest(MotionEvent event) {
        // selected mirrors the last drawn visibility, wherever the touch lands.
        selected = wasVisible;
        rotating = false;

        var x = event.getX();
        var y = event.getY();
        boolean hit;
        if (wasVisible) {
            boolean deleting = false;
            hit = GeometryUtils.INSTANCE.isPointInQuad(mappedPoints[0], mappedPoints[1],
                    mappedPoints[2], mappedPoints[3], mappedPoints[4], mappedPoints[5],
                    mappedPoints[6], mappedPoints[7], x, y);
            // The rotate handle only counts outside the quad, as a circle around corner 2 of
            // radius half RangesKt.coerceAtMost(width, height).
            if (!hit && rotateIcon != null) {
                var bitmap = rotateIcon;
                var dist = (float) Math.sqrt(
                        (float) Math.pow(x - mappedPoints[4], 2) +
                                (float) Math.pow(y - mappedPoints[5], 2));
                // Handle radius is half the smaller icon side: a 48x40 bitmap gives 20 px.
                if (dist < RangesKt.coerceAtMost(bitmap.getWidth(), bitmap.getHeight()) * 0.5f) {
                    rotating = true;
                }
            }
            // The circle around corner 0 is tested only when the rotate handle was not hit; it
            // widens the hit result but sets no field.
            if (!rotating && deleteIcon != null) {
                var bitmap = deleteIcon;
                var dist = (float) Math.sqrt(
                        (float) Math.pow(x - mappedPoints[0], 2) +
                                (float) Math.pow(y - mappedPoints[1], 2));
                if (dist < RangesKt.coerceAtMost(bitmap.getWidth(), bitmap.getHeight()) * 0.5f) {
                    deleting = true;
                }
            }
            hit = hit || rotating || deleting;
        } else {
            // A hidden layer accepts touches inside the quad only, with no handle circles.
            hit = GeometryUtils.INSTANCE.isPointInQuad(mappedPoints[0], mappedPoints[1],
                    mappedPoints[2], mappedPoints[3], mappedPoints[4], mappedPoints[5],
                    mappedPoints[6], mappedPoints[7], x, y);
        }
        return rotating || hit;
    }

    public boolean onTap(MotionEvent event) {
        if (event != null) {
            var x = event.getX();
            var y = event.getY();
            // The corner-0 circle is checked before the quad, so a tap there fires onRefresh and
            // then code 3 rather than code 1; visibility is not consulted here.
            var bitmap = deleteIcon;
            if (bitmap != null) {
                var dist = (float) Math.sqrt(
                        (float) Math.pow(x - mappedPoints[0], 2) +
                                (float) Math.pow(y - mappedPoints[1], 2));
                if (dist < RangesKt.coerceAtMost(bitmap.getWidth(), bitmap.getHeight()) * 0.5f) {
                    if (listener != null) {
                        listener.onRefresh();
                    }
                    if (callback != null) {
                        callback.onSizeChanged(3);
                    }
                    return true;
                } else if (GeometryUtils.INSTANCE.isPointInQuad(mappedPoints[0], mappedPoints[1],
                        mappedPoints[2], mappedPoints[3], mappedPoints[4], mappedPoints[5],
                        mappedPoints[6], mappedPoints[7], x, y)) {
                    if (callback != null) {
                        callback.onSizeChanged(1);
                    }
                    return true;
                }
            }

            // Reached for taps outside both areas, and for every tap when deleteIcon is null: code
            // 4 is sent and false returned. A null event sends nothing.
            if (callback != null) {
                callback.onSizeChanged(4);
            }
        }
        return false;
    }

    public abstract void notifyChanged();

    public boolean consumeDirty() {
        // Reports a finished drag once: clears the flag and calls setActive(false) before
        // returning true.
        if (dirty) {
            dirty = false;
            setActive(false);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 处理拖拽变换（平移/缩放/旋转）
     * @param distanceX 新旧坐标差X
     * @param distanceY 新旧坐标差Y
     */
    public final boolean onDrag(MotionEvent event, float distanceX, float distanceY) {
        if (!dirty) dirty = true;
        // Alias of mappedPoints, not a copy, so after scaleAt the pivot and angle below read the
        // already scaled corners.
        var srcPoints = mappedPoints;
        if (rotating) {
            var x = event.getX();
            var y = event.getY();

            // Scale
            var dx1 = (float) Math.pow(srcPoints[0] - srcPoints[4], 2);
            var dy1 = (float) Math.pow(srcPoints[1] - srcPoints[5], 2);
            var distToBound = (float) Math.sqrt(dx1 + dy1);

            var distX = (float) Math.pow(srcPoints[0] - x, 2);
            var distY = (float) Math.pow(srcPoints[1] - y, 2);
            var currDist = (float) Math.sqrt(distX + distY);

            // Finger distance from corner 0 over the current corner 0–2 diagonal, applied per
            // event about corner 0 so corner 2 follows the finger: a diagonal of 100 with the
            // finger 150 away gives 1.5 before clampScale. A zero diagonal yields Infinity or NaN,
            // which is passed to clampScale.
            var scale = currDist / distToBound;
            scale = clampScale(scale);

            scaleAt(scale, srcPoints[0], srcPoints[1]);

            // Angle
            // 更新控件中心坐标
            pivotX = (srcPoints[0] + srcPoints[4]) * 0.5f;
            pivotY = (srcPoints[1] + srcPoints[5]) * 0.5f;
            // Angle swept around the pivot from the corner-2 direction to the finger direction.
            var angle = angleBetween(pivotX, pivotY, srcPoints[4], srcPoints[5],
                    pivotX, pivotY, x, y);
            if (angle != 0f) {
                var currRotation = getRotation(matrix);
                var nextRotation = angle + currRotation;
                // Snaps to a multiple of 90 when the remainder's magnitude is under 0.3: current
                // 89.5 plus 0.7 gives 90.2, rint makes 90, so only 0.5 is applied; -90.2 likewise
                // becomes -90.
                var offset = Math.abs(nextRotation % 90f);
                if (offset < 0.3f) {
                    var rotation = (float) Math.rint(nextRotation);
                    angle = rotation - currRotation;
                    if (angle != 0f) {
                        rotateAroundPivot(angle);
                    }
                } else {
                    rotateAroundPivot(angle);
                }
            }
        } else if (visible) {
            // The layer moves by the negated distances, and the move is refused unless the shifted
            // bounding rect of the corners still has a non-empty overlap with boundaryRect.
            var rect = GeometryUtils.INSTANCE.getBoundingRect(srcPoints);
            if (boundaryRect.intersects(rect.left - distanceX, rect.top - distanceY,
                    rect.right - distanceX, rect.bottom - distanceY)) {
                // An accepted move returns true here and skips notifyChanged; the rotate path and
                // refused moves fall through to notifyChanged and return false.
                return translateBy(-distanceX, -distanceY);
            }
        }
        if (dirty) {
            notifyChanged();
        }
        return false;
    }

    public static final class Companion {
        private Companion() {}
    }
}
