package com.bralerix.wallpaper.custom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.application.AppStartTest;
import com.bralerix.shader.WallpaperTestSupport;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import app.api.ContentServerRule;

/**
 * The home screen's DIY list opens the DIY wallpaper editor on the picked background; the user's
 * text goes on it, and the saved image, background and text, is set as the wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DiyWallpaperEditorTest {
    @Rule
    public ContentServerRule server = new ContentServerRule();

    @Test
    public void theTypedTextIsSavedOnTheBackgroundAndSet() throws Exception {
        AppCompatActivity home = (AppCompatActivity) AppStartTest.launch();
        home.getSupportFragmentManager().findFragmentByTag("app.base.HomeFragment").requireView()
                .findViewById(R.id.tvWallpaperEdit).performClick();
        AppCompatActivity list = Robolectric.buildActivity(DiyListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView grid = list.findViewById(R.id.moreRV);
        WallpaperTestSupport.await(() -> grid.getAdapter().getItemCount() > 0);
        layout(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent[] open = new Intent[1];
        WallpaperTestSupport.await(() -> (open[0] = shadowOf(list).getNextStartedActivity()) != null);

        AppCompatActivity editor = Robolectric.buildActivity(StaticCustomWallpaperActivity.class, open[0]).setup().get();
        ImageView background = editor.findViewById(R.id.iv_custom_wallpaper);
        WallpaperTestSupport.await(() -> background.getDrawable() != null);
        editor.findViewById(R.id.diy_text).performClick();
        ((EditText) editor.findViewById(R.id.et_diy)).setText("Hello");
        editor.findViewById(R.id.iv_sure).performClick();
        // The new text is made as big as the size panel goes, about its centre.
        editor.findViewById(R.id.diy_size).performClick();
        SeekBar size = editor.findViewById(R.id.sizeSeekBar);
        size.setKeyProgressIncrement(size.getMax());
        size.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // The window draws the screen, and with it the text layer, before the user saves.
        View screen = editor.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        editor.findViewById(R.id.tv_custom_wallpaper_save).performClick();
        ShadowActivity.IntentForResult[] save = new ShadowActivity.IntentForResult[1];
        WallpaperTestSupport.await(() -> {
            save[0] = shadowOf(editor).getNextStartedActivityForResult();
            return save[0] != null && DiyWallpaperSaveActivity.class.getName().equals(save[0].intent.getComponent().getClassName());
        });

        Bitmap image = BitmapFactory.decodeFile(save[0].intent.getStringExtra("wallpaper_path"));
        assertTrue("the background", count(image, Color.parseColor("#5B8DEF"), 0, image.getWidth()) > image.getWidth() * image.getHeight() / 2);
        int left = count(image, Color.parseColor("#55F14D"), 0, image.getWidth() / 2);
        int right = count(image, Color.parseColor("#55F14D"), image.getWidth() / 2, image.getWidth());
        assertTrue("the text, centred: " + left + " left, " + right + " right", left > 1000 && Math.abs(left - right) < (left + right) / 4);

        AppCompatActivity saveScreen = Robolectric.buildActivity(DiyWallpaperSaveActivity.class, save[0].intent).setup().get();
        WallpaperTestSupport.setAsWallpaper(saveScreen, R.id.applyTV);
        WallpaperManager wallpapers = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        WallpaperTestSupport.await(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        // The save screen closes with OK once set, and so does the editor.
        WallpaperTestSupport.await(saveScreen::isFinishing);
        shadowOf(editor).receiveResult(save[0].intent, shadowOf(saveScreen).getResultCode(), null);
        assertTrue(editor.isFinishing());
    }

    /** How many pixels from column from to column to are near the color. */
    private static int count(Bitmap image, int color, int from, int to) {
        int n = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = from; x < to; x++) {
                int p = image.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                        + Math.abs(Color.blue(p) - Color.blue(color)) < 40) {
                    n++;
                }
            }
        }
        return n;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
