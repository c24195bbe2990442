package com.bralerix.shader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.bralerix.application.AppStartTest;
import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperContent;
import com.bralerix.shader.service.ParallaxStore;
import com.bralerix.shader.service.ParallaxWallpaperService;
import com.wallpapers.ai.live.icons.themes.keyboards.R;
import com.zalrara.parallax.image.feature.parallax.model.Element;
import com.zalrara.parallax.image.feature.parallax.model.Parallax;
import com.zalrara.parallax.image.feature.parallax.view.ParallaxSurfaceView;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.api.ContentServerRule;

/**
 * The 4D detail page downloads the layers and previews them; "set" stores the parallax for the
 * wallpaper service and opens the system picker on that service.
 */
@RunWith(RobolectricTestRunner.class)
public class ParallaxWallpaperDetailTest {
    @Rule
    public ContentServerRule server = new ContentServerRule();

    @Test
    public void setStoresTheLayersAndOpensThePicker() throws Exception {
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setTitle("forest");
        wallpaper.setKey("forest");
        wallpaper.setType(2);
        wallpaper.setThumbUrl(server.getBaseUrl() + "img/forest_thumb.png");
        wallpaper.setContent(new WallpaperContent("", new Parallax("#000000", Arrays.asList(
                new Element(server.getBaseUrl() + "img/forest_far.png", 0.2f, 0.2f),
                new Element(server.getBaseUrl() + "img/forest_near.png", 1f, 1f))), null, null, null, null, null, null));

        Activity home = AppStartTest.launch();
        ParallaxWallpaperActivity.LAUNCHER.start(home, "forest", wallpaper.getThumbUrl(), false, "forest", "home", wallpaper);
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        AppCompatActivity detail = Robolectric.buildActivity(ParallaxWallpaperActivity.class, intent).setup().get();
        android.view.ViewGroup frame = detail.findViewById(R.id.frame_layout);
        WallpaperTestSupport.await(() -> frame.getChildCount() > 0);
        assertTrue(frame.getChildAt(0) instanceof ParallaxSurfaceView);

        WallpaperTestSupport.setAsWallpaper(detail, R.id.set);
        WallpaperTestSupport.await(() -> ParallaxStore.store.loadParallax() != null);

        Parallax stored = ParallaxStore.store.loadParallax();
        assertEquals(2, stored.getElements().size());
        assertEquals("forest_near.png", new File(stored.getElements().get(1).getUrl()).getName());
        Intent picker = started(detail, WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        assertNotNull(picker);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(detail, ParallaxWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void aWallpaperOpenedByItsKeyIsFetchedAndItsLayersShown() throws Exception {
        Activity home = AppStartTest.launch();
        // as the store's 4D tab opens a tapped wallpaper: by its key, without the wallpaper itself
        ParallaxWallpaperActivity.LAUNCHER.launch(home, "nhs4d_1", server.getBaseUrl() + "img/nhs4d_1_thumb.png",
                false, "Cherry Blossom", null);
        AppCompatActivity detail = Robolectric.buildActivity(ParallaxWallpaperActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        android.view.ViewGroup frame = detail.findViewById(R.id.frame_layout);
        WallpaperTestSupport.await(() -> frame.getChildCount() > 0);

        assertTrue(frame.getChildAt(0) instanceof ParallaxSurfaceView);
        assertTrue(detail.findViewById(R.id.set).isClickable());
        // back with the info panel open closes the panel and stays on the page
        detail.findViewById(R.id.content_info).performClick();
        detail.onBackPressed();
        assertEquals(android.view.View.INVISIBLE, detail.findViewById(R.id.content_layout).getVisibility());
        assertFalse(detail.isFinishing());
    }

    /** The next activity the page started with the given action, passing over others (ads). */
    static Intent started(Activity from, String action) {
        for (Intent next = Shadows.shadowOf(from).getNextStartedActivity(); next != null;
                next = Shadows.shadowOf(from).getNextStartedActivity()) {
            if (action.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }
}
