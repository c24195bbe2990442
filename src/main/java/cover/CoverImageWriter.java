/*
 * Overlays a cover bitmap on an image and saves the result as a PNG file. The output has the
 * image's size. The cover is stretched to that size and drawn on top, so the image shows only
 * through the cover's transparent areas.
 */
package cover;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
public final class CoverImageWriter implements CoverComposer {
    @Override
    public void compose(Bitmap imgBitmap, Bitmap coverBitmap, String outPath) {
        Intrinsics.checkNotNullParameter(imgBitmap, "imgBitmap");
        Intrinsics.checkNotNullParameter(coverBitmap, "coverBitmap");
        Intrinsics.checkNotNullParameter(outPath, "outPath");
        Bitmap createBitmap = Bitmap.createBitmap(imgBitmap.getWidth(), imgBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
        Canvas canvas = new Canvas(createBitmap);
        canvas.drawBitmap(imgBitmap, 0.0f, 0.0f, null);
        // Scaling ignores aspect ratio: a 400x400 cover over an 800x600 image becomes 800x600.
        // Filtering smooths the resize.
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(coverBitmap, imgBitmap.getWidth(), imgBitmap.getHeight(), true);
        Intrinsics.checkNotNullExpressionValue(createScaledBitmap, "createScaledBitmap(...)");
        canvas.drawBitmap(createScaledBitmap, 0.0f, 0.0f, null);
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(outPath);
        } catch (FileNotFoundException e) {
            throw sneakyThrow(e);
        }
        try {

            // PNG is lossless, so the quality value of 100 has no effect on the output.
            createBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);


        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                // Closes the stream while the failure propagates, attaching any close error to the
                // original exception.
                CloseableKt.closeFinally(fileOutputStream, e);
            }
        }
        CloseableKt.closeFinally(fileOutputStream, null);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
