package com.bralerix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.ImeTestSupport;
import com.android.inputmethod.latin.LatinIME;
import com.bralerix.application.AppStartTest;
import com.bralerix.service.DownloadService;
import com.bralerix.vip.VipSquareActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.provider.FirebaseInitProvider;
import com.raltanor.keyboardtheme.Led;
import com.raltanor.model.LightingStyle;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.AdTestSupport;
import app.adapter.DiyEditorDefaultsTest;
import app.ads2.LightingStyleViewModel;
import app.api.ContentServerRule;
import app.base.KeyboardPreviewDialog;
import app.base.WallpaperStoreTabsTest;
import app.led.LedEffect;
import app.panel.PanelType;
import app.theme.ThemeManager;
import app.util2.ActivityStack;
import board.module.BoardInputModule;
import qualabex.RotatingGradientEffect;

/**
 * Keyboard themes: a picked style's preview opens its detail page, Apply applies it and opens the
 * try page, whose first Back opens the rate screen once; a style of the launcher's LED tab reaches
 * the keyboard opened next.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardThemeDetailTest {
    @Rule
    public ContentServerRule server = new ContentServerRule();

    @After
    public void endTheKeyboard() {
        ImeTestSupport.destroyService();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h320dp-land-xhdpi") // a small phone turned
    public void previewDetailApplyThenTry() {
        // a fresh process: the rate screen opens over this test's first activity, not an earlier test's
        ReflectionHelpers.setStaticField(ActivityStack.class, "activities", new ArrayList<>());
        LightingStyle neon = new LightingStyle();
        neon.setName("Neon");
        neon.setStyleLed(new Led(Led.DEFAULT_COLORS, 0f, 0.5f, 2f, 3, 1, null));
        KeyboardDetailActivity page = openDetail(neon);
        IconPackInstallTest.drawn(page.getWindow().getDecorView(), 960, 640);
        // below the card on the turned screen, the VIP link is scrolled to and opens the VIP screen
        scrollToAndTap(page.findViewById(R.id.vip_layout));
        assertEquals(VipSquareActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Apply too, and it reads on its drawn button (not under the ad)
        TextView apply = page.findViewById(R.id.tv_apply);
        apply.requestRectangleOnScreen(new Rect(0, 0, apply.getWidth(), apply.getHeight()), true);
        android.graphics.Bitmap detail = IconPackInstallTest.drawn(page.getWindow().getDecorView(), 960, 640);
        int[] applyAt = new int[2];
        apply.getLocationInWindow(applyAt);
        assertTrue("Apply reads", androidx.core.graphics.ColorUtils.calculateContrast(apply.getCurrentTextColor(),
                detail.getPixel(applyAt[0] + apply.getWidth() / 8, applyAt[1] + apply.getHeight() / 2)) >= 4.5);
        scrollToAndTap(apply);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent tryPage = shadowOf(page).getNextStartedActivity();
        assertEquals(KeyboardNewTryActivity.class.getName(), tryPage.getComponent().getClassName());
        assertTrue(page.isFinishing());
        assertTrue(neon.getStyleLed().isSameType(ThemeManager.getInstance().getCurrentCustomTheme().getLedLighting()));
        // on the try page, words typed show the field's clear button, which has its picture and clears them
        KeyboardNewTryActivity trying = Robolectric.buildActivity(KeyboardNewTryActivity.class, tryPage).setup().get();
        TextView field = trying.findViewById(R.id.et_keyboard_apply);
        field.setText("hi");
        shadowOf(Looper.getMainLooper()).idle();
        ImageView clear = trying.findViewById(R.id.iv_clear);
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertNotNull("the clear button has its picture", clear.getDrawable());
        clear.performClick();
        assertEquals(0, field.length());

        // the first Back opens the rate screen and the page stays; once it is closed, Back leaves
        trying.onBackPressed();
        Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the rate screen opens", rate);
        assertEquals(RateActivity.class.getName(), rate.getComponent().getClassName());
        assertFalse(trying.isFinishing());
        RateActivity rating = Robolectric.buildActivity(RateActivity.class, rate).setup().get();
        // RATE US reads on its drawn button
        TextView rateUs = ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate);
        android.graphics.Bitmap drawn = IconPackInstallTest.drawn(rateUs.getRootView(), 1080, 1920);
        int[] at = new int[2];
        rateUs.getLocationInWindow(at);
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(rateUs.getCurrentTextColor(),
                drawn.getPixel(at[0] + rateUs.getWidth() / 8, at[1] + rateUs.getHeight() / 2)) >= 4.5);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        assertTrue(rating.isFinishing());
        trying.onBackPressed();
        assertTrue(trying.isFinishing());
        Intent after = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(after == null || !RateActivity.class.getName().equals(after.getComponent().getClassName()));
    }

    /**
     * The launcher's LED tab lists the server's styles; one with a background is downloaded when
     * picked, applied on its page, and the keyboard opened next lights its keys with its effect.
     */
    @Test
    public void aServedStyleIsDownloadedAppliedAndReachesTheNextKeyboard() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        keyboardIsEnabledAndChosen(app);
        AppCompatActivity home = (AppCompatActivity) AppStartTest.launch();
        ((TabLayout) home.findViewById(R.id.navigation_tabs)).getTabAt(2).select();
        RecyclerView styles = home.getSupportFragmentManager().findFragmentByTag("app.base.LightStyleFragment")
                .requireView().findViewById(R.id.recycler_view);
        AdTestSupport.waitFor("the served styles", () -> styles.getAdapter().getItemCount() == 8);
        DiyEditorDefaultsTest.layout(styles);
        // Galaxy: its page opens once its background is downloaded
        styles.findViewHolderForAdapterPosition(4).itemView.performClick();
        Robolectric.buildService(DownloadService.class, shadowOf((Application) app).getNextStartedService()).create().startCommand(0, 1);
        AdTestSupport.waitFor("its page opens", () -> shadowOf(home).peekNextStartedActivity() != null);
        KeyboardDetailActivity page = Robolectric.buildActivity(KeyboardDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(page.getString(R.string.author) + "Studio", WallpaperStoreTabsTest.infoAuthor(page));
        page.findViewById(R.id.tv_apply).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // (the stand-in input method entry lists no subtypes, which starting the keyboard reads)
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(new ArrayList<>());
        BoardInputModule board = (BoardInputModule) new ImeTestSupport(InputType.TYPE_CLASS_TEXT).panel(PanelType.BOARD_INPUT);
        LedEffect led = ReflectionHelpers.getField(board.getActionPresenter(), "composer");
        assertTrue(ReflectionHelpers.getField(led, "delegate") instanceof RotatingGradientEffect);
        assertTrue(new File(ThemeManager.getInstance().getCurrentCustomTheme().backgroundImagePath).isFile());
    }

    /** A finger's tap on the view once it is scrolled onto the screen. */
    private static void scrollToAndTap(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        assertTrue("on the screen", y < view.getRootView().getHeight());
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The style picked in the style list, previewed, and its preview's apply opening its detail page. */
    static KeyboardDetailActivity openDetail(LightingStyle style) {
        // a device starts the app's providers with its process (remote config); Robolectric leaves that to tests
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        keyboardIsEnabledAndChosen(RuntimeEnvironment.getApplication());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // the style list previews the pick on the keyboard and shows the preview sheet
        new LightingStyleViewModel().selectStyle(style, 0);
        KeyboardPreviewDialog preview = KeyboardPreviewDialog.Companion.show(host.getSupportFragmentManager(), style, false);
        shadowOf(Looper.getMainLooper()).idle();
        preview.getDialog().findViewById(R.id.ivApply).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(KeyboardDetailActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(KeyboardDetailActivity.class, detail).setup().get();
    }

    /** What the setup guide leaves: this keyboard enabled and picked as the current one. */
    public static void keyboardIsEnabledAndChosen(Context app) {
        InputMethodInfo ime = new InputMethodInfo(app.getPackageName(), LatinIME.class.getName(), "keyboard", null);
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(new ArrayList<>(List.of(ime)));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ime.getId());
    }
}
