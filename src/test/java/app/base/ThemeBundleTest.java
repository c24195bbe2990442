package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.inputmethod.latin.ImeTestSupport;
import com.bralerix.application.AppStartTest;
import com.bralerix.phoneshow.CallThemeTest;
import com.bralerix.shader.ThemeApplySuccessAct;
import com.bralerix.shader.ThemeWallpaperDetailActivity;
import com.bralerix.ui.IconPackInstallTest;
import com.bralerix.ui.KeyboardThemeDetailTest;
import com.google.android.material.tabs.TabLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.AdTestSupport;
import app.api.ContentServerRule;
import app.led.LedEffect;
import app.panel.PanelType;
import app.theme.ThemeManager;
import board.module.BoardInputModule;
import qualabex.LedSweepEffect;

/**
 * The store's theme tab opens a theme's bundle with its lock screen, home screen,
 * icon, keyboard and chat pages; the lock screen page sets the lock screen wallpaper and the chat
 * page saves its image to the pictures; the lock screen's apply ends on the success screen.
 * The tab's list shows more than one theme card. The keyboard page applies the pack's keyboard.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeBundleTest {
    @Rule
    public ContentServerRule server = new ContentServerRule();

    @After
    public void endTheKeyboard() {
        ImeTestSupport.destroyService();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theBundleSetsTheLockScreenAndSavesTheChatImage() throws Exception {
        ThemeWallpaperDetailActivity bundle = openFirstTheme();
        TabLayout pages = bundle.findViewById(R.id.tab_theme);
        assertEquals(5, pages.getTabCount());
        layout(bundle.findViewById(R.id.vp_theme));
        AdTestSupport.waitFor("the pages are made", () -> page(bundle, ChatWallpaperFragment.class) != null
                && page(bundle, WallpaperPreviewFragment.class) != null && page(bundle, KeyboardPreviewFragment.class) != null
                && page(bundle, ThemeIconUnlockFragment.class) != null);

        // the lock screen and chat pages show their preview toggle
        assertNotNull(((ImageView) page(bundle, WallpaperPreviewFragment.class).requireView().findViewById(R.id.iv_preview)).getDrawable());
        assertNotNull(((ImageView) page(bundle, ChatWallpaperFragment.class).requireView().findViewById(R.id.iv_preview)).getDrawable());
        page(bundle, WallpaperPreviewFragment.class).requireView().findViewById(R.id.tv_apply).performClick();
        WallpaperManager wallpapers = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        AdTestSupport.waitFor("the lock screen wallpaper is set",
                () -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        // then the success screen opens, says so and its Done leaves it
        AdTestSupport.waitFor("the success screen opens", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(bundle).peekNextStartedActivity() != null;
        });
        Intent success = shadowOf(bundle).getNextStartedActivity();
        assertEquals(ThemeApplySuccessAct.class.getName(), success.getComponent().getClassName());
        ThemeApplySuccessAct done = Robolectric.buildActivity(ThemeApplySuccessAct.class, success).setup().get();
        assertTrue(((TextView) done.findViewById(R.id.tv_success)).getText().length() > 0);
        CallThemeTest.assertGradientReads(IconPackInstallTest.drawn(done.getWindow().getDecorView(), 1080, 2160), done.findViewById(R.id.tv_success));
        TextView doneButton = done.findViewById(R.id.tv_continue);
        assertTrue(doneButton.getText().length() > 0);
        doneButton.performClick();
        assertTrue(done.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        page(bundle, ChatWallpaperFragment.class).requireView().findViewById(R.id.tv_apply).performClick();
        AdTestSupport.waitFor("the chat image is saved", () -> shadowOf(bundle.getContentResolver()).getInsertStatements().stream()
                .anyMatch(insert -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(insert.getUri())));
    }

    /**
     * The Pink Dream pack's Keyboard page applies its keyboard style (pink LED sweep), and the
     * keyboard opened next lights its keys with it.
     */
    @Test
    public void theKeyboardPageAppliesThePacksStyleToTheNextKeyboard() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        KeyboardThemeDetailTest.keyboardIsEnabledAndChosen(app);
        ThemeWallpaperDetailActivity bundle = openFirstTheme();
        ((TabLayout) bundle.findViewById(R.id.tab_theme)).getTabAt(3).select();
        layout(bundle.findViewById(R.id.vp_theme));
        AdTestSupport.waitFor("the keyboard page is made", () -> page(bundle, KeyboardPreviewFragment.class) != null);
        View apply = page(bundle, KeyboardPreviewFragment.class).requireView().findViewById(R.id.tv_apply);
        assertEquals(View.VISIBLE, apply.getVisibility());
        apply.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent success = shadowOf(bundle).getNextStartedActivity();
        assertNotNull("Apply applies the pack's keyboard and opens the success screen", success);
        assertEquals(ThemeApplySuccessAct.class.getName(), success.getComponent().getClassName());

        // (the stand-in input method entry lists no subtypes, which starting the keyboard reads)
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(new ArrayList<>());
        BoardInputModule board = (BoardInputModule) new ImeTestSupport(InputType.TYPE_CLASS_TEXT).panel(PanelType.BOARD_INPUT);
        LedEffect led = ReflectionHelpers.getField(board.getActionPresenter(), "composer");
        assertTrue(ReflectionHelpers.getField(led, "delegate") instanceof LedSweepEffect);
        assertTrue(ThemeManager.getInstance().getCurrentCustomTheme().getLedLighting().getColors().startsWith("#FF69B4"));
    }

    /**
     * A pack of the Home tab's carousel: its lock and home screen pages set those wallpapers and its
     * chat page saves its picture, each page's bar then showing the applied check.
     */
    @Test
    public void aCarouselPacksPagesSetBothScreensAndSaveItsChatWallpaper() throws Exception {
        ThemeWallpaperDetailActivity bundle = openCarouselPack().get();
        layout(bundle.findViewById(R.id.vp_theme));
        AdTestSupport.waitFor("the pages are made", () -> screen(bundle, 1) != null && page(bundle, ChatWallpaperFragment.class) != null);
        WallpaperManager wallpapers = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        int[] flags = {WallpaperManager.FLAG_LOCK, WallpaperManager.FLAG_SYSTEM};
        for (int position = 0; position < 2; position++) {
            View page = screen(bundle, position).requireView();
            page.findViewById(R.id.tv_apply).performClick();
            int flag = flags[position];
            AdTestSupport.waitFor("the screen's wallpaper is set", () -> shadowOf(wallpapers).getBitmap(flag) != null);
            AdTestSupport.waitFor("the bar shows it applied", () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return page.findViewById(R.id.iv_apply_complete).getVisibility() == View.VISIBLE;
            });
            assertApplied(page);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        View chat = page(bundle, ChatWallpaperFragment.class).requireView();
        chat.findViewById(R.id.tv_apply).performClick();
        AdTestSupport.waitFor("the chat picture is saved", () -> chat.findViewById(R.id.iv_apply_complete).getVisibility() == View.VISIBLE);
        assertApplied(chat);
    }

    /**
     * A carousel pack's Icons page, once shown, offers its limited unlock; Chrome's icon, unlocked
     * by a rewarded ad, is pinned for it, opening one success screen.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aCarouselPacksIconPagePinsAnUnlockedIcon() throws Exception {
        AdTestSupport.startAdSdkAfresh();
        com.bralerix.ui.IconPackInstallTest.installLauncherApp("com.android.chrome", "com.android.chrome.Main", "Chrome");
        ActivityController<ThemeWallpaperDetailActivity> shown = openCarouselPack();
        ThemeWallpaperDetailActivity bundle = shown.get();
        ((ViewPager2) bundle.findViewById(R.id.vp_theme)).setCurrentItem(2, false);
        layout(bundle.findViewById(R.id.vp_theme));
        AdTestSupport.waitFor("the icons page is shown", () -> page(bundle, ThemeIconUnlockFragment.class) != null
                && page(bundle, ThemeIconUnlockFragment.class).isResumed());
        // the first visit offers the limited unlock of all icons
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        RecyclerView icons = page(bundle, ThemeIconUnlockFragment.class).requireView().findViewById(R.id.rvIcons);
        AdTestSupport.waitFor("the pack's icons are listed", () -> icons.getAdapter() != null && icons.getAdapter().getItemCount() == 2);
        // Chrome's icon comes first, matched to the installed app and behind its lock
        chromeRow(icons).appIconFrame.performClick();
        AdTestSupport.waitFor("the rewarded ad unlocks it", () -> chromeRow(icons).tvInstallAll.getVisibility() == View.VISIBLE
                && chromeRow(icons).tvInstallAll.isSelected());
        chromeRow(icons).tvInstallAll.performClick();
        android.content.pm.ShortcutManager shortcuts = RuntimeEnvironment.getApplication().getSystemService(android.content.pm.ShortcutManager.class);
        AdTestSupport.waitFor("the icon is pinned", () -> !shortcuts.getPinnedShortcuts().isEmpty());
        assertEquals("com.android.chrome", shortcuts.getPinnedShortcuts().get(0).getIntent()
                .getStringExtra(com.bralerix.ui.ChangeIconProxyActivity.getPackageNameExtra()));
        // back from the pin request, one success screen opens, its words reading, and the row reads Installed
        List<Intent> successes = backFromPinning(shown);
        assertEquals(1, successes.size());
        Activity done = Robolectric.buildActivity(com.bralerix.ui.IconSuccessActivity.class, successes.get(0)).setup().get();
        CallThemeTest.assertGradientReads(IconPackInstallTest.drawn(done.getWindow().getDecorView(), 1080, 2160), done.findViewById(R.id.tv_success));
        assertEquals("Installed", chromeRow(icons).tvInstallAll.getText().toString());
        // a tap on it says the icon is in place and how to install it again
        chromeRow(icons).tvInstallAll.performClick();
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("Already installed"));
        // Install in batches: the button's words (its count in yellow) stand on the VIP bar's dark ground.
        View page = page(bundle, ThemeIconUnlockFragment.class).requireView();
        page.findViewById(R.id.tvSelect).performClick();
        TextView installAll = page.findViewById(R.id.tvInstallAll);
        assertEquals(View.VISIBLE, installAll.getVisibility());
        assertEquals(0xFFFFFFFF, installAll.getCurrentTextColor());
        assertTrue(installAll.getBackground() instanceof android.graphics.drawable.BitmapDrawable);
    }

    /**
     * A carousel pack's Icons page offers all its icons for 5 rewarded ads; closed, the
     * offer leaves the list under its countdown bar, which reopens it to count the ads to 5.
     * A batch of both icons marks both rows installed and opens one success screen.
     */
    @Test
    public void aCarouselPacksIconOfferUnlocksAllAfterFiveAds() throws Exception {
        AdTestSupport.startAdSdkAfresh();
        // the remote-config start-up task once more with Firebase up (an earlier test of this process
        // may have run it without): its defaults hold the offer's 5 ads
        new app.keyboard.prefs.RemoteConfigTask().init();
        com.bralerix.ui.IconPackInstallTest.installLauncherApp("com.android.chrome", "com.android.chrome.Main", "Chrome");
        com.bralerix.ui.IconPackInstallTest.installLauncherApp("com.android.camera", "com.android.camera.Main", "Camera");
        ActivityController<ThemeWallpaperDetailActivity> shown = openCarouselPack();
        ThemeWallpaperDetailActivity bundle = shown.get();
        ((ViewPager2) bundle.findViewById(R.id.vp_theme)).setCurrentItem(2, false);
        layout(bundle.getWindow().getDecorView());
        AdTestSupport.waitFor("the icons page is shown", () -> page(bundle, ThemeIconUnlockFragment.class) != null
                && page(bundle, ThemeIconUnlockFragment.class).isResumed());
        android.app.Dialog offer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Watch 5 more videos", ((TextView) offer.findViewById(R.id.tv_watch_five_more_ads)).getText().toString());
        assertEquals("Get now(0/5)", ((TextView) offer.findViewById(R.id.tv_count)).getText().toString());
        RecyclerView icons = page(bundle, ThemeIconUnlockFragment.class).requireView().findViewById(R.id.rvIcons);
        AdTestSupport.waitFor("the pack's icons are listed", () -> icons.getAdapter() != null && icons.getAdapter().getItemCount() == 2);
        offer.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout(bundle.getWindow().getDecorView());
        assertTrue("the list stays under the countdown bar", icons.getHeight() > 0);

        page(bundle, ThemeIconUnlockFragment.class).requireView().findViewById(R.id.limit_event_viewStub).performClick();
        for (int ad = 1; ad <= 5; ad++) {
            String counted = "Get now(" + ad + "/5)";
            offer.findViewById(R.id.count_layout).performClick();
            AdTestSupport.waitFor(counted, () -> counted.contentEquals(((TextView) offer.findViewById(R.id.tv_count)).getText()));
            Thread.sleep(1000); // the claim button takes one tap a second
        }
        assertTrue("all icons are unlocked", ((app.adapter.IconAdapter) icons.getAdapter()).getAllIcons().stream()
                .allMatch(com.teldarel.model.model.IconData::getUnlock));

        // Install in batches takes both; after each pin request the page is back: both rows read
        // Installed and one success screen opens.
        View page = page(bundle, ThemeIconUnlockFragment.class).requireView();
        page.findViewById(R.id.tvSelect).performClick();
        TextView installAll = page.findViewById(R.id.tvInstallAll);
        shadowOf(Looper.getMainLooper()).idle();
        AdTestSupport.waitFor("both icons are counted", () -> installAll.getText().toString().equals("Install 2 icons"));
        installAll.performClick();
        android.content.pm.ShortcutManager shortcuts = RuntimeEnvironment.getApplication().getSystemService(android.content.pm.ShortcutManager.class);
        AdTestSupport.waitFor("the first icon is pinned", () -> shortcuts.getPinnedShortcuts().size() == 1);
        int successes = backFromPinning(shown).size();
        assertEquals(2, shortcuts.getPinnedShortcuts().size());
        assertEquals(1, successes + backFromPinning(shown).size());
        for (int row = 0; row < 2; row++) {
            layout(icons);
            assertEquals("Installed", ((app.ui.holder.IconBindingHolder) icons.findViewHolderForAdapterPosition(row))
                    .getBinding().tvInstallAll.getText().toString());
        }
    }

    /** The page resumes as the pin request closes; the success screens opened then are returned. */
    private static List<Intent> backFromPinning(ActivityController<ThemeWallpaperDetailActivity> shown) throws InterruptedException {
        shown.pause().resume();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        List<Intent> successes = new ArrayList<>();
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (com.bralerix.ui.IconSuccessActivity.class.getName().equals(started.getComponent().getClassName())) {
                successes.add(started);
            }
        }
        return successes;
    }

    private static app.binding.ItemChangeIconNotVipBinding chromeRow(RecyclerView icons) {
        layout(icons);
        return ((app.ui.holder.IconBindingHolder) icons.findViewHolderForAdapterPosition(0)).getBinding();
    }

    /** From the launcher's Home tab: the carousel's shown pack opens its bundle. */
    private static ActivityController<ThemeWallpaperDetailActivity> openCarouselPack() throws Exception {
        AppCompatActivity home = (AppCompatActivity) AppStartTest.launch();
        RecyclerView feed = home.getSupportFragmentManager().findFragmentByTag("app.base.HomeFragment").requireView().findViewById(R.id.moreRV);
        AdTestSupport.waitFor("the carousel arrives", () -> app.adapter.HomeFeedTest.firstOfType(feed, R.layout.theme_layout) >= 0);
        layout(home.getWindow().getDecorView());
        View carousel = feed.findViewHolderForAdapterPosition(app.adapter.HomeFeedTest.firstOfType(feed, R.layout.theme_layout)).itemView;
        ViewPager2 packs = (ViewPager2) ((ViewGroup) carousel.findViewById(R.id.banner_view)).getChildAt(0);
        ((RecyclerView) packs.getChildAt(0)).findViewHolderForAdapterPosition(packs.getCurrentItem()).itemView.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ThemeWallpaperDetailActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(ThemeWallpaperDetailActivity.class, open).setup();
    }

    /** The lock screen (0) or home screen (1) page. */
    private static WallpaperPreviewFragment screen(AppCompatActivity bundle, int position) {
        for (Fragment fragment : bundle.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WallpaperPreviewFragment && fragment.getView() != null
                    && fragment.requireArguments().getInt("position") == position) {
                return (WallpaperPreviewFragment) fragment;
            }
        }
        return null;
    }

    /** The page's bar shows its applied check in place of the Apply word. */
    private static void assertApplied(View page) {
        ImageView check = page.findViewById(R.id.iv_apply_complete);
        assertEquals(View.VISIBLE, check.getVisibility());
        assertNotNull("the applied mark has its check", check.getDrawable());
        assertEquals(View.GONE, page.findViewById(R.id.tv_apply).getVisibility());
    }

    /** From the launcher: the Wallpapers tab's Theme page lists the served packs; the first opens. */
    private static ThemeWallpaperDetailActivity openFirstTheme() throws Exception {
        AppCompatActivity home = (AppCompatActivity) AppStartTest.launch();
        ((TabLayout) home.findViewById(R.id.navigation_tabs)).getTabAt(1).select();
        Fragment store = home.getSupportFragmentManager().findFragmentByTag("app.base.WallpaperStoreFragment");
        ((TabLayout) store.requireView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        ((ViewPager2) store.requireView().findViewById(R.id.view_pager)).setCurrentItem(1, false);
        AdTestSupport.waitFor("the theme tab is shown", () -> {
            Fragment page = store.getChildFragmentManager().findFragmentByTag("f1");
            return page != null && page.getView() != null;
        });
        RecyclerView grid = store.getChildFragmentManager().findFragmentByTag("f1").requireView().findViewById(R.id.moreRV);
        AdTestSupport.waitFor("the themes load", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        layout(grid);
        assertNotNull("a second theme card shows", grid.findViewHolderForAdapterPosition(1));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ThemeWallpaperDetailActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(ThemeWallpaperDetailActivity.class, open).setup().get();
    }

    /** The first page of the type; the lock screen page comes before the home screen one. */
    private static <T extends Fragment> T page(AppCompatActivity bundle, Class<T> type) {
        for (Fragment fragment : bundle.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
