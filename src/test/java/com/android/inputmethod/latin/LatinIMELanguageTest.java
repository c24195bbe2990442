package com.android.inputmethod.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.ui.IconPackInstallTest;
import com.bralerix.ui.LanguageChooserActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.AddMoreLanguageGuideView;

import app.api.ContentServerRule;
import app.dictionary.DictionaryInfoHelper;
import app.effect2.KeyboardUtils;
import app.panel.PanelType;
import dict.download.ImeSubtype;
import dict.download.SubtypeContainer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The language keys step through the active languages; the options key opens the screens. */
@RunWith(RobolectricTestRunner.class)
public class LatinIMELanguageTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    /** Each test starts with a new user's languages (English alone), not those an earlier test added. */
    @Before
    public void readTheLanguagesAgain() {
        ReflectionHelpers.setStaticField(SubtypeContainer.class, "instance", null);
    }

    @After
    public void endTheKeyboard() {
        ImeTestSupport.destroyService();
    }

    @Test
    public void languageKeysAndOptionsDialog() {
        SubtypeContainer languages = SubtypeContainer.getInstance();
        ImeSubtype spanish = languages.findSubtypeByLocale("es");
        ImeSubtype portuguese = languages.findSubtypeByLocale("pt_BR");
        languages.activateSubtype(spanish);
        languages.activateSubtype(portuguese);
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        assertEquals(new Locale("en", "US"), ime.keyboardView.getKeyboard().keyboardId.locale);

        ime.tap("🌐");
        assertEquals("es", LanguageSettings.getInstance().getCurrentSubtype().getLocaleTag());
        assertEquals(new Locale("es"), ime.keyboardView.getKeyboard().keyboardId.locale);
        // The previous-language code wraps round to the last active language.
        ime.keyboardView.getActionListener().onMoveCursor(-18, -1, -1, false);
        ime.keyboardView.getActionListener().onMoveCursor(-18, -1, -1, false);
        assertEquals("pt_BR", LanguageSettings.getInstance().getCurrentSubtype().getLocaleTag());
        assertEquals(new Locale("pt", "BR"), ime.keyboardView.getKeyboard().keyboardId.locale);
        languages.removeActiveSubtype(spanish);
        languages.removeActiveSubtype(portuguese);
        // With one language left the next keyboard has no language key, which would have nothing to switch to.
        ime.moveToEditor(InputType.TYPE_CLASS_TEXT);
        assertNull(ime.keyboardView.getKeyboard().getKeyById(-19));

        ime.tap("⚙");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        ShadowAlertDialog shadow = org.robolectric.Shadows.shadowOf(dialog);
        assertEquals(2, shadow.getItems().length);
        shadow.clickOnItem(1);
        Intent started = org.robolectric.Shadows.shadowOf(ime.ime).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.bralerix.ui.SettingsActivity", started.getComponent().getClassName());
    }

    /** Holding space opens the language board: the add-language guide with one language, else the list, where sliding picks one. */
    @Test
    public void holdingSpaceOpensTheLanguageBoard() throws InterruptedException {
        // a phone's touch screen that tells fingers apart
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT, true);
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ime.press(" ");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(board(ime) instanceof AddMoreLanguageGuideView);
        ime.release(" ");
        assertEquals("", ime.text());
        KeyboardUtils.reloadBoard(PanelType.BOARD_LANGUAGE);

        SubtypeContainer languages = SubtypeContainer.getInstance();
        ImeSubtype spanish = languages.findSubtypeByLocale("es");
        languages.activateSubtype(spanish);
        ime.press(" ");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ime.settle();
        ViewGroup list = (ViewGroup) board(ime);
        View row = list.getChildAt(languages.getActiveSubtypes().indexOf(spanish));
        int[] at = new int[2];
        int[] keys = new int[2];
        row.getLocationOnScreen(at);
        ime.keyboardView.getLocationOnScreen(keys);
        float y = at[1] - keys[1] + row.getHeight() / 2f;
        ime.touchAt(MotionEvent.ACTION_MOVE, 100, y);
        ime.touchAt(MotionEvent.ACTION_UP, 100, y);
        assertEquals("es", LanguageSettings.getInstance().getCurrentSubtype().getLocaleTag());
        languages.removeActiveSubtype(spanish);
        assertNull(ime.panel(PanelType.BOARD_LANGUAGE));
        assertEquals("", ime.text());
    }

    /**
     * The language board's add-language guide opens the chooser, where English is ticked and the
     * others offer Add; French, added there, is then on the board; unticked, it is off the next
     * keyboard, which offers English words, while English, the last language, stays; ticked again,
     * French is the next keyboard's language and offers French words. A search naming no language says so.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLanguagePickedFromTheGuideJoinsTheLanguageBoard() throws InterruptedException {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT, true);
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ime.ime.onWindowShown();
        ime.press(" ");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        board(ime).findViewById(R.id.positive).performClick();
        ime.release(" ");
        Intent chooser = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LanguageChooserActivity page = Robolectric.buildActivity(LanguageChooserActivity.class, chooser).setup().get();
        // The page is headed by the title it sets.
        assertNotNull(board.module.KeyboardBoardsTest.findText(page.getWindow().getDecorView(), page.getString(R.string.language_selection_title)));
        RecyclerView names = page.findViewById(R.id.language_list);
        ImeSubtype english = LanguageSettings.getInstance().getCurrentSubtype();
        ImeSubtype french = SubtypeContainer.getInstance().findSubtypeByLocale("fr");
        CheckBox englishBox = rowOf(names, english.getDisplayName()).findViewById(R.id.cb_lang);
        assertTrue(englishBox.isShown() && englishBox.isChecked());
        // the ticked box reads on the white page: its darkest drawn pixel stands at 3:1 or more
        Bitmap drawn = IconPackInstallTest.drawn(page.getWindow().getDecorView(), 1080, 1920);
        int[] at = new int[2];
        englishBox.getLocationInWindow(at);
        double tick = 1;
        for (int x = at[0]; x < at[0] + englishBox.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + englishBox.getHeight(); y++) {
                tick = Math.max(tick, ColorUtils.calculateContrast(drawn.getPixel(x, y), Color.WHITE));
            }
        }
        assertTrue("ticked box at " + tick, tick >= 3);
        View frenchRow = rowOf(names, french.getDisplayName());
        assertFalse(frenchRow.findViewById(R.id.cb_lang).isShown());
        frenchRow.findViewById(R.id.iv_add).performClick();
        assertEquals(french, LanguageSettings.getInstance().getCurrentSubtype());
        // French, added, gets its dictionary from the content server
        for (int i = 0; i < 10 && DictionaryInfoHelper.findDictionaryInfoLocally(page, 0, 0, Locale.FRENCH) == null; i++) {
            LatinIMESuggestionTest.settle();
        }

        ime.press(" ");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewGroup list = (ViewGroup) board(ime);
        ime.release(" ");
        assertEquals(french.getDisplayName(), ((TextView) list.getChildAt(1)).getText().toString());

        CheckBox frenchBox = rowOf(names, french.getDisplayName()).findViewById(R.id.cb_lang);
        assertTrue(frenchBox.isChecked());
        frenchBox.performClick();
        // The next keyboard has no language key, and the space bar no arrows (drawn for more than one language).
        ime.moveToEditor(InputType.TYPE_CLASS_TEXT);
        assertNull(ime.keyboardView.getKeyboard().getKeyById(-19));
        assertEquals(1, LanguageSettings.getInstance().getEnabledLanguageCount());
        // ... and offers English words again
        ime.tap("t", "o", "m", "o");
        LatinIMESuggestionTest.settle();
        assertNotNull("English words", LatinIMESuggestionTest.stripWord(ime, "tomorrow"));
        englishBox.performClick();
        assertEquals(english, LanguageSettings.getInstance().getCurrentSubtype());
        assertTrue(englishBox.isChecked());
        // French, ticked again, is the next keyboard's language, with its words
        frenchBox.performClick();
        ime.moveToEditor(InputType.TYPE_CLASS_TEXT);
        ime.tap("p", "a", "p", "i");
        LatinIMESuggestionTest.settle();
        assertNotNull("French words", LatinIMESuggestionTest.stripWord(ime, "papillon"));

        ((EditText) page.findViewById(R.id.language_search)).setText("Klingon");
        TextView none = (TextView) rowOf(names, page.getString(R.string.search_language_no_result_content, "Klingon"));
        assertTrue(none.getText().toString().contains("Klingon"));
    }

    /** German, added in the chooser beside English, then unticked and ticked again, is still the keyboard's language after the app restarts. */
    @Test
    public void aPickedLanguageOutlivesARestart() throws InterruptedException {
        Intent chooser = LanguageChooserActivity.newIntent(RuntimeEnvironment.getApplication());
        RecyclerView names = Robolectric.buildActivity(LanguageChooserActivity.class, chooser).setup().get()
                .findViewById(R.id.language_list);
        ImeSubtype german = SubtypeContainer.getInstance().findSubtypeByLocale("de");
        rowOf(names, german.getDisplayName()).findViewById(R.id.iv_add).performClick();
        CheckBox germanBox = rowOf(names, german.getDisplayName()).findViewById(R.id.cb_lang);
        germanBox.performClick();
        assertEquals("en_US", LanguageSettings.getInstance().getCurrentSubtype().getLocaleTag());
        germanBox.performClick();
        assertEquals(german, LanguageSettings.getInstance().getCurrentSubtype());

        // the restarted app rebuilds its languages from the saved preferences
        ReflectionHelpers.setStaticField(SubtypeRegistry.class, "instance", null);
        ReflectionHelpers.setStaticField(SubtypeContainer.class, "instance", null);
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        // the keyboard has loaded the user's languages by the time it opens on the next field
        ime.moveToEditor(InputType.TYPE_CLASS_TEXT);
        SubtypeContainer.getInstance().removeActiveSubtype(SubtypeContainer.getInstance().findSubtypeByLocale("de"));
        assertEquals(new Locale("de"), ime.keyboardView.getKeyboard().keyboardId.locale);
    }

    /** The chooser's row that shows the text, once the list's filter (run on its own thread) has handed it its rows. */
    public static View rowOf(RecyclerView list, String text) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            for (int r = 0; r < list.getChildCount(); r++) {
                if (board.module.KeyboardBoardsTest.findText(list.getChildAt(r), text) != null) {
                    return list.getChildAt(r);
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no row shows " + text);
    }

    private static View board(ImeTestSupport ime) {
        return ReflectionHelpers.getField(ime.panel(PanelType.BOARD_LANGUAGE), "contentView");
    }
}
