package com.bralerix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.inputmethod.latin.LatinIME;
import com.google.firebase.provider.FirebaseInitProvider;
import com.raltanor.keyboardtheme.Led;
import com.raltanor.model.LightingStyle;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads2.LightingStyleViewModel;
import app.base.KeyboardPreviewDialog;
import app.theme.ThemeManager;

/** Keyboard themes: a picked style's preview opens its detail page, Apply applies it and opens the try page. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardThemeDetailTest {

    @Test
    public void previewDetailApplyThenTry() {
        LightingStyle neon = new LightingStyle();
        neon.setName("Neon");
        neon.setStyleLed(new Led(Led.DEFAULT_COLORS, 0f, 0.5f, 2f, 3, 1, null));
        KeyboardDetailActivity page = openDetail(neon);
        page.findViewById(R.id.tv_apply).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent tryPage = shadowOf(page).getNextStartedActivity();
        assertEquals(KeyboardNewTryActivity.class.getName(), tryPage.getComponent().getClassName());
        assertTrue(page.isFinishing());
        assertTrue(neon.getStyleLed().isSameType(ThemeManager.getInstance().getCurrentCustomTheme().getLedLighting()));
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
