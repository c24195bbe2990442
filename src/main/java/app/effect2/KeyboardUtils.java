/*
 * Static helpers that reach into the running input method's views, panels and settings. Most of
 * them walk LatinIME.getInstance(), then getInputViewController(), then either the InputRootView
 * or the BOARD_INPUT panel, and return null, 0 or false at the first missing link. Language
 * queries take the current locale from LanguageSettings and turn it into a tag with
 * DefaultLocales. Layout sizes add up the saved keyboard height, the suggestion strip height and
 * the shared static extraOffset. setExtraOffset writes extraOffset, and getTotalOffset and
 * adjustForOffset read it. switchLanguage changes the subtype before any of its locale lookups, so
 * every lookup after that point sees the new language.
 */
package app.effect2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.InputType;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.LanguageSettings;
import com.android.inputmethod.latin.VibrationController;
import com.bralerix.application.AppContext;
import com.bralerix.floatingkbd.BothLineProgress;
import com.bralerix.inputmethod.keyboard.DynamicKeyAreaUtil;
import com.bralerix.inputmethod.keyboard.KeyboardActionListener;
import com.bralerix.inputmethod.keyboard.Keyboard;
import com.bralerix.inputmethod.keyboard.PointerTracker;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.InputRootView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import inputview.InputViewController;
import app.input.InputManager;
import app.keyboard.prefs.KeyboardPrefs;
import app.panel.PanelStack;
import app.panel.PanelType;
import app.view.KeyboardLoader;
import board.module.BoardInputModule;
import featurecard.BaseCard;
import ime.keyboard.KeyboardState;
import korean.HangulInputHelper;
import imeutils.DefaultLocales;
import inputtype.InputTypeUtils;
import services.ServiceManager;
import services.ServiceType;
import dict.download.ImeSubtype;

import java.util.Locale;

/**
 * Static helpers reaching the keyboard's views, panels and settings. Most return null, 0 or false
 * when LatinIME.getInstance() or its getInputViewController() is null. Others dereference these
 * directly and need them present: isImeSwitchAllowed, refreshKeyboardView,
 * getFullscreenExtractHeight, isPlainTextInput and setExtraOffset.
 */
public class KeyboardUtils {

    /**
     * Prefix test on the current locale's tag, so a bare language code also matches its region
     * variants. switchLanguage passes Locale.KOREAN's language code in this way. A null tag gives
     * false.
     */
    public static boolean isLocaleStartsWith(String tag) {
        Locale locale = LanguageSettings.getInstance().getCurrentLocale();
        String localeTag = DefaultLocales.getLocaleTag(
                AppContext.getInstance().getContext().getResources(),
                locale
        );

        return (localeTag != null && localeTag.startsWith(tag));
    }

    /**
     * Whole-tag comparison, so a region variant does not match a bare language code. A null tag
     * gives false.
     */
    public static boolean isLocaleEquals(String tag) {
        Locale locale = LanguageSettings.getInstance().getCurrentLocale();
        String localeTag =  DefaultLocales.getLocaleTag(
                AppContext.getInstance().getContext().getResources(),
                locale);

        return (localeTag != null && localeTag.equals(tag));
    }

    /**
     * A missing input view or a missing panel counts as inactive. Otherwise the panel's own
     * isAvailable decides.
     */
    public static boolean isBoardActive(PanelType type) {
        BaseCard card = KeyboardUtils.getBoard(type);
        return (null != card && card.isAvailable());
    }

    public static boolean isNumberOrDateInput() {
        EditorInfo editorInfo = LatinIME.getInstance().getCurrentInputEditorInfo();
        if (editorInfo == null)
            return false;

        // Each test masks only the low class bits. The class values are TEXT 1, NUMBER 2, PHONE 3
        // and DATETIME 4. A phone type already passes the NUMBER test, since 3 & 2 == 2. TEXT
        // fails all three tests, since 1 & 2, 1 & 4 and 1 & 3 give 0, 0 and 1.
        return ((editorInfo.inputType & InputType.TYPE_CLASS_NUMBER) == InputType.TYPE_CLASS_NUMBER
                || (editorInfo.inputType & InputType.TYPE_CLASS_DATETIME) == InputType.TYPE_CLASS_DATETIME
                || (editorInfo.inputType & InputType.TYPE_CLASS_PHONE) == InputType.TYPE_CLASS_PHONE);
    }

