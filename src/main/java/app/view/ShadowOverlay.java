/*
 * Draws a filled, optionally blurred, tangent-bridge shape between a pointer's down point and last
 * point, as a preview of a sliding key input. show copies both points from a PointerTracker and
 * hide clears the drawing flag. Both invalidate the view, so draw then builds the shape from
 * ShapePathBuilder when the preview setting is on.
 */
package app.view;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import app.keyboard.prefs.KeyboardPrefs;
import com.bralerix.inputmethod.keyboard.PointerTracker;
import services.ServiceManager;
import services.ServiceType;
import app.coordinates.CoordinateUtils;

/**
 * Draws a shadowed shape bridging the start and end points of a sliding key input.
 */
public final class ShadowOverlay extends ViewOverlay {
    public ShadowOverlay(final View view, final TypedArray cachedStyledAttributes) {
        super(view);
        final int circuitColor = cachedStyledAttributes.getColor(53, Color.TRANSPARENT);
        final float circuitRoughWidth = cachedStyledAttributes.getDimension(55, 0);
        // The stored dimension is treated as a full width, so half of it is the base radius.
        final float baseLineWidth = circuitRoughWidth / 2F;
        final int edgePadding = cachedStyledAttributes.getInt(52, 100);
        final float spread = edgePadding / 100F;
        // The percentage scales the radius; for example, a dimension of 40 with 100 gives 20, and
        // with 50 gives 10.
        this.radius = baseLineWidth * spread;
        final int slopPadding = cachedStyledAttributes.getInt(54, 0);
        // A blur is added only for a positive percentage, sized the same way as the radius and
        // drawn in the shape's own colour.
        if (slopPadding > 0) {
            final float blurRadius = baseLineWidth * (slopPadding / 100F);
            this.shadowPaint.setShadowLayer(blurRadius, 0F, 0F, circuitColor);
        }
        this.shadowPaint.setColor(circuitColor);
    }

    public void hide() {
        this.drawing = false;
        getView().invalidate();
    }

    public void show(final PointerTracker tracker) {
        // Coordinates are copied into this overlay's own arrays, so later tracker moves need
        // another show call.
        tracker.getDownCoordinates(this.startPoints);
        tracker.getLastCoordinates(this.endPoints);
        this.drawing = true;
        getView().invalidate();
    }

    @Override
    public void draw(final Canvas canvas) {
        // The preference is read on every draw, so turning it off hides the shape at the next
        // redraw.
        if (!((KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING)).isSlidingKeyPreviewOn()) {
            return;
        }
        if (this.drawing) {
            // Both ends use the same radius, so the shape is the same width along its length.
            final Path shapePath = this.pathBuilder.tangentBridgePath(CoordinateUtils.getX(startPoints), CoordinateUtils.getY(startPoints), radius,
                    CoordinateUtils.getX(endPoints), CoordinateUtils.getY(endPoints), radius);
            canvas.drawPath(shapePath, this.shadowPaint);
        }
    }

    private final Paint shadowPaint = new Paint();
    private boolean drawing;
    private final int[] startPoints = CoordinateUtils.newCoordinates();
    private final int[] endPoints = CoordinateUtils.newCoordinates();
    private final float radius;
    private final ShapePathBuilder pathBuilder = new ShapePathBuilder();
}
