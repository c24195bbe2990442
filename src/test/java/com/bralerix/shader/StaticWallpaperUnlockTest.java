package com.bralerix.shader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bralerix.application.AppStartTest;
import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperContent;
import com.bralerix.model.WallpaperLock;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;

import ads.AdTestSupport;
import app.ads2.TabAdViewModel;
import app.api.ContentServerRule;
import app.util2.ActivityStack;

/**
 * A locked static wallpaper shows "unlock" in place of "apply"; watching the reward ad in the
 * unlock sheet (its ad card's button on its own background) turns it into "apply", and a later
 * visit finds it still unlocked. Leaving the page shows the back interstitial at the first back
 * press.
 */
@RunWith(RobolectricTestRunner.class)
public class StaticWallpaperUnlockTest {
    @Rule
    public ContentServerRule server = new ContentServerRule();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone
    public void rewardUnlocksTheWallpaperForGood() throws Exception {
        // A fresh process: no activities of earlier tests are left for the ads to show over.
        ReflectionHelpers.setStaticField(ActivityStack.class, "activities", new ArrayList<>());
        AdTestSupport.startAdSdkAfresh();
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setTitle("aurora");
        wallpaper.setKey("aurora");
        wallpaper.setLock(new WallpaperLock(1));
        wallpaper.setContent(new WallpaperContent(server.getBaseUrl() + "img/aurora.png", null, null, null, null, null, null, null));

        Activity home = AppStartTest.launch();
        StaticWallpaperActivity.Companion.launch(home, wallpaper, "home");
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        AppCompatActivity detail = Robolectric.buildActivity(StaticWallpaperActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.unlock_wallpaper).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.applyTV).getVisibility());
        View screen = detail.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        assertTrue("the preview leaves Unlock clear",
                detail.findViewById(R.id.previewCard).getBottom() <= detail.findViewById(R.id.unlock_wallpaper).getTop());

        detail.findViewById(R.id.unlock_wallpaper).performClick();
        WallpaperTestSupport.await(() -> {
            Fragment sheet = detail.getSupportFragmentManager().findFragmentByTag("wallpaper_unlock");
            return sheet != null && sheet.getView() != null;
        });
        View sheet = detail.getSupportFragmentManager().findFragmentByTag("wallpaper_unlock").requireView();
        View watch = sheet.findViewById(R.id.view_unlock_wallpaper_video);
        // the sheet's ad card: its button shows the background the card gives it, no tint over it,
        // and its GO reads on that light green
        WallpaperTestSupport.await(() -> sheet.findViewById(R.id.ad_button) != null);
        assertNull(sheet.findViewById(R.id.ad_button).getBackgroundTintList());
        TextView go = sheet.findViewById(R.id.ad_button);
        assertTrue(ColorUtils.calculateContrast(go.getCurrentTextColor(), ((BitmapDrawable) go.getBackground()).getBitmap().getPixel(4, 4)) >= 4.5);
        // The sheet draws a ground of its own over the page: the page's Unlock button, which lies
        // under Watch and reaches below it, does not show between Watch and the ad card.
        Bitmap drawn = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("wallpaper_unlock"))
                .requireDialog().getWindow().getDecorView().draw(new Canvas(drawn));
        View unlock = detail.findViewById(R.id.unlock_wallpaper);
        int[] at = new int[2];
        unlock.getLocationInWindow(at);
        int y = at[1] + unlock.getHeight() - 2;
        watch.getLocationInWindow(at);
        assertTrue("Unlock reaches below Watch", y > at[1] + watch.getHeight());
        assertEquals(Color.WHITE, drawn.getPixel(540, y));
        // The sheet preloads the reward ad as it opens; a tap made while that load is still on
        // its way is not answered, so the user taps again.
        int[] waited = {0};
        WallpaperTestSupport.await(() -> {
            if (waited[0]++ % 20 == 0 && watch.isAttachedToWindow()) {
                watch.performClick();
            }
            return detail.findViewById(R.id.applyTV).getVisibility() == View.VISIBLE;
        });
        assertEquals(View.GONE, detail.findViewById(R.id.unlock_wallpaper).getVisibility());
        // the ad loaded and paid out: no "Loading failed" on the way
        assertFalse(ShadowToast.showedToast(detail.getString(R.string.load_failed)));

        AppCompatActivity later = Robolectric.buildActivity(StaticWallpaperActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, later.findViewById(R.id.applyTV).getVisibility());
        assertEquals(View.GONE, later.findViewById(R.id.unlock_wallpaper).getVisibility());
    }

    @Test
    public void theFirstBackPressShowsTheBackInterstitial() throws Exception {
        ReflectionHelpers.setStaticField(ActivityStack.class, "activities", new ArrayList<>());
        AdTestSupport.startAdSdkAfresh();
        // the back-ad gate open for every visit
        FirebaseRemoteConfig.setServerValues(Collections.singletonMap("wallpaper_back_ad", "100"));
        FirebaseRemoteConfig.getInstance().fetch();
        FirebaseRemoteConfig.getInstance().activate();
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setKey("sunset");
        wallpaper.setContent(new WallpaperContent(server.getBaseUrl() + "img/sunset.png", null, null, null, null, null, null, null));

        Activity home = AppStartTest.launch();
        StaticWallpaperActivity.Companion.launch(home, wallpaper, "home");
        AppCompatActivity detail = Robolectric.buildActivity(StaticWallpaperActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        // the detail visit loads the interstitial that leaving shows
        AdTestSupport.waitFor("the interstitial is loaded", () -> new TabAdViewModel().isTabAdAvailable());
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(detail);
        int shown = (int) analytics.getLoggedEvents().stream().filter(e -> e.name.equals("tab_shown")).count();

        detail.onBackPressed();
        AdTestSupport.waitFor("the back interstitial shows", () ->
                analytics.getLoggedEvents().stream().filter(e -> e.name.equals("tab_shown")).count() > shown);
        assertTrue(detail.isFinishing());
    }
}
