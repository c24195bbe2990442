/*
 * Decodes an image file into a Bitmap by passing its absolute path to BitmapFactory, which returns
 * null when the file cannot be decoded.
 */
package cover;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
public final class BitmapDecoder implements BitmapLoader {

    @Override
    public Bitmap decode(File imgFile) {
        Intrinsics.checkNotNullParameter(imgFile, "file");
        return BitmapFactory.decodeFile(imgFile.getAbsolutePath());
    }
}
