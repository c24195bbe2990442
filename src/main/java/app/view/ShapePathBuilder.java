/*
 * Builds, into one reused Path, a shape made of two circles joined by their outer tangents, and
 * reports its bounds. Each call to tangentBridgePath overwrites the previous path, so callers must
 * draw it before building the next one.
 */
package app.view;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public final class ShapePathBuilder {

    public void fillBounds(final Rect output) {
        // The bounds are written into firstCircle, so this also changes that rectangle's contents.
        // Rounding outward keeps fractional edges inside the output Rect.
        this.path.computeBounds(this.firstCircle, true);
        this.firstCircle.roundOut(output);
    }

    /**
     * Builds a path of two circles joined along their outer tangent lines.
     */
    public Path tangentBridgePath(final float x1, final float y1, final float r1, final float x2, final float y2, final float r2) {
        // rewind clears the previous shape but keeps the Path's allocated storage.
        this.path.rewind();
        final double middleToCenter1X = x2 - x1;
        final double middleToCenter1Y = y2 - y1;
        final double centersDistance = Math.hypot(middleToCenter1X, middleToCenter1Y);
        // Coincident centres have no direction, so an empty path is returned.
        if (Double.compare(0, centersDistance) == 0) {
            return this.path;
        }
        final double centerToCenterAngle = Math.atan2(middleToCenter1Y, middleToCenter1X);
        // The angle is 0 for equal radii, and then the tangent points sit perpendicular to the
        // line joining the centres.
        final double relativeAngle = Math.asin((r2 - r1) / centersDistance);
        final double startingAngle1 = centerToCenterAngle - (Math.PI / 2 + relativeAngle);
        final double startingAngle2 = centerToCenterAngle + (Math.PI / 2 + relativeAngle);
        final float startingAngle1X = (float) Math.cos(startingAngle1);
        final float startingAngle1Y = (float) Math.sin(startingAngle1);
        final float startingAngle2X = (float) Math.cos(startingAngle2);
        final float startingAngle2Y = (float) Math.sin(startingAngle2);
        // For example, centres (0,0) and (10,0) with radius 5 give tangent points (0,-5), (0,5),
        // (10,5) and (10,-5).
        final float radius1StartX = x1 + startingAngle1X * r1;
        final float radius1StartY = y1 + startingAngle1Y * r1;
        final float radius1EndX = x1 + startingAngle2X * r1;
        final float radius1EndY = y1 + startingAngle2Y * r1;
        final float radius2EndX = x2 + startingAngle2X * r2;
        final float radius2EndY = y2 + startingAngle2Y * r2;
        final float radius2StartX = x2 + startingAngle1X * r2;
        final float radius2StartY = y2 + startingAngle1Y * r2;
        // radians to degrees
        final float startingAngle1D = (float) (startingAngle1 * 57.29577951308232);
        final float sweepAngle1D = (float) (relativeAngle * 2.0 * 57.29577951308232);
        this.firstCircle.set(x1, y1, x1, y1);
        this.firstCircle.inset(-r1, -r1);
        this.secondCircle.set(x2, y2, x2, y2);
        this.secondCircle.inset(-r2, -r2);
        // arcTo without forceMoveTo joins the arc to the current point with a line, so each
        // half-disc starts with a segment from its centre.
        this.path.moveTo(x1, y1);
        // For equal radii the sweep is -180 on the first circle and +180 on the second, so the
        // outer halves face away from each other.
        this.path.arcTo(this.firstCircle, startingAngle1D, sweepAngle1D - 180);
        this.path.moveTo(x2, y2);
        this.path.arcTo(this.secondCircle, startingAngle1D, sweepAngle1D + 180);
        // The closed polygon through both centres and the four tangent points fills the band
        // between the two circles.
        this.path.moveTo(radius1StartX, radius1StartY);
        this.path.lineTo(x1, y1);
        this.path.lineTo(radius1EndX, radius1EndY);
        this.path.lineTo(radius2EndX, radius2EndY);
        this.path.lineTo(x2, y2);
        this.path.lineTo(radius2StartX, radius2StartY);
        this.path.close();
        return this.path;
    }

    private final Path path = new Path();
    private final RectF firstCircle = new RectF();
    private final RectF secondCircle = new RectF();
}
