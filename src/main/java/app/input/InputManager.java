/*
 * Singleton that sits between the input method service and the input logic. attach must run before
 * any other method, because it creates the connection wrapper, composing buffer, dictionary
 * facilitator, suggestion engine and controller that almost every method dereferences. Gesture
 * batches flow through startBatchInput, updateBatchInput and onEndBatchInput, which share
 * batchInProgress, batchIndex and pendingInput and post results to the controller. Text commits go
 * through commitText or commitTextDirectly, and each clears batchStarted. Several fields are
 * package-private, so other classes in the package can read or change commitState, touchDownX and
 * touchDownY as well.
 */
package app.input;

import android.inputmethodservice.InputMethodService;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.LanguageSettings;
import com.android.inputmethod.latin.LatinConstants;
import com.android.inputmethod.latin.ComposingBuffer;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.Keyboard;

import app.dictionary.DictionaryFacilitator;
import app.effect2.SessionTracker;
import app.core.Logger;
import app.keyboard.prefs.KeyboardPrefs;
import engine.EngineManager;
import engine.SettingsChecker;
import engine.SuggestionEngine;
import ime.keyboard.InputSession;
import suggestion.SuggestionResults;
import metrics.SuggestionStats;
import suggestion.Candidate;
import services.ServiceManager;
import services.ServiceType;
import stats.CommitStats;
import allemex.AllemexManager;

import java.util.Locale;

public class InputManager {
    /**
     * Created eagerly when the class loads; it has no collaborators until attach is called.
     */
    private static InputManager instance = new InputManager();
    
    ComposingBuffer textBuffer;
    InputController inputLogic;
    private DictionaryFacilitator keyboardState;
    private SuggestionEngine suggestionHandler;
    InputConnector inputConnection;
    /**
     * True only between startBatchInput and onEndBatchInput; while it is set, updateBatchInput
     * posts results to the controller.
     */
    private boolean batchInProgress;
    /**
     * Set when a gesture starts and cleared by the next commit; while it is set, a commit is
     * neither counted as a perfect commit nor marked revertible.
     */
    boolean batchStarted;
    InputMethodService inputService;
    private boolean suggestionPending = false;
    /**
     * Hold the last known selection start and end, written by setTouchDown and onSelectionChanged;
     * both start at -1 before any update.
     */
    int touchDownX = -1, touchDownY = -1;
    SuggestionResults pendingInput;
    /**
     * Gesture segment counter compared with pendingInput.index. It starts at 1, grows with each
     * early-committed word and at each batch end, and is never reset in this class.
     */
    private int batchIndex = 1;
    /**
     * A value of 4 makes the next commitText insert an auto space first, and it is passed as a
     * flag to getCursorCapsMode; startInput, commitText and a user-driven selection change set it
     * back to 0.
     */
    int commitState;

    private InputManager() {
    }

    public static InputManager getInstance() {
        return instance;
    }

    /**
     * Before a gesture begins, any pending word is resolved inside one batch edit. A composing
     * word is finished, and learned first if the engine learns; a one-char buffer goes through
     * applyCorrection and a longer one through commitComposingText, with stats logged first.
     * textChanged is set so that the next onSelectionChanged takes its early return instead of
     * resetting commitState.
     */
    public void startBatchInput() {
        Logger.log("xthkb", "InputManager onStartBatchInput()");
        batchInProgress = true;
        batchStarted = true;
        inputConnection.beginBatchEdit();
        if (textBuffer.hasContent()) {
            int length = textBuffer.size();
            if (textBuffer.isComposing()) {
                if (EngineManager.isLearningEngine()) {
                    inputLogic.learnWord("", textBuffer.getText(), 1);
                }
                inputLogic.finishComposing(touchDownX);
            } else if (length <= 1) {
                SuggestionStats.getInstance().logCommitSingle(false, textBuffer, pendingInput, 5);
                inputLogic.applyCorrection("");
            } else {
                SuggestionStats.getInstance().logCommitMulti(0, false, textBuffer, pendingInput, 5);
                inputLogic.commitComposingText("");
            }
            inputLogic.textChanged = true;
        }
        // This read happens after the pending word was committed, so it sees that word's last
        // character; a letter, digit or a char the prefs mark as followed by a space sets
        // commitState to 4, so the gesture word gets an auto space.
        int codePoint = inputConnection.getCodePointBeforeCursor();
        KeyboardPrefs prefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        if (Character.isLetterOrDigit(codePoint) || prefs.isFollowedBySpace(codePoint)) {
            commitState = 4;
        }
        inputConnection.endBatchEdit();
        textBuffer.setMode(inputLogic.getKeyboardMode());
    }

