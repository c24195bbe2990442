package com.bralerix.shader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperContent;
import com.bralerix.shader.service.GdxWallpaperService;
import com.dalbenex.wallpaper.AlignPadding;
import com.dalbenex.wallpaper.GdxWidgetWallpaperService;
import com.dalbenex.wallpaper.widget.GdxWallpaper;
import com.dalbenex.wallpaper.widget.GdxWidget;
import com.dalbenex.wallpaper.widget.wallpaperbg.WallpaperBGConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.wallpaper.host.WallpaperBgRegistry;
import bridge.WallpaperBridge;

/**
 * The widget wallpaper stored by the detail page reaches the service's libGDX listener when the
 * engine starts, and content applied later goes to the running service.
 */
@RunWith(RobolectricTestRunner.class)
public class GdxWallpaperServiceTest {
    private static GdxWidget clock(String root, int type) {
        return new GdxWidget(root, new AlignPadding(300f, 120f, 10f, 0f, 0f, 0f, 1), type,
                Arrays.asList("0.png", "1.png", "2.png", "3.png", "4.png", "5.png", "6.png", "7.png", "8.png", "9.png"),
                null, null, 0f, 0f);
    }

    @Test
    public void engineShowsTheStoredWidgetsAndTakesAppliedOnes() throws Exception {
        String root = "/data/wp/Sea/";
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setTitle("Sea");
        wallpaper.setContent(new WallpaperContent("", null,
                new GdxWallpaper(Collections.singletonList(clock(root, 2)), new WallpaperBGConfig("bg.jpg", null, root), null),
                null, null, null, null, null));
        GdxWallpaperService.store.saveWallpaper(wallpaper);

        GdxWallpaperService service = Robolectric.buildService(GdxWallpaperService.class).create().get();
        WallpaperTestSupport.startEngine(service);

        WallpaperBridge bridge = service.getWallpaperBridge();
        assertTrue(GdxWidgetWallpaperService.isInitialized());
        assertEquals(1, bridge.getWidgets().size());
        assertEquals(2, bridge.getWidgets().get(0).getType());
        assertEquals(root, bridge.getWidgets().get(0).getRootPath());
        assertEquals("bg.jpg", bridge.getConfig().getStaticImage());

        List<GdxWidget> applied = Collections.singletonList(clock(root, 8));
        WallpaperBGConfig appliedBg = new WallpaperBGConfig("glass.jpg", null, root);
        WallpaperBgRegistry.getSecondary().applyBackground(applied, appliedBg);
        assertSame(applied, bridge.getWidgets());
        assertSame(appliedBg, bridge.getConfig());
    }
}
