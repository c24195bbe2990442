package com.android.inputmethod.latin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodManager;

import allemex.AllemexManager;
import app.effect2.KeyboardUtils;
import app.input.InputEvent;
import app.input.InputManager;
import app.keyboard.prefs.KeyboardPrefs;
import app.panel.PanelType;
import board.module.BoardInputModule;
import featurecard.BaseCard;
import ime.keyboard.ImeLifecycleListener;
import ime.keyboard.InputSession;
import ime.keyboard.KeyboardState;
import ime.keyboard.ReceiverRegistry;
import services.ServiceManager;
import services.ServiceType;

import com.bralerix.inputmethod.keyboard.Keyboard;
import com.bralerix.inputmethod.keyboard.KeyboardActionListener;
import com.bralerix.inputmethod.keyboard.KeyboardKey;
import com.bralerix.inputmethod.keyboard.KeyboardRefresher;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.ui.LanguageChooserActivity;
import com.bralerix.ui.SettingsActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import suggestion.Candidate;


/**
 * The input method service. Its input view is InputViewController's root view, with the input
 * board (function strip and keyboard view, loaded for the editor it is started on) at the base of
 * the main panel stack. It sends what the keys type to that editor; the board's InputActionPresenter
 * takes the key presses and releases (feedback, LED, mode keys) and the text that panels type.
 */
public class LatinIME extends InputMethodService {
    private static LatinIME instance;

    private AbstractInputMethodImpl inputMethodImpl;
    private KeyboardView keyboardView;
    private KeyboardRefresher keyboards;
    private String pendingInputText;
    /** Shift was tapped twice: the letters stay capitals until it is tapped again. */
    private boolean shiftLocked;
    private long shiftTime;
    private AlertDialog optionsDialog;
    private final KeyboardActionListener keyHandler = new KeyHandler();
    private final KeyboardSwitcher switcher = new KeyboardSwitcher();
    private final inputview.InputViewController inputViewController = new inputview.InputViewController();
    private final ImeLifecycleListener lifecycleListener = new ImeLifecycleListener();
    private final ReceiverRegistry receiverRegistry = new ReceiverRegistry();

    public static LatinIME getInstance() {
        return instance;
    }

    /** The controller of the keyboard's panels (input board, fun, settings). */
    public inputview.InputViewController getInputViewController() {
        return inputViewController;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LanguageSettings.getInstance().setInputService(this);
        VibrationController.getInstance().refresh();
        InputSession.getInstance().setInputService(this);
        InputManager.getInstance().attach(this);
        inputViewController.onCreate();
        lifecycleListener.onCreate();
        receiverRegistry.register(this);
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        lifecycleListener.onStartInput(attribute, restarting);
        ads.SuggestionManager.INSTANCE.onStartInput(attribute, restarting);
    }

    @Override
    public boolean onEvaluateFullscreenMode() {
        return KeyboardPrefs.useFullscreenMode(getResources()) && super.onEvaluateFullscreenMode();
    }