    /**
     * With gesture space awareness on, the top suggestion is committed early when the results
     * belong to the current segment (index at least batchIndex) and its dictionary entry allows
     * auto commit. Example: top word "good morning" with index 1 and batchIndex 1 commits "good"
     * and raises batchIndex to 2, so later results still carrying index 1 no longer qualify.
     */
    public void updateBatchInput(Candidate batchInput) {
        SuggestionResults.SuggestedWord commitWord;
        if (((KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING)).isGestureSpaceAwareOn()
                && (commitWord = pendingInput.getTopSuggestion()) != null
                && pendingInput.index >= batchIndex
                && commitWord.dictEntry.shouldAutoCommit(commitWord)) {
            // Limit 2 leaves everything after the first space in words[1], which is not used; a
            // word without spaces gives a one-element array.
            String[] words = commitWord.word.split(" ", 2);
            batchInput.appendText(words[0]);
            inputLogic.insertAutoSpace();
            inputConnection.commitText2(words[0], 1);
            commitState = 4;
            inputLogic.postDisplayUpdate();
            textBuffer.setMode(inputLogic.getKeyboardMode());
            batchIndex++;
        }
        if (batchInProgress) {
            inputLogic.postResultMessage(batchInput, batchIndex);
        }
    }

    public void pickSuggestion(InputListener inputListener) {
        inputLogic.postRemoveListener(inputListener);
    }

    public void refreshSuggestions() {
        inputLogic.scheduleImmediate();
    }

