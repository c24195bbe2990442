package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieCompositionFactory;
import com.bumptech.glide.Glide;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.inputmethod.latin.ImeTestSupport;
import com.bralerix.application.AppStartTest;
import com.bralerix.customize.CustomizeThemeActivity;
import com.bralerix.customize.CustomizeThemeSaveActivity;
import com.bralerix.model.CustomTheme2;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import app.keyboard.prefs.RemoteConfigTask;
import app.led.LedEffect;
import app.panel.PanelType;
import app.theme.ThemeManager;
import app.theme.ThemeStorage;
import board.module.BoardInputModule;
import qualabex.SweepLedEffect;
import app.base.StickerStoreTest;

/**
 * The DIY editor opened from the launcher's LED tab lists its LED styles, key-press effects and
 * backgrounds from the app's remote-config defaults (the server sends none), and a picked one goes on the theme.
 */
@RunWith(RobolectricTestRunner.class)
public class DiyEditorDefaultsTest {
    private CustomizeThemeActivity editor;

    /** Each test's app starts as on a fresh start, before any keyboard has loaded the saved theme. */
    @BeforeClass
    public static void noThemeLoadedYet() {
        ReflectionHelpers.setField(ThemeManager.getInstance(), "current", null);
        ReflectionHelpers.setField(ThemeManager.getInstance(), "loaded", false);
    }

    @After
    public void forgetTheTheme() {
        noThemeLoadedYet();
    }

    @Before
    public void openTheEditorFromTheLauncher() throws Exception {
        editor = openEditorFromTheLauncher();
    }

    /** The DIY editor as the launcher's LED tab opens it. */
    public static CustomizeThemeActivity openEditorFromTheLauncher() throws Exception {
        Activity home = AppStartTest.launch();
        // the start-up task once more with Firebase up (an earlier test of this process may have run it
        // without), and a server that holds no values
        FirebaseRemoteConfig.setServerValues(Collections.emptyMap());
        new RemoteConfigTask().init();
        TabLayout tabs = home.findViewById(R.id.navigation_tabs);
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment led = ((AppCompatActivity) home).getSupportFragmentManager().findFragmentByTag("app.base.LightStyleFragment");
        ViewGroup fab = led.requireView().findViewById(R.id.button_expandable);
        // the main button opens the menu; the item above it opens the editor
        fab.getChildAt(fab.getChildCount() - 1).performClick();
        fab.getChildAt(fab.getChildCount() - 2).performClick();
        return Robolectric.buildActivity(CustomizeThemeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theEffectTabListsTheDefaultEffectsAndATapPutsOneOnTheTheme() throws Exception {
        RecyclerView effects = page(editor, 2);
        // title, three key styles, title, then the effects "none" (picked) and "ring"
        StickerStoreTest.waitFor(() -> effects.getAdapter().getItemCount() == 7);
        layout(effects);
        effects.findViewHolderForAdapterPosition(6).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        CustomTheme2 made = ThemeManager.getInstance().getCurrentCustomTheme();
        assertEquals("diy/tap_ring.json", made.getLottieBtnEffect());
        assertNotNull(LottieCompositionFactory.fromAssetSync(RuntimeEnvironment.getApplication(), made.getLottieBtnEffect()).getValue());

        // the phone turned keeps the tapped effect marked, and "none" can be picked back
        editor = turnedSideways(editor);
        RuntimeEnvironment.setQualifiers("+port");
        RecyclerView again = page(editor, 2);
        layout(again);
        assertEquals(View.VISIBLE, again.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.view_lighting_effect_selected).getVisibility());
        again.findViewHolderForAdapterPosition(5).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ThemeManager.getInstance().getCurrentCustomTheme().getLottieBtnEffect());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBackgroundTabListsTheDefaultBackgroundsAndATapSetsOne() throws Exception {
        RecyclerView backgrounds = page(editor, 1);
        // the group's title, the gallery, then its two backgrounds (the first picked)
        StickerStoreTest.waitFor(() -> backgrounds.getAdapter().getItemCount() == 4);
        layout(backgrounds);
        // the keyboard shows over the editor while the background is tapped
        ImeTestSupport keyboard = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        try {
            showWindow(keyboard);
            backgrounds.findViewHolderForAdapterPosition(3).itemView.performClick();
            StickerStoreTest.waitFor(() -> ThemeManager.getInstance().getCurrentCustomTheme().backgroundImagePath != null);
            shadowOf(Looper.getMainLooper()).idle();
            // the keyboard shows the picked picture behind its keys at once
            Drawable ground = keyboard.root().getKeyboardContainer().getBackground();
            assertTrue("keyboard ground " + ground, ground instanceof BitmapDrawable);
        } finally {
            ImeTestSupport.destroyService();
        }

        CustomTheme2 made = ThemeManager.getInstance().getCurrentCustomTheme();
        assertEquals("file:///android_asset/diy/coral.png", made.getLedLighting().getBackgroundImageUrl());
        // the picture is the theme's own: the app's image cache cleared (Settings > Clear cache) keeps it
        Thread clear = new Thread(() -> Glide.get(editor).clearDiskCache());
        clear.start();
        clear.join();
        assertTrue(made.backgroundImagePath, new File(made.backgroundImagePath).exists());
        // the picked one is marked by a mark that leaves its picture seen
        layout(backgrounds);
        View mark = backgrounds.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.view_customize_background_selected);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertNotEquals(PixelFormat.OPAQUE, mark.getBackground().getOpacity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTappedStyleGoesOnTheThemeAndSaveKeepsIt() throws Exception {
        RecyclerView styles = page(editor, 0);
        StickerStoreTest.waitFor(() -> styles.getAdapter().getItemCount() == 2
                && ThemeManager.getInstance().getCurrentCustomTheme().getLedLighting().getLightingType() == 1);
        layout(styles);
        styles.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ThemeManager.getInstance().getCurrentCustomTheme().getLedLighting().getLightingType());
        // the phone turned keeps the picked style
        editor = turnedSideways(editor);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ThemeManager.getInstance().getCurrentCustomTheme().getLedLighting().getLightingType());
        // and marks its tile on the rebuilt page
        RecyclerView kept = page(editor, 0);
        layout(kept);
        assertEquals(View.VISIBLE, kept.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_lighting_style_selected).getVisibility());

