package font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Typeface;

import com.bralerix.font.FontInfo;
import com.bralerix.modularization.Font;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.theme.ThemeManager;

/** The font scan lists the default and the bundled key fonts; the chosen one becomes the keys' typeface. */
@RunWith(RobolectricTestRunner.class)
public class KeyFontTest {

    /** A theme's own font wins over the chosen one: the keyboard wears the default theme, as on a first start. */
    @Before
    public void defaultTheme() {
        ThemeManager.getInstance().useDefault();
    }

    /** The chosen font is held in statics: the next test's keys have the default typeface. */
    @After
    public void dropTheChosenFont() {
        com.bralerix.font.Font.removeFontSettings();
    }

    @Test
    public void chosenBundledFontBecomesTheKeyTypeface() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Object[] found = new Object[1];
        Font.getInstance().getScanTask(fonts -> found[0] = fonts, null, null).execute();
        for (int i = 0; i < 200 && found[0] == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        @SuppressWarnings("unchecked")
        List<FontInfo> fonts = (List<FontInfo>) found[0];
        assertEquals("Default", fonts.get(0).fontName);
        assertEquals("Joker", fonts.get(4).fontName);

        Typeface joker = fonts.get(4).getTypeface(app);
        assertNotSame(Typeface.DEFAULT, joker);
        com.bralerix.font.Font.setFontType(joker);
        assertSame(joker, Font.getInstance().getFontType(app));
    }
}
