package app.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;

import com.android.inputmethod.latin.ImeTestSupport;
import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.bralerix.inputmethod.keyboard.ui.view.widget.LightingFloatView;
import com.raltanor.keyboardtheme.Led;
import com.raltanor.model.LightingStyle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;

import app.ads2.ApplyViewModel;
import app.ads2.LightingStyleViewModel;
import app.core.FileUtils;
import app.panel.PanelType;
import board.module.BoardInputModule;
import qualabex.AnimatedGradientBackground;

/** The LED of the applied theme lights up when a key is pressed while typing, each type in its own way. */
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

    /** The keyboard card built again under a style whose lighting floats over the keys has that lighting in the new layout. */
    @Test
    public void aKeyboardCardBuiltAgainFloatsItsLighting() {
        applyLed(3);
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        BoardInputModule board = (BoardInputModule) ime.panel(PanelType.BOARD_INPUT);
        ViewGroup rebuilt = (ViewGroup) board.createView((ViewGroup) board.rootView.getParent());
        boolean floats = false;
        for (int i = 0; i < rebuilt.getChildCount(); i++) {
            floats |= rebuilt.getChildAt(i) instanceof LightingFloatView && rebuilt.getChildAt(i).getVisibility() == View.VISIBLE;
        }
        assertTrue(floats);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoLedTypesDrawTheKeysDifferently() {
        assertFalse(keysAfterAPress(1).sameAs(keysAfterAPress(4)));
    }

    /** A function key of an LED style shows its symbol in the LED's colour on a darker ground, not one block of that colour. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void functionKeysOfAnLedShowTheirSymbols() {
        applyLed(4);
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        Bitmap drawn = keys(ime);
        KeyboardKey delete = ime.key("\u232b");
        boolean dark = false;
        boolean bright = false;
        for (int x = delete.getX() + delete.getWidth() / 4; x < delete.getX() + delete.getWidth() * 3 / 4; x++) {
            for (int y = delete.getY() + delete.getHeight() / 4; y < delete.getY() + delete.getHeight() * 3 / 4; y++) {
                int pixel = drawn.getPixel(x, y);
                int brightest = Math.max(Color.red(pixel), Math.max(Color.green(pixel), Color.blue(pixel)));
                dark |= brightest < 0x60;
                bright |= brightest > 0xA0;
            }
        }
        assertTrue(dark && bright);
    }

    /** An LED of one colour keeps lighting the pressed keys in that colour as it animates, not in none. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anLedOfOneColourKeepsItsColour() {
        LightingStyle red = new LightingStyle();
        red.setName("Red");
        red.setStyleLed(new Led("#FF0000", 0f, 0.5f, 2f, 3, 1, null));
        new LightingStyleViewModel().selectStyle(red, 0);
        new ApplyViewModel().initPageState("style", "Red", true);
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ime.press("a");
        // the first frame moves the LED on, the second shows it
        keys(ime);
        Bitmap drawn = keys(ime);
        KeyboardKey a = ime.key("a");
        boolean lit = false;
        for (int x = a.getX(); x < a.getX() + a.getWidth(); x++) {
            for (int y = a.getY(); y < a.getY() + a.getHeight(); y++) {
                int pixel = drawn.getPixel(x, y);
                lit |= Color.red(pixel) > 0xC0 && Color.green(pixel) < 0x40 && Color.blue(pixel) < 0x40;
            }
        }
        assertTrue(lit);
    }

    /** A style whose background picture is downloaded shows it behind the keys of the keyboard opened next. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStylesBackgroundPictureShowsBehindTheKeys() throws Exception {
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(FileUtils.getFileByName("galaxy.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LightingStyle galaxy = new LightingStyle();
        galaxy.setName("Galaxy");
        galaxy.setStyleLed(new Led(Led.DEFAULT_COLORS, 0f, 0.5f, 2f, 3, 1, "http://localhost/galaxy.png"));
        new LightingStyleViewModel().selectStyle(galaxy, 0);
        new ApplyViewModel().initPageState("style", "Galaxy", true);
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ime.settle();
        Bitmap drawn = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        ((View) ime.root().getParent()).draw(new Canvas(drawn));
        // left of the "a" key, in its row's indent
        KeyboardKey a = ime.key("a");
        int[] at = new int[2];
        ime.keyboardView.getLocationInWindow(at);
        assertEquals(Color.MAGENTA, drawn.getPixel(at[0] + a.getX() - 1, at[1] + a.getY() + a.getHeight() / 2));
    }

    private static Bitmap keysAfterAPress(int lightingType) {
        applyLed(lightingType);
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ime.press("a");
        return keys(ime);
    }

    private static Bitmap keys(ImeTestSupport ime) {
        View keys = ime.keyboardView;
        keys.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        keys.layout(0, 0, keys.getMeasuredWidth(), keys.getMeasuredHeight());
        Bitmap drawn = Bitmap.createBitmap(keys.getWidth(), keys.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(drawn);
        // the keys stand on the keyboard container's background, the theme's
        Drawable ground = ime.root().getKeyboardContainer().getBackground();
        ground.setBounds(0, 0, keys.getWidth(), keys.getHeight());
        ground.draw(canvas);
        keys.draw(canvas);
        return drawn;
    }
}
