package com.bralerix.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperItem;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.provider.FirebaseInitProvider;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.AdTestSupport;
import app.adapter.HomeFeedTest;
import app.adapter.HomeItemAdapter;
import app.api.ContentServerRule;

/**
 * The app's start: the content server stand-in that serves the feeds, the manifest's application,
 * then the activity its launcher intent names, which shows the home feed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public ContentServerRule server = new ContentServerRule();

    /** Starts the launcher activity as the system would and returns it, printing what it shows. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A device starts the manifest's providers with the process; Robolectric leaves that to tests.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Android 13+: the first start asks for notifications; the system's question stays unanswered.
        if (shadowOf(activity).getLastRequestedPermission() != null) {
            shadowOf(activity).getNextStartedActivity();
            shadowOf(activity).getNextStartedActivityForResult();
        }
        StringBuilder screen = new StringBuilder();
        dump(activity.getWindow().getDecorView(), "", screen);
        System.out.println("Screen of " + cls.getSimpleName() + ":\n" + screen);
        return activity;
    }

    /**
     * Waits for the home tab's feed from the content server and prints its titles: the theme
     * carousel's, then the wallpapers' (their cards show the images alone). Returns them in order.
     */
    public static List<String> printHomeFeed(AppCompatActivity home) throws Exception {
        RecyclerView feed = home.getSupportFragmentManager().findFragmentByTag("app.base.HomeFragment")
                .requireView().findViewById(R.id.moreRV);
        AdTestSupport.waitFor("the home feed arrives", () -> HomeFeedTest.firstOfType(feed, R.layout.home_static_wallpaper) > 0);
        HomeItemAdapter adapter = (HomeItemAdapter) feed.getAdapter();
        List<String> themes = titles(field(adapter, "themeData"));
        List<String> wallpapers = new ArrayList<>();
        for (Object item : field(adapter, "items")) {
            if (item instanceof WallpaperItem) {
                wallpapers.add(((WallpaperItem) item).getWallpaper().getTitle());
            }
        }
        System.out.println("Home feed:\n  Themes: " + String.join(", ", themes)
                + "\n  Wallpapers: " + String.join(", ", wallpapers));
        List<String> all = new ArrayList<>(themes);
        all.addAll(wallpapers);
        return all;
    }

    private static List<?> field(HomeItemAdapter adapter, String name) throws ReflectiveOperationException {
        Field field = HomeItemAdapter.class.getDeclaredField(name);
        field.setAccessible(true);
        return (List<?>) field.get(adapter);
    }

    private static List<String> titles(List<?> wallpapers) {
        List<String> titles = new ArrayList<>();
        for (Object wallpaper : wallpapers) {
            titles.add(((Wallpaper) wallpaper).getTitle());
        }
        return titles;
    }

    private static void dump(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    @Test
    public void launcherIntentOpensTheHomeScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof IMEApplication);
        Activity activity = launch();
        assertEquals(RuntimeEnvironment.getApplication(), AppContext.getInstance().getContext());
        // Below Android 13, ContextCompat.registerReceiver (the start's silent-push receiver, not
        // exported) guards the receiver with this permission and throws if the app does not hold it.
        Application app = RuntimeEnvironment.getApplication();
        String guard = app.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
        PackageManager pm = app.getPackageManager();
        assertTrue(Arrays.asList(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions).contains(guard));
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, pm.getPermissionInfo(guard, 0).getProtection());
        TabLayout tabs = activity.findViewById(R.id.navigation_tabs);
        assertEquals(5, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals("Home", tabs.getTabAt(0).getText().toString());
        // the content server's home feed: its first three carry previews and make the theme carousel
        assertEquals(List.of("Aurora", "Rainy Night", "Mountain", "Candy", "Retro", "Ocean", "Neon City", "Forest"),
                printHomeFeed((AppCompatActivity) activity));
    }
}