    /**
     * Casts whatever getBoard returns for BOARD_INPUT to BoardInputModule. With no controller or
     * panel the result is false.
     */
    public static boolean isBoardInputReady() {
        BoardInputModule boardInput =
                (BoardInputModule) KeyboardUtils.getBoard(PanelType.BOARD_INPUT);

        if (boardInput == null)
            return false;

        // The result is whether the board has a keyboard loaded.
        Keyboard kbd = boardInput.getKeyboardView().getKeyboard();
        return kbd != null;
    }

    public static boolean isLanguageBoardActive() {
        return KeyboardUtils.isBoardActive(PanelType.BOARD_LANGUAGE);
    }

    /**
     * Reads the settings service. The result is true only when the suggestion strip is visible for
     * the current orientation and either auto-correct or suggestions is on. With the strip hidden,
     * auto-correct alone still gives false.
     */
    public static boolean isHandModeEnabled() {
        KeyboardPrefs prefs =
                (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);

        if (prefs.isSuggestionVisible(KeyboardState.getInstance().getOrientation())) {
            if (prefs.isAutoCorrectOn())
                return true;

            return prefs.isSuggestionEnabled();
        }

        return false;
    }

    /**
     * The string resource is resolved through the application context, so the lookup works without
     * an input view. The message itself is then dropped quietly when no input view exists.
     */
    public static void showMessageRes(int resId, int duration) {
        String message = AppContext.getInstance().getContext().getString(resId);
        KeyboardUtils.showMessage(message, duration);
    }

    public static void showMessage(String message, int duration) {
        if (null != LatinIME.getInstance()) {
            InputViewController inputView = LatinIME.getInstance().getInputViewController();
            if (inputView != null) {
                inputView.showToast(message, duration);
            }
        }
    }

    /**
     * Plays the lighting effect on the BOARD_INPUT panel. A missing IME, controller or panel ends
     * the call without doing anything.
     */
    public static void resetBoardInput() {
        if (LatinIME.getInstance() == null)
            return;

        InputViewController inputView =
                LatinIME.getInstance().getInputViewController();

        if (null == inputView)
            return;

        BoardInputModule module =
                (BoardInputModule) inputView.getPanel(PanelType.BOARD_INPUT);

        if (null == module)
            return;

        module.playLightingFloat();
    }

    public static void openBoard(PanelType type) {
        KeyboardUtils.openBoard(type, null);
    }

    /**
     * The controller is asked to open the panel, with data passed through, only when getBoard
     * finds no available panel of that type. When an available one is found, the call returns at
     * once. data may be null, as the one-argument overload passes it.
     */
    public static void openBoard(PanelType type, Intent data) {
        BaseCard card = KeyboardUtils.getBoard(type);
        if (null != card && card.isAvailable())
            return;

        if (null != LatinIME.getInstance()) {
            InputViewController inputView = LatinIME.getInstance().getInputViewController();
            if (null != inputView) {
                inputView.openPanel(type, data);
            }
        }
    }

    /**
     * True when the editor's input type is numeric and the number-key setting is off for the
     * application context.
     */
    public static boolean isImeSwitchAllowed() {
        /* is number keyboard */
        EditorInfo editorInfo = LatinIME.getInstance().getCurrentInputEditorInfo();
        return InputTypeUtils.isNumeric(editorInfo.inputType)
                && !KeyboardPrefs.hasNumberKey(
                        (AppContext.getInstance().getContext()));
    }

    /**
     * Layout is refreshed before the background. A missing controller or root view skips both.
     */
    public static void refreshKeyboardView() {
        InputViewController controller = LatinIME.getInstance().getInputViewController();

        if (controller == null)
            return;

        if (controller.getInputRootView() == null)
            return;

        controller.getInputRootView().refreshLayout();
        controller.getInputRootView().refreshBackground();
    }

