/*
 * Moves a view around a circle of the given radius, centred on the view's own centre. initialize
 * records that centre in parent coordinates, and applyTransformation turns each interpolated time
 * into an angle and then into a translation offset from that centre, so one full turn spans the
 * animation's duration.
 */
package anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class OrbitAnimation extends Animation {
    private float currentX;
    private float currentY;
    private float deltaX;
    private float deltaY;
    private float originX;
    private float originY;
    private float radius;

    private View view;

    public OrbitAnimation(View view, float radius) {
        this.view = view;
        this.radius = radius;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        // Half the view's size added to its left and top edges gives its centre in the parent's
        // coordinates, and the radius is measured from there.
        int widthMargin = width / 2;
        int heightMargin = height / 2;

        originX = view.getLeft() + widthMargin;
        originY = view.getTop() + heightMargin;

        currentX = originX;
        currentY = originY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // At time zero the stored offset is reused, and it is zero until a later frame sets it.
        if (interpolatedTime == 0) {
            t.getMatrix().setTranslate(deltaX, deltaY);

            return;
        }

        // The angle starts at 90 degrees and adds one turn over the run. At time 0.25 it is 180
        // degrees, so cos is -1, sin is 0 and the offset is (-radius, 0).
        float angle = (float) Math.toRadians((90 + 360 * interpolatedTime) % 360);

        float newX = (float) (originX + radius * Math.cos(angle));
        float newY = (float) (originY + radius * Math.sin(angle));

        // setTranslate replaces the matrix each frame, so the total offset from the origin is
        // applied.
        deltaX = newX - originX;
        deltaY = newY - originY;

        currentX = newX;
        currentY = newY;

        t.getMatrix().setTranslate(deltaX, deltaY);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
