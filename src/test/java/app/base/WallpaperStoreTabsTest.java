package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bralerix.application.AppStartTest;
import com.bralerix.shader.GravityWallpaperDetailActivity;
import com.bralerix.shader.LiveWallpaperActivity;
import com.bralerix.shader.ParallaxWallpaperActivity;
import com.bralerix.shader.StaticWallpaperActivity;
import com.bralerix.shader.WallpaperTestSupport;
import com.bralerix.widget.EmptyLayout;
import com.bralerix.gravitywallpaper.GravityWallpaperStore;
import com.bralerix.shader.service.LiveShaderWallpaperService;
import com.dalbenex.fluid.gl.ShaderWallpaperService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import ads.AdTestSupport;
import app.api.ContentServerRule;
import state.AppState;
import androidx.lifecycle.Observer;
import com.bralerix.model.Wallpaper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import app.ads2.WallpaperListViewModel;
import app.loadmore.LoadState;
import contentserver.ContentServer;

/**
 * In the launcher's wallpaper
 * store a tab loads its feed from the content server into a grid, shown below the tab strip, and a
 * tap on a wallpaper opens its detail screen. The static tab asks for its pages by offset
 * (v1/api/wallpaper/id/<offset>); the detail's info panel names the author (static, 4D, live). The
 * strip's titles read at least 4.5:1 on its first show.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperStoreTabsTest {

    @Rule
    public ContentServerRule server = new ContentServerRule();

    /** Lays out the whole screen, as a device shows it, and returns the row if it is drawn. */
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        View screen = list.getRootView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Opens the store tab, waits for its feed and taps its first wallpaper; returns the screen's intent. */
    private static Intent tapFirstWallpaper(AppCompatActivity home, Fragment store, int tab) throws Exception {
        TabLayout storeTabs = store.requireView().findViewById(R.id.tab_layout);
        storeTabs.getTabAt(tab).select();
        // The tab asks the pager for a smooth scroll, whose frames Robolectric does not play to
        // the end: the pager settles on the same page at once.
        ViewPager2 pager = store.requireView().findViewById(R.id.view_pager);
        assertEquals(tab, pager.getCurrentItem());
        pager.setCurrentItem(tab, false);
        AdTestSupport.waitFor("tab " + tab + " is shown", () -> {
            Fragment page = store.getChildFragmentManager().findFragmentByTag("f" + tab);
            return page != null && page.getView() != null;
        });
        View page = store.getChildFragmentManager().findFragmentByTag("f" + tab).requireView();
        RecyclerView grid = page.findViewById(R.id.moreRV);
        AdTestSupport.waitFor("tab " + tab + " loads its feed", () -> grid.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == 8);
        AdTestSupport.waitFor("the first wallpaper is laid out", () -> holder(grid, 0) != null);
        // the feed shows with no spinner left over it
        for (int i = 0; page instanceof EmptyLayout && i < ((EmptyLayout) page).getChildCount(); i++) {
            View child = ((EmptyLayout) page).getChildAt(i);
            assertFalse("tab " + tab + ": a spinner over the feed", child instanceof ProgressBar && child.getVisibility() == View.VISIBLE);
        }
        // the tab strip keeps its own height, and the list has the rest of the screen
        assertTrue("tab strip " + storeTabs.getHeight(), storeTabs.getHeight() < 300);
        assertTrue("list " + grid.getHeight(), grid.getHeight() > 1000);
        holder(grid, 0).itemView.performClick();
        AdTestSupport.waitFor("a screen opens", () -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps the detail's info button and returns the author line of its panel. */
    public static String infoAuthor(android.app.Activity detail) {
        detail.findViewById(R.id.content_info).performClick();
        return ((TextView) detail.findViewById(R.id.content_author)).getText().toString();
    }

    /** Opens the detail screen of the first wallpaper of the store tab and waits for its preview to load. */
    private static AppCompatActivity openFirstWallpaper(int tab, Class<? extends AppCompatActivity> screen) throws Exception {
        AppCompatActivity home = (AppCompatActivity) AppStartTest.launch();
        ((TabLayout) home.findViewById(R.id.navigation_tabs)).getTabAt(1).select();
        Fragment store = home.getSupportFragmentManager().findFragmentByTag("app.base.WallpaperStoreFragment");
        AppCompatActivity detail = Robolectric.buildActivity(screen, tapFirstWallpaper(home, store, tab)).setup().get();
        AdTestSupport.waitFor("the preview loads", () -> detail.findViewById(R.id.loading_layout).getVisibility() != View.VISIBLE);
        WallpaperTestSupport.setAsWallpaper(detail, R.id.set);
        return detail;
    }

    @Test
    public void theParallaxTabLoadsItsFeedAndATapOpensTheDetail() throws Exception {
        AppCompatActivity home = (AppCompatActivity) AppStartTest.launch();
        TabLayout tabs = home.findViewById(R.id.navigation_tabs);
        tabs.getTabAt(1).select();
        Fragment store = home.getSupportFragmentManager().findFragmentByTag("app.base.WallpaperStoreFragment");

        Intent open = tapFirstWallpaper(home, store, 3);
        assertEquals(ParallaxWallpaperActivity.class.getName(), open.getComponent().getClassName());
        // the page fetches the tapped wallpaper by its key; its info panel names the served author
        AppCompatActivity detail = Robolectric.buildActivity(ParallaxWallpaperActivity.class, open).setup().get();
        AdTestSupport.waitFor("the wallpaper loads", () -> detail.findViewById(R.id.loading_layout).getVisibility() != View.VISIBLE);
        assertEquals(detail.getString(R.string.author) + "Studio", infoAuthor(detail));
    }

    /** The contrast on the white strip of the darkest pixel drawn in the tab's title. */
    private static double titleContrast(Bitmap drawn, TabLayout strip, int tab) {
        TextView title = strip.getTabAt(tab).getCustomView().findViewById(android.R.id.text1);
        int[] at = new int[2];
        title.getLocationInWindow(at);
        double darkest = 1;
        for (int x = at[0]; x < at[0] + title.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + title.getHeight(); y++) {
                darkest = Math.min(darkest, Color.luminance(drawn.getPixel(x, y)));
            }
        }
        return 1.05 / (darkest + 0.05);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theStaticTabPagesItsWallpapersByOffsetAndATapOpensTheDetail() throws Exception {
        AppCompatActivity home = (AppCompatActivity) AppStartTest.launch();
        TabLayout tabs = home.findViewById(R.id.navigation_tabs);
        tabs.getTabAt(1).select();
        Fragment store = home.getSupportFragmentManager().findFragmentByTag("app.base.WallpaperStoreFragment");
        // on the store's first show, the tab strip's titles read: a plain one ("4D") and the photo
        // shuffle's gradient one
        Bitmap drawn = com.bralerix.ui.IconPackInstallTest.drawn(home.getWindow().getDecorView(), 1080, 1920);
        TabLayout strip = store.requireView().findViewById(R.id.tab_layout);
        assertTrue("4D " + titleContrast(drawn, strip, 3), titleContrast(drawn, strip, 3) >= 4.5);
        assertTrue("photo shuffle " + titleContrast(drawn, strip, 2), titleContrast(drawn, strip, 2) >= 4.5);

        Intent open = tapFirstWallpaper(home, store, 6);
        assertEquals(StaticWallpaperActivity.class.getName(), open.getComponent().getClassName());
        // the detail page's info panel names the served wallpaper's author
        AppCompatActivity detail = Robolectric.buildActivity(StaticWallpaperActivity.class, open).setup().get();
        assertEquals(detail.getString(R.string.author) + "Studio", infoAuthor(detail));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theThemeTabOfflineOffersRetryWhichLoadsItsCards() throws Exception {
        // no server answers at first
        contentserver.ContentServer gone = contentserver.ContentServer.start(0);
        gone.stop();
        AppState.setBaseUrl(gone.getBaseUrl());
        AppCompatActivity home = (AppCompatActivity) AppStartTest.launch();
        ((TabLayout) home.findViewById(R.id.navigation_tabs)).getTabAt(1).select();
        Fragment store = home.getSupportFragmentManager().findFragmentByTag("app.base.WallpaperStoreFragment");
        ((ViewPager2) store.requireView().findViewById(R.id.view_pager)).setCurrentItem(1, false);
        AdTestSupport.waitFor("the theme tab says it has nothing", () -> {
            Fragment page = store.getChildFragmentManager().findFragmentByTag("f1");
            View empty = page == null || page.getView() == null ? null : page.requireView().findViewById(R.id.empty_btn);
            return empty != null && empty.getVisibility() == View.VISIBLE;
        });
        View page = store.getChildFragmentManager().findFragmentByTag("f1").requireView();
        // Retry's words read on its drawn ground
        TextView retry = page.findViewById(R.id.empty_btn);
        android.graphics.Bitmap drawn = com.bralerix.ui.IconPackInstallTest.drawn(home.getWindow().getDecorView(), 1080, 2160);
        int[] at = new int[2];
        retry.getLocationInWindow(at);
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(retry.getCurrentTextColor(), drawn.getPixel(at[0] + 2, at[1] + 2)) >= 4.5);
        AppState.setBaseUrl(server.getBaseUrl());
        retry.performClick();
        RecyclerView grid = page.findViewById(R.id.moreRV);
        AdTestSupport.waitFor("Retry loads the themes", () -> grid.getAdapter().getItemCount() == 4 && grid.getVisibility() == View.VISIBLE);
    }

    @Test
    public void thePhotoShuffleTabShowsItsGuideWithItsTitleUnderThePicture() throws Exception {
        AppCompatActivity home = (AppCompatActivity) AppStartTest.launch();
        ((TabLayout) home.findViewById(R.id.navigation_tabs)).getTabAt(1).select();
        Fragment store = home.getSupportFragmentManager().findFragmentByTag("app.base.WallpaperStoreFragment");
        ((TabLayout) store.requireView().findViewById(R.id.tab_layout)).getTabAt(2).select();
        ((ViewPager2) store.requireView().findViewById(R.id.view_pager)).setCurrentItem(2, false);
        AdTestSupport.waitFor("the guide shows", () -> store.getChildFragmentManager().findFragmentByTag("photo_guide") != null);
        DialogFragment guide = (DialogFragment) store.getChildFragmentManager().findFragmentByTag("photo_guide");
        View sheet = guide.requireDialog().getWindow().getDecorView();
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, 1080, 1920);
        TextView title = sheet.findViewById(R.id.tv_show_title);
        assertTrue(title.getText().length() > 0);
        assertTrue(title.getTop() >= sheet.findViewById(R.id.iv_photo_shuffle).getBottom());
    }

    @Test
    public void theLiveTabsWallpaperLoadsItsShaderAndSetsIt() throws Exception {
        // No live wallpaper of this app runs yet (another test may have left an engine behind).
        ReflectionHelpers.setStaticField(ShaderWallpaperService.class, "engine", null);
        AppCompatActivity detail = openFirstWallpaper(5, LiveWallpaperActivity.class);
        AdTestSupport.waitFor("the shader is stored", () -> LiveShaderWallpaperService.store.loadShader() != null);
        assertEquals(detail.getString(R.string.author) + "Studio", infoAuthor(detail));
    }

    @Test
    public void theLiveTabAsksEachPageOnceAndShowsEachWallpaperOnce() throws Exception {
        // 45 live wallpapers served (live_0..live_44); the tab asks them by pageNum, 20 a page
        ContentServer many = ContentServerRule.serveCopies(new String[]{"homeScreen/wallpaper/list", "live", "45"});
        try {
            // the tab's view model, driven as the tab drives it: refresh, then loadMore until End
            WallpaperListViewModel model = new WallpaperListViewModel();
            List<Integer> pages = new ArrayList<>();
            List<String> keys = new ArrayList<>();
            Observer<List<Wallpaper>> shown = page -> {
                // the page served is told by its first wallpaper's number
                pages.add(Integer.parseInt(page.get(0).getKey().substring(5)) / 20 + 1);
                for (Wallpaper wallpaper : page) {
                    keys.add(wallpaper.getKey());
                }
            };
            model.getWallpapers().observeForever(shown);
            model.getLoadState().observeForever(shown);
            model.refresh();
            AdTestSupport.waitFor("the first page comes", () -> !pages.isEmpty());
            while (model.getRefreshState().getValue() != LoadState.End && pages.size() < 4) {
                int before = pages.size();
                model.loadMore();
                AdTestSupport.waitFor("a page or the end comes", () -> pages.size() > before
                        || model.getRefreshState().getValue() == LoadState.End);
            }
            assertEquals(Arrays.asList(1, 2, 3), pages);
            assertEquals(45, keys.size());
            assertEquals(45, new HashSet<>(keys).size());
            assertEquals(LoadState.End, model.getRefreshState().getValue());
        } finally {
            many.stop();
        }
    }

    @Test
    public void theGravityTabsWallpaperLoadsItsSceneAndSetsIt() throws Exception {
        AppCompatActivity detail = openFirstWallpaper(4, GravityWallpaperDetailActivity.class);
        assertEquals("#336699", GravityWallpaperStore.INSTANCE.loadElements(detail).getBgColor());
    }
}
