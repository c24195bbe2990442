/*
 * Draws one bitmap scaled so its height matches the canvas height; a null bitmap draws nothing.
 */
package app.sprite;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.overlay.FrameCanvas;

public final class StaticSprite {
    private final Bitmap bitmap;
    private final Matrix matrix;

    public StaticSprite(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.matrix = new Matrix();
    }

    public void draw(FrameCanvas graphicsPuz, double x, double y) {
        Bitmap spriteBitmap = this.bitmap;
        if (spriteBitmap != null) {
            float scale = (float)graphicsPuz.getHeight() / (float)spriteBitmap.getHeight();
            this.matrix.setTranslate((float)x, (float)y);
            // Since the translation is set before the scale, the scale also multiplies the
            // position. For example, a 100-pixel-high bitmap on a 400-pixel canvas drawn at x=10
            // lands at x=40.
            this.matrix.postScale(scale, scale);
            graphicsPuz.drawBitmap(spriteBitmap, this.matrix);
        }
    }
}
