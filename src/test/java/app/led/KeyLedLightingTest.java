package app.led;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputType;

import com.android.inputmethod.latin.ImeTestSupport;
import com.raltanor.keyboardtheme.Led;
import com.raltanor.model.LightingStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.ads2.ApplyViewModel;
import app.ads2.LightingStyleViewModel;
import app.panel.PanelType;
import board.module.BoardInputModule;

/** Job 2: the LED of the applied theme lights up when a key is pressed while typing. */
@RunWith(RobolectricTestRunner.class)
public class KeyLedLightingTest {

    @Test
    public void theThemesLedLightsWhenAKeyIsPressed() {
        LightingStyle neon = new LightingStyle();
        neon.setName("Neon");
        neon.setStyleLed(new Led(Led.DEFAULT_COLORS, 0f, 0.5f, 2f, 3, 1, null));
        new LightingStyleViewModel().selectStyle(neon, 0);
        new ApplyViewModel().initPageState("style", "Neon", true);

        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        BoardInputModule board = (BoardInputModule) ime.panel(PanelType.BOARD_INPUT);
        LedEffect led = ReflectionHelpers.getField(board.getActionPresenter(), "composer");
        assertFalse(led.isRunning());
        ime.press("a");
        assertTrue(led.isRunning());
    }
}
