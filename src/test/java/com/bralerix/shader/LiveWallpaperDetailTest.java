package com.bralerix.shader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bralerix.application.AppStartTest;
import com.bralerix.model.Wallpaper;
import com.bralerix.shader.service.LiveShaderWallpaperService;
import com.dalbenex.fluid.gl.ShaderWallpaperService;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import app.api.ContentServerRule;
import app.core.StorageUtil;

/**
 * The live detail page downloads its shader from the content server; "set" hands the shader to
 * the live wallpaper service and opens the system picker on it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperDetailTest {
    @Rule
    public ContentServerRule server = new ContentServerRule();

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone
    public void downloadedShaderIsSetAsTheLiveWallpaper() throws Exception {
        String shader = new String(Files.readAllBytes(new File("stubs/contentserver/data/package/waves.frag").toPath()),
                StandardCharsets.UTF_8);
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setTitle("waves");
        wallpaper.setShader(server.getBaseUrl() + "package/waves.frag");

        // No live wallpaper of this app runs yet (another test may have left an engine behind).
        ReflectionHelpers.setStaticField(ShaderWallpaperService.class, "engine", null);
        Activity home = AppStartTest.launch();
        Intent intent = LiveWallpaperActivity.Companion.createIntent(home, wallpaper, "home");
        AppCompatActivity detail = Robolectric.buildActivity(LiveWallpaperActivity.class, intent).setup().get();
        WallpaperTestSupport.await(() -> detail.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        // the first visit's guide marks where to tap on the preview, clear of Set (above the ad)
        WallpaperTestSupport.await(() -> ((android.view.ViewGroup) detail.findViewById(R.id.ad_layout)).getChildCount() > 0);
        com.bralerix.ui.IconPackInstallTest.drawn(detail.getWindow().getDecorView(), 1080, 1920);
        Rect mark = DinosaurWallpaperDetailTest.rect(detail.findViewById(R.id.iv_wallpaper_guide));
        assertTrue(detail.findViewById(R.id.iv_wallpaper_guide).isShown());
        assertFalse("the tap mark clears Set", Rect.intersects(mark, DinosaurWallpaperDetailTest.rect(detail.findViewById(R.id.set))));
        assertTrue("the tap mark is on the preview", DinosaurWallpaperDetailTest.rect(detail.findViewById(R.id.shaderView)).contains(mark.centerX(), mark.centerY()));

        WallpaperTestSupport.setAsWallpaper(detail, R.id.set);
        WallpaperTestSupport.await(() -> shader.equals(LiveShaderWallpaperService.store.loadShader()));

        assertEquals(shader, LiveShaderWallpaperService.store.loadShader());
        Intent picker = ParallaxWallpaperDetailTest.started(detail, WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        assertNotNull(picker);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(detail, LiveShaderWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void aReturningUsersBackLeavesThePageAtOnce() throws Exception {
        StorageUtil.putBoolean("wallpaper_guide", true);
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setTitle("waves");
        wallpaper.setShader(server.getBaseUrl() + "package/waves.frag");
        Activity home = AppStartTest.launch();
        AppCompatActivity detail = Robolectric.buildActivity(LiveWallpaperActivity.class,
                LiveWallpaperActivity.Companion.createIntent(home, wallpaper, "home")).setup().get();

        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }
}
