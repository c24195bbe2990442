package app.keyboard.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.inputmethodservice.InputMethodService;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.inputmethod.latin.ImeTestSupport;
import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.bralerix.inputmethod.keyboard.MoreKeysKeyboardView;
import com.bralerix.model.CustomTheme2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.keyboard.prefs.KeyboardPrefs;
import app.theme.ThemeManager;
import services.ServiceManager;
import services.ServiceType;

/** What a key press shows over the running keyboard: the more keys of a long press, the key preview, the theme's particles. */
@RunWith(RobolectricTestRunner.class)
public class KeyPopupControllerTest {

    @After
    public void endTheKeyboard() {
        ImeTestSupport.destroyService();
    }

    @Test
    public void longPressOnEShowsItsAccentsAndPickingOneTypesIt() {
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ime.press("e");
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);

        MoreKeysKeyboardView panel = find(ime.keyboardView.getRootView(), MoreKeysKeyboardView.class);
        assertNotNull("the long press opens the more keys", panel);
        assertTrue(panel.isShowing());
        List<String> labels = new ArrayList<>();
        for (KeyboardKey key : panel.getKeyboard().getKeys()) {
            labels.add(key.getLabel());
        }
        assertEquals(List.of("3", "é", "è", "ê", "ë"), labels);

        // the finger slides onto é over the keyboard and lifts there
        KeyboardKey accent = panel.getKeyboard().getKeys()[1];
        int[] panelAt = new int[2];
        int[] keyboardAt = new int[2];
        panel.getLocationInWindow(panelAt);
        ime.keyboardView.getLocationInWindow(keyboardAt);
        float x = panelAt[0] - keyboardAt[0] + accent.getX() + accent.getWidth() / 2f;
        float y = panelAt[1] - keyboardAt[1] + accent.getY() + accent.getHeight() / 2f;
        ime.touchAt(MotionEvent.ACTION_MOVE, x, y);
        ime.touchAt(MotionEvent.ACTION_UP, x, y);
        ShadowLooper.idleMainLooper();

        assertEquals("é", ime.text());
        assertTrue("the panel closes", !panel.isShowing());

        // While shifted the more keys show the capitals they type.
        ime.tap("⇧");
        ime.press("o");
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        List<String> drawn = new ArrayList<>();
        panel.draw(new Canvas(Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }

            @Override
            public void drawText(String text, int start, int end, float x, float y, Paint paint) {
                drawn.add(text.substring(start, end));
            }
        });
        assertTrue(drawn.toString(), drawn.contains("Ó") && !drawn.contains("ó"));
    }

    /** The keyboard's window is up, as on a phone: Robolectric cannot show an input method's window. */
    @Implements(InputMethodService.class)
    public static class ShadowShownKeyboard extends ShadowService {
        @Implementation
        protected boolean isInputViewShown() {
            return true;
        }
    }

    @Test
    @Config(shadows = ShadowShownKeyboard.class)
    public void withPopupOnKeypressAKeyShowsItsPreview() {
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        KeyboardPrefs prefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);

        prefs.setPopupOn(true);
        ime.press("g");
        TextView preview = shownText(ime.keyboardView.getRootView(), "g");
        assertNotNull("the pressed key's preview shows", preview);
        ime.release("g");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("and goes when the key is let go", View.INVISIBLE, preview.getVisibility());

        prefs.setPopupOn(false);
        ime.press("h");
        assertNull("with the setting off no preview shows", shownText(ime.keyboardView.getRootView(), "h"));
        ime.release("h");
    }

    @Test
    public void aThemeWithParticlesPlaysThemOnAKeyPress() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "spark.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CustomTheme2 model = CustomTheme2.fromJSON(new JSONObject().put("buttonEffectImagePath", image.getPath()));
        ThemeManager.getInstance().applyTheme(ThemeManager.getInstance().registerTheme(model));

        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ViewGroup overKeyboard = (ViewGroup) ime.keyboardView.getParent();
        int children = overKeyboard.getChildCount();
        ime.tap("a");
        assertEquals("the press bursts particles over the keyboard", children + 1, overKeyboard.getChildCount());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("and they end", children, overKeyboard.getChildCount());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A visible text view showing text, outside the keyboard's own views. */
    private static TextView shownText(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = shownText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
