/*
 * Small geometry helpers: a point-in-quad test built from two cross-product triangle tests, and a
 * bounding box over interleaved x,y coordinates rounded to one decimal place.
 */
package app.util2;

import android.graphics.PointF;
import android.graphics.RectF;

public final class GeometryUtils {
    public static final GeometryUtils INSTANCE = new GeometryUtils();

    private GeometryUtils() {
    }

    /**
     * Takes three cross products of vectors measured from p2. The point counts as inside when all
     * three are non-positive or all are positive, so either winding order works, and a zero (point
     * on an edge line) joins the non-positive group.
     */
    private final boolean isPointInTriangle(PointF p, PointF p0, PointF p1, PointF p2) {
        PointF s = new PointF(p2.x - p.x, p2.y - p.y);
        PointF v0 = new PointF(p2.x - p0.x, p2.y - p0.y);
        PointF v1 = new PointF(p2.x - p1.x, p2.y - p1.y);
        float cross0 = (s.x * v0.y) - (s.y * v0.x);
        float cross1 = (v0.x * v1.y) - (v0.y * v1.x);
        float cross2 = (v1.x * s.y) - (v1.y * s.x);
        return (cross0 <= 0.0f && cross1 <= 0.0f && cross2 <= 0.0f) || (cross0 > 0.0f && cross1 > 0.0f && cross2 > 0.0f);
    }

    public final boolean isPointInQuad(float ptX, float ptY, float p0X, float p0Y, float p1X, float p1Y, float p2X, float p2Y, float p3X, float p3Y) {
        // Splits the quad along the p1–p3 diagonal into triangles (p0,p1,p3) and (p2,p1,p3), which
        // covers a convex quad whose corners are given in order around it.
        return isPointInTriangle(new PointF(ptX, ptY), new PointF(p0X, p0Y), new PointF(p1X, p1Y), new PointF(p3X, p3Y)) || isPointInTriangle(new PointF(ptX, ptY), new PointF(p2X, p2Y), new PointF(p1X, p1Y), new PointF(p3X, p3Y));
    }

    public final RectF getBoundingRect(float[] array) {
        RectF rectF = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        // Reads pairs (array[i-1], array[i]), and an odd trailing value is ignored. An empty array
        // keeps the infinite start values, which sort() swaps so left and top end at negative
        // infinity and right and bottom at positive infinity.
        for (int i = 1; i < array.length; i += 2) {
            // Each coordinate is scaled by 10 before rounding and divided back afterwards.
            float x = array[i - 1] * 10;
            // Example: 1.26 becomes 12.6, rounds to 13 and ends as 1.3. NaN becomes 0 because
            // roundToInt rejects NaN.
            float roundedNumberX = Float.isNaN(x) ? 0.0f : kotlin.math.MathKt.roundToInt(x) / 10.0f;
            float y = array[i] * 10;
            float roundedNumberY = Float.isNaN(y) ? 0.0f : kotlin.math.MathKt.roundToInt(y) / 10.0f;
            rectF.left = Math.min(roundedNumberX, rectF.left);
            rectF.top = Math.min(roundedNumberY, rectF.top);
            rectF.right = Math.max(roundedNumberX, rectF.right);
            rectF.bottom = Math.max(roundedNumberY, rectF.bottom);
        }
        rectF.sort();
        return rectF;
    }
}
