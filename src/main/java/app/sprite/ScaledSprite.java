/*
 * Draws one bitmap at a fixed scale factor with its top-left corner at (x, y), reusing a single
 * Matrix on every call.
 */
package app.sprite;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.overlay.FrameCanvas;

public final class ScaledSprite {
    private final Bitmap bitmap;
    private final float scale;
    private final Matrix matrix;

    public ScaledSprite(Bitmap sprite, float scale) {
        this.bitmap = sprite;
        this.scale = scale;
        this.matrix = new Matrix();
    }

    public void draw(FrameCanvas graphicsPuz, double x, double y) {
        // setScale resets the matrix on each call, so earlier draws leave no transform behind.
        this.matrix.setScale(this.scale, this.scale);
        this.matrix.postTranslate((float)x, (float)y);
        graphicsPuz.drawBitmap(this.bitmap, this.matrix);
    }
}
