package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.application.AppStartTest;
import com.bralerix.shader.DinosaurWallpaperDetailActivity;
import com.bralerix.shader.GdxWallpaperActivity;
import com.bralerix.shader.StaticWallpaperActivity;
import com.bralerix.shader.ThreeDGravityWallpaperActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ads.AdTestSupport;
import app.api.ContentServerRule;
import app.base.WallpaperStoreTabsTest;

/**
 * The launcher's home tab shows the content
 * server's home feed, the theme carousel first and the plain wallpapers after it as cards, each
 * row no higher than its content, the carousel's page dots seen; its call-show button
 * opens the call-screen list, and the themes' arrow switches to the wallpaper store's theme tab,
 * its cards shown from a fresh start. Its game, 3D and widget wallpapers open their own detail
 * pages; a plain one's names its author.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Rule
    public ContentServerRule server = new ContentServerRule();

    /** The first position of the feed shown with this row layout, or -1. */
    public static int firstOfType(RecyclerView feed, int layout) {
        RecyclerView.Adapter<?> adapter = feed.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == layout) {
                return i;
            }
        }
        return -1;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeTabShowsTheCarouselThenWallpaperCards() throws Exception {
        AppCompatActivity home = (AppCompatActivity) AppStartTest.launch();
        View homeTab = home.getSupportFragmentManager().findFragmentByTag("app.base.HomeFragment").requireView();
        RecyclerView feed = homeTab.findViewById(R.id.moreRV);
        AdTestSupport.waitFor("the home feed arrives", () -> firstOfType(feed, R.layout.home_static_wallpaper) > 0);
        int carousel = firstOfType(feed, R.layout.theme_layout);
        assertTrue(carousel >= 0);
        assertTrue(carousel < firstOfType(feed, R.layout.home_static_wallpaper));

        // On a 1080x1920 screen the rows wrap their content: the titles, the carousel and the
        // first wallpaper cards are all laid out, not only the first row.
        View screen = home.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        java.util.Set<Integer> shown = new java.util.HashSet<>();
        for (int i = 0; i < feed.getChildCount(); i++) {
            shown.add(feed.getChildViewHolder(feed.getChildAt(i)).getItemViewType());
        }
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(R.layout.theme_title, R.layout.theme_layout,
                R.layout.wallpaper_home_title, R.layout.home_static_wallpaper)));
        assertTrue(AdTestSupport.shows(feed, "Themes"));
        assertTrue(AdTestSupport.shows(feed, "Wallpapers"));
        // the carousel's page dots, the current page's first and the last, stand out from the
        // page under them
        View dots = homeTab.findViewById(R.id.indicator_view);
        Bitmap drawn = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        int[] at = new int[2];
        dots.getLocationInWindow(at);
        int y = at[1] + dots.getHeight() / 2;
        int under = drawn.getPixel(at[0] - dots.getHeight(), y);
        assertTrue(under != drawn.getPixel(at[0] + dots.getHeight() / 2, y));
        assertTrue(under != drawn.getPixel(at[0] + dots.getWidth() - dots.getHeight() / 2, y));
        // the no-network row as HomeItemAdapter makes it (no feed adds its item): Retry reads on its ground
        View row = feed.getAdapter().createViewHolder(feed, R.layout.wallpaper_no_network).itemView;
        android.widget.TextView retry = row.findViewById(R.id.empty_btn);
        Bitmap rowDrawn = com.bralerix.ui.IconPackInstallTest.drawn(row, 1080, 1920);
        View column = (View) retry.getParent();
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(retry.getCurrentTextColor(),
                rowDrawn.getPixel(column.getLeft() + retry.getLeft() + 2, column.getTop() + retry.getTop() + 2)) >= 4.5);

        homeTab.findViewById(R.id.tvPhone).performClick();
        assertEquals(com.bralerix.phoneshow.activity.PhoneListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // the themes title's arrow leads to the wallpaper store's theme page, which shows its cards
        // although the store was never opened (its pager is laid out only after the tap)
        feed.findViewHolderForAdapterPosition(firstOfType(feed, R.layout.theme_title)).itemView.findViewById(R.id.iv_more).performClick();
        androidx.fragment.app.Fragment store = home.getSupportFragmentManager().findFragmentByTag("app.base.WallpaperStoreFragment");
        assertTrue(store.isVisible());
        AdTestSupport.waitFor("the theme page shows its cards", () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            androidx.fragment.app.Fragment page = store.getChildFragmentManager().findFragmentByTag("f1");
            return page != null && page.isResumed() && ((RecyclerView) page.requireView().findViewById(R.id.moreRV)).getChildCount() > 0;
        });
        assertEquals(1, ((androidx.viewpager2.widget.ViewPager2) store.requireView().findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void theFeedsGameThreeDAndWidgetWallpapersOpenTheirPages() throws Exception {
        AppCompatActivity home = (AppCompatActivity) AppStartTest.launch();
        RecyclerView feed = home.getSupportFragmentManager().findFragmentByTag("app.base.HomeFragment").requireView().findViewById(R.id.moreRV);
        AdTestSupport.waitFor("the home feed arrives", () -> firstOfType(feed, R.layout.home_static_wallpaper) > 0);
        View screen = home.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        // the feed's third, fourth and fifth wallpapers (Ocean, Neon City, Forest)
        int first = firstOfType(feed, R.layout.home_static_wallpaper);
        Class<?>[] pages = {DinosaurWallpaperDetailActivity.class, ThreeDGravityWallpaperActivity.class, GdxWallpaperActivity.class};
        for (int i = 0; i < pages.length; i++) {
            feed.findViewHolderForAdapterPosition(first + 2 + i).itemView.performClick();
            assertEquals(pages[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // the first plain wallpaper's page names its served author
        feed.findViewHolderForAdapterPosition(first).itemView.performClick();
        AppCompatActivity detail = Robolectric.buildActivity(StaticWallpaperActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(detail.getString(R.string.author) + "Studio", WallpaperStoreTabsTest.infoAuthor(detail));
    }
}
