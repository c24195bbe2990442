package com.bralerix.shader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.bralerix.model.app.GalriLiaEntity;
import com.bralerix.shader.service.GalriLiaWallpaperService;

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

import app.core.StorageUtil;

/** The photo shuffle service switches to another picked photo when the hour turns. */
@RunWith(RobolectricTestRunner.class)
public class GalriLiaWallpaperServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void switchesThePhotoWhenTheHourTurns() throws Exception {
        File dir = folder.getRoot();
        String first = WallpaperTestFiles.png(dir, "first", 90, 160, Color.RED);
        String second = WallpaperTestFiles.png(dir, "second", 90, 160, Color.BLUE);
        // frequency 1: hourly
        StorageUtil.putString("pref_photo_shuffle", new GalriLiaEntity(1, Arrays.asList(first, second)).toJSONObject());

        GalriLiaWallpaperService service = Robolectric.buildService(GalriLiaWallpaperService.class).create().get();
        WallpaperService.Engine engine = WallpaperTestFiles.startEngine(service);
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        engine.onVisibilityChanged(false);

        Object receiver = ReflectionHelpers.getField(service, "receiver");
        int hour = ReflectionHelpers.getField(receiver, "lastHour");
        ReflectionHelpers.setField(receiver, "lastHour", (hour + 23) % 24);
        service.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();

        // The shown photo is the first; the switch picks the other, kept until the engine is visible.
        assertEquals(second, ReflectionHelpers.getField(engine, "pendingPath"));
    }
}
