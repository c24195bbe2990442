/*
 * Popup panel for moving the cursor and editing text in the current editor through LatinIME's
 * input connection. Four arrow buttons send D-pad key codes. The mode label toggles select mode,
 * in which a held left-shift key makes the arrows extend the selection. Cut or select all, copy
 * and paste run as context-menu actions on the connection, and delete sends a key code. Every
 * click posts a refresh that enables or relabels these buttons from the current selection and
 * clipboard. Long presses start main-handler repeaters for delete and the arrows, and touch
 * release or cancel stops them.
 */
package keyboard.popup;

import app.theme.ThemeManager;
import app.input.InputManager;
import app.debug.EventExtras;
import ads.AnalyticsLogger;
import ads.ClipboardHistory;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.application.AppContext;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class CursorSelectorPanel extends NonFocusableView implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    private View cutOrSelectAllView;
    private View copyView;
    private View pasteView;
    private View deleteView;
    private SelectMode mode;
    /**
     * Posted on the main handler while the delete button is held.
     */
    private final Runnable deleteRepeater;
    /**
     * One repeater is shared by all four arrows, so only one direction repeats at a time.
     */
    private RepeatTask directionRepeater;
    /**
     * Order is top, bottom, left, right; onClick and onLongClick map indexes to directions by this
     * order.
     */
    private View[] buttons;
    private TextView modeText;
    protected int accentColor;
    private ImageView cutIcon;
    private TextView cutLabel;
    private ImageView pasteIcon;
    private TextView pasteLabel;
    private Handler handler;

    /**
     * Static accessors through which RepeatTask and posted runnables reach private members of the
     * panel.
     */
    static RepeatTask getDirectionRepeater(CursorSelectorPanel panel) {
        return panel.directionRepeater;
    }

    static Handler getHandler(CursorSelectorPanel panel) {
        return panel.handler;
    }

    static void performArrow(CursorSelectorPanel panel, Direction direction) {
        panel.sendArrowKey(direction);
    }

    static void refreshButtons(CursorSelectorPanel panel) {
        panel.updateButtonStates();
    }

    // Holding shift turns cursor moves into a selection.
    private void sendShiftDown() {
        if (getInputConnection() == null) return;
        // If the mode has not been switched to select first, shift is released instead; onClick
        // sets the mode before calling this.
        if (this.mode != SelectMode.select) {
            sendShiftUp();
        } else {
            // Shift stays held until sendShiftUp sends ACTION_UP.
            sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
        }
    }

    private void sendShiftUp() {
        if (getInputConnection() == null) return;
        sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT));
        // Releasing shift always returns to cursor mode, so cut, select all, copy and paste also
        // end select mode.
        this.mode = SelectMode.dir;
        updateModeColors();
    }

    /**
     * Null when no editor is bound; each caller checks it before acting.
     */
    private InputConnection getInputConnection() {
        return LatinIME.getInstance().getCurrentInputConnection();
    }

    private CursorSelectorPanel(Context context, View view) {
        super(view);
        this.deleteRepeater = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // Removing itself before reposting keeps at most one copy pending. Sends DEL
                // every 100 ms until onTouch removes it on release.
                AppContext.getInstance().getMainHandler().removeCallbacks(this);
                InputManager.getInstance().sendKeyCode(KeyEvent.KEYCODE_DEL);
                AppContext.getInstance().getMainHandler().postDelayed(this, 100L);
            }
        };
        this.mode = SelectMode.dir;
        // Created up front, so onTouch can call it without a null check.
        this.directionRepeater = new RepeatTask();
        initViews();
    }

    public static CursorSelectorPanel create(Context context) {
        return new CursorSelectorPanel(context, View.inflate(context, R.layout.popup_selector, null));
    }

    private void initViews() {
        // Theme accent, 0 if unset, used to tint every icon and label below.
        int accentColor = ThemeManager.getInstance().getInt("colorSuggested", 0);
        this.accentColor = accentColor;
        this.handler = AppContext.getInstance().getMainHandler();
        View view = getView();
        this.modeText = (TextView) view.findViewById(R.id.select);
        this.buttons = new View[]{view.findViewById(R.id.iv_top), view.findViewById(R.id.iv_bottom), view.findViewById(R.id.iv_left), view.findViewById(R.id.iv_right)};
        this.modeText.setOnClickListener(this);
        for (View button : this.buttons) {
            button.setOnClickListener(this);
            button.setOnLongClickListener(this);
            button.setOnTouchListener(this);
            // Only image buttons take the colour filter.
            if (button instanceof ImageView) ((ImageView) button).setColorFilter(accentColor);
        }
        this.cutOrSelectAllView = view.findViewById(R.id.container1);
        this.copyView = view.findViewById(R.id.container2);
        this.pasteView = view.findViewById(R.id.container3);
        this.deleteView = view.findViewById(R.id.container4);
        this.cutIcon = (ImageView) view.findViewById(R.id.iv_btn_1);
        this.cutLabel = (TextView) view.findViewById(R.id.tv_name_1);
        this.cutLabel.setTextColor(accentColor);
        this.pasteIcon = (ImageView) view.findViewById(R.id.iv_btn_3);
        TextView textView = (TextView) view.findViewById(R.id.tv_name_3);
        this.pasteLabel = textView;
        textView.setTextColor(accentColor);
        ((TextView) view.findViewById(R.id.tv_name_2)).setTextColor(accentColor);
        ((TextView) view.findViewById(R.id.tv_name_4)).setTextColor(accentColor);
        this.cutIcon.setColorFilter(accentColor);
        this.pasteIcon.setColorFilter(accentColor);
        ((ImageView) view.findViewById(R.id.iv_btn_2)).setColorFilter(accentColor);
        ((ImageView) view.findViewById(R.id.iv_btn_4)).setColorFilter(accentColor);
        this.deleteView.setOnClickListener(this);
        this.deleteView.setOnLongClickListener(this);
        this.deleteView.setOnTouchListener(this);
        this.cutOrSelectAllView.setOnClickListener(this);
        this.copyView.setOnClickListener(this);
        this.pasteView.setOnClickListener(this);
        // Sets the label colours for the starting cursor mode and the buttons for the editor's
        // current state.
        updateModeColors();
        updateButtonStates();
    }

    private void sendArrowKey(Direction direction) {
        // With shift held, the editor extends
        // the selection instead of only moving the cursor.
        if (getInputConnection() == null || direction == null) return;
        // The early return for top behaves the same as the else chain that handles the other
        // directions.
        if (direction == Direction.top) {
            InputManager.getInstance().sendKeyCode(KeyEvent.KEYCODE_DPAD_UP);
            return;
        }
        if (direction == Direction.bottom) {
            InputManager.getInstance().sendKeyCode(KeyEvent.KEYCODE_DPAD_DOWN);
        } else if (direction == Direction.left) {
            InputManager.getInstance().sendKeyCode(KeyEvent.KEYCODE_DPAD_LEFT);
        } else if (direction == Direction.right) {
            InputManager.getInstance().sendKeyCode(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
    }

    private void logEvent(EventExtras.ExtraBundle extras) {
        AnalyticsLogger.getInstance().logEventWithBundle("keyboard_menu_setting_selector", extras.getBundle(), 2);
    }

    private void sendKeyEvent(KeyEvent keyEvent) {
        if (getInputConnection() != null) getInputConnection().sendKeyEvent(keyEvent);
    }

    // The mode label is drawn inverted while in cursor (dir) mode.
    private void updateModeColors() {
        if (this.mode == SelectMode.dir) {
            // -1 - accent is the bitwise complement, and OR-ing in the top byte forces full alpha;
            // accent 0xFF2196F3 gives text 0xFFDE690C.
            this.modeText.setTextColor((-1 - this.accentColor) | (-16777216));
            this.modeText.setBackgroundColor(this.accentColor);
        } else {
            this.modeText.setTextColor(this.accentColor);
            this.modeText.setBackgroundColor((-1 - this.accentColor) | (-16777216));
        }
    }

    private void updateButtonStates() {
        InputConnection connection = getInputConnection();
        if (connection == null) return;
        // A selection counts only if the selected text is non-empty; a null result also counts as
        // none.
        boolean hasSelection = !TextUtils.isEmpty(connection.getSelectedText(0));
        boolean hasClip = ClipboardHistory.getInstance().hasPrimaryClip();
        // The tag carries the selection flag to onClick, which cuts when it is true and selects
        // all otherwise.
        this.cutOrSelectAllView.setTag(Boolean.valueOf(hasSelection));
        if (hasSelection) {
            this.cutLabel.setText(R.string.util_panel_cut_btn_txt);
            this.cutIcon.setImageResource(R.drawable.menu_selector_cut);
        } else {
            this.cutLabel.setText(R.string.util_panel_select__all_btn_txt);
            this.cutIcon.setImageResource(R.drawable.menu_selector_all);
        }
        this.copyView.setEnabled(hasSelection);
        this.pasteView.setEnabled(hasClip);
        // Delete stays enabled without a selection as long as at least one character precedes the
        // cursor.
        this.deleteView.setEnabled(hasSelection || !TextUtils.isEmpty(connection.getTextBeforeCursor(1, 0)));
    }

    @Override
    public void onClick(View view) {
        // The mode is flipped before the shift call because sendShiftDown sends the key only when
        // the mode is already select.
        if (this.modeText == view) {
            if (this.mode == SelectMode.dir) {
                this.mode = SelectMode.select;
                sendShiftDown();
            } else {
                this.mode = SelectMode.dir;
                sendShiftUp();
            }
            updateModeColors();
        } else if (this.buttons[0] == view) {
            sendArrowKey(Direction.top);
        } else if (this.buttons[1] == view) {
            sendArrowKey(Direction.bottom);
        } else if (this.buttons[2] == view) {
            sendArrowKey(Direction.left);
        } else if (this.buttons[3] == view) {
            sendArrowKey(Direction.right);
        } else if (this.cutOrSelectAllView == view) {
            InputConnection connection = getInputConnection();
            if (connection == null) return;
            // The choice follows the tag written at the last refresh, not a fresh read of the
            // selection.
            if (Boolean.TRUE.equals(this.cutOrSelectAllView.getTag())) {
                EventExtras.ExtraBundle extras = EventExtras.newExtras();
                extras.putString("extra", "cut");
                logEvent(extras);
                connection.performContextMenuAction(android.R.id.cut);
            } else {
                EventExtras.ExtraBundle extras2 = EventExtras.newExtras();
                extras2.putString("extra", "selectAll");
                logEvent(extras2);
                connection.performContextMenuAction(android.R.id.selectAll);
            }
            // Drops the held shift so the panel is back in cursor mode after cutting or selecting
            // all.
            sendShiftUp();
        } else if (this.copyView == view) {
            InputConnection connection = getInputConnection();
            // Copy does nothing without a non-empty selection.
            if (connection == null || TextUtils.isEmpty(connection.getSelectedText(0))) return;
            connection.performContextMenuAction(android.R.id.copy);
            sendShiftUp();
            EventExtras.ExtraBundle extras3 = EventExtras.newExtras();
            extras3.putString("extra", "copy");
            logEvent(extras3);
        } else if (this.pasteView == view) {
            InputConnection connection = getInputConnection();
            if (connection == null) return;
            connection.performContextMenuAction(android.R.id.paste);
            sendShiftUp();
            this.pasteIcon.setColorFilter(this.accentColor);
            this.pasteLabel.setTextColor(this.accentColor);
            EventExtras.ExtraBundle extras4 = EventExtras.newExtras();
            extras4.putString("extra", "paste");
            logEvent(extras4);
        } else if (this.deleteView == view) {
            // Sends a DEL key code through InputManager rather than a context-menu action on the
            // connection.
            InputManager.getInstance().sendKeyCode(KeyEvent.KEYCODE_DEL);
            EventExtras.ExtraBundle extras5 = EventExtras.newExtras();
            extras5.putString("extra", "delete");
            logEvent(extras5);
        }
        // The refresh runs on a later main-thread pass instead of inline, so button states are
        // read after this click handler has returned.
        AppContext.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                CursorSelectorPanel.refreshButtons(CursorSelectorPanel.this);
            }
        });
    }

    @Override
    public boolean onLongClick(View v) {
        // Delete fires at once and then every 100 ms, while the arrows wait for their first delay.
        if (v == this.deleteView) {
            this.deleteRepeater.run();
        } else {
            Direction direction;
            if (this.buttons[0] == v) {
                direction = Direction.top;
            } else if (this.buttons[1] == v) {
                direction = Direction.bottom;
            } else if (this.buttons[2] == v) {
                direction = Direction.left;
            } else if (this.buttons[3] == v) {
                direction = Direction.right;
            } else {
                // Other views consume the long press and do nothing; returning true means the view
                // does not also deliver a click on release.
                return true;
            }
            if (this.directionRepeater == null) {
                this.directionRepeater = new RepeatTask();
            }
            this.directionRepeater.setDirection(direction);
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release or cancel stops the matching repeater. Setting the direction to null
                // leaves the posted run in the queue; that run sees null and clears running.
                if (v == this.deleteView) {
                    AppContext.getInstance().getMainHandler().removeCallbacks(this.deleteRepeater);
                } else {
                    this.directionRepeater.setDirection(null);
                }
            // Falls through to return false so the view still performs its own click and
            // long-click detection.
            default:
                return false;
        }
    }

    private enum SelectMode {
        select,
        dir
    }

    private enum Direction {
        top,
        bottom,
        left,
        right
    }

    // Repeats the arrow key while a direction button is held.
    private class RepeatTask implements Runnable {
        /**
         * running stays true from the first post until a run finds no direction; while it is true,
         * setDirection posts nothing, so only one callback stays queued.
         */
        private boolean running;
        long delayMs;
        Direction direction;

        private RepeatTask() {
            this.direction = null;
            // 200 ms between repeats for left and right, 300 ms for up and down.
            this.delayMs = 200L;
            this.running = false;
        }

        private void fire() {
            if (this.direction == null) {
                return;
            }
            CursorSelectorPanel.performArrow(CursorSelectorPanel.this, this.direction);
            // Refreshing after each repeated arrow keeps the cut, copy and delete states in step
            // with a selection that grows under shift.
            CursorSelectorPanel.refreshButtons(CursorSelectorPanel.this);
        }

        public void setDirection(Direction direction) {
            // Only a change of direction updates the delay; setting null keeps the previous delay.
            if (this.direction != direction) {
                this.direction = direction;
                if (direction == Direction.right || direction == Direction.left) {
                    this.delayMs = 200L;
                } else if (direction == Direction.top || direction == Direction.bottom) {
                    this.delayMs = 300L;
                }
            }
            // If a run is already pending, it picks up the new direction, so a long press during
            // the last interval reuses that callback.
            if (this.direction != null && !this.running) {
                this.running = true;
                CursorSelectorPanel.getHandler(CursorSelectorPanel.this).postDelayed(CursorSelectorPanel.getDirectionRepeater(CursorSelectorPanel.this), this.delayMs);
            }
        }

        @Override // java.lang.Runnable
        public void run() {
            // Removing first ensures that the repost below is the only queued copy.
            CursorSelectorPanel.getHandler(CursorSelectorPanel.this).removeCallbacks(this);
            if (this.direction == null) {
                this.running = false;
                return;
            }
            fire();
            this.running = true;
            CursorSelectorPanel.getHandler(CursorSelectorPanel.this).postDelayed(this, this.delayMs);
        }
    }
}
