/*
 * Expands a rectangle into its four corners as x,y pairs.
 */
package app.util2;

import android.graphics.Rect;

public abstract class RectUtils {
    public static final void rectToCorners(Rect rect, float[] corners) {
        setCorners(corners, rect.left, rect.top, rect.right, rect.bottom);
    }
    public static final void setCorners(float[] corners, float left, float top, float right, float bottom) {
        // The order is top-left, top-right, bottom-right, bottom-left, and corners needs at least
        // 8 slots. Example: left 0, top 0, right 10, bottom 5 gives [0,0,10,0,10,5,0,5].
        corners[0] = left;
        corners[1] = top;
        corners[2] = right;
        corners[3] = top;
        corners[4] = right;
        corners[5] = bottom;
        corners[6] = left;
        corners[7] = bottom;
    }

}
