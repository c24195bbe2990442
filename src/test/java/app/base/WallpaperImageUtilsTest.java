package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.exifinterface.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** A photo to be set as the wallpaper is cut to the screen's shape as it is shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperImageUtilsTest {

    @Test
    public void aPhotoTurnedByItsExifIsCutAsShown() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A red camera photo stored 800x200 and shown turned a quarter, as 200x800.
        Bitmap stored = Bitmap.createBitmap(800, 200, Bitmap.Config.ARGB_8888);
        stored.eraseColor(Color.RED);
        File photo = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            stored.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        File wallpaper = (File) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> WallpaperImageUtils.INSTANCE.fetchAndResizeImage(context, photo.getAbsolutePath(), continuation));

        // The whole width is kept and the middle of the height, all of it red.
        Bitmap cut = BitmapFactory.decodeFile(wallpaper.getAbsolutePath());
        assertEquals(200, cut.getWidth());
        assertTrue(cut.getHeight() < 800);
        int middle = cut.getPixel(100, cut.getHeight() / 2);
        assertTrue(Color.red(middle) > 200 && Color.green(middle) < 60);
    }
}
