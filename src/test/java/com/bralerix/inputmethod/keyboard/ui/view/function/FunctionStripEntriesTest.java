package com.bralerix.inputmethod.keyboard.ui.view.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.IBinder;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.android.inputmethod.latin.ImeTestSupport;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.inputmethod.keyboard.search.SearchActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.core.DensityUtils;
import app.effect2.LanguageNotify;
import app.panel.PanelType;
import board.module.BoardInputModule;

/** The suggestion strip's entry buttons open their panels, screens and the search bar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FunctionStripEntriesTest.SwitchRecordingImm.class)
public class FunctionStripEntriesTest {

    /** Counts the keyboard's requests to switch to the next input method (the voice entry's). */
    @Implements(InputMethodManager.class)
    public static class SwitchRecordingImm extends ShadowInputMethodManager {
        static int switches;

        @Implementation
        protected boolean switchToNextInputMethod(IBinder imeToken, boolean onlyCurrentIme) {
            switches++;
            return true;
        }
    }

    @After
    public void endTheKeyboard() {
        ImeTestSupport.destroyService();
    }

    @Test
    public void stripEntriesOpenTheirPanels() throws InterruptedException {
        SwitchRecordingImm.switches = 0;
        // A try screen an earlier test left resumed keeps this flag on, and the menu entry then does nothing.
        ads.ForegroundState.setForeground(false);
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ViewGroup entries = ((BoardInputModule) ime.panel(PanelType.BOARD_INPUT)).getFunctionStripView().getFunEntryView();
        // Portrait: menu, search, theme, voice, clipboard, cool font.
        assertEquals(6, entries.getChildCount());

        entries.getChildAt(0).performClick();
        assertNotNull(ime.panel(PanelType.BOARD_MENU));

        entries.getChildAt(2).performClick();
        Intent theme = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), theme.getComponent().getClassName());
        assertEquals(NavigationActivity.PAGE_THEME_SHORTCUT, theme.getStringExtra(NavigationActivity.EXTRA_SOURCE));

        entries.getChildAt(4).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(ime.panel(PanelType.BOARD_CLIPBOARD));

        entries.getChildAt(5).performClick();
        assertNotNull(ime.panel(PanelType.EXTRA_COOL_FONT_SELECTOR_BAR));

        entries.getChildAt(3).performClick();
        assertEquals(1, SwitchRecordingImm.switches);

        // Landscape: the layout entry comes fourth, after menu, search and theme.
        RuntimeEnvironment.setQualifiers("+land");
        ImeTestSupport land = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        // The keys leave the app above them most of the short screen (a share of its width would pass its height).
        int screen = land.ime.getResources().getDisplayMetrics().heightPixels;
        assertTrue(land.keyboardView.getKeyboard().height + " px keys on a " + screen + " px screen", land.keyboardView.getKeyboard().height < screen / 2);
        ViewGroup landEntries = ((BoardInputModule) land.panel(PanelType.BOARD_INPUT)).getFunctionStripView().getFunEntryView();
        // The search bar's box starts past the menu entry, wider here: its field starts past its icon, in the box.
        land.settle();
        landEntries.getChildAt(1).findViewById(R.id.entry_image_button).performClick();
        land.settle();
        View field = land.root().findViewById(R.id.search_edit_text);
        assertTrue(field.getLeft() + " field, icon to " + land.root().findViewById(R.id.search_icon).getRight(),
                field.getLeft() >= land.root().findViewById(R.id.search_icon).getRight());
        land.root().findViewById(R.id.search_back).performClick();
        landEntries.getChildAt(3).performClick();
        assertNotNull(land.panel(PanelType.BOARD_LAYOUT));
    }

    @Test
    public void searchEntryOpensTheSearchBarThatTakesTheKeys() {
        ads.ForegroundState.setForeground(false);
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        FunctionStripView strip = ((BoardInputModule) ime.panel(PanelType.BOARD_INPUT)).getFunctionStripView();
        strip.getFunEntryView().getChildAt(1).findViewById(R.id.entry_image_button).performClick();
        TextView field = strip.findViewById(R.id.search_edit_text);
        ime.tap("h", "i");
        assertEquals("hi", field.getText().toString());
        assertEquals("", ime.text());

        // Back closes the bar, and the keys type into the editor again.
        strip.findViewById(R.id.search_back).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(strip.findViewById(R.id.search_edit_text));
        ime.tap("o");
        assertEquals("o", ime.text());
    }

    /** The bar stands above the entries: the keys end at the window's bottom while it shows, after a search closed it, and in a keyboard started again. */
    @Test
    public void keysReachTheBottomWithTheSearchBarOpenAndAfterASearch() throws InterruptedException {
        // A notice that an earlier test's keyboard showed leaves its flag set.
        ReflectionHelpers.setStaticField(LanguageNotify.class, "showing", false);
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        // The language notice, put away, comes back as the bar's field starts and sizes the keyboard again.
        ime.root().findViewById(R.id.negative).performClick();
        FunctionStripView strip = ((BoardInputModule) ime.panel(PanelType.BOARD_INPUT)).getFunctionStripView();
        strip.getFunEntryView().getChildAt(1).findViewById(R.id.entry_image_button).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        ime.settle();
        assertEquals(bottomInWindow(ime.root()), bottomInWindow(ime.keyboardView));

        ime.tap("c", "a", "t", "⏎");
        ime.settle();
        assertNull(strip.findViewById(R.id.search_edit_text));
        assertEquals(bottomInWindow(ime.root()), bottomInWindow(ime.keyboardView));

        // The system starts the keyboard again while the notice showed: the new one's top holds none.
        ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        strip = ((BoardInputModule) ime.panel(PanelType.BOARD_INPUT)).getFunctionStripView();
        strip.getFunEntryView().getChildAt(1).findViewById(R.id.entry_image_button).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        strip.findViewById(R.id.search_back).performClick();
        ime.settle();
        assertEquals(bottomInWindow(ime.root()), bottomInWindow(ime.keyboardView));
    }

    /** The bar starts with the editor's whole text, the word being typed too. */
    @Test
    public void searchBarStartsWithTheEditorsWholeText() {
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ime.tap("p", "l", "u", "m", " ", "j", "a", "r");
        FunctionStripView strip = ((BoardInputModule) ime.panel(PanelType.BOARD_INPUT)).getFunctionStripView();
        strip.getFunEntryView().getChildAt(1).findViewById(R.id.entry_image_button).performClick();
        assertEquals("plum jar", ((TextView) strip.findViewById(R.id.search_edit_text)).getText().toString());
    }

    private static int bottomInWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1] + view.getHeight();
    }

    /** The theme entry's red dot is a small mark, 8dp as the menu's red point, beside the theme icon it leaves showing. */
    @Test
    public void themeEntrysRedDotIsASmallMarkBesideItsIcon() throws InterruptedException {
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ime.settle();
        View theme = ((BoardInputModule) ime.panel(PanelType.BOARD_INPUT)).getFunctionStripView().getFunEntryView().getChildAt(2);
        View dot = theme.findViewById(R.id.entry_red_dot);
        View icon = theme.findViewById(R.id.entry_image_button);
        int eight = DensityUtils.dpToPx(ime.ime, 8);
        assertEquals(eight, dot.getWidth() - dot.getPaddingRight());
        assertEquals(eight, dot.getHeight() - dot.getPaddingBottom());
        assertTrue(dot.getLeft() >= icon.getRight());
    }

    @Test
    public void enterInTheSearchBarRunsTheSearch() {
        ImeTestSupport ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        FunctionStripView strip = ((BoardInputModule) ime.panel(PanelType.BOARD_INPUT)).getFunctionStripView();
        strip.getFunEntryView().getChildAt(1).findViewById(R.id.entry_image_button).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        ime.tap("c", "a", "t", "⏎");
        ShadowLooper.idleMainLooper();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("cat", search.getStringExtra("keyword"));
        // The bar goes, and the keys type into the editor again.
        assertNull(strip.findViewById(R.id.search_edit_text));
        ime.tap("o");
        assertEquals("o", ime.text());
    }
}