    /**
     * Sends the same code three ways, in this order: as a key event, as a cursor move with -1
     * coordinates, then as a function key. With no keyboard view or no listener, nothing is sent.
     */
    public static void sendKeyEvent(int keyCode) {
        if (getKeyboardView() == null)
            return;

        KeyboardActionListener listener = getKeyboardView().getActionListener();
        if (listener != null) {
            listener.onKeyEvent(keyCode, null, 0, true);
            listener.onMoveCursor(keyCode, -1, -1, false);
            listener.onFunctionKey(keyCode, false);
        }
    }

    /** The editor's selection moved: the shift key follows the caps mode at the new cursor. */
    public static void updateSelection(int start, int end) {
        if (getKeyboardView() == null)
            return;

        KeyboardActionListener listener = getKeyboardView().getActionListener();
        // Only a collapsed selection, where start equals end, updates shift. Selecting a range
        // leaves the shift state as it is.
        if (listener != null && start == end) {
            listener.onUpdateShift();
        }
    }

    /**
     * Extra pixels added to the keyboard container's height. It starts at 0 and is read by
     * getTotalOffset and adjustForOffset.
     */
    public static int extraOffset = 0;

    /**
     * Resizes the keyboard container to saved height plus strip height plus extra. For example,
     * 600 + 40 + 20 gives lp.height = 660. The container's layout params must be
     * RelativeLayout.LayoutParams for the cast to succeed.
     */
    public static void setExtraOffset(int extra) {
        Context context = KeyboardUtils.getContext();
        int keyboardHeight = KeyboardPrefs.getKeyboardHeightSetting(context)
                + SuggestionViews.getStripHeight(context);

        // Stored before the container is sized, so getTotalOffset already returns the new total by
        // the time the layout runs.
        extraOffset = extra;

        View container = KeyboardUtils.getKeyboardContainer();

        RelativeLayout.LayoutParams lp
                = (RelativeLayout.LayoutParams) container.getLayoutParams();
        lp.height = keyboardHeight + extraOffset;
        // Reassigning the params makes the view request a new layout. Changing lp.height alone
        // would not trigger one.
        container.setLayoutParams(lp);
    }

