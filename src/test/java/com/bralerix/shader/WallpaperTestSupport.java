package com.bralerix.shader;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import sun.misc.Unsafe;

/**
 * Starts a wallpaper service's engine as the system does, and gives PNG files for the wallpapers'
 * image loaders, a GL10 for renderers called off a GL thread, taps, waiting and the set-as sheet.
 */
public final class WallpaperTestSupport {
    private WallpaperTestSupport() {
    }

    /**
     * Creates the engine of the service and attaches it as the home screen's wallpaper (not a
     * preview): the system's engine wrapper is stood in for by a bare one that says so.
     */
    public static WallpaperService.Engine startEngine(WallpaperService service) throws Exception {
        WallpaperService.Engine engine = service.onCreateEngine();
        java.lang.reflect.Field unsafe = Unsafe.class.getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        Object wrapper = ((Unsafe) unsafe.get(null)).allocateInstance(
                Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
        ReflectionHelpers.setField(wrapper, "mIsPreview", false);
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
        engine.onCreate(engine.getSurfaceHolder());
        return engine;
    }

    public static String png(File dir, String name, int width, int height, Color color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        File file = new File(dir, name + ".png");
        ImageIO.write(image, "png", file);
        return file.getAbsolutePath();
    }

    public static GL10 gl() {
        return (GL10) java.lang.reflect.Proxy.newProxyInstance(GL10.class.getClassLoader(),
                new Class<?>[]{GL10.class}, (p, m, a) -> null);
    }

    /** Taps the view as a finger does: a touch down and up at its centre of the screen laid out at 1080x1920. */
    public static void tap(Activity activity, View view) {
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /** Taps the screen's button, waits for the set-as sheet it opens and taps Set as wallpaper there. */
    public static void setAsWallpaper(AppCompatActivity screen, int button) throws InterruptedException {
        screen.findViewById(button).performClick();
        await(() -> {
            Fragment sheet = screen.getSupportFragmentManager().findFragmentByTag("set_as");
            return sheet != null && sheet.getView() != null;
        });
        screen.getSupportFragmentManager().findFragmentByTag("set_as").requireView().findViewById(R.id.tv_set_as_wallpaper).performClick();
    }
}
