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
import androidx.fragment.app.Fragment;

import com.bralerix.application.AppStartTest;
import com.bralerix.dinosaur.model.CorgiData;
import com.bralerix.dinosaur.model.DinosaurData;
import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperContent;
import com.bralerix.shader.service.DinosaurDataStore;
import com.bralerix.shader.service.DinosaurWallpaperService;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.api.ContentServerRule;

/**
 * The dinosaur detail page loads the game's images into its preview; once it is ready, "set"
 * stores the game for the dinosaur wallpaper service and opens the system picker on it. Upright
 * and turned, the first visit's guide marks the preview, clear of Set.
 */
@RunWith(RobolectricTestRunner.class)
public class DinosaurWallpaperDetailTest {
    @Rule
    public ContentServerRule server = new ContentServerRule();

    private DinosaurData game() {
        String img = server.getBaseUrl() + "img/";
        return new DinosaurData(img + "desert.png", null, null, null, null, img + "coin.png",
                new CorgiData(Arrays.asList(img + "run1.png", img + "run2.png"), img + "jump.png"));
    }

    private AppCompatActivity open(DinosaurData game) throws Exception {
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setTitle("desert");
        wallpaper.setKey("desert");
        wallpaper.setContent(new WallpaperContent("", null, null, null, null, null, game, null));

        Activity home = AppStartTest.launch();
        DinosaurWallpaperDetailActivity.Companion.start(home, wallpaper, "home");
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(DinosaurWallpaperDetailActivity.class, intent).setup().get();
    }

    static Rect rect(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone
    public void onAFirstVisitTheGuideGoesAtATapAndSetAnswersATouch() throws Exception {
        AppCompatActivity detail = open(game());
        View guide = detail.findViewById(R.id.wallpaper_guide_layout);
        // the loading mark goes once the preview has loaded the game's images (given up to 30 s)
        for (int i = 0; i < 3 && detail.findViewById(R.id.progress).getVisibility() == View.VISIBLE; i++) {
            try {
                WallpaperTestSupport.await(() -> detail.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
            } catch (AssertionError notYet) {
                // waits on
            }
        }
        assertEquals(View.VISIBLE, guide.getVisibility());
        com.bralerix.ui.IconPackInstallTest.drawn(detail.getWindow().getDecorView(), 1080, 1920);
        Rect set = rect(detail.findViewById(R.id.set));
        assertFalse("the tap mark clears Set", Rect.intersects(set, rect(detail.findViewById(R.id.iv_wallpaper_guide))));
        assertFalse("the tip clears Set", Rect.intersects(set, rect(detail.findViewById(R.id.tv_wallpaper_guide))));
        WallpaperTestSupport.tap(detail, guide);
        assertEquals(View.GONE, guide.getVisibility());

        WallpaperTestSupport.tap(detail, detail.findViewById(R.id.set));
        WallpaperTestSupport.await(() -> detail.getSupportFragmentManager().findFragmentByTag("set_as") != null);
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xxhdpi") // a 1080x1920 phone turned
    public void previewedGameIsSetAsTheDinosaurWallpaper() throws Exception {
        DinosaurData game = game();
        AppCompatActivity detail = open(game);

        // "set" answers only once the preview has loaded the game's images (given up to 30 s).
        BooleanSupplier sheetShown = () -> {
            Fragment sheet = detail.getSupportFragmentManager().findFragmentByTag("set_as");
            if (sheet == null) {
                detail.findViewById(R.id.set).performClick();
            }
            return sheet != null && sheet.getView() != null;
        };
        for (int i = 0; i < 3 && !sheetShown.getAsBoolean(); i++) {
            try {
                WallpaperTestSupport.await(sheetShown);
            } catch (AssertionError notYet) {
                // waits on
            }
        }
        // turned, the first visit's tap mark and tip stand clear of Set, above the ad
        WallpaperTestSupport.await(() -> ((android.view.ViewGroup) detail.findViewById(R.id.ad_layout)).getChildCount() > 0);
        com.bralerix.ui.IconPackInstallTest.drawn(detail.getWindow().getDecorView(), 1920, 1080);
        assertTrue(detail.findViewById(R.id.tv_wallpaper_guide).isShown());
        Rect set = rect(detail.findViewById(R.id.set));
        assertFalse("the tap mark clears Set", Rect.intersects(set, rect(detail.findViewById(R.id.iv_wallpaper_guide))));
        assertFalse("the tip clears Set", Rect.intersects(set, rect(detail.findViewById(R.id.tv_wallpaper_guide))));
        detail.getSupportFragmentManager().findFragmentByTag("set_as").requireView()
                .findViewById(R.id.tv_set_as_wallpaper).performClick();

        assertEquals(game, DinosaurDataStore.accessor.loadData());
        Intent picker = ParallaxWallpaperDetailTest.started(detail, WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        assertNotNull(picker);
        assertEquals(new ComponentName(detail, DinosaurWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }
}