        ImeTestSupport keyboard = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        try {
            keyboard.settle();
            editor.findViewById(R.id.tv_custom_save).performClick();
            FirebaseAnalytics.Event saved = FirebaseAnalytics.getInstance(editor).getLoggedEvents().stream()
                    .filter(e -> e.name.equals("diy_style_save")).reduce((a, b) -> b).get();
            assertEquals("Neon", saved.params.getString("name"));

            // the phone still turned, the keyboard takes the editor's implicit request (as the system asks it) and
            // shows over the editor, its picture is taken and the save screen opens
            assertTrue("implicit show refused", keyboard.ime.onShowInputRequested(0, false));
            showWindow(keyboard);
            keyboard.ime.onWindowShown();
            StickerStoreTest.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return shadowOf(editor).peekNextStartedActivity() != null;
            });
            Intent opened = shadowOf(editor).getNextStartedActivity();
            CustomizeThemeSaveActivity save = Robolectric.buildActivity(CustomizeThemeSaveActivity.class, opened).setup().get();
            save.findViewById(R.id.tv_customize_theme_save_apply).performClick();
            ImageView done = save.findViewById(R.id.iv_apply_complete);
            StickerStoreTest.waitFor(() -> done.getVisibility() == View.VISIBLE);
            assertNotNull("the done mark has its picture", done.getDrawable());
            assertNotNull("so has the field's clear button", ((ImageView) save.findViewById(R.id.iv_customize_theme_save_clear)).getDrawable());
            // the saved theme is the keyboard's
            assertEquals(opened.getStringExtra("key_theme_name"), ThemeStorage.loadSelectedTheme(save).getKey());
        } finally {
            ImeTestSupport.destroyService();
        }
    }

    @Test
    public void leavingTheEditorPutsTheSavedThemeBack() {
        // Stay keeps the editor: the phone turned then asks nothing by itself
        editor.findViewById(R.id.iv_custom_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        editor = turnedSideways(editor);
        RuntimeEnvironment.setQualifiers("+port");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // back asks first, in words that read on the dialog's dark ground; Exit leaves
        editor.findViewById(R.id.iv_custom_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        int ground = ((GradientDrawable) ask.getWindow().getDecorView().getBackground()).getColor().getDefaultColor();
        assertTrue(ColorUtils.calculateContrast(ask.getContentView().getCurrentTextColor(), ground) >= 4.5);
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(editor.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(editor);
        assertEquals(ThemeStorage.loadSelectedTheme(editor).getKey(), ThemeManager.getInstance().getCurrent().getKey());
    }

    @Test
    public void theKeyboardShowingOverTheEditorTurnsItsButtonToClose() {
        // the keyboard button asks for the keyboard over the editor's field
        editor.findViewById(R.id.fab_custom_keyboard).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(shadowOf(editor.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        assertTrue(editor.findViewById(R.id.et_customize_theme).isFocused());
        ImeTestSupport keyboard = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        try {
            // the system shows the keyboard's window (Robolectric gives it none to show)
            showWindow(keyboard);
            keyboard.ime.onWindowShown();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, editor.findViewById(R.id.fab_custom_keyboard_close).getVisibility());
            assertEquals(View.GONE, editor.findViewById(R.id.fab_custom_keyboard).getVisibility());
        } finally {
            ImeTestSupport.destroyService();
        }
    }

    @Test
    public void aStyleTappedWhileTheKeyboardShowsLightsItAtOnce() throws Exception {
        RecyclerView styles = page(editor, 0);
        StickerStoreTest.waitFor(() -> styles.getAdapter().getItemCount() == 2
                && ThemeManager.getInstance().getCurrentCustomTheme().getLedLighting().getLightingType() == 1);
        ImeTestSupport keyboard = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        try {
            // the system shows the keyboard's window over the editor
            showWindow(keyboard);
            layout(styles);
            styles.findViewHolderForAdapterPosition(1).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            LedEffect led = ReflectionHelpers.getField(((BoardInputModule) keyboard.panel(PanelType.BOARD_INPUT)).getActionPresenter(), "composer");
            LedEffect tapped = ReflectionHelpers.getField(led, "delegate");
            assertTrue(tapped instanceof SweepLedEffect);
            // it lights the whole keyboard, laid out before the tap
            assertEquals(keyboard.keyboardView.getWidth(), (int) ReflectionHelpers.getField(tapped, "width"));
        } finally {
            ImeTestSupport.destroyService();
        }
    }

    /** Turns the phone sideways as the system does: the editor is made again, its view models kept. */
    private static CustomizeThemeActivity turnedSideways(CustomizeThemeActivity editor) {
        ActivityController<CustomizeThemeActivity> turned = ReflectionHelpers.getField(shadowOf(editor), "controller");
        RuntimeEnvironment.setQualifiers("+land");
        return turned.recreate().get();
    }

    /** Shows the editor's tab and hands back its list. */
    public static RecyclerView page(CustomizeThemeActivity editor, int tab) {
        ViewPager2 pages = editor.findViewById(R.id.vp_custom);
        pages.setCurrentItem(tab, false);
        layout(editor.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = editor.getSupportFragmentManager().findFragmentByTag("f" + tab);
        return page.requireView().findViewById(R.id.recycler_view);
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    /** Marks the keyboard's window shown, as the system does (Robolectric gives it none to show). */
    private static void showWindow(ImeTestSupport keyboard) {
        for (String shown : new String[]{"mWindowVisible", "mDecorViewVisible", "mIsInputViewShown"}) {
            ReflectionHelpers.setField(InputMethodService.class, keyboard.ime, shown, true);
        }
    }
}
