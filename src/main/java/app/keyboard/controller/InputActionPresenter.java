/*
 * Routes keyboard input from a bound keyboard view to the input manager and the board presenter,
 * taking it both as KeyboardActionListener callbacks and as TaggedValue messages from EventBus.
 * Touch and custom-key input goes through onSettingsChanged: it resets the clipboard copy time,
 * records the touch, lets the Korean composer consume it, maps and adjusts the coordinates, splits
 * the code into a code point and a key code, and then calls dispatchEvent. Key presses go to the
 * board presenter first, then to vibration feedback, then to the optional LedEffect composer.
 * onBind must run before any callback, because it sets keyboardView and inputManager and registers
 * with EventBus.
 */
package app.keyboard.controller;

import android.text.TextUtils;

import app.coordinates.CoordinateUtils;
import com.android.inputmethod.latin.TouchRecorder;
import com.android.inputmethod.latin.VibrationController;
import com.bralerix.inputmethod.keyboard.KeyDetector;
import com.bralerix.inputmethod.keyboard.Keyboard;
import com.bralerix.inputmethod.keyboard.KeyboardActionListener;
import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import java.util.Locale;

import ads.ClipboardHistory;
import app.core.Logger;
import app.effect2.KeyboardUtils;
import app.input.InputEvent;
import app.input.InputManager;
import app.led.LedEffect;
import app.model3.TaggedValue;
import app.view.KeyboardLoader;
import app.view.binding.ViewBinding;

import korean.KoreanComposer;

