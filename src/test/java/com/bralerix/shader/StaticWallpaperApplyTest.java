package com.bralerix.shader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.application.AppStartTest;
import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperContent;
import com.bralerix.phoneshow.CallThemeTest;
import com.bralerix.ui.IconPackInstallTest;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import app.adapter.HomeFeedTest;
import app.api.ContentServerRule;
import app.base.WallpaperStoreTabsTest;

/**
 * The static detail page sets its image, cut to the screen's shape, as the home screen wallpaper
 * through the set-as sheet, then opens the "more wallpapers" feed after apply and shows its rows,
 * whose wallpapers' pages name their authors.
 */
@RunWith(RobolectricTestRunner.class)
public class StaticWallpaperApplyTest {
    @Rule
    public ContentServerRule server = new ContentServerRule();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void setAsHomeScreenSetsTheWallpaperAndOpensTheFeed() throws Exception {
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setTitle("sunset");
        wallpaper.setKey("sunset");
        wallpaper.setThumbUrl(server.getBaseUrl() + "img/sunset_thumb.png");
        wallpaper.setContent(new WallpaperContent(server.getBaseUrl() + "img/sunset.png", null, null, null, null, null, null, null));

        Activity home = AppStartTest.launch();
        StaticWallpaperActivity.Companion.launch(home, wallpaper, "home");
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        AppCompatActivity detail = Robolectric.buildActivity(StaticWallpaperActivity.class, intent).setup().get();

        WallpaperTestSupport.setAsWallpaper(detail, R.id.applyTV);

        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        WallpaperTestSupport.await(() -> Shadows.shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        // The square image is cut to the screen's portrait shape.
        Bitmap set = Shadows.shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertTrue(set.getHeight() > set.getWidth());
        WallpaperTestSupport.await(detail::isFinishing);
        Intent feed = startedActivity(detail, WallpapersActivity.class);
        assertNotNull(feed);

        Activity feedPage = Robolectric.buildActivity(WallpapersActivity.class, feed).setup().get();
        RecyclerView grid = feedPage.findViewById(R.id.moreRV);
        // The feed opens with its "set successfully" header and the recommend row above the grid
        // of the more-wallpapers feed, whose rows the screen draws.
        WallpaperTestSupport.await(() -> HomeFeedTest.firstOfType(grid, R.layout.home_static_wallpaper) > 0);
        Bitmap drawn = IconPackInstallTest.drawn(feedPage.getWindow().getDecorView(), 1080, 2160);
        assertEquals(R.layout.wallpaper_success, grid.getAdapter().getItemViewType(0));
        // its header's words read on their ground
        CallThemeTest.assertGradientReads(drawn, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_success));
        RecyclerView.ViewHolder row = grid.findViewHolderForAdapterPosition(HomeFeedTest.firstOfType(grid, R.layout.home_static_wallpaper));
        assertNotNull("no wallpaper row is drawn", row);
        // a feed wallpaper's page names its served author
        row.itemView.performClick();
        Activity next = Robolectric.buildActivity(StaticWallpaperActivity.class, startedActivity(feedPage, StaticWallpaperActivity.class)).setup().get();
        assertEquals(next.getString(R.string.author) + "Studio", WallpaperStoreTabsTest.infoAuthor(next));
    }

    static Intent startedActivity(Activity from, Class<? extends Activity> cls) {
        for (Intent next = Shadows.shadowOf(from).getNextStartedActivity(); next != null;
                next = Shadows.shadowOf(from).getNextStartedActivity()) {
            if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }
}
