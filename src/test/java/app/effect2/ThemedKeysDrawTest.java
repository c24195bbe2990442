package app.effect2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.InputType;

import com.android.inputmethod.latin.ImeTestSupport;
import com.bralerix.font.FontInfo;
import com.bralerix.model.CustomTheme2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.core.BitmapUtils;
import app.theme.ThemeManager;
import app.theme.resources.CustomThemeResources;
import dict.download.ImeSubtype;
import dict.download.SubtypeContainer;
import subtypes.SubtypeLocaleTable;

/** The running keyboard draws its keys with the current theme: key background, label colour and font, the space bar's language. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ThemedKeysDrawTest {

    /** Remembers the colour and typeface each text is drawn in and the colours of the shapes. */
    static class RecordingCanvas extends Canvas {
        final Map<String, Integer> texts = new HashMap<>();
        final Map<String, Typeface> faces = new HashMap<>();
        final Map<String, Float> sizes = new HashMap<>();
        final Set<Integer> fills = new HashSet<>();

        RecordingCanvas() {
            super(Bitmap.createBitmap(1080, 800, Bitmap.Config.ARGB_8888));
        }

        @Override public void drawText(String text, float x, float y, Paint paint) { drawText(text, 0, text.length(), x, y, paint); }
        @Override public void drawText(String text, int start, int end, float x, float y, Paint paint) {
            texts.put(text.substring(start, end), paint.getColor());
            faces.put(text.substring(start, end), paint.getTypeface());
            sizes.put(text.substring(start, end), paint.getTextSize());
        }
        @Override public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) { fills.add(paint.getColor()); }
        @Override public void drawRect(RectF rect, Paint paint) { fills.add(paint.getColor()); }
        @Override public void drawRect(float l, float t, float r, float b, Paint paint) { fills.add(paint.getColor()); }
    }

    /** The space bar names the language when the user has more than one. */
    @Before
    public void turnOnASecondLanguage() {
        SubtypeContainer.getInstance().activateSubtype(SubtypeContainer.getInstance().findSubtypeByLocale("es"));
    }

    @After
    public void endTheKeyboard() {
        ImeTestSupport.destroyService();
        SubtypeContainer.getInstance().removeActiveSubtype(SubtypeContainer.getInstance().findSubtypeByLocale("es"));
    }

    @Test
    public void keysShowTheThemesBackgroundLabelColourAndLanguage() {
        CustomTheme2 model = CustomTheme2.createDefaultTheme(true);
        model.textColor = 0xFF00C853;
        model.dividerColor = 0xFF2962FF;
        // Without an LED: a theme's LED draws the keys in its own colours.
        model.setLedLighting(null);
        CustomThemeResources theme = ThemeManager.getInstance().registerTheme(model);
        ThemeManager.getInstance().applyTheme(theme);

        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        RecordingCanvas canvas = new RecordingCanvas();
        ime.keyboardView.draw(canvas);

        assertTrue("the theme's key background", canvas.fills.contains(BitmapUtils.withAlpha(model.keyBorderOpacity, model.dividerColor)));
        assertEquals("the theme's label colour", 0xFF00C853, (int) canvas.texts.get("a"));
        assertEquals(0xFF00C853, (int) canvas.texts.get(spaceBarLanguage(ime, canvas)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device: the name must fit the space bar
    public void keysAndSpaceBarTakeTheChosenFont() {
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ime.keyboardView.draw(new RecordingCanvas());
        // A theme with the bundled Joker key font is applied; the keyboard shows again on the next editor.
        CustomTheme2 model = CustomTheme2.createDefaultTheme(true);
        model.textColor = 0xFFFFEB3B;
        model.font = new FontInfo("Joker", "fonts/Joker.ttf", null, null, true, 1);
        ThemeManager.getInstance().applyTheme(ThemeManager.getInstance().registerTheme(model));
        ime.moveToEditor(InputType.TYPE_CLASS_TEXT);

        RecordingCanvas canvas = new RecordingCanvas();
        ime.keyboardView.draw(canvas);
        Typeface joker = model.font.getTypeface(ime.ime);
        assertNotSame(Typeface.DEFAULT, joker);
        assertSame(joker, canvas.faces.get("a"));
        String language = spaceBarLanguage(ime, canvas);
        assertSame(joker, canvas.faces.get(language));
        // the name is drawn in the new theme's colour, at a size that fits the space bar
        assertEquals(0xFFFFEB3B, (int) canvas.texts.get(language));
        int spaceBarHeight = ime.keyboardView.getKeyboard().getKeyById(' ').getHeight();
        float size = canvas.sizes.get(language);
        assertTrue("language name at size " + size, size > spaceBarHeight / 4f && size < spaceBarHeight);
        ThemeManager.getInstance().applyTheme(ThemeManager.getInstance().registerTheme(CustomTheme2.createDefaultTheme(true)));
    }

    /** The longest of the language's names that fits the space bar. */
    private static String spaceBarLanguage(ImeTestSupport ime, RecordingCanvas canvas) {
        ImeSubtype subtype = ime.keyboardView.getKeyboard().keyboardId.subtype;
        String language = null;
        for (String name : new String[]{SubtypeLocaleTable.getShortName(subtype),
                SubtypeLocaleTable.getMediumName(subtype), SubtypeLocaleTable.getFullName(subtype, true)}) {
            language = canvas.texts.containsKey(name) ? name : language;
        }
        assertNotNull("the space bar names the language", language);
        return language;
    }
}