    @Override
    public void hideWindow() {
        inputViewController.onHideWindow();
        lifecycleListener.onHideWindow();
        super.hideWindow();
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        inputViewController.onFinishInput();
        lifecycleListener.onFinishInput();
        ads.SuggestionManager.INSTANCE.onFinishInput();
    }

    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        lifecycleListener.onWindowShown(false);
    }

    // The lifecycle's onWindowHidden is its window-shown step: it posts the shown event (21) the
    // DIY editor waits for, loads a missing dictionary and shows the emoji board and red dots.
    @Override
    public void onWindowShown() {
        super.onWindowShown();
        inputViewController.onWindowHidden();
        lifecycleListener.onWindowHidden();
    }

    @Override
    public void onDestroy() {
        receiverRegistry.unregister();
        // Work left queued on the input thread reads the instance: it is dropped, and the job the
        // thread is running (reading a slow editor, say) ends before the instance goes.
        java.util.concurrent.CountDownLatch idle = new java.util.concurrent.CountDownLatch(1);
        InputManager.getInstance().getInputLogic().dropPending(idle::countDown);
        try {
            idle.await(2, java.util.concurrent.TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (instance == this) {
            instance = null;
        }
        inputViewController.onDestroy();
        lifecycleListener.onDestroy();
        super.onDestroy();
    }

    @Override
    public AbstractInputMethodImpl onCreateInputMethodInterface() {
        inputMethodImpl = super.onCreateInputMethodInterface();
        return inputMethodImpl;
    }

    public InputMethod getInputMethodImpl() {
        return (InputMethod) inputMethodImpl;
    }

    public InputMethodManager getInputMethodManager() {
        return (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public View onCreateInputView() {
        // The strip's entries follow the orientation the input view is built in.
        KeyboardState.getInstance().updateOrientation(this);
        inputViewController.onCreateView(this);
        lifecycleListener.onCreateView(this);
        keyboardView = board().getKeyboardView();
        keyboardView.setKeyboardActionListener(keyHandler);
        // Made from the current theme and settings: a change flagged before needs no remake.
        ((KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING)).setPopupFlag(false);
        return inputViewController.getInputRootView();
    }

    public View getInputView() {
        return inputViewController.getInputRootView();
    }

    private BoardInputModule board() {
        return (BoardInputModule) inputViewController.getPanel(PanelType.BOARD_INPUT);
    }

    public KeyboardView getKeyboardView() {
        return keyboardView;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        KeyboardPrefs settings = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        // A theme or setting changed since the keyboard was made (ThemeManager, KeyboardMenu, the
        // refresh broadcast): it is made again from the current theme, unless the strip's search
        // bar, which this start hands the keys to or back from, is showing.
        if (settings.isPopupFlag() && !AllemexManager.getInstance().isFlagSet()) {
            setInputView(onCreateInputView());
        }
        // The settings that follow the editor (auto-correction, suggestions) are read for this one.
        settings.resetCachedSettings();
        inputViewController.onStartInputView(info, restarting);
        BoardInputModule board = board();
        if (board != null) {
            // The board builds the keyboards for this editor and shows the mode it opens with.
            board.loadKeyboard2(info, false);
            keyboards = board.getKeyboard();
        }
        lifecycleListener.onStartInputView(info, restarting);
        // The connector's copy of the text before the cursor is this editor's, not the last one's.
        InputManager.getInstance().getConnection().beginComposing(info.initialSelStart, false);
        if (pendingInputText != null) {
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.commitText(pendingInputText, 1);
            }
            pendingInputText = null;
        }
        shiftLocked = false;
        updateShiftState();
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        lifecycleListener.onUpdateLayout(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        if (optionsDialog != null && optionsDialog.isShowing()) {
            optionsDialog.dismiss();
        }
        if (keyboardView != null) {
            keyboardView.release();
        }
        super.onFinishInputView(finishingInput);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The panels built for the old configuration go before the service builds its input view again.
        inputViewController.onConfigurationChanged(newConfig);
        lifecycleListener.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
        recreateKeyboard(false);
    }

    /** Builds the keyboards again for the current editor and lights them with the theme's LED, e.g. after a settings or theme change. */
    public void recreateKeyboard(boolean keepMode) {
        BoardInputModule board = board();
        if (keyboards == null || board == null) {
            return;
        }
        Keyboard shown = keyboardView.getKeyboard();
        int mode = keepMode && shown != null ? shown.keyboardId.modeId : keyboards.getDefaultMode();
        board.loadKeyboard2(getCurrentInputEditorInfo(), false);
        board.chooseLedEffect();
        keyboards = board.getKeyboard();
        keyboardView.release();
        keyboardView.setKeyboard(keyboards.createKeyboard(mode));
        // the theme's ground behind the keys (a DIY background picked while the keyboard shows)
        inputViewController.getInputRootView().refreshBackground();
        // A container given a fixed height (by the language notice) is sized again for the new keys.
        if (KeyboardUtils.getKeyboardContainer().getLayoutParams().height > 0) {
            KeyboardUtils.setExtraOffset(KeyboardUtils.extraOffset);
        }
        // A board left open over the keys (the menu, whose number-row switch lands here) got its
        // ground's height when it showed: the ground grows or shrinks with the keys.
        BaseCard open = inputViewController.getContainer(1).getTopPanel();
        View ground = open != null && shown != null ? open.rootView.findViewById(R.id.keyboard_bg_imageview) : null;
        if (ground != null) {
            ground.getLayoutParams().height += keyboardView.getKeyboard().height - shown.height;
            ground.requestLayout();
        }
    }

    /** The keyboard switcher: callers reach it as getKeyboardSwitcher, getSwitcher or getKeyboardController. */
    public KeyboardSwitcher getKeyboardSwitcher() {
        return switcher;
    }

    public KeyboardSwitcher getSwitcher() {
        return switcher;
    }

    public KeyboardSwitcher getKeyboardController() {
        return switcher;
    }

    /** Rebuilds the shown keyboard after a layout or size setting changed. */
    public class KeyboardSwitcher {
        /** Drops every built keyboard and shows the current mode built again. */
        public void reset() {
            KeyboardRefresher.reset();
            recreateKeyboard(true);
        }

        /** Shows the current mode built again from the settings. */
        public void reloadKeyboard() {
            recreateKeyboard(true);
        }
    }

    public void onScreenOff() {
        if (keyboardView != null) {
            keyboardView.release();
        }
        requestHideSelf(0);
    }

    /** Text to type into the next editor the keyboard starts on. */
    public void setPendingInputText(String text) {
        this.pendingInputText = text;
    }

    /** Shifts the letters where the editor asks for a capital, as at the start of a sentence, while auto-capitalisation is on. */
    private void updateShiftState() {
        Keyboard keyboard = keyboardView != null ? keyboardView.getKeyboard() : null;
        InputConnection ic = getCurrentInputConnection();
        EditorInfo info = getCurrentInputEditorInfo();
        if (keyboard == null || !keyboard.keyboardId.isAlphabetMode() || ic == null || info == null
                || info.inputType == InputType.TYPE_NULL) {
            return;
        }
        keyboard.setShifted(shiftLocked || InputManager.getInstance().getEditorFlags() != 0);
        keyboardView.invalidate();
    }

    private void onCode(int code) {
        InputConnection ic = getCurrentInputConnection();
        Keyboard keyboard = keyboardView != null ? keyboardView.getKeyboard() : null;
        if (ic == null || keyboard == null) {
            return;
        }
        switch (code) {
            case -1:
                // Shift toggles the letters' case (tapped twice, locks them, shifted or not at the first tap); on the symbol pages the board's loader flips them.
                if (keyboard.keyboardId.isAlphabetMode()) {
                    long now = SystemClock.uptimeMillis();
                    shiftLocked = !shiftLocked && shiftTime > 0 && now - shiftTime < ViewConfiguration.getDoubleTapTimeout();
                    shiftTime = now;
                    keyboard.setShifted(shiftLocked || !keyboard.isShifted());
                    keyboardView.invalidate();
                }
                return;
            case -5:
                InputManager.getInstance().onInputEvent(InputEvent.createOutputEvent(-1, -5, null, -1, -1, false));
                break;
            case -8:
                ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
                return;
            case -9:
                ic.performEditorAction(EditorInfo.IME_ACTION_PREVIOUS);
                return;
            case -21:
                sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_UP);
                return;
            case -22:
                sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_DOWN);
                return;
            case -23:
                sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_LEFT);
                return;
            case -24:
                sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_RIGHT);
                return;
            case -6:
                showOptionsDialog();
                return;
            case -18:
            case -19:
                LanguageSettings.getInstance().switchSubtype(code == -19 ? 1 : -1);
                recreateKeyboard(true);
                keyboardView.setLanguage(LanguageSettings.getInstance().getLocale());
                return;
            case 10:
                // Enter goes through the input chain as the other keys do: it runs the editor's
                // action or types a new line that the chain's text cache holds; on an unlocked
                // symbol page it, like a space, goes back to the letters (the board's dispatchEvent).
                board().getActionPresenter().dispatchEvent(InputEvent.createOutputEvent(10, 0, null, -1, -1, false));
                break;
            default:
                if (code <= 0) {
                    return;
                }
                String text = new String(Character.toChars(code));
                if (keyboard.isShifted() && keyboard.keyboardId.isAlphabetMode()) {
                    text = text.toUpperCase(LanguageSettings.getInstance().getLocale());
                }
                board().getActionPresenter().dispatchEvent(
                        InputEvent.createOutputEvent(text.codePointAt(0), 0, null, -1, -1, false));
                break;
        }
        updateShiftState();
    }

    /** The options key's dialog: the language chooser or the keyboard settings. */
    private void showOptionsDialog() {
        if (keyboardView == null || keyboardView.getWindowToken() == null) {
            return;
        }
        if (optionsDialog == null) {
            CharSequence[] items = {getString(R.string.language_selection_title), getString(R.string.english_ime_settings)};
            optionsDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.english_ime_input_options)
                    .setItems(items, (dialog, item) -> {
                        dialog.dismiss();
                        Intent intent = new Intent(this, item == 0
                                ? LanguageChooserActivity.class : SettingsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                    })
                    .create();
            optionsDialog.setCancelable(true);
            optionsDialog.setCanceledOnTouchOutside(true);
            Window window = optionsDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.token = keyboardView.getWindowToken();
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        optionsDialog.show();
    }

    private void deleteBeforeCursor(InputConnection ic) {
        CharSequence selected = ic.getSelectedText(0);
        if (!TextUtils.isEmpty(selected)) {
            ic.commitText("", 1);
            return;
        }
        CharSequence before = ic.getTextBeforeCursor(2, 0);
        // A character outside the BMP is two chars: delete both halves.
        int length = before != null && before.length() == 2
                && Character.isSurrogatePair(before.charAt(0), before.charAt(1)) ? 2 : 1;
        if (before == null || before.length() == 0) {
            sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
        } else {
            ic.deleteSurroundingText(length, 0);
        }
    }

    /** Receives the keyboard view's key callbacks; codes are handled when the key is lifted. */
    private class KeyHandler implements KeyboardActionListener {
        @Override
        public void onMoveCursor(int code, int x, int y, boolean repeat) {
            onCode(code);
        }

        @Override
        public void onTextInput(String text) {
            InputConnection ic = getCurrentInputConnection();
            if (ic != null && text != null) {
                ic.commitText(text, 1);
                updateShiftState();
            }
        }

        /** A key went down: the board's action presenter vibrates, sounds and lights the key. */
        @Override
        public void onKeyEvent(int code, KeyboardKey key, int repeatCount, boolean singlePointer) {
            board().getActionPresenter().onKeyEvent(code, key, repeatCount, singlePointer);
        }

        /** A key came up: the board's loader switches on the mode keys and opens the emoji board. */
        @Override
        public void onFunctionKey(int code, boolean sliding) {
            Keyboard shown = keyboardView.getKeyboard();
            board().getActionPresenter().onFunctionKey(code, sliding);
            // A mode key showed another keyboard: its shift follows the editor again.
            if (keyboardView.getKeyboard() != shown) {
                updateShiftState();
            }
        }

        @Override
        public void onCandidatePicked(Candidate candidate) {
        }

        @Override
        public void onCandidateLongPressed(Candidate candidate) {
        }

        /** Code 1 (the fun panel's delete key) replays a whole delete key: press, code, release. */
        @Override
        public boolean onKeyHandled(int code) {
            if (code == 1) {
                onKeyEvent(-5, null, 1, true);
                onMoveCursor(-5, -1, -1, false);
                onFunctionKey(-5, false);
            }
            return false;
        }

        @Override
        public void onCustomKey(int code, String text, int x, int y, boolean hit) {
            if (text != null) {
                onTextInput(text);
            } else {
                onCode(code);
            }
        }

        @Override
        public void onFinishInput() {
        }

        @Override
        public void onSettingsChanged(InputEvent event) {
        }

        @Override
        public void onStartInput() {
        }

        @Override
        public void onUpdateShift() {
            updateShiftState();
        }
    }
}
