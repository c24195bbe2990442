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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bralerix.application.AppStartTest;
import com.unity3d.player.UnityWallpaper;
import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperContent;
import com.unity3d.player.UnityWallpaperService;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.unlock.state.WallpaperValidator;

/**
 * The 3D detail page's "set" opens the loading screen with the wallpaper's asset; the loading
 * screen asks the Unity player to switch to that scene, shows the download's progress Unity
 * reports, and once Unity reports it loaded, the asset is kept for the Unity wallpaper service and the system picker opens on that service.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreeDWallpaperDetailTest {
    @Test
    public void setLoadsTheSceneAndOpensThePicker() throws Exception {
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setTitle("rocket");
        wallpaper.setKey("rocket");
        wallpaper.setContent(new WallpaperContent("", null, null, null, new UnityWallpaper("rocket"), null, null, null));

        Activity home = AppStartTest.launch();
        Intent intent = ThreeDGravityWallpaperActivity.Companion.createIntent(home, wallpaper, "home");
        AppCompatActivity detail = Robolectric.buildActivity(ThreeDGravityWallpaperActivity.class, intent).setup().get();
        WallpaperTestSupport.setAsWallpaper(detail, R.id.set);
        Intent loadingIntent = StaticWallpaperApplyTest.startedActivity(detail, ThreeDGravityWallpaperLoadingActivity.class);
        assertNotNull(loadingIntent);
        assertEquals("rocket", loadingIntent.getStringExtra("wallpaper"));

        ThreeDGravityWallpaperLoadingActivity loading =
                Robolectric.buildActivity(ThreeDGravityWallpaperLoadingActivity.class, loadingIntent).setup().get();
        WallpaperTestSupport.await(() -> findText(loading.getWindow().getDecorView(), "ProfileLoad.SwitchToScene") != null);
        assertTrue(findText(loading.getWindow().getDecorView(), "ProfileLoad.SwitchToScene").contains("rocket"));

        // Unity's console reports the scene's download under way, then the scene loaded.
        loading.onLoadingProgress(50);
        WallpaperTestSupport.await(() -> ((ProgressBar) loading.findViewById(R.id.pb_downloading_percent)).getProgress() == 50);
        assertTrue(((TextView) loading.findViewById(R.id.tv_downloading)).getText().length() > 0);
        loading.onLoadingProgress(100);
        WallpaperTestSupport.await(() -> "rocket".equals(WallpaperValidator.getPreviewThreeDAsset(loading)));
        Intent picker = ParallaxWallpaperDetailTest.started(loading, WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        assertNotNull(picker);
        assertEquals(new ComponentName(loading, UnityWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    private static String findText(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = findText(((ViewGroup) view).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
