/*
 * Reports whether a bitmap is null or already recycled, so unusable.
 */
package app.core;

import android.graphics.Bitmap;

public abstract class BitmapValidity {
    public static final boolean isBitmapInvalid(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }
}
