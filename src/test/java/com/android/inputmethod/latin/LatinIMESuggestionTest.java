package com.android.inputmethod.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.api.ContentServerRule;
import app.core.FileUtils;
import app.dictionary.DictionaryInfoHelper;
import app.input.InputManager;
import app.input.NoOpInputListener;
import app.panel.PanelType;
import board.module.BoardInputModule;
import dict.download.ImeSubtype;
import dict.download.SubtypeContainer;
import suggestion.SuggestionResults;

/**
 * The bundled dictionary is extracted and loaded; typing gets its words in the
 * suggestion strip, a tap there commits one, and auto-correction; a language switched to offers
 * its own dictionary's words.
 */
@RunWith(RobolectricTestRunner.class)
public class LatinIMESuggestionTest {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    private final List<String> shown = new ArrayList<>();
    private final NoOpInputListener strip = new NoOpInputListener() {
        @Override
        public void onSuggestionsUpdated(SuggestionResults results, boolean isPrediction) {
            shown.clear();
            for (SuggestionResults.SuggestedWord word : results.getWords()) {
                shown.add(word.word);
            }
        }
    };

    /** Lets the dictionary and suggestion threads finish and hands their results to the main thread. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private ImeTestSupport startWithDictionary() throws InterruptedException {
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        // The keyboard's window shows: the bundled dictionary of the language is extracted and loaded.
        ime.ime.onWindowShown();
        settle();
        InputManager.getInstance().handleKeyInput(strip);
        return ime;
    }

    @After
    public void endTheKeyboard() {
        ImeTestSupport.destroyService();
    }

    @Test
    public void bundledDictionaryIsExtractedAndLoaded() throws InterruptedException {
        startWithDictionary();
        File extracted = new File(FileUtils.getInternalFileDir(ime().getApplicationContext(), "dictLocal"), "main_en");
        File external = new File(FileUtils.getExternalFileDir(ime().getApplicationContext(), "dictLocal"), "main_en");
        assertTrue(extracted.isFile() || external.isFile());
        assertTrue(InputManager.getInstance().getSuggestionHandler().isValidWord("main"));
    }

    @Test
    public void typingOffersWordsAndPickingCommitsThem() throws InterruptedException {
        ImeTestSupport ime = startWithDictionary();
        ime.tap("h", "e", "l");
        settle();
        assertTrue(shown.toString(), shown.contains("hello"));
        assertNotNull(stripWord(ime, "hello"));

        ime.tap("l", "o");
        settle();
        ime.tap(" ");
        settle();
        assertEquals("hello ", ime.text());

        // Tapping a suggestion in the strip commits it in place of what was typed.
        ime.tap("w", "o", "r");
        settle();
        assertTrue(shown.toString(), shown.indexOf("world") > 0);
        stripWord(ime, "world").performClick();
        settle();
        assertTrue(ime.text(), ime.text().startsWith("hello world"));
        // The next word goes after a space of its own.
        ime.tap("i", "s");
        assertEquals("hello world is", ime.text());

        // Another editor starts with the strip cleared, its entries back: no word of the last one is offered.
        ime.tap(" ", "b", "r", "e", "a");
        settle();
        assertNotNull(stripWord(ime, "breakfast"));
        ime.moveToEditor(InputType.TYPE_CLASS_TEXT, "cat ");
        settle();
        assertNull(stripWord(ime, "breakfast"));
        assertEquals(View.VISIBLE, ((BoardInputModule) ime.panel(PanelType.BOARD_INPUT)).getFunctionStripView().getFunEntryView().getVisibility());
        // Typing there is offered its own words.
        ime.tap("t", "o", "m", "o");
        settle();
        assertNotNull(stripWord(ime, "tomorrow"));
        assertEquals("cat tomo", ime.text());
    }

    @Test
    public void spaceAutoCorrectsWhereTheEditorAsksForIt() throws InterruptedException {
        // A plain text field does not ask for auto-correction: the word stays as typed.
        ImeTestSupport ime = startWithDictionary();
        ime.tap("h", "e", "l", "l", "o", "w");
        settle();
        ime.tap(" ");
        settle();
        assertEquals("hellow ", ime.text());

        // The next field asks for it: space replaces the misspelled word with the dictionary's.
        ime.moveToEditor(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        ime.tap("h", "e", "l", "l", "o", "w");
        settle();
        ime.tap(" ");
        settle();
        assertEquals("hello ", ime.text());
    }

    @Test
    public void aWordTypedOnPastAnEarlierCorrectionStaysAsTyped() throws InterruptedException {
        ImeTestSupport ime = startWithDictionary();
        ime.moveToEditor(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        // "zup" would be corrected to "up"; its suggestions reach the keyboard after more letters.
        ime.tap("z", "u", "p");
        Thread.sleep(300);
        ime.tap("p", "o", "x");
        settle();
        ime.tap(" ");
        settle();
        assertEquals("zuppox ", ime.text());
    }

    @Test
    public void aLanguageSwitchedToSuggestsFromItsDownloadedDictionary() throws InterruptedException {
        ImeSubtype spanish = SubtypeContainer.getInstance().findSubtypeByLocale("es");
        SubtypeContainer.getInstance().activateSubtype(spanish);
        ImeTestSupport ime = startWithDictionary();
        // Spanish, switched to once, gets its dictionary from the content server.
        ime.tap("🌐");
        for (int i = 0; i < 10 && DictionaryInfoHelper.findDictionaryInfoLocally(ime.ime, 0, 0, new Locale("es")) == null; i++) {
            settle();
        }
        ime.keyboardView.getActionListener().onMoveCursor(-18, -1, -1, false);
        settle();

        // Back in Spanish, its words are offered.
        ime.tap("🌐");
        settle();
        ime.tap("t", "i", "e");
        settle();
        SubtypeContainer.getInstance().removeActiveSubtype(spanish);
        assertTrue(shown.toString(), shown.contains("tiempo"));
    }

    /** The word shown in the keyboard's suggestion strip, or null. */
    static View stripWord(ImeTestSupport ime, String word) {
        return find(((BoardInputModule) ime.panel(PanelType.BOARD_INPUT)).getFunctionStripView(), word);
    }

    private static View find(View view, String word) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static LatinIME ime() {
        return LatinIME.getInstance();
    }
}
