package board.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.InputType;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.ImeTestSupport;
import com.bralerix.ui.IconPackInstallTest;
import com.bralerix.widget.DragScaleLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ads.ClipboardHistory;
import app.core.DensityUtils;
import app.effect2.KeyboardUtils;
import app.effect2.LanguageNotify;
import app.floating.FloatingKeyboardManager;
import app.keyboard.prefs.KeyboardPrefs;
import app.model3.TaggedValue;
import app.panel.PanelType;
import app.theme.ThemeManager;
import featurecard.BaseCard;

/**
 * The panel stack with the keyboard menu, the layout board and the clipboard board over
 * the keyboard: each opens over the input board and closing it pops back to the keyboard.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardBoardsTest {

    /** The shown text view with that text, searched from the view down (last child first). */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View shownWithId(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = shownWithId(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private ImeTestSupport ime;

    /**
     * The clip history is made once, listening to the clipboard of the test that first types: each
     * test has a clipboard of its own, so this one makes the history again.
     */
    @Before
    public void forgetTheClipHistory() throws Exception {
        Field history = ClipboardHistory.class.getDeclaredField("instance");
        history.setAccessible(true);
        history.set(null, null);
    }

    /**
     * One-hand mode, and the language banner it brought up with its offset, are held in statics:
     * the banner is closed and the keyboard docked again for the next test.
     */
    @After
    public void dockTheKeyboard() {
        View closeBanner = ime == null ? null : ime.root().findViewById(R.id.button_close);
        if (closeBanner != null) {
            closeBanner.performClick();
        }
        KeyboardPrefs.setOneHandEnabled(false);
        FloatingKeyboardManager.getInstance().setFloatingEnabled(false);
        ImeTestSupport.destroyService();
    }

    /** The keyboard card built again in one-hand mode has its one-hand bars in the new layout. */
    @Test
    public void aKeyboardCardBuiltAgainInOneHandModeHasItsBars() {
        KeyboardPrefs.setOneHandEnabled(true);
        ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        BaseCard board = ime.panel(PanelType.BOARD_INPUT);
        View rebuilt = board.createView((ViewGroup) board.rootView.getParent());
        // the language banner the one-hand refresh brings up is in the new layout, not on screen
        ReflectionHelpers.setStaticField(LanguageNotify.class, "showing", false);
        assertNotNull(rebuilt.findViewById(R.id.one_hand_left));
        assertNotNull(rebuilt.findViewById(R.id.one_hand_right));
    }

    /** A clip tapped after the keyboard card is built again is typed once, not once per layout. */
    @Test
    public void aKeyboardCardBuiltAgainTypesAClipOnce() {
        ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        BaseCard board = ime.panel(PanelType.BOARD_INPUT);
        board.createView((ViewGroup) board.rootView.getParent());
        EventBus.getDefault().post(new TaggedValue(17, "hi"));
        ShadowLooper.idleMainLooper();
        assertEquals("hi", ime.text());
    }

    @Test
    public void boardsOpenOverTheKeyboardAndCloseBackToIt() throws InterruptedException {
        // The language notice an earlier keyboard showed leaves its flag set: this one shows none.
        ReflectionHelpers.setStaticField(LanguageNotify.class, "showing", true);
        ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ime.settle();
        int height = KeyboardUtils.getKeyboardContainer().getHeight();

        // The menu lists its items over the keyboard; its close button pops it.
        // Opened again, the stack hands back the same menu from its cache.
        KeyboardUtils.openBoard(PanelType.BOARD_MENU);
        ShadowLooper.idleMainLooper();
        BaseCard menu = ime.panel(PanelType.BOARD_MENU);
        assertTrue(menu.isAvailable());
        assertNotNull(findText(ime.root(), "Size"));
        assertNull("the menu's own list has no back button", shownWithId(menu.rootView, R.id.back_btn));
        shownWithId(ime.root(), R.id.dismiss_btn).performClick();
        assertNull(ime.panel(PanelType.BOARD_MENU));
        assertTrue(KeyboardUtils.isBoardInputTop());
        KeyboardUtils.openBoard(PanelType.BOARD_MENU);
        ShadowLooper.idleMainLooper();
        assertSame(menu, ime.panel(PanelType.BOARD_MENU));
        assertNotNull(findText(ime.root(), "Clipboard"));
        shownWithId(ime.root(), R.id.dismiss_btn).performClick();
        assertTrue(KeyboardUtils.isBoardInputTop());

        // The layout board: choosing one-handed narrows the keyboard and closes the board.
        KeyboardUtils.openBoard(PanelType.BOARD_LAYOUT);
        ShadowLooper.idleMainLooper();
        assertEquals("Layout", ((TextView) shownWithId(ime.root(), R.id.title)).getText().toString());
        ((View) findText(ime.root(), "One-handed").getParent().getParent()).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(KeyboardPrefs.isOneHandEnabled());
        assertTrue(ime.keyboardView.getWidth() < ime.root().getWidth());
        ime.settle();
        assertEquals("the one-hand bar keeps the keyboard's height", height, KeyboardUtils.getKeyboardContainer().getHeight());
        ReflectionHelpers.setStaticField(LanguageNotify.class, "showing", false);
        assertNull(ime.panel(PanelType.BOARD_LAYOUT));
        assertTrue(KeyboardUtils.isBoardInputTop());
        // Floating chosen next: the floating keyboard has no one-hand bar and shows its keys whole;
        // Normal docks it again.
        KeyboardUtils.openBoard(PanelType.BOARD_LAYOUT);
        ShadowLooper.idleMainLooper();
        ((View) findText(ime.root(), "Floating").getParent().getParent()).performClick();
        ime.moveToEditor(InputType.TYPE_CLASS_TEXT);
        ime.settle();
        assertNull(shownWithId(ime.root(), R.id.one_hand_right));
        assertEquals(ime.keyboardView.getKeyboard().visibleWidth, ime.keyboardView.getWidth());
        KeyboardUtils.openBoard(PanelType.BOARD_LAYOUT);
        ShadowLooper.idleMainLooper();
        ((View) findText(ime.root(), "Normal").getParent().getParent()).performClick();
        ime.moveToEditor(InputType.TYPE_CLASS_TEXT);

        // The clipboard board: text copied shows in its list, a tap types it, back pops it. The
        // history reads its saved clips on a worker before it takes new ones.
        KeyboardUtils.openBoard(PanelType.BOARD_CLIPBOARD);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 100 && ClipboardHistory.getInstance().getClipItems().isEmpty(); i++) {
            Thread.sleep(20);
        }
        ClipboardManager clipboard = (ClipboardManager) ime.ime.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("note", "see you at 8"));
        ShadowLooper.idleMainLooper();
        TextView clip = findText(ime.root(), "see you at 8");
        assertNotNull(clip);
        clip.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("see you at 8", ime.text());
        shownWithId(ime.root(), R.id.back_btn).performClick();
        assertNull(ime.panel(PanelType.BOARD_CLIPBOARD));
        assertNull(ime.panel(PanelType.FLOAT_CLIPBOARD_CLEAR));
        assertTrue(KeyboardUtils.isBoardInputTop());
    }

    /**
     * The boards over the keyboard take its place and height, the clipboard's record bar lies on
     * the clipboard board's title bar clear of its back button, its records no taller than they
     * show, and the cool-font bar stands on
     * the keyboard's top edge, its font names readable on their chips, the chosen one's too.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void boardsTakeTheKeyboardsPlaceAndBarsStandOnIt() throws InterruptedException {
        ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        View keyboard = KeyboardUtils.getKeyboardContainer();
        KeyboardUtils.openBoard(PanelType.BOARD_MENU);
        ime.settle();
        View menu = ime.panel(PanelType.BOARD_MENU).rootView;
        assertEquals(keyboard.getTop(), ((View) menu.getParent()).getTop());
        assertEquals(keyboard.getHeight(), menu.getHeight());
        shownWithId(ime.root(), R.id.dismiss_btn).performClick();

        KeyboardUtils.openBoard(PanelType.BOARD_CLIPBOARD);
        ime.settle();
        int[] count = new int[2];
        int[] back = new int[2];
        ime.root().findViewById(R.id.tv_float_clipboard_count).getLocationInWindow(count);
        View backButton = shownWithId(ime.root(), R.id.back_btn);
        backButton.getLocationInWindow(back);
        assertTrue(count[1] < back[1] + backButton.getHeight());
        assertTrue(count[0] >= back[0] + backButton.getWidth());
        // Each record's row is the record's height: the actions behind it stay hidden till a swipe,
        // their labels whole on one line and readable on their buttons. The hint records on sliding
        // tell of the left slide, the only one, and the action it shows.
        ViewGroup records = ime.root().findViewById(R.id.coverflow);
        int slideHints = 0;
        for (int i = 0; i < records.getChildCount(); i++) {
            View row = records.getChildAt(i);
            assertEquals(row.findViewById(R.id.rl_clipboard_item).getHeight(), row.getHeight());
            for (int id : new int[] {R.id.button_top, R.id.button_share, R.id.button_remove}) {
                TextView label = row.findViewById(id);
                assertEquals(label.getText() + " on one line", 1, label.getLayout().getLineCount());
                int ground = ((ColorDrawable) label.getBackground()).getColor();
                assertTrue(label.getText() + " on its button", ColorUtils.calculateContrast(label.getCurrentTextColor(), ground) >= 4.5);
            }
            String record = ((TextView) row.findViewById(R.id.tv1)).getText().toString();
            if (record.startsWith("Slide")) {
                slideHints++;
                assertTrue(record, record.contains(" left") && (record.contains(" Remove ") || record.contains(" Pin ")));
            }
        }
        assertEquals(2, slideHints);
        // Clear asks first, its Cancel and Yes readable on the question's ground; Yes empties the list.
        ime.root().findViewById(R.id.iv_float_clipboard_clear).performClick();
        View ask = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int id : new int[] {R.id.negative_button, R.id.positive_button}) {
            TextView button = ask.findViewById(id);
            assertTrue(button.getText() + " reads", ColorUtils.calculateContrast(button.getCurrentTextColor(), ((ColorDrawable) ask.getBackground()).getColor()) >= 4.5);
        }
        ask.findViewById(R.id.positive_button).performClick();
        ime.settle();
        assertEquals(0, records.getChildCount());
        backButton.performClick();

        KeyboardUtils.openBoard(PanelType.EXTRA_COOL_FONT_SELECTOR_BAR);
        ime.settle();
        View bar = ime.panel(PanelType.EXTRA_COOL_FONT_SELECTOR_BAR).rootView;
        assertEquals(keyboard.getTop(), ((View) bar.getParent()).getBottom());
        RecyclerView fonts = bar.findViewById(R.id.recycler_view);
        for (int i = 0; i < fonts.getChildCount(); i++) {
            TextView chip = fonts.getChildAt(i).findViewById(R.id.tv_cool_font_name);
            int ground = ((BitmapDrawable) chip.getBackground()).getBitmap().getPixel(0, 0);
            assertTrue(chip.getText() + " on its chip", ColorUtils.calculateContrast(chip.getCurrentTextColor(), ground) >= 4.5);
        }
    }

    /**
     * On a 1080x1920 phone the record switch's tip, shown when the intro's is tapped, reads in whole
     * lines; a tap on it takes it away and pastes nothing, and the next tap there pastes the record
     * beneath.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clipboardSwitchTipReadsWholeAndATapTakesItAway() throws InterruptedException {
        ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        KeyboardUtils.openBoard(PanelType.BOARD_CLIPBOARD);
        ime.settle();
        ime.root().findViewById(R.id.ll_clipboard_tip).performClick();
        ime.settle();
        TextView tip = findText(ime.root(), "Turn clipboard recording on or off here");
        Layout lines = tip.getLayout();
        for (int line = 0; line < lines.getLineCount(); line++) {
            int end = lines.getLineEnd(line);
            assertTrue("the tip broken mid-word", end == tip.length() || tip.getText().charAt(end - 1) == ' ');
        }
        ViewGroup screen = (ViewGroup) ime.root().getParent();
        Rect spot = new Rect(0, 0, tip.getWidth(), tip.getHeight());
        screen.offsetDescendantRectToMyCoords(tip, spot);
        ViewGroup records = ime.root().findViewById(R.id.coverflow);
        for (String pasted : new String[] {"", ((TextView) records.getChildAt(0).findViewById(R.id.tv1)).getText().toString()}) {
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, spot.exactCenterX(), spot.exactCenterY(), 0));
            }
            ime.settle();
            assertEquals(pasted, ime.text());
            assertFalse(tip.isShown());
        }
    }

    /** The language notice stands over the strip, as tall as the keyboard leaves it, and the keyboard keeps its place below. */
    @Test
    public void languageNoticeLeavesTheKeyboardItsPlace() throws InterruptedException {
        // A notice that an earlier test's keyboard showed leaves its flag set.
        ReflectionHelpers.setStaticField(LanguageNotify.class, "showing", false);
        ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ime.settle();
        View notice = (View) ime.root().findViewById(R.id.button_close).getParent();
        assertEquals(DensityUtils.dpToPx(ime.ime, 100), notice.getHeight());
        assertEquals(KeyboardUtils.getKeyboardContainer().getHeight(), ime.keyboardView.getBottom());
    }

    /** The strip stands on the keyboard theme's background, which the root above the keyboard leaves clear. */
    @Test
    public void stripHasTheKeyboardsBackground() {
        ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ColorDrawable background = (ColorDrawable) KeyboardUtils.getKeyboardContainer().getBackground();
        assertEquals(ThemeManager.getInstance().getCurrentCustomTheme().backgroundColor, background.getColor());
        assertNull(ime.root().getBackground());
    }

    /** The menu's selector: its delete, held, sends deletes on and on till the finger lifts. */
    @Test
    public void selectorsDeleteRepeatsWhileHeld() throws InterruptedException {
        ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ime.moveToEditor(InputType.TYPE_CLASS_TEXT, "see you at 8");
        List<Integer> sent = new ArrayList<>();
        EditorInfo info = new EditorInfo();
        info.packageName = "com.example.chat";
        InputConnection editor = new InputConnectionWrapper(ime.editText.onCreateInputConnection(info), false) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    sent.add(event.getKeyCode());
                }
                return super.sendKeyEvent(event);
            }
        };
        ime.ime.onFinishInputView(true);
        ime.ime.getInputMethodImpl().restartInput(editor, info);
        ime.ime.onStartInputView(info, false);
        KeyboardUtils.openBoard(PanelType.BOARD_MENU);
        ShadowLooper.idleMainLooper();
        ((View) findText(ime.root(), "Selector").getParent().getParent()).performClick();
        ime.settle();
        View delete = shownWithId(ime.root(), R.id.container4);
        long down = SystemClock.uptimeMillis();
        delete.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        delete.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        int held = sent.size();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(sent.toString(), held >= 3 && sent.size() == held && sent.stream().allMatch(code -> code == KeyEvent.KEYCODE_DEL));
    }

    @Test
    public void menusVibrateSwitchTurnsKeyVibrationOnAndOffAtOnce() throws InterruptedException {
        ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        // The keyboard view gives no haptic feedback of its own here: a key vibrates through the vibrator.
        ime.keyboardView.setHapticFeedbackEnabled(false);
        ShadowVibrator vibrator = Shadows.shadowOf((Vibrator) ime.keyboardView.getContext().getSystemService(Context.VIBRATOR_SERVICE));
        ime.tap("a");
        assertFalse("off, as the menu shows it at first", vibrator.isVibrating());

        KeyboardUtils.openBoard(PanelType.BOARD_MENU);
        ShadowLooper.idleMainLooper();
        View vibrate = (View) findText(ime.root(), "Vibrate").getParent().getParent();
        vibrate.performClick();
        ime.tap("b");
        assertTrue(vibrator.isVibrating());

        // The menu ignores a second tap within 200 ms (of the wall clock).
        Thread.sleep(250);
        vibrate.performClick();
        ShadowVibrator.reset();
        ime.tap("c");
        assertFalse(vibrator.isVibrating());
    }

    /**
     * A menu switch row shows its icon, and its title keeps its place, whether on or off. At the
     * screen's own width (narrow cells) every item's title reads whole in its cell, broken (if at
     * all) between words, and every icon stands at one place in its cell, so a row's are in line.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void menusSwitchRowsShowTheirIconWithTheTitleInPlace() throws InterruptedException {
        ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        KeyboardUtils.openBoard(PanelType.BOARD_MENU);
        ime.settle();
        TextView title = findText(ime.root(), "Vibrate");
        View row = (View) title.getParent();
        ImageView icon = row.findViewById(R.id.image);
        int titleTop = title.getTop();
        assertTrue(icon.isShown() && icon.getDrawable() != null && row.findViewById(R.id.off).isShown());
        ((View) row.getParent()).performClick();
        ime.settle();
        assertTrue(icon.isShown() && icon.getDrawable() != null && row.findViewById(R.id.on).isShown());
        assertEquals(titleTop, title.getTop());

        RecyclerView grid = ime.panel(PanelType.BOARD_MENU).rootView.findViewById(R.id.recycler_view);
        DisplayMetrics size = grid.getResources().getDisplayMetrics();
        View screen = (View) ime.root().getParent();
        int[] cellAt = new int[2];
        int[] at = new int[2];
        Integer iconOffset = null;
        for (int shown : new int[] {0, grid.getAdapter().getItemCount() - 1}) {
            grid.scrollToPosition(shown);
            screen.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, size.widthPixels, size.heightPixels);
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i);
                cell.getLocationInWindow(cellAt);
                TextView text = cell.findViewById(R.id.text);
                Layout lines = text.getLayout();
                for (int line = 0; line < lines.getLineCount(); line++) {
                    int end = lines.getLineEnd(line);
                    assertTrue(text.getText() + " broken mid-word", end == text.length() || text.getText().charAt(end - 1) == ' ');
                    assertTrue(text.getText() + " wider than its cell", lines.getLineWidth(line) <= text.getWidth());
                }
                text.getLocationInWindow(at);
                assertTrue(text.getText() + " below its cell", at[1] + text.getHeight() <= cellAt[1] + cell.getHeight());
                cell.findViewById(R.id.image).getLocationInWindow(at);
                iconOffset = iconOffset == null ? at[1] - cellAt[1] : iconOffset;
                assertEquals(text.getText() + "'s icon out of line", (int) iconOffset, at[1] - cellAt[1]);
            }
        }
        // Off again (the keyboard settings outlive the test), past the menu's 200 ms guard.
        Thread.sleep(250);
        ((View) row.getParent()).performClick();
    }

    /**
     * The menu's size frame stands on the keyboard: its bar directly above the top key row, the
     * frame whole, at the height it opens at, and with its top edge dragged far up, then far down,
     * where it stops as the keyboard stops growing or shrinking (the frame as tall as the keyboard),
     * in a window of the screen's height as in the popup's own 6/5 of it.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sizeFrameStopsWhereTheKeyboardStops() throws InterruptedException {
        ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        KeyboardUtils.openBoard(PanelType.BOARD_MENU);
        ime.settle();
        // The keyboard on the 1080x2160 screen (settle lays it out at 1080x1920).
        View screen = (View) ime.root().getParent();
        IconPackInstallTest.drawn(screen, 1080, 2160);
        ((View) findText(ime.root(), "Size").getParent().getParent()).performClick();
        ShadowLooper.idleMainLooper();
        View window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        DragScaleLayout frame = window.findViewById(R.id.scale_view);
        int[] keys = new int[2];
        for (int dy : new int[] {0, -ime.keyboardView.getHeight(), 2 * ime.keyboardView.getHeight()}) {
            long now = SystemClock.uptimeMillis();
            float x = frame.getWidth() / 2f;
            for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dy / 2}, {MotionEvent.ACTION_MOVE, dy}, {MotionEvent.ACTION_UP, dy}}) {
                frame.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], x, 4 + step[1], 0));
                ShadowLooper.idleMainLooper();
            }
            assertTrue(frame.getKeyboardHeight() + " frame on a keyboard of " + ime.keyboardView.getKeyboard().height,
                    Math.abs(frame.getKeyboardHeight() - ime.keyboardView.getKeyboard().height) <= 1);
            IconPackInstallTest.drawn(screen, 1080, 2160);
            ime.keyboardView.getLocationOnScreen(keys);
            int topRow = keys[1] + ime.keyboardView.getPaddingTop() + ime.keyboardView.getKeyboard().getKeys()[0].getY();
            for (int height : new int[] {2160, 2160 * 6 / 5}) {
                IconPackInstallTest.drawn(window, 1080, height);
                int barBottom = frame.getTop() + frame.getCompactOffset(false);
                assertTrue("bar ends at " + barBottom + ", keys at " + topRow + ", window " + height, Math.abs(barBottom - topRow) <= 3);
                assertTrue("frame cut at " + frame.getBottom() + ", window " + height,
                        frame.getHeight() == frame.getKeyboardHeight() + frame.getCompactOffset(false) && frame.getBottom() <= 2160);
            }
        }
        // a tap on the close button in the bar's corner closes the frame
        View close = frame.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            frame.dispatchTouchEvent(MotionEvent.obtain(now, now, action, (close.getLeft() + close.getRight()) / 2f, close.getBottom() / 2f, 0));
        }
        ShadowLooper.idleMainLooper();
        assertFalse("the frame stays after its close button", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
