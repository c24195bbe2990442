/*
 * Produces the same output as CoverImageWriter. The image is drawn onto a new ARGB_8888 canvas of
 * its own size, and the cover is stretched to that size and drawn on top. The result is written to
 * outPath as a PNG.
 */
package cover;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
public final class CoverImageWriterCopy implements CoverComposer {
    @Override
    public void compose(Bitmap imgBitmap,Bitmap coverBitmap,String outPath) {
        Intrinsics.checkNotNullParameter(imgBitmap, "imgBitmap");
        Intrinsics.checkNotNullParameter(coverBitmap, "coverBitmap");
        Intrinsics.checkNotNullParameter(outPath, "outPath");
        Bitmap newBitmap = Bitmap.createBitmap(imgBitmap.getWidth(), imgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(newBitmap, "createBitmap(...)");
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(imgBitmap, 0.0f, 0.0f, null);
        // A 1080x1920 image with a 500x500 cover gets the cover stretched to 1080x1920, distorting
        // it.
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(coverBitmap, imgBitmap.getWidth(), imgBitmap.getHeight(), true);
        Intrinsics.checkNotNullExpressionValue(createScaledBitmap, "createScaledBitmap(...)");
        canvas.drawBitmap(createScaledBitmap, 0.0f, 0.0f, null);
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(outPath);
        } catch (FileNotFoundException e) {
            // sneakyThrow never returns. The throw only lets Java treat fileOutputStream as
            // assigned afterwards, while the FileNotFoundException reaches the caller undeclared.
            throw sneakyThrow(e);
        }
        try {

            // Quality 100 is ignored for lossless PNG. Any failure here closes the stream before
            // it is rethrown.
            newBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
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
