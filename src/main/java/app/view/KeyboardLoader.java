package app.view;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.KeyboardKey;

import app.input.InputEvent;

/**
 * Which layout the keyboard shows, driven by the keys: the mode keys switch between letters and the
 * two symbol pages, the emoji key opens the emoji board, and a space or enter typed on a symbol page
 * reached by a press that was not locked goes back to the letters. The switches themselves are the
 * Listener's (KeyboardModeController).
 */
public class KeyboardLoader {
    /** Key codes of the mode keys in the res/xml/kbd_* layouts. */
    public static final int CODE_SHIFT = -1;
    public static final int CODE_SWITCH_SYMBOLS = -2;
    public static final int CODE_SWITCH_ALPHABET = -3;
    public static final int CODE_EMOJI = -11;

    public static final int MODE_ALPHABET = 0;
    public static final int MODE_NUMERIC = 1;
    public static final int MODE_PHONE = 2;
    public static final int MODE_SYMBOLS_SHIFTED = 3;
    public static final int MODE_SYMBOLS = 4;

    public interface Listener {
        void switchToSplit();

        void switchToSymbols();

        void switchToShiftSymbols();

        void switchToNumeric();

        void switchToPhone();

        void switchToHandwriting();

        void switchToNavigation();

        void switchToFunctionRow();

        void onEmojiButtonClick();

        void onEmojiDismiss();
    }

    private final Listener listener;
    private int mode = MODE_ALPHABET;
    private boolean active = true;
    /** The symbol page was opened by a press with another finger down: it stays after space. */
    private boolean symbolsLocked;
    private int offsetX;
    private int offsetY;

    public KeyboardLoader(Listener listener) {
        this.listener = listener;
    }

    public int getMode() {
        return mode;
    }

    /** Shows the layout the current editor opens with: digits, phone pad or letters. */
    public void reload() {
        EditorInfo info = LatinIME.getInstance() != null ? LatinIME.getInstance().getCurrentInputEditorInfo() : null;
        int inputType = info != null ? info.inputType : 0;
        switch (inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_DATETIME:
                setMode(MODE_NUMERIC);
                break;
            case InputType.TYPE_CLASS_PHONE:
                setMode(MODE_PHONE);
                break;
            default:
                setMode(MODE_ALPHABET);
                break;
        }
    }

    /** After a layout or size change: the same layout is built again. */
    public void refreshLayout() {
        setMode(mode);
    }

    public void onStartInput() {
        active = true;
        symbolsLocked = false;
        reload();
    }

    /** While inactive (a panel covers the keyboard), keys switch no layout. */
    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /** The space bar switches language (and shows its arrows) only on the letters. */
    public boolean canSwitchLanguage() {
        return active && mode == MODE_ALPHABET;
    }

    /** Where the board sits in its window, for the popups placed over keys. */
    public void setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    /** A key goes down; a mode key pressed while another finger is down locks the symbol page. */
    public void onKeyPressed(int code, boolean singlePointer, int editorFlags) {
        if (active && code == CODE_SWITCH_SYMBOLS) {
            symbolsLocked = !singlePointer;
        }
    }

    /** A key comes up: the mode keys switch here, a slide off the key switches nothing. */
    public void onKeyReleased(int code, boolean sliding) {
        if (!active || sliding) {
            return;
        }
        switch (code) {
            case CODE_SWITCH_SYMBOLS:
                setMode(MODE_SYMBOLS);
                break;
            case CODE_SWITCH_ALPHABET:
                setMode(MODE_ALPHABET);
                break;
            case CODE_SHIFT:
                if (mode == MODE_SYMBOLS) {
                    setMode(MODE_SYMBOLS_SHIFTED);
                } else if (mode == MODE_SYMBOLS_SHIFTED) {
                    setMode(MODE_SYMBOLS);
                }
                break;
            case CODE_EMOJI:
                listener.onEmojiButtonClick();
                break;
            default:
                break;
        }
    }

    /** Text or a character reached the editor: a space or enter on an unlocked symbol page goes back. */
    public void handleInputEvent(InputEvent event, KeyboardKey key, int editorFlags) {
        if (!active || event == null || symbolsLocked) {
            return;
        }
        if (mode == MODE_SYMBOLS || mode == MODE_SYMBOLS_SHIFTED) {
            int c = event.codePoint;
            if (c == ' ' || c == '\n') {
                setMode(MODE_ALPHABET);
            }
        }
    }

    private void setMode(int newMode) {
        mode = newMode;
        if (listener == null) {
            return;
        }
        switch (newMode) {
            case MODE_NUMERIC:
                listener.switchToNumeric();
                break;
            case MODE_PHONE:
                listener.switchToPhone();
                break;
            case MODE_SYMBOLS:
                listener.switchToSymbols();
                break;
            case MODE_SYMBOLS_SHIFTED:
                listener.switchToShiftSymbols();
                break;
            default:
                listener.switchToSplit();
                break;
        }
    }
}