    /**
     * Both events carry the soft-keyboard flags, no meta state and no repeat count.
     */
    public void sendKeyCode(int keyCode) {
        long downTime = SystemClock.uptimeMillis();
        // The down and up events share downTime, so together they form one key press.
        inputConnection.sendKeyEvent(new KeyEvent(downTime, downTime, KeyEvent.ACTION_DOWN, keyCode, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
        // The up event gets a fresh event time, so the press spans the time between the two sends.
        inputConnection.sendKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), downTime, KeyEvent.ACTION_UP, keyCode, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
    }

    public void setKeyboardListener(Keyboard keyboard) {
        this.inputLogic.keyboard = keyboard;
    }

    public void setTouchDown(int x, int y) {
        touchDownX = x;
        touchDownY = y;
    }

    /**
     * The controller is reset first, then the buffer, commitState and pendingInput, so no results
     * from the previous field carry over.
     */
    public void startInput() {
        Logger.log("xthkb", "InputManager startInput()");
        inputLogic.onStartInput();
        textBuffer.clear();
        commitState = 0;
        pendingInput = SuggestionResults.EMPTY;
    }

    /**
     * Does nothing before attach has created keyboardState. The old engine is destroyed before the
     * new one is made, and the new engine loads the facilitator's current locale and session
     * before the controller receives it.
     */
    public void recreateSuggestionHandler() {
        if (keyboardState != null) {
            if (suggestionHandler != null) {
                suggestionHandler.onDestroy();
            }
            suggestionHandler = EngineManager.createEngine(inputService, keyboardState);
            suggestionHandler.loadDictionary(keyboardState.getLocale(), keyboardState.getSession());
            inputLogic.setSuggestionEngine(suggestionHandler);
        }
    }

    public void stopInput() {
        inputLogic.postFinishCheck();
    }

    public void cancelInput() {
        inputLogic.postFinishCheck();
    }

    public void handleKeyInput(InputListener inputListener) {
        inputLogic.postAddListener(inputListener);
    }

    /**
     * Commits a whole string in one batch edit. A pending word goes through commitWord with stats
     * logged; otherwise only the composing state is reset. After the edit, commitState returns to
     * 0, the text is stored as pendingText and a suggestion refresh is scheduled.
     */
    public void commitText(String text) {
        Logger.log("xthkb", "InputManager commitText()=" + text);
        // -4 is passed as the event code; only the event's text is used after this.
        InputEvent event = InputEvent.createTextEvent(text, -4);
        String commitText = event.getText().toString();
        inputConnection.beginBatchEdit();
        if (textBuffer.hasContent()) {
            SuggestionStats.getInstance().logCommitSingle(false, textBuffer, pendingInput, 6);
            inputLogic.commitWord(commitText);
        } else {
            textBuffer.clear();
            inputLogic.composingResult = LatinConstants.DEFAULT_RESULT;
        }
        if (commitState == 4) {
            inputLogic.insertAutoSpace();
        }
        if (!batchStarted) {
            CommitStats.recordPerfectCommit();
            inputLogic.revertible = true;
        }
        inputConnection.commitText2(commitText, 1);
        inputConnection.endBatchEdit();
        commitState = 0;
        inputLogic.pendingText = commitText;
        inputLogic.scheduleImmediate();
        batchStarted = false;
        SessionTracker.recordSessionStart(AppContext.getInstance().getContext());
    }

    /**
     * Unlike commitText, there is no batch edit, auto space, buffer handling or suggestion refresh
     * here, and commitState is left unchanged.
     */
    public void commitTextDirectly(String text) {
        Logger.log("xthkb", "InputManager commitTextDirectly()=" + text);
        if (!batchStarted) {
            CommitStats.recordPerfectCommit();
            inputLogic.revertible = true;
        }
        inputConnection.commitText2(text, 1);
        batchStarted = false;
        SessionTracker.recordSessionStart(AppContext.getInstance().getContext());
    }

    /**
     * The editor's composing span is finished and deleteSurroundingText2 is called with 1024 on
     * each side, all in one batch edit; only afterwards is the controller told that composing
     * ended at touchDownX.
     */
    public void restartComposing() {
        inputConnection.beginBatchEdit();
        inputConnection.finishComposing();
        inputConnection.deleteSurroundingText2(1024, 1024);
        inputConnection.endBatchEdit();
        inputLogic.finishComposing(touchDownX);
    }

    public void destroy() {
        suggestionHandler.onDestroy();
        keyboardState.resetDictionaries();
    }

    /**
     * The editor needs finishing only when the buffer holds text; the buffer and the composing
     * result are reset either way.
     */
    public void finishComposingText() {
        if (textBuffer.hasContent()) {
            inputConnection.finishComposing();
        }
        textBuffer.clear();
        inputLogic.composingResult = LatinConstants.DEFAULT_RESULT;
    }

    public int getStage() {
        return inputLogic.getKeyboardMode();
    }

    /**
     * Returns 0 for Chinese locales, when auto-cap is off, or when there is no editor. Otherwise
     * the connector works out the caps mode from the input type and is told whether an auto space
     * is pending.
     */
    public int getEditorFlags() {
        KeyboardPrefs prefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        // This is a string prefix test, so zh, zh_CN and zh_TW all match.
        boolean isZh = LanguageSettings.getInstance().getCurrentLocale().toString().startsWith("zh");
        if (isZh || !prefs.isAutoCapOn()) {
            return 0;
        }
        EditorInfo info = inputService.getCurrentInputEditorInfo();
        if (info == null) {
            return 0;
        }
        return inputConnection.getCursorCapsMode(info.inputType, 4 == commitState);
    }

    public EditorInfo getCurrentEditorInfo() {
        // While the allemex flag is set, the cached editor info is returned instead of the live
        // one.
        return AllemexManager.getInstance().isFlagSet() ? InputSession.getInstance().getCachedEditorInfo() : inputService.getCurrentInputEditorInfo();
    }

    public InputController getInputLogic() {
        return inputLogic;
    }

    public InputConnector getConnection() {
        return inputConnection;
    }

    public SuggestionEngine getSuggestionHandler() {
        return suggestionHandler;
    }

    /**
     * Returns the helper's index only when it is ready and matches the stored selection pair;
     * otherwise -1.
     */
    public int getCandidateIndex() {
        if (inputLogic.completionHelper.isReady() && inputLogic.completionHelper.matches(touchDownX, touchDownY)) {
            return inputLogic.completionHelper.getIndex();
        }
        return -1;
    }

    /**
     * Shares the instance lock with getFullText and getTextBefore; Java locks are reentrant, so
     * getFullText can call both. A null from the connector becomes an empty string.
     */
    public synchronized String getComposingText() {
        String val;
        CharSequence extractedText = inputConnection.getSurroundingText();
        if (extractedText != null) {
            val = extractedText.toString();
        } else {
            val = "";
        }
        return val;
    }

    /**
     * Joins up to 1024 chars before the cursor, then the selection, then what getComposingText
     * returns, skipping any part that is null or empty.
     */
    public synchronized String getFullText() {
        StringBuffer fullText = new StringBuffer();
        String before = getTextBefore();
        if (!TextUtils.isEmpty(before)) {
            fullText.append(before);
        }
        CharSequence selectedText = inputConnection.getSelectedText(0);
        if (!TextUtils.isEmpty(selectedText)) {
            fullText.append(selectedText);
        }
        String after = getComposingText();
        if (!TextUtils.isEmpty(after)) {
            fullText.append(after);
        }
        return fullText.toString();
    }

    public synchronized String getTextBefore() {
        String val;
        CharSequence before = inputConnection.getTextBeforeCursor(1024, 0);
        if (before != null) {
            val = before.toString();
        } else {
            val = "";
        }
        return val;
    }

    public SuggestionListener getLogicSettings() {
        return inputLogic.callback;
    }

    /**
     * Order matters: the engine is built from the facilitator, and the controller receives this
     * manager and the engine created just above it.
     */
    public void attach(InputMethodService inputMethodService) {
        inputService = inputMethodService;
        inputConnection = new InputConnector(inputMethodService);
        textBuffer = new ComposingBuffer();
        keyboardState = new DictionaryFacilitator(inputService);
        suggestionHandler = EngineManager.createEngine(inputService, keyboardState);
        inputLogic = new InputController(this, suggestionHandler);
    }

    public boolean isSuggesting() {
        return inputLogic.autoCorrected;
    }

    public boolean isBatchInput() {
        return batchInProgress;
    }

    /**
     * Returns false when the controller flagged its own text change or the connector reports
     * forward movement from touchDownX; the stored pair is still updated. Otherwise commitState is
     * cleared, and composing is either resumed or finished at the new start.
     */
    public boolean onSelectionChanged(int oldSelStart, int oldSelEnd,
                                      int newSelStart, int newSelEnd) {
        if (inputLogic.textChanged || inputConnection.isMovingForward(touchDownX, newSelStart)) {
            inputLogic.textChanged = false;
            touchDownX = newSelStart;
            touchDownY = newSelEnd;
            return false;
        }
        commitState = 0;
        // 0 only when the selection is unchanged and a word is being composed. Example: stored 5/5
        // and new 5/5 with buffer content gives 0, so composing resumes at 5; new 8/8 gives 1, and
        // composing resumes only if the buffer allows a move of 3.
        int cursorMoved = touchDownX == newSelStart && touchDownY == newSelEnd
                && textBuffer.hasContent() ? 0 : 1;
        // A selection on either the old or the new side rules out moving within the word.
        boolean hasSelection = touchDownX != touchDownY || newSelStart != newSelEnd;
        if (cursorMoved == 0 || (!hasSelection && textBuffer.canMove(newSelStart - touchDownX))) {
            inputConnection.beginComposing(newSelStart, false);
        } else {
            inputLogic.finishComposing(newSelStart);
        }
        inputLogic.completionHelper.reset();
        inputLogic.textChanged = false;
        touchDownX = newSelStart;
        touchDownY = newSelEnd;
        inputLogic.postDisplayUpdate();
        return true;
    }

    public void setLocale(Locale locale, SettingsChecker settingsChecker) {
        keyboardState.startSession(locale, settingsChecker);
        suggestionHandler.loadDictionary(locale, settingsChecker);
    }

    /**
     * -1 marks the batch's final result; batchIndex then advances, so results still carrying the
     * old index fail the check in updateBatchInput.
     */
    public void onEndBatchInput(Candidate batchInput) {
        Logger.log("xthkb", "InputManager onEndBatchInput()");
        if (batchInProgress) {
            inputLogic.postResultMessage(batchInput, -1);
            batchIndex++;
            batchInProgress = false;
        }
    }

    /**
     * The event is recorded before the batch edit. Events without a code point go to dispatchEvent
     * and the rest go to handleEnterKey, both inside one batch edit, and updateInputAfter2 runs
     * after the edit closes.
     */
    public void onInputEvent(InputEvent event) {
        Logger.log("xthkb", "InputManager onEventInput()");
        SystemClock.elapsedRealtime();

        inputLogic.recordKeyEvent(event);
        inputConnection.beginBatchEdit();
        if (event.hasNoCodePoint()) {
            inputLogic.dispatchEvent(event);
        } else {
            inputLogic.handleEnterKey(event);
        }
        inputConnection.endBatchEdit();
        inputLogic.updateInputAfter2(event);
    }
}
