package app.led;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.InputType;
import android.view.View;

import com.android.inputmethod.latin.ImeTestSupport;
import com.raltanor.keyboardtheme.Led;
import com.raltanor.model.LightingStyle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import app.ads2.ApplyViewModel;
import app.ads2.LightingStyleViewModel;
import app.panel.PanelType;
import board.module.BoardInputModule;
import qualabex.AnimatedGradientBackground;

/** Job 2: the LED of the applied theme lights up when a key is pressed while typing, each type in its own way. */
@RunWith(RobolectricTestRunner.class)
public class KeyLedLightingTest {

    /** The LED style picker applies a style with an LED of this type to the theme. */
    private static void applyLed(int lightingType) {
        LightingStyle neon = new LightingStyle();
        neon.setName("Neon" + lightingType);
        neon.setStyleLed(new Led(Led.DEFAULT_COLORS, 0f, 0.5f, 2f, lightingType, 1, null));
        new LightingStyleViewModel().selectStyle(neon, 0);
        new ApplyViewModel().initPageState("style", "Neon" + lightingType, true);
    }

    @After
    public void endTheKeyboard() {
        ImeTestSupport.destroyService();
    }

    @Test
    public void theThemesLedLightsWhenAKeyIsPressed() {
        applyLed(3);
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        BoardInputModule board = (BoardInputModule) ime.panel(PanelType.BOARD_INPUT);
        LedEffect led = ReflectionHelpers.getField(board.getActionPresenter(), "composer");
        assertFalse(led.isRunning());
        ime.press("a");
        assertTrue(led.isRunning());
    }

    /** An LED style applied from the app while the keyboard is open shows at the next editor. */
    @Test
    public void anLedStyleAppliedFromTheAppReachesTheOpenKeyboard() {
        applyLed(1);
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        applyLed(3);
        ime.moveToEditor(InputType.TYPE_CLASS_TEXT);
        BoardInputModule board = (BoardInputModule) ime.panel(PanelType.BOARD_INPUT);
        LedEffect led = ReflectionHelpers.getField(board.getActionPresenter(), "composer");
        assertTrue(ReflectionHelpers.getField(led, "delegate") instanceof AnimatedGradientBackground);
        ime.press("a");
        assertTrue(led.isRunning());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoLedTypesDrawTheKeysDifferently() {
        assertFalse(keysAfterAPress(1).sameAs(keysAfterAPress(4)));
    }

    private static Bitmap keysAfterAPress(int lightingType) {
        applyLed(lightingType);
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ime.press("a");
        View keys = ime.keyboardView;
        keys.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        keys.layout(0, 0, keys.getMeasuredWidth(), keys.getMeasuredHeight());
        Bitmap drawn = Bitmap.createBitmap(keys.getWidth(), keys.getHeight(), Bitmap.Config.ARGB_8888);
        keys.draw(new Canvas(drawn));
        return drawn;
    }
}
