package com.bralerix.shader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bralerix.BoxElements;
import com.bralerix.application.AppStartTest;
import com.bralerix.gravitywallpaper.GravityElement;
import com.bralerix.gravitywallpaper.GravityImage;
import com.bralerix.gravitywallpaper.GravityWallpaperService;
import com.bralerix.gravitywallpaper.GravityWallpaperStore;
import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperContent;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.io.File;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.api.ContentServerRule;

/**
 * The gravity detail page caches the scene's images, previews the physics scene, and "set" stores
 * the scene for the gravity wallpaper service and opens the system picker on it (the set-as sheet
 * offers no lock screen choice, which a live wallpaper does not take). On a turned phone the
 * preview keeps its room above the ad.
 */
@RunWith(RobolectricTestRunner.class)
public class GravityWallpaperDetailTest {
    @Rule
    public ContentServerRule server = new ContentServerRule();

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xxhdpi") // a 1080x1920 phone turned
    public void previewedSceneIsSetAsTheGravityWallpaper() throws Exception {
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setTitle("balls");
        wallpaper.setKey("balls");
        wallpaper.setContent(new WallpaperContent("", null, null,
                new GravityImage("#336699", Collections.singletonList(new GravityElement(server.getBaseUrl() + "img/ball.png", 1f, 1)),
                        server.getBaseUrl() + "img/balls_bg.png"), null, null, null, null));

        Activity home = AppStartTest.launch();
        GravityWallpaperDetailActivity.Companion.start(home, wallpaper, "home");
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        AppCompatActivity detail = Robolectric.buildActivity(GravityWallpaperDetailActivity.class, intent).setup().get();
        WallpaperTestSupport.await(() -> detail.findViewById(R.id.loading_layout).getVisibility() != View.VISIBLE);
        // turned, the ad below leaves the preview a third of the screen's height at least
        WallpaperTestSupport.await(() -> ((ViewGroup) detail.findViewById(R.id.ad_layout)).getChildCount() > 0);
        com.bralerix.ui.IconPackInstallTest.drawn(detail.getWindow().getDecorView(), 1920, 1080);
        assertTrue("preview " + detail.findViewById(R.id.box_view).getHeight(), detail.findViewById(R.id.box_view).getHeight() >= 360);

        detail.findViewById(R.id.set).performClick();
        WallpaperTestSupport.await(() -> {
            Fragment sheet = detail.getSupportFragmentManager().findFragmentByTag("set_as");
            return sheet != null && sheet.getView() != null;
        });
        View sheet = detail.getSupportFragmentManager().findFragmentByTag("set_as").requireView();
        // a live wallpaper is set through the system picker: the sheet offers no lock screen choice
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_set_as_lockscreen).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_set_as_both).getVisibility());
        sheet.findViewById(R.id.tv_set_as_wallpaper).performClick();

        BoxElements scene = GravityWallpaperStore.INSTANCE.loadElements(detail);
        assertNotNull(scene);
        assertEquals("#336699", scene.getBgColor());
        assertTrue(new File(scene.getElements().get(0).getUrl()).isFile());
        Intent picker = ParallaxWallpaperDetailTest.started(detail, WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        assertNotNull(picker);
        assertEquals(new ComponentName(detail, GravityWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }
}
