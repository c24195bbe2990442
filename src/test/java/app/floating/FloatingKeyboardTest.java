package app.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.ImeTestSupport;
import com.bralerix.inputmethod.keyboard.Keyboard;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.effect2.KeyboardUtils;
import app.panel.PanelType;
import board.module.BoardInputModule;
import board.module.KeyboardBoardsTest;

/**
 * The floating keyboard. Dragging its bar moves it and the place is kept for the next
 * editor; the size frame changes its height and width, and its reset gives the default size back.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingKeyboardTest {

    /** A finger goes down at (x, y) in the view, moves by (dx, dy) in two steps and lifts. */
    private static void drag(View view, float x, float y, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        float[][] points = {{x, y}, {x + dx / 2, y + dy / 2}, {x + dx, y + dy}, {x + dx, y + dy}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < points.length; i++) {
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], points[i][0], points[i][1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
            ShadowLooper.idleMainLooper();
        }
    }

    /** The keyboard's left edge and its height above the bottom of the input view. */
    private int[] place() {
        View keyboard = KeyboardUtils.getKeyboardContainer();
        return new int[] {keyboard.getLeft(), ime.root().getHeight() - keyboard.getBottom()};
    }

    private ImeTestSupport ime;

    /**
     * The floating setting, and the language banner the resize brought up with its offset, are held
     * in statics: the banner is closed and the keyboard docked again for the next test.
     */
    @After
    public void dockTheKeyboard() {
        View closeBanner = ime == null ? null : ime.root().findViewById(R.id.button_close);
        if (closeBanner != null) {
            closeBanner.performClick();
        }
        FloatingKeyboardManager.getInstance().setFloatingEnabled(false);
        ImeTestSupport.destroyService();
    }

    @Test
    public void draggedKeyboardKeepsItsPlaceAndResizes() throws InterruptedException {
        ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        int screenWidth = ime.root().getWidth();

        // The menu's layout item lists the layouts; its floating row: from the next editor on, the
        // keyboard floats on its bar. The menu's rows scroll when they do not all fit.
        KeyboardUtils.openBoard(PanelType.BOARD_MENU);
        RecyclerView items = ime.panel(PanelType.BOARD_MENU).rootView.findViewById(R.id.recycler_view);
        items.scrollToPosition(items.getAdapter().getItemCount() - 1);
        ime.settle();
        ((View) KeyboardBoardsTest.findText(ime.root(), "Layout").getParent().getParent()).performClick();
        ShadowLooper.idleMainLooper();
        ((View) KeyboardBoardsTest.findText(ime.root(), "Floating").getParent().getParent()).performClick();
        ime.moveToEditor(InputType.TYPE_CLASS_TEXT);
        View bar = ime.root().getFloatModeTouchBarContainer();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(ime.keyboardView.getWidth() < screenWidth);

        // Dragging the bar 20 px left and 20 px up moves the keyboard with it.
        int[] before = place();
        drag(bar, bar.getWidth() / 2f, bar.getHeight() / 2f, -20, -20);
        int[] after = place();
        assertEquals(before[0] - 20, after[0]);
        assertEquals(before[1] + 20, after[1]);

        // The place is kept: the next editor shows the keyboard where it was left.
        ime.moveToEditor(InputType.TYPE_CLASS_TEXT);
        int[] kept = place();
        assertEquals(after[0], kept[0]);
        assertEquals(after[1], kept[1]);

        // The menu's size item lays the size frame over the keyboard: its top edge dragged up
        // makes the keyboard taller, its right edge dragged left makes it narrower.
        Keyboard small = ime.keyboardView.getKeyboard();
        KeyboardUtils.openBoard(PanelType.BOARD_MENU);
        ime.settle();
        assertEquals("the menu lies over the floating keyboard", KeyboardUtils.getKeyboardContainer().getTop(),
                ((View) ime.panel(PanelType.BOARD_MENU).rootView.getParent()).getTop());
        ((View) KeyboardBoardsTest.findText(ime.root(), "Size").getParent().getParent()).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow sizeWindow = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View frame = sizeWindow.getContentView().findViewById(R.id.scale_view);
        drag(frame, frame.getWidth() / 2f, 4, 0, -30);
        drag(frame, frame.getWidth() - 4, frame.getHeight() / 2f, -30, 0);
        Keyboard resized = ime.keyboardView.getKeyboard();
        assertTrue(resized.height + " > " + small.height, resized.height > small.height);
        assertTrue(resized.visibleWidth + " < " + small.visibleWidth, resized.visibleWidth < small.visibleWidth);
        assertEquals(resized.visibleWidth, ime.keyboardView.getWidth());

        // The frame's reset puts the default size back and closes the frame.
        KeyboardBoardsTest.findText(frame, "Reset").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(small.height, ime.keyboardView.getKeyboard().height);
        assertEquals(small.visibleWidth, ime.keyboardView.getKeyboard().visibleWidth);
        assertFalse(sizeWindow.isShowing());
    }

    /**
     * A phone turned (1920x1080), floating from the strip's layout entry, its bar dragged to the top left: the size
     * frame's top edge dragged up makes the keyboard no smaller; dragged down, then up, it shrinks
     * and grows back.
     */
    @Test
    @Config(qualifiers = "w640dp-h360dp-xxhdpi")
    public void topEdgeDraggedUpAtTheTopMakesNoSmallerKeyboard() {
        ime = new ImeTestSupport(InputType.TYPE_CLASS_TEXT);
        ((BoardInputModule) ime.panel(PanelType.BOARD_INPUT)).getFunctionStripView().getFunEntryView().getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        ((View) KeyboardBoardsTest.findText(ime.root(), "Floating").getParent().getParent()).performClick();
        ime.moveToEditor(InputType.TYPE_CLASS_TEXT);
        View notice = ime.root().findViewById(R.id.button_close);
        if (notice != null) {
            notice.performClick();
        }
        View bar = ime.root().getFloatModeTouchBarContainer();
        // the floating keyboard, its strip and its bar fit the turned phone's height
        int whole = ime.keyboardView.getKeyboard().height + ((BoardInputModule) ime.panel(PanelType.BOARD_INPUT)).getFunctionStripView().getHeight() + bar.getHeight();
        assertTrue(whole + " on a screen of 1080", whole <= 1080);
        drag(bar, bar.getWidth() / 2f, bar.getHeight() / 2f, -2000, -2000);
        int height = ime.keyboardView.getKeyboard().height;
        KeyboardUtils.openBoard(PanelType.BOARD_MENU);
        ShadowLooper.idleMainLooper();
        ((View) KeyboardBoardsTest.findText(ime.root(), "Size").getParent().getParent()).performClick();
        ShadowLooper.idleMainLooper();
        View frame = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.scale_view);
        for (int dy : new int[] {-40, 40, -40}) {
            drag(frame, frame.getWidth() / 2f, 4, 0, dy);
            int now = KeyboardUtils.getKeyboardView().getKeyboard().height;
            assertTrue(now + " after " + dy + " from " + height, dy < 0 ? now >= height : now < height);
        }
    }
}
