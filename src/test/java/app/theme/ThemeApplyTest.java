package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.VibrationController;
import com.bralerix.model.CustomTheme2;
import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.keyboard.prefs.KeyboardPrefs;
import app.sound.SingleKeySound;
import app.theme.resources.CustomThemeResources;
import broadcast.BroadcastSender;

/** Job: applying a local theme stores it, sets its key sound and refreshes the keyboard with its skin. */
@RunWith(RobolectricTestRunner.class)
public class ThemeApplyTest {

    @Test
    public void applyingALocalThemeStoresItSetsItsSoundAndSkin() {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(LatinIME.class).create().get();
        List<Intent> refreshes = new ArrayList<>();
        BroadcastSender.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes.add(intent);
            }
        }, new IntentFilter("action_refresh_keyboard"));

        CustomTheme2 model = CustomTheme2.createDefaultTheme(true);
        model.textColor = 0xFF00C853;
        Sound sound = new Sound();
        sound.type = 4;
        sound.name = "Typewriter";
        sound.pkgName = "Typewriter";
        model.setSound(sound);
        CustomThemeResources theme = ThemeManager.getInstance().registerTheme(model);

        ThemeManager.getInstance().applyTheme(theme);
        ShadowLooper.idleMainLooper();

        assertEquals(theme.getKey(), ThemeStorage.loadSelectedTheme(app).getKey());
        assertEquals("Typewriter", KeyboardPrefs.getKeyboardKeySoundName("Default"));
        assertTrue(VibrationController.getInstance().getKeySound() instanceof SingleKeySound);
        assertEquals(1, refreshes.size());
        assertEquals(0xFF00C853, ThemeManager.getInstance().getColorStateList("keyTextColor").getDefaultColor());
        assertNotNull(ThemeManager.getInstance().getDrawable2("keyBackground"));
    }
}