import suggestion.Candidate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputActionPresenter extends ViewBinding implements KeyboardActionListener {

    private KeyboardView keyboardView;
    private InputManager inputManager;
    private LedEffect composer;

    /**
     * Casts the inherited view to KeyboardView. Until this runs, keyboardView and inputManager are
     * null, and no EventBus message arrives because registration happens here; onUnbind undoes the
     * registration.
     */
    @Override
    protected void onBind(Object viewBinding) {
        Logger.debug("xthkb", "InputActionPresenter bind()");
        this.keyboardView = (KeyboardView) view;
        this.inputManager = InputManager.getInstance();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onUnbind() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every code except -1 passes through unchanged. A -1 is kept only while the current keyboard
     * is in alphabet mode; otherwise it becomes -3. For example, -1 on a non-alphabet keyboard, or
     * while getKeyboard() returns null, gives -3.
     */
    private int normalizeCode(int code) {
        if (-1 != code) {
            return code;
        }
        Keyboard keyboard = keyboardView.getKeyboard();
        if (null != keyboard && keyboard.keyboardId.isAlphabetMode()) {
            return code;
        }
        return -3;
    }

    // Lets the Korean composer consume the code before it is dispatched normally.
    private boolean handleKorean(int code, int x, int y) {
        // Returns false without touching the composer for the seven listed codes, for any locale
        // that does not start with Korean, and for code 10.
        boolean consumed = false;
        if (code == -6 || code == -21 ||
                code == -22 || code == -23 ||
                code == -24 || code == -8 || code == -9) {
            return consumed;
        }
        boolean isSymbol = (Character.getType(code) == Character.OTHER_SYMBOL);
        if (!KeyboardUtils.isLocaleStartsWith(Locale.KOREAN.getLanguage()) || code == 10) {
            return consumed;
        }
        // Unset coordinates (-1), or code -5 while the composer is empty, ask the composer to
        // compose against the current input connection and return its answer. Otherwise a
        // non-symbol code is added and counts as consumed unless it is -18 or -19. An OTHER_SYMBOL
        // character is neither added nor consumed.
        if (x == -1 || y == -1 ||
                (code == -5 && KoreanComposer.getInstance().getSize() <= 0)) {
            consumed = KoreanComposer.getInstance().tryCompose(
                    InputManager.getInstance().getConnection().getInputConnection());
        } else if (!isSymbol) {
            KoreanComposer.getInstance().addCode(code);
            consumed = (code != -18 && code != -19);
        }
        return consumed;
    }

    /**
     * Null text is ignored. The text is committed even when there is no board presenter; only the
     * notification, a text event tagged -4 with the editor flags, depends on one.
     */
    @Override
    public void onTextInput(String text) {
        if (text == null) {
            return;
        }
        InputManager.getInstance().commitText(text);
        KeyboardLoader boardPresenter = KeyboardUtils.getBoardPresenter();
        if (boardPresenter != null) {
            boardPresenter.handleInputEvent(InputEvent.createTextEvent(text, -4), null, inputManager.getEditorFlags());
        }
    }

    @Override
    public void onCandidatePicked(Candidate word) {
        InputManager.getInstance().onEndBatchInput(word);
    }

    @Override
    public void onUpdateShift() {
        InputManager.getInstance().startBatchInput();
    }

    /**
     * Nothing happens without a board presenter. The board sees the press before vibration
     * feedback runs, and the composer gets the key only after both, followed by a reset of the
     * board input.
     */
    @Override
    public void onKeyEvent(int code, KeyboardKey key, int multiTapIndex, boolean distinctMultiTap) {
        KeyboardLoader boardPresenter = KeyboardUtils.getBoardPresenter();
        if (boardPresenter != null) {
            boardPresenter.onKeyPressed(code, distinctMultiTap, inputManager.getEditorFlags());
            handleKeyPress(code, key, multiTapIndex);
            onKeyDone(code);
            if (null != composer) {
                composer.setKey(key);
                KeyboardUtils.resetBoardInput();
            }
        }
    }

    /**
     * Input lock suppresses feedback. Among multi-tap indexes, even values above zero give no
     * vibration: 0, 1 and 3 vibrate, 2 and 4 do not. The view is attached to the vibration
     * controller only at index 0.
     */
    private void handleKeyPress(int code, KeyboardKey key, int multiTapIndex) {
        if (keyboardView.isInputLocked()) {
            return;
        }
        if (multiTapIndex > 0 && multiTapIndex % 2 == 0) {
            return;
        }
        VibrationController vibrationController = VibrationController.getInstance();
        if (multiTapIndex == 0) {
            vibrationController.attachView(keyboardView);
        }
        vibrationController.vibrate(code, key);
    }

    private void onKeyDone(int code) {
    }

    @Override
    public void onFunctionKey(int code, boolean pressed) {
        KeyboardLoader boardPresenter = KeyboardUtils.getBoardPresenter();
        if (boardPresenter != null) {
            boardPresenter.onKeyReleased(code, pressed);
        }
    }

    /**
     * Wraps the key into an output event with 0 as its second value, so custom keys and cursor
     * moves share the coordinate and code handling of onSettingsChanged.
     */
    @Override
    public void onCustomKey(int code, String action, int x, int y, boolean isHitOfTheBox) {
        onSettingsChanged(InputEvent.createOutputEvent(code, 0, action, x, y, isHitOfTheBox));
    }

    @Override
    public void onMoveCursor(int code, int x, int y, boolean isHitOfTheBox) {
        onCustomKey(code, null, x, y, isHitOfTheBox);
    }

    @Override
    public void onSettingsChanged(InputEvent userEvent) {
        if (userEvent == null) {
            return;
        }
        Logger.debug("xthkb", "InputActionPresenter onCodeInput()");
        ClipboardHistory.getInstance().resetCopyTime(true);
        // The event is recorded with raw coordinates before the Korean check, so events the
        // composer consumes are recorded too.
        TouchRecorder.record(userEvent.isRepeatable(), userEvent.codePoint, userEvent.x,
                userEvent.y);
        if (handleKorean(userEvent.codePoint, userEvent.x, userEvent.y)) {
            return;
        }
        int codePoint = userEvent.codePoint;
        int x = keyboardView.mapX(userEvent.x);
        int y = keyboardView.mapY(userEvent.y);
        // Detector adjustment applies only when both mapped coordinates are valid; otherwise the
        // mapped values are used as they are.
        if (CoordinateUtils.isValid(x) && CoordinateUtils.isValid(y)) {
            KeyDetector keyDetector = keyboardView.getKeyDetector();
            x = keyDetector.adjustX(x);
            y = keyDetector.adjustY(y);
        }
        codePoint = normalizeCode(codePoint);
        String outputText = userEvent.outputText;
        int keyCode;
        // A positive code or non-empty output text keeps the code point and sets keyCode 0.
        // Otherwise the code moves to keyCode and codePoint becomes -1. For example, 97 with no
        // text gives codePoint 97 and keyCode 0, and -5 with no text gives keyCode -5 and
        // codePoint -1.
        if (codePoint > 0 || !TextUtils.isEmpty(outputText)) {
            keyCode = 0;
        } else {
            keyCode = codePoint;
            codePoint = -1;
        }
        // The incoming event is changed in place and then passed on, so the caller's object
        // carries the rewritten fields afterwards.
        userEvent.x = x;
        userEvent.y = y;
        userEvent.codePoint = codePoint;
        userEvent.keyCode = keyCode;
        dispatchEvent(userEvent);
    }

    @Override
    public void onCandidateLongPressed(Candidate candidate) {
        InputManager.getInstance().updateBatchInput(candidate);
    }

    @Override
    public void onStartInput() {
        KeyboardLoader boardPresenter = KeyboardUtils.getBoardPresenter();
        if (boardPresenter != null) {
            boardPresenter.onStartInput();
        }
    }

    @Override
    public void onFinishInput() {
    }

    /**
     * The input manager handles the event before the board presenter sees it; the board also gets
     * the editor flags.
     */
    public void dispatchEvent(InputEvent event) {
        Logger.debug("xthkb", "InputActionPresenter onEvent()");
        InputManager.getInstance().onInputEvent(event);
        KeyboardLoader boardPresenter = KeyboardUtils.getBoardPresenter();
        if (boardPresenter != null) {
            boardPresenter.handleInputEvent(event, null, InputManager.getInstance().getEditorFlags());
        }
    }

    /**
     * For code 1 this plays a full -5 press: a key event at multi-tap index 1 (which vibrates), a
     * cursor event at (-1, -1) (which reaches the compose branch of handleKorean in the Korean
     * locale), and a function-key release. It returns false on every path.
     */
    @Override
    public boolean onKeyHandled(int code) {
        if (code == 1) {
            onKeyEvent(-5, null, 1, true);
            onMoveCursor(-5, -1, -1, false);
            onFunctionKey(-5, false);
        }
        return false;
    }

    public void setComposer(LedEffect composer) {
        this.composer = composer;
    }

    /**
     * Runs on the main thread. What the tag holds depends on the value: Settings2 for 14, 15, 16
     * and 18, and a String for 17 and 48. Case 15 passes size and color as the x and y
     * coordinates, case 18 gives vibration only with width as the multi-tap index, and other
     * values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaggedValue event) {
        switch (event.value) {
            case 14 /*14*/:
                TaggedValue.Settings2 pair14 = (TaggedValue.Settings2) event.tag;
                onKeyEvent(pair14.kind, null, pair14.width, pair14.bold);
                break;
            case 15 /*15*/:
                TaggedValue.Settings2 pair15 = (TaggedValue.Settings2) event.tag;
                onCustomKey(pair15.kind, pair15.text, pair15.size, pair15.color, pair15
                        .italic);
                break;
            case 16 /*16*/:
                TaggedValue.Settings2 pair16 = (TaggedValue.Settings2) event.tag;
                onFunctionKey(pair16.kind, pair16.enabled);
                break;
            case 17 /*17*/:
            case 48 /*48*/:
                onTextInput((String) event.tag);
                break;
            case 18 /*18*/:
                TaggedValue.Settings2 pair18 = (TaggedValue.Settings2) event.tag;
                handleKeyPress(pair18.kind, null, pair18.width);
                break;
            case 22:
                if (null != this.composer) {
                    this.composer.reset();
                }
                break;
        }
    }
}
