/*
 * Fills a view with an optional background color and cuts rounded corners out of it using a
 * DST_OUT paint. Radii come from styled attributes in the constructor or from the setters, which
 * change the four per-corner fields and invalidate the target so the next draw uses them. Each
 * corner is drawn as the sliver between the view's corner and a quarter circle, using the view's
 * size at draw time, and a radius of zero or less leaves that corner square.
 */
package widget.corner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import res.StyleableAttrs;

import kotlin.jvm.internal.Intrinsics;

public final class RoundCornerHelper {
    /**
     * -1 is the value draw treats as no fill and is the default when the attribute is unset;
     * opaque white has the same int value.
     */
    private int backgroundColor;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private View target;
    private float topLeftRadius;
    private float topRightRadius;
    /**
     * Only the constructor, setCornerRadius and setRadius update this, the per-corner setters
     * leave it unchanged, and drawing never reads it.
     */
    private float radius;
    private Paint paint = new Paint();

    public RoundCornerHelper(Context context, AttributeSet attrs, View target) {
        Intrinsics.checkNotNullParameter(target, "target");
        this.target = target;
        if (attrs != null) {
            // Without a context the attributes are skipped and all radii stay 0, so no corner is
            // cut.
            TypedArray typedArr = context != null
                    ? context.obtainStyledAttributes(attrs, StyleableAttrs.RoundCorner)
                    : null;
            if (typedArr != null) {
                // Attribute 3 is the shared radius and each corner falls back to it, so one
                // attribute rounds all four corners while a per-corner attribute overrides just
                // its own corner.
                float radius = typedArr.getDimension(3, 0f);
                topLeftRadius = typedArr.getDimension(4, radius);
                topRightRadius = typedArr.getDimension(5, radius);
                bottomLeftRadius = typedArr.getDimension(1, radius);
                bottomRightRadius = typedArr.getDimension(2, radius);
                backgroundColor = typedArr.getColor(0, -1);
                setRadius(radius);
                // Recycled after all values are read, as TypedArray requires.
                typedArr.recycle();
            }
        }

        // DST_OUT: the corner shapes drawn with this paint are cut out of the view
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    private void drawBottomLeft(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int bottom = target.getHeight();

            // With height 100 and radius 10 the path runs (0,90) to (0,100) to (10,100), then arcs
            // inside the box (0,80)-(20,100) from 90 to 180 degrees back to (0,90), enclosing only
            // the area outside the curve.
            Path path = new Path();
            path.moveTo(0f, (float) bottom - bottomLeftRadius);
            path.lineTo(0f, (float) bottom);
            path.lineTo(bottomLeftRadius, (float) bottom);
            path.arcTo(new RectF(0f, (float) bottom - 2f * bottomLeftRadius,
                    2f * bottomLeftRadius, (float) bottom), 90f, 90f);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    private void drawBottomRight(Canvas canvas) {
        if (bottomRightRadius > 0) {
            int bottom = target.getHeight();
            int right = target.getWidth();

            Path path = new Path();
            // The same shape mirrored: the 0-to-90-degree arc starts at (right, bottom-r), where
            // the last line ended, and ends at (right-r, bottom).
            path.moveTo((float) right - bottomRightRadius, (float) bottom);
            path.lineTo((float) right, (float) bottom);
            path.lineTo((float) right, (float) bottom - bottomRightRadius);
            path.arcTo(new RectF((float) right - 2f * bottomRightRadius,
                    (float) bottom - 2f * bottomRightRadius, (float) right,
                    (float) bottom), 0f, 90f);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    private void drawTopLeft(Canvas canvas) {
        if (topLeftRadius > 0) {
            Path path = new Path();
            path.moveTo(0f, topLeftRadius);
            path.lineTo(0f, 0f);
            path.lineTo(topLeftRadius, 0f);
            // The negative sweep runs from the top point (r,0) to the left point (0,r), so the arc
            // begins exactly where the previous line ended.
            path.arcTo(new RectF(0f, 0f, 2f * topLeftRadius, 2f * topLeftRadius), -90f, -90f);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    private void drawTopRight(Canvas canvas) {
        if (topRightRadius > 0) {
            int right = target.getWidth();

            Path path = new Path();
            path.moveTo((float) right - topRightRadius, 0f);
            path.lineTo((float) right, 0f);
            path.lineTo((float) right, topRightRadius);
            // Starting at 0 degrees puts the arc's start at (right, r), the current point, and the
            // -90 sweep ends at (right-r, 0).
            path.arcTo(new RectF((float) right - 2f * topRightRadius, 0f, (float) right,
                    2f * topRightRadius), 0f, -90f);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The fill is painted before the cuts, so the corner shapes remove it together with
        // whatever was already drawn beneath.
        if (backgroundColor != -1) {
            canvas.drawColor(backgroundColor);
        }
        drawTopLeft(canvas);
        drawTopRight(canvas);
        drawBottomLeft(canvas);
        drawBottomRight(canvas);
        // This pops a save the caller must have made before calling draw; without one the canvas
        // save stack is unbalanced.
        canvas.restore();
    }

    public float getRadius() {
        return radius;
    }

    /**
     * Rounds all four corners alike and also records the value returned by getRadius.
     */
    public void setCornerRadius(float radius) {
        topLeftRadius = radius;
        bottomRightRadius = radius;
        topRightRadius = radius;
        bottomLeftRadius = radius;
        setRadius(radius);
        target.invalidate();
    }

    /**
     * Stores the value only; it neither changes any corner nor invalidates the view.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setBottomRadius(float radius) {
        // Zeroes the top corners; like the other pair setters, this leaves the radius field
        // untouched.
        topLeftRadius = 0f;
        topRightRadius = 0f;
        bottomLeftRadius = radius;
        bottomRightRadius = radius;
        target.invalidate();
    }

    public void setBottomLeftRadius(float radius) {
        bottomLeftRadius = radius;
        target.invalidate();
    }

    public void setBottomRightRadius(float radius) {
        bottomRightRadius = radius;
        target.invalidate();
    }

    public void setTopLeftRadius(float radius) {
        topLeftRadius = radius;
        target.invalidate();
    }

    public void setTopRightRadius(float radius) {
        topRightRadius = radius;
        target.invalidate();
    }

    public void setTopLeftBottomRightRadius(float radius) {
        topLeftRadius = radius;
        bottomRightRadius = radius;
        topRightRadius = 0f;
        bottomLeftRadius = 0f;
        target.invalidate();
    }

    public void setTopRightBottomLeftRadius(float radius) {
        topLeftRadius = 0f;
        bottomRightRadius = 0f;
        topRightRadius = radius;
        bottomLeftRadius = radius;
        target.invalidate();
    }

    public void setTopRadius(float radius) {
        topRightRadius = radius;
        topLeftRadius = radius;
        bottomRightRadius = 0f;
        bottomLeftRadius = 0f;
        target.invalidate();
    }
}