    /**
     * Order matters here. The Korean composing state is reset while the old locale is still
     * current. After the subtype changes, the cached settings, vibration, label, suggestion locale
     * and the BOARD_INPUT keyboard are all refreshed from the new locale.
     */
    public static void switchLanguage(ImeSubtype subtype) {
        /* release korean support */
        if (KeyboardUtils.isLocaleStartsWith(Locale.KOREAN.getLanguage()))
            HangulInputHelper.getInstance().reset();

        /* switch language */
        LanguageSettings.getInstance().setCurrentSubtype(subtype);

        /* update boardInput */
        EditorInfo editorInfo = LatinIME.getInstance().getCurrentInputEditorInfo();
        // Read after setCurrentSubtype, so this is already the new subtype's locale.
        Locale locale = LanguageSettings.getInstance().getCurrentLocale();
        KeyboardPrefs prefs =
                (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        // Cached settings are dropped before the keyboard is reloaded below.
        prefs.resetCachedSettings();
        VibrationController.getInstance().reload();

        String label = DefaultLocales.getLocaleTag(
                LatinIME.getInstance().getResources(), locale);
        // The label and the suggestion locale change only when the new tag differs from the stored
        // label. Switching between subtypes with the same tag skips both. A null tag never equals
        // the label, so it always counts as different.
        if (!KeyboardState.getInstance().getLabel().equals(label)) {
            KeyboardState.getInstance().setLabel(DefaultLocales.getLocaleTag(
                    LatinIME.getInstance().getResources(), locale));
            InputManager.getInstance().getSuggestionHandler().setLocale(locale);
        }

        BoardInputModule boardInput =
                (BoardInputModule) KeyboardUtils.getBoard(PanelType.BOARD_INPUT);
        if (boardInput != null) {
            // Reloads the keyboard for the current editor, then resets the keyboard state for the
            // new layout.
            boardInput.loadKeyboard2(editorInfo, false);
            boardInput.resetKeyboardState();
        }

        // Checked after the reload. If no keyboard ended up loaded, the landscape-separate setting
        // is turned off.
        if (!KeyboardUtils.isBoardInputReady())
            prefs.setLandscapeSeparate(false);

        DynamicKeyAreaUtil.refreshEnabled();
    }

    /**
     * Closes the panel of that type only when it exists and is available. Nothing in this method
     * opens it again.
     */
    public static void reloadBoard(PanelType type) {
        BaseCard card = KeyboardUtils.getBoard(type);
        if (null != card && card.isAvailable()) {
            if (null != LatinIME.getInstance()) {
                InputViewController inputView = LatinIME.getInstance().getInputViewController();
                if (null != inputView) {
                    inputView.closePanel(type);
                }
            }
        }
    }

    /**
     * Same null-guarded walk as the other root-view getters. Any missing link gives null.
     */
    public static BothLineProgress getProgressView() {
        if (null != LatinIME.getInstance()) {
            InputViewController inputView = LatinIME.getInstance().getInputViewController();
            if (inputView != null) {
                InputRootView rootView = inputView.getInputRootView();
                if (rootView != null) {
                    return rootView.getBothLineProgress();
                }
            }
        }

        return null;
    }

    /**
     * Uses the measured height, so the result is 0 before the first layout pass as well as when
     * the container is missing.
     */
    public static int getExtraContainerHeight() {
        View extra = KeyboardUtils.getExtraContainer();
        if (null != extra)
            return extra.getHeight();

        return 0;
    }

    public static RelativeLayout getExtraContainer() {
        if (null != LatinIME.getInstance()) {
            InputViewController inputView = LatinIME.getInstance().getInputViewController();
            if (inputView != null) {
                InputRootView inputRootView = inputView.getInputRootView();
                if (inputRootView != null) {
                    return inputRootView.getExtraContainer();
                }
            }
        }

        return null;
    }

    /**
     * In fullscreen mode, looks up the platform extract area in the IME window's decor view and
     * returns its height. Outside fullscreen the result is 0.
     */
    public static int getFullscreenExtractHeight() {
        if (LatinIME.getInstance().isFullscreenMode()) {
            View extractView = LatinIME.getInstance().getWindow().getWindow().getDecorView()
                    .findViewById(android.R.id.extractArea);

            return extractView.getHeight();
        }

        return 0;
    }

    public static RelativeLayout getFloatContainer() {
        if (null != LatinIME.getInstance()) {
            InputViewController inputView = LatinIME.getInstance().getInputViewController();
            if (inputView != null) {
                InputRootView rootView = inputView.getInputRootView();
                if (rootView != null) {
                    return rootView.getFloatContainer();
                }
            }
        }

        return null;
    }

    public static RelativeLayout getFloatTouchBarContainer() {
        if (null != LatinIME.getInstance()) {
            InputViewController inputView = LatinIME.getInstance().getInputViewController();
            if (inputView != null) {
                InputRootView rootView = inputView.getInputRootView();
                if (rootView != null) {
                    return rootView.getFloatModeTouchBarContainer();
                }
            }
        }

        return null;
    }

    /**
     * Returns the suggestion strip height for the context chosen by getContext.
     */
    public static int getStatusBarHeight() {
        return SuggestionViews.getStripHeight(KeyboardUtils.getContext());
    }

    public static InputRootView getInputRootView() {
        if (null != LatinIME.getInstance()) {
            InputViewController inputView = LatinIME.getInstance().getInputViewController();
            if (inputView != null)
                return inputView.getInputRootView();
        }

        return null;
    }

    /**
     * The keyboard currently shown by the BOARD_INPUT panel's view, or null when there is no view.
     */
    public static Keyboard getKeyboard() {
        KeyboardView kbdView = KeyboardUtils.getKeyboardView();
        if (null != kbdView)
            return kbdView.getKeyboard();

        return null;
    }

    /**
     * The view whose height setExtraOffset sets.
     */
    public static RelativeLayout getKeyboardContainer() {
        if (null != LatinIME.getInstance()) {
            InputViewController inputView = LatinIME.getInstance().getInputViewController();
            if (inputView != null) {
                InputRootView rootView = inputView.getInputRootView();
                if (rootView != null) {
                    return rootView.getKeyboardContainer();
                }
            }
        }

        return null;
    }

    public static View getFloatAnchorView() {
        InputRootView rootView = KeyboardUtils.getInputRootView();
        return rootView != null ? rootView.getFloatAnchorView() : null;
    }

    public static View getPreviewContainer() {
        InputRootView rootView = KeyboardUtils.getInputRootView();
        return rootView != null ? rootView.getPreviewContainer() : null;
    }

    /**
     * The keyboard's width as the settings give it (floating, one-hand or default).
     */
    public static int getKeyboardWidth() {
        Context context = KeyboardUtils.getContext();
        return KeyboardPrefs.getKeyboardWidth(context.getResources(), context);
    }

    /**
     * The keyboard's height with its suggestion strip, as setExtraOffset sizes the container.
     */
    public static int getKeyboardHeight() {
        Context context = KeyboardUtils.getContext();
        return KeyboardPrefs.getKeyboardHeightSetting(context) + SuggestionViews.getStripHeight(context);
    }

    /**
     * Same sum as getKeyboardHeight plus extraOffset. For example, 600 + 40 + 20 = 660, which
     * matches the height setExtraOffset gives the container.
     */
    public static int getTotalOffset() {
        Context context = KeyboardUtils.getContext();
        return KeyboardPrefs.getKeyboardHeightSetting(context)
                + SuggestionViews.getStripHeight(context)
                + extraOffset;
    }

    /**
     * Adds the saved keyboard height and extraOffset to the given value, but not the strip height.
     * For example, 40 + 600 + 20 = 660.
     */
    public static int adjustForOffset(int height) {
        Context context = KeyboardUtils.getContext();
        return height + KeyboardPrefs.getKeyboardHeightSetting(context) + extraOffset;
    }

    /**
     * The BOARD_INPUT panel's loader. setBoardOffset forwards its offset through it.
     */
    public static KeyboardLoader getBoardPresenter() {
        if (null != LatinIME.getInstance()) {
            InputViewController controller = LatinIME.getInstance().getInputViewController();
            if (controller != null) {
                BoardInputModule module = (BoardInputModule) controller
                        .getPanel(PanelType.BOARD_INPUT);
                if (module != null)
                    return module.getKeyboardLoader();
            }
        }

        return null;
    }

    /**
     * sendKeyEvent, updateSelection, getKeyboard and the pointer helpers all reach the keyboard
     * view through this walk. Each of them does nothing or returns null when it gives null.
     */
    public static KeyboardView getKeyboardView() {
        if (null != LatinIME.getInstance()) {
            InputViewController controller = LatinIME.getInstance().getInputViewController();
            if (controller != null) {
                BoardInputModule module = (BoardInputModule) controller
                        .getPanel(PanelType.BOARD_INPUT);
                if (module != null)
                    return module.getKeyboardView();
            }
        }

        return null;
    }

    /**
     * Starts from the value KeyboardPrefs.getKeyboardWidth returns. In one-hand mode it adds the
     * one_hand_bar dimension, for example 1080 + 48 = 1128.
     */
    public static int getKeyboardBottomHeight() {
        Context context = KeyboardUtils.getContext();
        int height = KeyboardPrefs.getKeyboardWidth(context.getResources(), context);
        if (KeyboardPrefs.isOneHandEnabled()) {
            int dimension = context.getResources()
                    .getDimensionPixelOffset(R.dimen.one_hand_bar);
            return height + dimension;
        }

        return height;
    }

    /**
     * Never returns null. When no tag can be made for the current locale, the result is an empty
     * string.
     */
    public static String getLanguageName() {
        Locale locale = LanguageSettings.getInstance().getCurrentLocale();
        String tag = DefaultLocales.getLocaleTag(
                AppContext.getInstance().getContext().getResources(),
                locale);

        if (null != tag)
            return tag;

        return "";
    }

    /**
     * Central panel lookup used by the board checks and switchLanguage. It returns the
     * controller's panel for the type, or null when the IME or controller is absent.
     */
    public static BaseCard getBoard(PanelType type) {
        if (null != LatinIME.getInstance()) {
            InputViewController inputView = LatinIME.getInstance().getInputViewController();
            if (null != inputView) {
                return inputView.getPanel(type);
            }
        }
        return null;
    }

    /**
     * Looks up the keyboard view's tracker for one pointer id. With no keyboard view the result is
     * null.
     */
    public static PointerTracker getKeyboardForPointer(int pointerId) {
        KeyboardView kbdView = KeyboardUtils.getKeyboardView();
        if (null != kbdView) {
            return kbdView.getTracker(pointerId);
        }

        return null;
    }

    /**
     * Hands back the keyboard view's tracker collection as a raw SparseArray, or null with no
     * view.
     */
    public static SparseArray getPointerTracker() {
        KeyboardView kbdView = KeyboardUtils.getKeyboardView();
        if (null != kbdView) {
            return kbdView.getPointerTracker();
        }

        return null;
    }

    public static RelativeLayout getPopContainer() {
        if (null != LatinIME.getInstance()) {
            InputViewController inputView = LatinIME.getInstance().getInputViewController();
            if (inputView != null) {
                InputRootView rootView = inputView.getInputRootView();
                if (rootView != null) {
                    return rootView.getPopContainer();
                }
            }
        }

        return null;
    }

    /**
     * Uses the last child of the pop container, the one added most recently, and takes its visible
     * bounds on screen. If that child's tag holds an Integer, the tag replaces rect.bottom, so
     * bounds of (10, 200, 300, 260) with tag 240 end at 240. A missing or empty container gives an
     * all-zero Rect, not null.
     */
    public static Rect getLastPopupRect() {
        Rect rect = new Rect();
        ViewGroup parent = getPopContainer();

        if (null != parent) {
            int count = parent.getChildCount();
            View view = null;
            if (count > 0) {
                view = parent.getChildAt(count - 1);
                view.getGlobalVisibleRect(rect);
                if (view.getTag() instanceof Integer) {
                    Integer actual = (Integer) view.getTag();
                    rect.bottom = actual.intValue();
                }
            }
        }

        return rect;
    }

    /**
     * Prefers the input view's context. It falls back to the application context when the IME, the
     * controller or its context is missing, so the size helpers always get a context.
     */
    public static Context getContext() {
        if (null != LatinIME.getInstance()) {
            InputViewController inputView = LatinIME.getInstance().getInputViewController();
            if (inputView != null && null != inputView.getContext()) {
                return inputView.getContext();
            }
        }

        return AppContext.getInstance().getContext();
    }

    /**
     * True when the controller's container at index 1 exists and its stack list holds at least one
     * entry.
     */
    public static boolean hasSecondaryBoard() {
        if (LatinIME.getInstance() != null) {
            InputViewController inputView = LatinIME.getInstance().getInputViewController();
            if (null != inputView) {
                PanelStack stack = inputView.getContainer(1);
                if (null != stack && !stack.stack.isEmpty())
                    return true;
            }
        }

        return false;
    }

    /**
     * Any entry in the index-1 container makes this false. Otherwise the class name of the top
     * panel in container 0 is compared with the class name registered for BOARD_INPUT. The match
     * is an exact string comparison, so a subclass does not match.
     */
    public static boolean isBoardInputTop() {
        if (KeyboardUtils.hasSecondaryBoard())
            return false;

        if (LatinIME.getInstance() != null) {
            InputViewController inputView = LatinIME.getInstance().getInputViewController();
            if (inputView != null) {
                PanelStack stack = inputView.getContainer(0);
                if (stack != null) {
                    BaseCard card = stack.getTopPanel();
                    if (card != null) {
                        String topBoardClass = card.getClass().getName();
                        String boardInputClass = PanelType.BOARD_INPUT.getPanelClassName();
                        if (topBoardClass.equals(boardInputClass))
                            return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * True for text input types that InputTypeUtils does not treat as numeric.
     */
    public static boolean isPlainTextInput() {
        EditorInfo info = LatinIME.getInstance().getCurrentInputEditorInfo();
        return (!InputTypeUtils.isNumeric(info.inputType)
                && InputTypeUtils.isText(info.inputType));
    }

    /**
     * Forwards the offset to the BOARD_INPUT keyboard loader. The call is ignored when there is no
     * loader.
     */
    public static void setBoardOffset(int x, int y) {
        KeyboardLoader loader = KeyboardUtils.getBoardPresenter();
        if (null != loader) {
            loader.setOffset(x, y);
        }
    }
}
