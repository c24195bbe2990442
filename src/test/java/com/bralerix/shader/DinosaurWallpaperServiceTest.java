package com.bralerix.shader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.bralerix.dinosaur.gl.DinosaurSurfaceView;
import com.bralerix.dinosaur.model.CorgiData;
import com.bralerix.dinosaur.model.DinosaurData;
import com.bralerix.shader.service.DinosaurDataStore;
import com.bralerix.shader.service.DinosaurWallpaperService;

import java.awt.Color;
import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import dinosaur.loader.LedTimingUtil;

/** The stored dinosaur game loads in the wallpaper engine, which takes touches, and a tap makes the corgi jump. */
@RunWith(RobolectricTestRunner.class)
public class DinosaurWallpaperServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void engineRunsTheStoredGame() throws Exception {
        File dir = folder.getRoot();
        DinosaurData data = new DinosaurData(
                WallpaperTestSupport.png(dir, "background", 400, 200, Color.CYAN), null, null, null, null,
                WallpaperTestSupport.png(dir, "coin", 20, 20, Color.YELLOW),
                new CorgiData(Arrays.asList(WallpaperTestSupport.png(dir, "run1", 40, 30, Color.ORANGE),
                        WallpaperTestSupport.png(dir, "run2", 40, 30, Color.RED)),
                        WallpaperTestSupport.png(dir, "jump", 40, 30, Color.MAGENTA)));
        DinosaurDataStore.accessor.saveData(data);

        DinosaurWallpaperService service = Robolectric.buildService(DinosaurWallpaperService.class).create().get();
        WallpaperService.Engine engine = WallpaperTestSupport.startEngine(service);
        assertSame(engine, DinosaurDataStore.accessor.getEngineRef().get());
        // The system hands touches only to a wallpaper window that is touchable.
        assertEquals(0, (int) ReflectionHelpers.getField(engine, "mWindowFlags") & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        DinosaurSurfaceView view = ReflectionHelpers.getField(engine, "surfaceView");
        WallpaperTestSupport.await(() -> ReflectionHelpers.getField(view, "dinosaurController") != null);
        LedTimingUtil game = ReflectionHelpers.getField(view, "dinosaurController");
        assertFalse(game.getCorgi().isJump());

        long now = SystemClock.uptimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        game.advance();
        game.tick();
        assertTrue(game.getCorgi().isJump());
        assertNotNull(game.getCoin());
        // A corgi that keeps jumping catches the coin as it passes.
        for (int i = 0; i < 600 && game.getCoins() == 0; i++) {
            engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
            game.advance();
        }
        assertEquals(1, game.getCoins());

        // Turned screen: the game is rebuilt for the 2160x1080 surface and a tap on its right half jumps.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 2160, 1080);
        LedTimingUtil turned = ReflectionHelpers.getField(view, "dinosaurController");
        assertFalse(turned.getCorgi().isJump());
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1800f, 900f, 0));
        turned.advance();
        turned.tick();
        assertTrue(turned.getCorgi().isJump());

        // A second wallpaper engine starts before the first goes; the second keeps the updates.
        WallpaperService.Engine next = WallpaperTestSupport.startEngine(service);
        engine.onDestroy();
        assertSame(next, DinosaurDataStore.accessor.getEngineRef().get());
    }
}
