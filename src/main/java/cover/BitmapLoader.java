/*
 * Contract for turning an image file into a Bitmap.
 */
package cover;

import android.graphics.Bitmap;

import java.io.File;

public interface BitmapLoader {
    public Bitmap decode(File imgFile);
}
