package com.bralerix.shader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.appcompat.app.AppCompatActivity;

import com.bralerix.application.AppStartTest;
import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperContent;
import com.bralerix.model.app.GalriLiaEntity;
import com.bralerix.shader.service.GalriLiaWallpaperService;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.awt.Color;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import app.api.ContentServerRule;
import app.core.StorageUtil;

/**
 * The photo shuffle's set-as sheet stores the picked photos as local files, which the service
 * draws; the service switches to another picked photo when the hour turns.
 */
@RunWith(RobolectricTestRunner.class)
public class GalriLiaWallpaperServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public ContentServerRule server = new ContentServerRule();

    @Test
    public void setAsStoresThePhotosAsFilesThatTheServiceDraws() throws Exception {
        List<String> urls = Arrays.asList(server.getBaseUrl() + "img/shuffle_1.png", server.getBaseUrl() + "img/shuffle_2.png");
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setTitle("shuffle");
        wallpaper.setKey("shuffle");
        wallpaper.setContent(new WallpaperContent(urls.get(0), null, null, null, null, urls, null, null));
        Activity home = AppStartTest.launch();
        GalriLiaWallpaperActivity.launcher.start(home, wallpaper);
        AppCompatActivity detail = Robolectric.buildActivity(GalriLiaWallpaperActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        WallpaperTestSupport.setAsWallpaper(detail, R.id.tv_apply_wallpaper);
        // Once the photos are downloaded, the system's live wallpaper picker is asked to set the service.
        ShadowActivity.IntentForResult[] picker = new ShadowActivity.IntentForResult[1];
        WallpaperTestSupport.await(() -> {
            picker[0] = shadowOf(detail).getNextStartedActivityForResult();
            return picker[0] != null && WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER.equals(picker[0].intent.getAction());
        });
        // The phone is turned while the picker is open: the sheet made anew still stores the photos.
        AppCompatActivity turned = app.base.CreateStickerTest.turned(detail);
        turned.getActivityResultRegistry().dispatchResult(picker[0].requestCode, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> files = GalriLiaEntity.Companion.parseEntity(StorageUtil.getString("pref_photo_shuffle")).getImageList();
        assertEquals(2, files.size());
        for (String file : files) {
            assertTrue(file, new File(file).isFile());
        }
        GalriLiaWallpaperService service = Robolectric.buildService(GalriLiaWallpaperService.class).create().get();
        WallpaperService.Engine engine = WallpaperTestSupport.startEngine(service);
        Canvas screen = new Canvas(Bitmap.createBitmap(108, 192, Bitmap.Config.ARGB_8888));
        engine.onSurfaceCreated(holder(screen));
        assertTrue(shadowOf(screen).getDescription().contains(files.get(0)));
        // A resized surface (turned sideways) gets the photo again, fitted to its new size.
        Canvas sideways = new Canvas(Bitmap.createBitmap(216, 108, Bitmap.Config.ARGB_8888));
        engine.onSurfaceChanged(holder(sideways), 1, 216, 108);
        assertTrue(shadowOf(sideways).getDescription().contains(files.get(0)));
    }

    /** A surface holder whose surface hands out the given canvas. */
    private static SurfaceHolder holder(Canvas canvas) {
        Surface surface = new Surface() {
            @Override
            public boolean isValid() {
                return true;
            }

            @Override
            public Canvas lockHardwareCanvas() {
                return canvas;
            }

            @Override
            public void unlockCanvasAndPost(Canvas posted) {
            }
        };
        return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> "getSurface".equals(method.getName()) ? surface : null);
    }

    @Test
    public void switchesThePhotoWhenTheHourTurns() throws Exception {
        File dir = folder.getRoot();
        String first = WallpaperTestSupport.png(dir, "first", 90, 160, Color.RED);
        String second = WallpaperTestSupport.png(dir, "second", 90, 160, Color.BLUE);
        // frequency 1: hourly
        StorageUtil.putString("pref_photo_shuffle", new GalriLiaEntity(1, Arrays.asList(first, second)).toJSONObject());

        GalriLiaWallpaperService service = Robolectric.buildService(GalriLiaWallpaperService.class).create().get();
        WallpaperService.Engine engine = WallpaperTestSupport.startEngine(service);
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
