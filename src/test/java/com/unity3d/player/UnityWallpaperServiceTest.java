package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.service.wallpaper.WallpaperService;

import com.bralerix.shader.WallpaperTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.unlock.state.WallpaperValidator;

/** The 3D wallpaper's engine starts the Unity player on the applied asset. */
@RunWith(RobolectricTestRunner.class)
public class UnityWallpaperServiceTest {
    @Test
    public void engineSwitchesToTheAppliedScene() throws Exception {
        WallpaperValidator.setCurrentThreeDAsset(RuntimeEnvironment.getApplication(), "rocket");
        UnityWallpaperService service = Robolectric.buildService(UnityWallpaperService.class).create().get();
        WallpaperService.Engine engine = WallpaperTestSupport.startEngine(service);
        engine.onSurfaceCreated(engine.getSurfaceHolder());

        assertEquals("rocket", ReflectionHelpers.getField(service, "currentAsset"));
        assertTrue(ReflectionHelpers.getField(service, "unityPlayer") instanceof Player);

        // Shown again after a second engine took the player, the wallpaper plays on.
        engine.onVisibilityChanged(true);
        WallpaperService.Engine second = WallpaperTestSupport.startEngine(service);
        second.onSurfaceCreated(second.getSurfaceHolder());
        second.onVisibilityChanged(true);
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        assertFalse(((UnityPlayer) ReflectionHelpers.getField(service, "unityPlayer")).isPaused());
    }

    @Test
    public void aNewSurfacePlaysAfterTheLastOneWasDestroyed() throws Exception {
        WallpaperValidator.setCurrentThreeDAsset(RuntimeEnvironment.getApplication(), "rocket");
        UnityWallpaperService service = Robolectric.buildService(UnityWallpaperService.class).create().get();
        WallpaperService.Engine engine = WallpaperTestSupport.startEngine(service);
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        engine.onVisibilityChanged(false);
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());

        // The wallpaper is set again: a new engine's surface comes up in the same service.
        WallpaperService.Engine next = WallpaperTestSupport.startEngine(service);
        next.onSurfaceCreated(next.getSurfaceHolder());
        next.onVisibilityChanged(true);
        assertFalse(((UnityPlayer) ReflectionHelpers.getField(service, "unityPlayer")).isPaused());
    }
}
