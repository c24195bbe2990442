package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bralerix.application.AppStartTest;
import com.bralerix.shader.ParallaxWallpaperActivity;
import com.bralerix.shader.StaticWallpaperActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.AdTestSupport;
import app.api.ContentServerRule;

/**
 * Issue 8 job 2 (and issue 9 job 7's grids, issue 19's tab strip): in the launcher's wallpaper
 * store a tab loads its feed from the content server into a grid, shown below the tab strip, and a
 * tap on a wallpaper opens its detail screen. The static tab asks for its pages by offset
 * (v1/api/wallpaper/id/<offset>).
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

    /** Opens the store tab, waits for its feed and taps its first wallpaper; returns the screen started. */
    private static String tapFirstWallpaper(AppCompatActivity home, Fragment store, int tab) throws Exception {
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
        // the tab strip keeps its own height, and the list has the rest of the screen
        assertTrue("tab strip " + storeTabs.getHeight(), storeTabs.getHeight() < 300);
        assertTrue("list " + grid.getHeight(), grid.getHeight() > 1000);
        holder(grid, 0).itemView.performClick();
        AdTestSupport.waitFor("a screen opens", () -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theParallaxTabLoadsItsFeedAndATapOpensTheDetail() throws Exception {
        AppCompatActivity home = (AppCompatActivity) AppStartTest.launch();
        TabLayout tabs = home.findViewById(R.id.navigation_tabs);
        tabs.getTabAt(1).select();
        Fragment store = home.getSupportFragmentManager().findFragmentByTag("app.base.WallpaperStoreFragment");

        assertEquals(ParallaxWallpaperActivity.class.getName(), tapFirstWallpaper(home, store, 3));
    }

    @Test
    public void theStaticTabPagesItsWallpapersByOffsetAndATapOpensTheDetail() throws Exception {
        AppCompatActivity home = (AppCompatActivity) AppStartTest.launch();
        TabLayout tabs = home.findViewById(R.id.navigation_tabs);
        tabs.getTabAt(1).select();
        Fragment store = home.getSupportFragmentManager().findFragmentByTag("app.base.WallpaperStoreFragment");

        assertEquals(StaticWallpaperActivity.class.getName(), tapFirstWallpaper(home, store, 6));
    }
}
