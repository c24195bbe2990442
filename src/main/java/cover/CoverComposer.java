/*
 * Draws a cover over an image and writes the result to outPath.
 */
package cover;

import android.graphics.Bitmap;

public interface CoverComposer {
    public void compose(Bitmap imgBitmap, Bitmap coverBitmap,String outPath);
}
