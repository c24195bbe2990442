/*
 * Wraps a frame bitmap in a Canvas so other bitmaps can be painted into it through a transform
 * matrix, with width and height captured once at construction.
 */
package app.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import kotlin.jvm.internal.Intrinsics;

public final class FrameCanvas {
    private final Canvas canvas;
    private final int height;
    private final int width;

    public FrameCanvas(Bitmap frameBitmap) {
        Intrinsics.checkNotNullParameter(frameBitmap, "frameBitmap");
        this.canvas = new Canvas(frameBitmap);
        this.width = frameBitmap.getWidth();
        this.height = frameBitmap.getHeight();
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void drawBitmap(Bitmap bitmap, Matrix matrix) {
        Intrinsics.checkNotNullParameter(bitmap, "textureGame");
        Intrinsics.checkNotNullParameter(matrix, "matrix");
        // A null Paint draws with default settings, and the result lands directly in the wrapped
        // frame bitmap.
        this.canvas.drawBitmap(bitmap, matrix, null);
    }
}
