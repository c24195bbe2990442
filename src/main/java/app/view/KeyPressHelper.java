package app.view;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.bralerix.inputmethod.keyboard.PointerTracker;

import app.coordinates.CoordinateUtils;

/**
 * The trail of a finger held down on the keyboard: each handleHold adds where the finger is now,
 * and the trail is drawn in the theme's gesture trail colour until the finger goes down again.
 */
public final class KeyPressHelper extends ViewOverlay {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path trail = new Path();
    private final int[] down = CoordinateUtils.newCoordinates();
    private final int[] point = CoordinateUtils.newCoordinates();
    private boolean started;

    public KeyPressHelper(View view, TypedArray mainKeyboardViewAttrs) {
        super(view);
        paint.setColor(mainKeyboardViewAttrs.getColor(23, Color.TRANSPARENT));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(3 * view.getResources().getDisplayMetrics().density);
    }

    public void handleHold(PointerTracker tracker) {
        tracker.getDownCoordinates(point);
        // A new down point starts a new trail.
        if (!started || CoordinateUtils.getX(point) != CoordinateUtils.getX(down)
                || CoordinateUtils.getY(point) != CoordinateUtils.getY(down)) {
            down[0] = point[0];
            down[1] = point[1];
            trail.rewind();
            trail.moveTo(CoordinateUtils.getX(down), CoordinateUtils.getY(down));
            started = true;
        }
        tracker.getLastCoordinates(point);
        trail.lineTo(CoordinateUtils.getX(point), CoordinateUtils.getY(point));
        getView().invalidate();
    }

    @Override
    public void onReset() {
        started = false;
        trail.rewind();
    }

    @Override
    public void draw(Canvas canvas) {
        if (started) {
            canvas.drawPath(trail, paint);
        }
    }
}
