package app.input;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.style.SuggestionSpan;
import android.view.KeyEvent;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.EditorInfo;

import ads.ForegroundState;
import ads.SuggestionManager;
import app.compat.AutoCorrectSpans;
import app.core.ColorArrays;
import app.core.Logger;
import app.effect2.KeyboardUtils;
import app.effect2.SessionTracker;
import app.keyboard.prefs.EmojiLoader;
import app.keyboard.prefs.KeyboardPrefs;
import casing.CaseUtils;
import com.android.inputmethod.core.dictionary.internal.Dictionary;
import com.android.inputmethod.latin.ComposingResult;
import com.android.inputmethod.latin.InputStats;
import com.android.inputmethod.latin.LanguageSettings;
import com.bralerix.inputmethod.keyboard.DynamicKeyAreaUtil;
import com.bralerix.inputmethod.keyboard.Keyboard;
import com.bralerix.inputmethod.keyboard.KeyContext;
import common.MessageBus;
import text.TextFit;
import engine.EngineManager;
import engine.LanguageModelMap;
import engine.SuggestionEngine;
import suggestion.Candidate;
import services.ServiceManager;
import services.ServiceType;
import stats.CommitStats;
import stats.DictStats;
import suggestion.ResultCallback;
import suggestion.SuggestionResults;
import tracking.ComposingTracker;
import tracking.KeyLogger;
import util.CompletionHelper;
import textutils.HexUtils;
import inputtype.InputTypeUtils;
import util.ListFactory;
import textutils.WordRange;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Routes key events into the composing buffer and the editor connection. Suggestion work runs on a
 * background HandlerThread. Results and listener calls run on the looper of the thread that built
 * this object.
 */
public class InputController {
    SuggestionListener callback = new SuggestionListener() {
        @Override
        public void onSuggestionResult(int index, SuggestionResults.SuggestedWord word) {
            // Read before the commit changes the buffer, so the session start is recorded only
            // when text had been typed.
            boolean hadInput = !inputState.textBuffer.isEmpty();
            CommitStats.recordDictType(word.dictEntry, word.flag);
            if (isLookupWord(word.word)) {
                handleCommitSuggestion(index, word);
            } else {
                handleSuggestionSelected(index, word);
            }
            if (hadInput) SessionTracker.recordSessionStart(inputState.inputService);
        }

        private void handleCommitSuggestion(int index, SuggestionResults.SuggestedWord wordInfo) {
            CommitStats.recordEmojiClick();
            // The batch edit makes the commit and the new composing state reach the editor as one
            // change.
            inputState.inputConnection.beginBatchEdit();
            textChanged = true;

            setComposing(wordInfo.word, 1, "");
            inputState.inputConnection.endBatchEdit();
            // STATE_COMMIT makes the next word char or picked word insert an auto space first.
            inputState.commitState = STATE_COMMIT;
            scheduleImmediate();
            CommitStats.recordCandidate();
        }

        private void handleSuggestionSelected(int index, SuggestionResults.SuggestedWord wordInfo) {
            if (!inputState.textBuffer.isEmpty()) {
                if (CommitStats.isPrefix(inputState.textBuffer.getText(), wordInfo.word)) {
                    CommitStats.recordCompleteClick();
                } else if (index == 1 && inputState.pendingInput.willAutoCorrect
                        && !wordInfo.word.equals(inputState.textBuffer.getText())) {
                    CommitStats.recordCorrectClick();
                } else if (!TextUtils.equals(inputState.textBuffer.getText(), wordInfo.word)) {
                    CommitStats.recordSuggestClick();
                }
                if (wordInfo.dictEntry != null && wordInfo.dictEntry.mDictType.equals("main_emoji")) {
                    DictStats.recordDelete();
                }
            }
            KeyboardPrefs prefService = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
            inputState.inputConnection.beginBatchEdit();
            // An auto space is inserted only after a previous commit with text in the buffer, and
            // only when the word does not start with a separator or starts with one that takes a
            // leading space.
            if (inputState.commitState == STATE_COMMIT && wordInfo.word.length() > 0 && !inputState.textBuffer.isEmpty()) {
                int first = Character.codePointAt(wordInfo.word, 0);
                if (!prefService.isWordSeparator(first)
                        || prefService.isPrecededBySpace(first)) {
                    // must insert auto space
                    insertAutoSpace();
                }
            }
            textChanged = true;

            setInputText(wordInfo.word, 1, "");
            inputState.inputConnection.endBatchEdit();
            inputState.commitState = STATE_COMMIT;
            // Words with flag 0 or 10 that the active engine does not yet know are passed to
            // listeners, and no refresh is scheduled here.
            if ((wordInfo.hasFlag(0)
                    || wordInfo.hasFlag(10))
                    && !suggestionEngine.hasWord(wordInfo.word)
                    && suggestionEngine.isActive()) {
                for (WeakReference<InputListener> listenerRef : listeners) {
                    if (listenerRef.get() != null) {
                        listenerRef.get().onTextCommitted(wordInfo.word);
                    }
                }
            } else {
                refreshImmediately();
                CommitStats.recordCandidate();
            }
        }

        @Override
        public void onSuggestion(String typed) {
            if (TextUtils.isEmpty(typed)) {
                return;
            }

            // Uses the current language's locale when lowercasing.
            if (CaseUtils.needsLowerCase(composingResult.original)) {
                typed = typed.toLowerCase(LanguageSettings.getInstance().getLocale());
            }

            suggestionEngine.updateWord(typed, null);
        }
    };

    String pendingText;
    ComposingResult composingResult;
    boolean keyPending, autoCorrected, textChanged;
    boolean revertible = false;

    /**
     * commitState values. STATE_COMMIT means the last action committed a word. STATE_PICK and
     * STATE_BREAK steer how handleWordBreak treats the next separator.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_SPACE = 1;
    private static final int STATE_PICK = 2;
    private static final int STATE_BREAK = 3;
    private static final int STATE_COMMIT = 4;
    private boolean autoCommit = true;

    /**
     * Delay in milliseconds before suggestions are requested after a delete.
     */
    private static final long TIMEOUT_DELAY = 300;
    private InputManager inputState;
    private SuggestionEngine suggestionEngine;
    private InputHandler inputHandler;
    private MainHandler mainHandler;
    private ListenerHandler listenerHandler;
    Keyboard keyboard;
    private List<WeakReference<InputListener>> listeners;
    private long lastEventTime, lastSpaceTime;
    private int requestId;
    CompletionHelper completionHelper;
    /**
     * This field is static, so the delete streak is shared by all instances. It is reset by
     * onStartInput and recordKeyEvent.
     */
    public static int deleteStreak = 0;

    /**
     * Runs on the background thread. 1000 requests suggestions, 1005 serves an explicit request,
     * 1008 posts the full text, 1002 pushes context and 2018 looks up span suggestions.
     */
    private class InputHandler extends Handler {
        InputHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    requestSuggestions();
                    break;
                case 1002:
                    logTextBeforeCursor();
                    break;
                case 1005:
                    handleSuggestionRequest(msg);
                    break;
                case 1008:
                    sendComposingUpdate();
                    break;
                case 2018:
                    requestSpanSuggestions();
                    break;
                default:
                    break;
            }
        }
    }

    private class MainHandler extends Handler {
        /**
         * While ForegroundState reports active, only these codes are handled and all others are
         * dropped.
         */
        private boolean isAllowedMessage(int what) {
            return what == 2000
                    || what == 2005
                    || what == 2007
                    || what == 2009
                    || what == 2011
                    || what == 2016;
        }

        @Override
        public void handleMessage(Message msg) {
            if (ForegroundState.isForegroundActive() && !isAllowedMessage(msg.what)) {
                return;
            }
            switch (msg.what) {
                case 2000:
                    handleSuggestionsResult(msg);
                    break;
                case 2003:
                    handleSuggestionsUpdate(msg);
                    break;
                case 2005:
                    handleUpdateSelection(msg);
                    break;
                case 2006:
                    updateTextBeforeCursor();
                    break;
                case 2007:
                    handleBatchSuggestion(msg);
                    break;
                case 2009:
                    notifyCursorMoved();
                    break;
                case 2010:
                    handlePickSuggestion(msg);
                    break;
                case 2011:
                    handleEditorAction();
                    break;
                case 2012:
                    handleOptionSelect();
                    break;
                case 2016:
                    notifyInputChanged(msg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Listener list changes go through this handler, so they run on the same thread as the
     * mainHandler loops over listeners.
     */
    private class ListenerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2016:
                    addListener(msg);
                    break;
                case 2017:
                    handleListenerRemoval(msg);
                    break;
                default:
                    break;
            }
        }
    }

    private class SuggestionCallback implements ResultCallback {
        private int requestId;
        private long startTime;

        SuggestionCallback(int id) {
            this.requestId = id;
            this.startTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void onResult(Object result, boolean autoCommit) {
            dispatchResult((SuggestionResults) result, autoCommit);
        }

        public void dispatchResult(SuggestionResults input, boolean autoCommit) {
            // Results from a request older than the latest scheduleTimeout or
            // handleSuggestionRequest are discarded here.
            if (requestId != InputController.this.requestId) {
                return;
            }
            if (input == null) {
                return;
            }
            String tempString = inputState.textBuffer.getText();
            // Index 1 holds the auto-correction candidate when autoCorrect is set.
            if (input.willAutoCorrect && input.size() > 1) {
                String first = input.getSuggestedWord(1).word;
                if (!CommitStats.isPrefix(tempString, first)) {
                    CommitStats.recordCorrect();
                }
            }
            // Only the top three suggestions are counted.
            for (int x = 0; x < 3 && x < input.size(); x++) {
                SuggestionResults.SuggestedWord word = input.getSuggestedWord(x);
                if (CommitStats.isPrefix(tempString, word.word)) {
                    CommitStats.recordComplete();
                }
                if (word.dictEntry != null && word.dictEntry
                        .mDictType.equals("main_emoji")) {
                    DictStats.recordCommit();
                }
            }
            InputStats.logResult(startTime);
            // arg1 carries autoCommit as 1 or 0 for the main thread.
            MessageBus.sendResult(mainHandler, 2000, autoCommit ? 1 : 0, input);
        }
    }

    private class BatchSuggestionCallback implements ResultCallback {
        BatchSuggestionCallback(Candidate request) {
        }

        @Override
        public void onResult(Object result, boolean autoCommit) {
            dispatchBatchResult((SuggestionResults) result, autoCommit);
        }

        public void dispatchBatchResult(SuggestionResults results, boolean autoCommit) {
            if (results == null) {
                return;
            }
            // An empty best word falls back to the ordinary 2000 result instead of the batch
            // composing path.
            String text = results.isEmpty() ? null : results.getWordAt(0);
            if (TextUtils.isEmpty(text)) {
                MessageBus.sendResult(mainHandler, 2000, autoCommit ? 1 : 0, results);
                return;
            }
            MessageBus.sendResult(mainHandler, 2007, autoCommit ? 1 : 0, results);
            if (!results.isEmpty()) {
                text = results.getWordAt(0);
                StringBuilder builder = new StringBuilder();
                builder.append(text);
                if (results.size() > 1) {
                    builder.append(",").append(results.getWordAt(1));
                }
                if (results.size() > 2) {
                    builder.append(",").append(results.getWordAt(2));
                }
            }
        }
    }

    /**
     * Returns the word at the cursor when the engine accepts the key input, and null when the word
     * is empty or auto-correction is off. Capitalised words that are not all caps are lowercased
     * first.
     */
    private String resolveCandidate(String gestureWord, int commitState) {
        if (TextUtils.isEmpty(gestureWord))
            return null;

        KeyboardPrefs settings = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        if (!settings.isAutoCorrectionEnabled())
            return null;

        String info = inputState.inputConnection
                .getWordAtCursor(settings.getWordSeparators(), 2);
        String formattedWord;
        if (inputState.textBuffer.isCapitalized() && !inputState.textBuffer.isAllCaps()) {
            formattedWord = gestureWord.toLowerCase(LanguageSettings.getInstance().getLocale());
        } else {
            formattedWord = gestureWord;
        }
        return suggestionEngine.onKeyInput(info,
                suggestionEngine.createSession(inputState.textBuffer, composingResult,
                        inputState.inputConnection), formattedWord, commitState, inputState.textBuffer)
                ? info : null;
    }

    /**
     * Besides letters and digits, an apostrophe (39), closing quotes and brackets, '>', '+' and
     * other symbols count, so a double space after them still inserts the separator.
     */
    private boolean isWordChar(int codePoint) {
        return Character.isLetterOrDigit(codePoint) || codePoint == 39
                || codePoint == '\"' || codePoint == ')'
                || codePoint == ']' || codePoint == '}'
                || codePoint == '>' || codePoint == '+'
                || Character.getType(codePoint) == Character.OTHER_SYMBOL;
    }

    /**
     * Undoes the last committed composition. It removes the committed word plus its trailing text
     * and puts composingResult.next back as composing text.
     */
    private void commitComposing() {
        String previous, replacement, current;
        int length;

        previous = composingResult.previous;
        replacement = composingResult.next;
        // The word is expanded the same way setComposing expanded it before committing, so the
        // delete length matches the editor. For example, "hax3" with trailing " " deletes 7 chars.
        current = expandRepeat(composingResult.word);
        length = current.length() + composingResult.trailing.length();

        InputStats.logCommit(current, previous, replacement);
        inputState.inputConnection.deleteSurroundingText2(length, 0);
        if (!TextUtils.isEmpty(previous) && !TextUtils.isEmpty(current)) {
            learnWord(previous, current, 3);
        }
        inputState.textBuffer.setText(replacement, KeyboardUtils.getKeyboard());

        inputState.inputConnection.setComposingText(replacement, 1);
        // Reset to EMPTY so a second delete does not repeat the undo.
        composingResult = ComposingResult.EMPTY;
        scheduleImmediate();
        CommitStats.recordDelete();
    }

    /**
     * Leaves autoCommit true, so a delete right after this commit goes through commitComposing.
     * The editor gets the expanded word, while the buffer's compose step records the unexpanded
     * one.
     */
    private void setComposing(String word, int state, String sofarSuggValue) {
        autoCommit = true;
        String old = inputState.textBuffer.getText();
        if (old.equals(word)) {
            CommitStats.recordPerfectCommit();
        }
        String expandedWord = expandRepeat(word);
        InputStats.logComposingEdit(expandedWord, old, word);
        inputState.inputConnection.commitText2(expandedWord, 1);
        String gestureWord = resolveCandidate(word, state);
        composingResult = inputState.textBuffer.compose(state, word, sofarSuggValue, gestureWord);

    }

    private void commitKeyCode(int code) {
        InputStats.logCancel();
        inputState.inputConnection.commitText2(HexUtils.codeToString(code), 1);
    }

    /**
     * State 1 clears autoCommit, so a delete after this commit does not undo it. revertible is set
     * only when the committed word equals the typed text, the buffer is not empty and no batch
     * input has started. A following delete then counts as a perfect delete.
     */
    private void setInputText(String word, int state, String sofarSuggValue) {
        if (state == 1) {
            autoCommit = false;
        } else {
            autoCommit = true;
        }
        String previous = inputState.textBuffer.getPrevious();
        String current = inputState.textBuffer.getText();
        if (current.equals(word) && !inputState.textBuffer.isEmpty()
                && !inputState.batchStarted) {
            CommitStats.recordPerfectCommit();
            revertible = true;
        } else {
            revertible = false;
        }
        InputStats.logComposingEdit(previous == null ? current : previous, current, word);
        inputState.inputConnection.commitText2(word, 1);
        String gestureWord = resolveCandidate(word, state);
        composingResult = inputState.textBuffer.compose(state, word, sofarSuggValue, gestureWord);
        // batchStarted is cleared after every commit through this path.
        inputState.batchStarted = false;
    }

    /**
     * By default this deletes one char, or two when the code point before the cursor is
     * supplementary. It then tests suffixes of the last 14 cached chars from longest to shortest,
     * lengths 14 down to 2. The first suffix the emoji service recognises is deleted whole.
     */
    private void deleteLastCluster() {
        int size = 1;
        if (!Character.isSupplementaryCodePoint(inputState.inputConnection.getCodePointBeforeCursor())) {
            size = 1;
        } else {
            size = 2;
        }
        CharSequence before = inputState.inputConnection.getCachedTextBeforeCursor(14);
        if (!TextUtils.isEmpty(before) && before.length() > 1) {
            EmojiLoader service = (EmojiLoader) ServiceManager.getService(ServiceType.SERVICE_EMOJI);
            int start = before.length();
            for (int x = 0; x < start - 1; x++) {
                if (service.containsEmoji(before.subSequence(x, start))) {
                    size = start - x;
                    break;
                }
            }
        }
        inputState.inputConnection.deleteSurroundingText2(size, 0);
    }

    /**
     * A word of more than two chars that splits on "x" into exactly two parts, with a numeric
     * second part, is repeated that many times. For example, "hax3" becomes "hahaha". Any other
     * word, or one whose count does not parse, is returned unchanged.
     */
    private String expandRepeat(String word) {
        if (word.length() > 2) {
            String[] chunks = word.split("x");
            if (chunks.length == 2) {
                try {
                    int repeatCount = Integer.parseInt(chunks[1]);
                    StringBuilder builder = new StringBuilder(chunks[0].length() * repeatCount);
                    for (int x = 0; x < repeatCount; x++) {
                        builder.append(chunks[0]);
                    }
                    word = builder.toString();
                } catch (NumberFormatException e) { /* not a repeat chord */ }
            }
        }
        return word;
    }

    /**
     * Returns EMPTY when there is no engine or keyboard, when suggestions are off, or when there
     * is nothing to compose and next-word prediction is off.
     */
    private SuggestionResults getSuggestions2(int cursorPosition, int number) {
        if (suggestionEngine == null) {
            return SuggestionResults.EMPTY;
        }
        KeyboardPrefs prefService = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        if (!prefService.isSuggestionEnabled() || keyboard == null) {
            return SuggestionResults.EMPTY;
        }
        if (inputState.textBuffer.isComposing() || prefService.isNextWordPredictionOn()) {
            LanguageModelMap thresHoldMap = suggestionEngine.createSession(inputState.textBuffer,
                    composingResult, inputState.inputConnection);
            int[] proximitys = new int[0];
            return suggestionEngine.suggest(inputState.textBuffer, inputState.getConnection(),
                    thresHoldMap, keyboard.getProximityInfo(), proximitys, cursorPosition, number);
        }
        return SuggestionResults.EMPTY;
    }

    private CharSequence getPreviewText(String word) {
        return AutoCorrectSpans.createAutoCorrectionText(inputState.inputService, word);
    }

    /**
     * A weak reference is kept only if its referent is an InputListener when the message runs.
     */
    private void addListener(Message msg) {
        if (msg.obj != null && msg.obj instanceof WeakReference) {
            WeakReference listenerRef = (WeakReference) msg.obj;
            if (listenerRef.get() instanceof InputListener) {
                this.listeners.add(listenerRef);
            }
        }
    }

    /**
     * A left or right move while composing first commits the word and sets the cursor at the end
     * of the text before it.
     */
    private void handleCursorKey(InputEvent event) {
        int key = event.keyCode;
        if ((key == -23 || key == -24)
                && inputState.textBuffer.isComposing()) {
            CharSequence textBefore = inputState.getTextBefore();
            String word = textBefore != null ? textBefore.toString() : "";
            commitWord("");
            inputState.inputConnection.setSelectionInternal(word.length(), word.length());
        }

        if (key == -23) {
            inputState.sendKeyCode(KeyEvent.KEYCODE_DPAD_LEFT);
        } else if (key == -24) {
            inputState.sendKeyCode(KeyEvent.KEYCODE_DPAD_RIGHT);
        } else if (key == -21) {
            inputState.sendKeyCode(KeyEvent.KEYCODE_DPAD_UP);
        } else if (key == -22) {
            inputState.sendKeyCode(KeyEvent.KEYCODE_DPAD_DOWN);
        }
    }

    /**
     * The order matters. Pending next-word predictions are dropped, the commit state goes idle,
     * and a pending commit is finished before anything is deleted.
     */
    private void handleDelete(InputEvent event) {
        KeyboardPrefs prefService = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        if (!inputState.textBuffer.isComposing() && prefService.isNextWordPredictionOn()
                && (inputState.pendingInput != SuggestionResults.EMPTY)) {
            inputState.pendingInput = SuggestionResults.EMPTY;
        }
        inputState.commitState = STATE_IDLE;
        deleteStreak++;
        textChanged = true;
        if (EngineManager.isLearningEnabled()) learnWord("", inputState.textBuffer.getText(), 1);

        if (inputState.textBuffer.isCommitPending()) {
            finishComposing(inputState.touchDownX);
        }
        if (revertible) {
            CommitStats.recordPerfectDelete();
            revertible = false;
        }
        if (inputState.textBuffer.isComposing()) {
            if (inputState.textBuffer.isEmpty()) {
                String old = inputState.textBuffer.getText();
                inputState.textBuffer.clear();
                inputState.textBuffer.resetTo(old);
                if (!TextUtils.isEmpty(old) && EngineManager.isLearningEnabled()) {
                    learnWord("", old, 2);
                }
            } else {
                inputState.textBuffer.reset();
                DynamicKeyAreaUtil.commitCorrections();
            }
            scheduleTimeout((int) TIMEOUT_DELAY);
            inputState.inputConnection.setComposingText(inputState.textBuffer.getText(), 1);
        } else {
            ComposingTracker.track(composingResult);
            // After an auto-committed composition, delete undoes that commit instead of removing a
            // char.
            if (composingResult.isComplete() && autoCommit) {
                commitComposing();
                return;
            }
            if (composingResult.isComplete() && !autoCommit) {
                CommitStats.recordDelete();
            }
            // pendingText is removed as a unit only while it still sits directly before the
            // cursor. recordKeyEvent clears it on any non-delete key.
            if (pendingText != null && inputState.inputConnection.isTextBeforeCursor(pendingText)) {
                inputState.inputConnection.deleteSurroundingText2(pendingText.length(), 0);
                pendingText = null;
                return;
            }
            // touchDownX and touchDownY act here as selection start and end. When they differ, the
            // cursor moves to the end and the span before it is deleted. For example, 3..8 deletes
            // 5 chars.
            int selectionStart = inputState.touchDownX;
            int selectionEnd = inputState.touchDownY;
            if (selectionStart != selectionEnd) {
                // delete selected text
                inputState.inputConnection.setSelectionInternal(selectionEnd, selectionEnd);
                inputState.touchDownY = inputState.touchDownX;
                inputState.inputConnection.deleteSurroundingText2((selectionEnd - selectionStart), 0);
            } else {
                int curCodePoint = inputState.inputConnection.getCodePointBeforeCursor();
                CharSequence beforeText = inputState.inputConnection.getTextBeforeCursorCached(1, 0);
                // With nothing before the cursor, the streak increment and textChanged are undone
                // and no refresh is scheduled.
                if (curCodePoint == -1 && TextUtils.isEmpty(beforeText)) {
                    deleteStreak--;
                    textChanged = false;
                    return;
                }
                if (prefService.getKeyboardSettings().isEnabled()) {
                    inputState.sendKeyCode(KeyEvent.KEYCODE_DEL);
                } else {
                    deleteLastCluster();
                }
                // The word now at the cursor is deleted and re-inserted as composing text so it
                // can be edited again. This is skipped once 10 or more deletes come in quick
                // succession.
                if (deleteStreak < 10 && prefService.isSuggestionEnabled()
                        && prefService.usesSpaces()) {
                    CharSequence currentWord = inputState.inputConnection.getCurrentWord();
                    if (currentWord != null) {
                        inputState.textBuffer.setText(currentWord, KeyboardUtils.getKeyboard());
                        int rangeNumber = currentWord.length();
                        inputState.inputConnection.deleteSurroundingText2(rangeNumber, 0);
                        inputState.inputConnection.setComposingText(String.valueOf(currentWord), 1);
                    }
                }
            }
        }
        InputStats.logKeyEvent(inputState.textBuffer, inputState.pendingInput, event.keyCode);
        scheduleRefresh((int) TIMEOUT_DELAY);
    }

    /**
     * arg1 -1 with a keyboard takes the batch path synchronously. Any other count bumps requestId
     * so earlier callbacks are dropped.
     */
    private void handleSuggestionRequest(Message msg) {
        Candidate request = (Candidate) msg.obj;
        inputState.textBuffer.setSuggestion(request);
        if (msg.arg1 == -1 && keyboard != null) {
            SuggestionResults results;
            if (suggestionEngine == null) {
                results = SuggestionResults.EMPTY;
            } else {
                LanguageModelMap map = suggestionEngine.createSession(inputState.textBuffer, composingResult,
                        inputState.inputConnection);
                int[] xy = new int[0];
                results = suggestionEngine.suggest(inputState.textBuffer, inputState.getConnection(),
                        map, keyboard.getProximityInfo(), xy, 0, msg.arg1);
            }
            new BatchSuggestionCallback(request).dispatchBatchResult(results, false);
        } else {
            requestId++;
            new SuggestionCallback(requestId)
                    .dispatchResult(getSuggestions2(0, msg.arg1), true);
        }
    }

    /**
     * A word char, or event text, starts composing only when suggestions are on and the cursor is
     * not inside a word, or the language uses no spaces.
     */
    private void handleCharacterInput(InputEvent event) {

        boolean isComposing;
        isComposing = inputState.textBuffer.isComposing();
        KeyboardPrefs service = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);

        revertible = false;

        if (inputState.commitState == STATE_COMMIT
                && !service.isWordConnector(event.codePoint)) {
            insertAutoSpace();
        }
        if (inputState.textBuffer.isCommitPending()) {
            finishComposing(inputState.touchDownX);
            isComposing = false;
        }

        if (!isComposing
                && (service.isWordCharacter(event.codePoint) || !TextUtils.isEmpty(event.text))
                && service.isSuggestionEnabled()
                && (!inputState.inputConnection.isWordCharAtCursor() || !service.usesSpaces())) {
            // An apostrophe or hyphen clears the buffer but does not start composing.
            isComposing = '\'' != event.codePoint && '-' != event.codePoint;
            inputState.textBuffer.clear();
        }
        if (isComposing) {
            // Code point -4 carries its input in event.text instead of a single code point.
            if (event.codePoint == -4) {
                if (!TextUtils.isEmpty(event.text)) {
                    for (int i = 0; i < event.text.length(); i++) {
                        inputState.textBuffer.appendChar(event.text.charAt(i), event.x, event.y);
                    }
                }
            } else {
                inputState.textBuffer.appendChar(event.codePoint, event.x, event.y);
            }
            // Caps mode is fixed on the first char of a word.
            if (inputState.textBuffer.size() == 1) {
                inputState.textBuffer.setCapsMode(getKeyboardMode());
            }
            inputState.inputConnection.setComposingText(inputState.textBuffer.getText(), 1);
        } else {
            if (event.codePoint == -4) {
                if (!TextUtils.isEmpty(event.text)) {
                    inputState.inputConnection.commitText2(event.text, 1);
                }
            } else {
                commitKeyCode(event.codePoint);
            }
        }
        InputStats.logKey(event.codePoint);
    }

    private void sendComposingUpdate() {
        String text = inputState.getFullText();
        MessageBus.sendObj(mainHandler, 2016, text);
    }

    private void requestAction(int action) {
        MessageBus.sendArg(mainHandler, 2010, action);
    }

    /**
     * Separators and other symbols end the current word. Any other char after a commit first
     * learns and finishes that word.
     */
    private void handleRegularKey(InputEvent codePoint) {
        KeyboardPrefs service = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);

        if (service.isWordSeparator(codePoint.codePoint)
                || Character.getType(codePoint.codePoint) == Character.OTHER_SYMBOL) {
            handleComposingKey(codePoint);
        } else {
            // handle start of word
            if (STATE_COMMIT == inputState.commitState) {
                learnWord("", inputState.textBuffer.getText(), 1);
                if (inputState.textBuffer.isCommitPending()) {
                    finishComposing(inputState.touchDownX);
                } else {
                    commitInput("");
                }
            }
            handleCharacterInput(codePoint);
        }
        textChanged = true;
        refreshImmediately();
        inputState.commitState = STATE_IDLE;
    }

    /**
     * Results come from a batch request, as sent by dispatchBatchResult.
     */
    private void handleBatchSuggestion(Message msg) {
        Logger.log("xthkb", "InputHelper handleOnBatchSuggestion()");
        SuggestionResults suggestions = (SuggestionResults) msg.obj;
        String bestWord = suggestions.isEmpty() ? null : suggestions.getWordAt(0);
        inputState.inputConnection.beginBatchEdit();
        if (STATE_COMMIT == inputState.commitState) {
            insertAutoSpace();
        }

        KeyboardPrefs prefService = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);

        // Text up to and including the last space is committed and the rest is composed; "see you"
        // commits "see " and composes "you".
        if (prefService.isGestureSpaceAwareOn()) {
            int index = bestWord.lastIndexOf(' ') + 1;
            if (index != 0) {
                inputState.inputConnection.commitText2(bestWord.substring(0,
                        index), 1);
            }

            bestWord = bestWord.substring(index);
            inputState.textBuffer.setWord(bestWord);
            inputState.inputConnection.setComposingText(bestWord, 1);
        } else {
            inputState.textBuffer.setWord(bestWord);
            inputState.inputConnection.setComposingText(bestWord, 1);
        }
        textChanged = true;
        inputState.inputConnection.endBatchEdit();
        inputState.pendingInput = suggestions;
        // STATE_COMMIT lets the next typed char receive an auto space.
        inputState.commitState = STATE_COMMIT;
        if (prefService.isSuggestionEnabled()) {
            String inputText = inputState.getFullText();
            for (WeakReference<InputListener> listenerRef : this.listeners) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onSuggestionsUpdated(suggestions, msg.arg1 == 1);
                    if (ColorArrays.isEnabled()) {
                        listenerRef.get().onStartInputView(inputState.inputService
                                .getCurrentInputEditorInfo(), inputText);
                    }
                }
            }
        }
    }

    private void handleEditorAction() {
        Logger.log("xthkb", "InputHelper handleOnEditorAction()");
        for (WeakReference<InputListener> listenerRef : this.listeners) {
            if (listenerRef.get() != null) {
                listenerRef.get().onHideWindow();
            }
        }
    }

    /**
     * Reads up to 1024 chars before the cursor; null marks the position unknown with -1. The
     * stored cursor is moved to the length when the length is larger, or when both are under 1024,
     * so a capped read cannot pull it back.
     */
    private void updateTextBeforeCursor() {
        CharSequence textBefore = inputState.inputConnection.getTextBeforeCursor(1024, 0);
        if (textBefore == null) {
            inputState.touchDownY = -1;
            inputState.touchDownX = -1;
        } else {
            int textLength = textBefore.length();
            if (textLength > inputState.touchDownX
                    || textLength < 1024 && inputState.touchDownX < 1024) {
                inputState.touchDownX = textLength;
                inputState.touchDownY = textLength;
            }
        }
    }

    /**
     * The first listener that returns true stops the loop. A string object goes to onSpellCheck;
     * otherwise arg1, 1 or -1 from requestAction, goes to onKeyDown.
     */
    private void handlePickSuggestion(Message msg) {
        inputState.inputConnection.finishComposing();
        for (WeakReference<InputListener> listenerRef : this.listeners) {
            if (listenerRef.get() != null) {
                boolean success = msg.obj != null ? listenerRef.get().onSpellCheck((String) msg.obj) : listenerRef.get().onKeyDown(msg.arg1);
                if (success) break;
                else continue;
            }
        }
        finishComposing(inputState.touchDownX);
        postDisplayUpdate();
    }

    private void handleOptionSelect() {
        Logger.log("xthkb", "InputHelper handleOnOptionSelect()");
        for (WeakReference<InputListener> listenerRef : this.listeners) {
            if (listenerRef.get() != null) {
                listenerRef.get().onFinishInputView();
            }
        }
    }

    private void handleSuggestionsUpdate(Message msg) {
        for (WeakReference<InputListener> listenerRef : this.listeners) {
            if (listenerRef.get() != null) {
                listenerRef.get().onComposingChanged((SuggestionResults) msg.obj);
            }
        }
    }

    /**
     * Builds suggestions from the SuggestionSpans of the word at the cursor. Nothing is built when
     * the language uses no spaces, the word is empty or starts after touchDownX, or its first char
     * is not a word char or is an apostrophe or hyphen.
     */
    private void handleUpdateSelection(Message msg) {
        Logger.log("xthkb", "InputHelper handleOnUpdateSelection()");
        KeyboardPrefs prefService = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        if (!prefService.usesSpaces()) {
            return;
        }
        ArrayList<SuggestionResults.SuggestedWord> suggestions = null;
        WordRange spannedText = null;
        if (msg.obj != null && msg.obj instanceof WordRange) {
            spannedText = (WordRange) msg.obj;
        }

        if ((spannedText == null || spannedText.getLength() <= 0)
                || (spannedText.getStart() > inputState.touchDownX)) {
            return;
        }
        suggestions = ListFactory.newList();
        String typedText = spannedText.word.toString();

        int firstCodePoint = typedText.codePointAt(0);
        if (!prefService.isWordCharacter(firstCodePoint)
                || '\'' == firstCodePoint || '-' == firstCodePoint) {
            return;
        }
        int index = 0;
        for (SuggestionSpan span : spannedText.getSpans()) {
            for (String suggestion : span.getSuggestions()) {
                // Scores fall in span order from 17. The typed text itself is left out but still
                // uses up a score, so "teh" with spans "teh", "the" gives "the" a score of 16.
                int score = 18 - ++index;
                if (!TextUtils.equals(suggestion, typedText)) {
                    suggestions.add(new SuggestionResults
                            .SuggestedWord(suggestion, "", score, 9,
                            Dictionary.DICTIONARY_RESUMED, -1, -1));
                }
            }
        }
        inputState.textBuffer.setText(typedText, keyboard);
        inputState.textBuffer.setCursorOffset(typedText
                .codePointCount(0, spannedText.getStart()));
        // The composing span covers the whole word around the cursor, both before and after it.
        inputState.inputConnection.setComposingSpan(inputState.touchDownX
                - spannedText.getStart(), inputState.touchDownY + spannedText.getSpanLength());
        InputStats.logSuggestion(inputState.textBuffer.getText());
        if (suggestions.isEmpty()) {
            scheduleImmediate();
        } else {
            SuggestionResults results = new SuggestionResults(suggestions,
                    true, false, false, false, false);
            inputState.pendingInput = results;
            for (WeakReference<InputListener> listenerRef : this.listeners) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onSuggestionsUpdated(results, false);
                }
            }
        }
    }

    /**
     * Runs only for a collapsed, known cursor inside a word. The result is posted as 2005, which
     * MainHandler still accepts while ForegroundState is active.
     */
    private void requestSpanSuggestions() {
        KeyboardPrefs prefService = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        if (!prefService.usesSpaces()) {
            return;
        }
        if (inputState.touchDownX != inputState.touchDownY) {
            return;
        }
        if (inputState.touchDownX < 0) {
            return;
        }
        if (!inputState.inputConnection.isWordCharAtCursor()) {
            return;
        }
        updateTextBeforeCursor();
        WordRange spannedText = inputState.inputConnection
                .findWordAtFlags(prefService.getWordSeparators(), 0, true);
        if (spannedText == null) {
            return;
        }
        MessageBus.sendObj(mainHandler, 2005, spannedText);
    }

    private void notifyCursorMoved() {
        int flags = inputState.getEditorFlags();
        int composingStart = inputState.getCandidateIndex();
        for (WeakReference<InputListener> listenerRef : this.listeners) {
            if (listenerRef.get() != null) {
                listenerRef.get().onSelectionChanged(flags, composingStart);
            }
        }
    }

    /**
     * The autoCorrect preview re-sets the composing text with a correction span, and index 1
     * becomes the secondary word.
     */
    private void handleSuggestionsResult(Message msg) {
        KeyboardPrefs prefService = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        SuggestionResults suggestions = (SuggestionResults) msg.obj;
        inputState.pendingInput = suggestions;
        autoCorrected = suggestions.willAutoCorrect;
        // A later result that does not correct drops the correction an earlier one set.
        inputState.textBuffer.setSecondary(null);

        if (autoCorrected) {
            if (suggestions.size() > 1) {
                String second = suggestions.getWordAt(1);
                inputState.textBuffer.setSecondary(second);
            }
            inputState.inputConnection.setComposingText(
                    getPreviewText(inputState.textBuffer.getText()), 1);
            SessionTracker.sessionCounted = true;
        }
        if (prefService.isSuggestionEnabled()) {
            for (WeakReference<InputListener> listenerRef : this.listeners) {
                if (listenerRef.get() != null) {
                    listenerRef.get().onSuggestionsUpdated(suggestions, msg.arg1 == 1);
                }
            }
        }
    }

    private void postOptionSelect() {
        MessageBus.send(mainHandler, 2012);
    }

    /**
     * This is reached from key -1. A collapsed cursor away from zero only refreshes caps mode and
     * suggestions. A real selection is handed to completionHelper, which may widen it to its own
     * range.
     */
    private void updateComposingRange() {
        KeyboardPrefs prefService = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);

        if (inputState.touchDownX == inputState.touchDownY
                && inputState.touchDownX != 0) {
            inputState.textBuffer.setCapsMode(getKeyboardMode());
            scheduleImmediate();
        }
        if (inputState.touchDownX == inputState.touchDownY) {
            return;
        }
        if (!completionHelper.isActive() || !(completionHelper
                .covers(inputState.touchDownX, inputState.touchDownY))) {
            CharSequence selectedText = inputState.inputConnection.getSelectedText(0);
            if (TextUtils.isEmpty(selectedText)) {
                return;
            }
            completionHelper.start(inputState.touchDownX, inputState.touchDownY, selectedText
                    .toString(), LanguageSettings.getInstance().getLocale(), prefService
                    .getWordSeparators());
            completionHelper.refresh();
            if (!completionHelper.covers(inputState.touchDownX, inputState.touchDownY)) {
                inputState.touchDownX = completionHelper.getStart();
                inputState.touchDownY = completionHelper.getEnd();
                inputState.inputConnection.setSelectionInternal(inputState.touchDownX, inputState.touchDownY);
            }
        }
        completionHelper.finish();

        // The selection is replaced by the helper's result, which is then selected. For example,
        // with 4..9 the cursor moves to 9, 5 chars are deleted and the result is committed.
        int rangeNumber = inputState.touchDownY - inputState.touchDownX;
        inputState.inputConnection.setSelectionInternal(inputState.touchDownY, inputState.touchDownY);
        inputState.inputConnection.deleteSurroundingText2(rangeNumber, 0);
        inputState.inputConnection.commitText2(completionHelper.getResult(), 0);

        inputState.touchDownX = completionHelper.getStart();
        inputState.touchDownY = completionHelper.getEnd();
        inputState.inputConnection.setSelectionInternal(inputState.touchDownX, inputState.touchDownY);
        postDisplayUpdate();
    }

    /**
     * Removes the first entry whose referent is the same object. Entries whose referent is gone
     * are skipped by the loops but stay in the list.
     */
    private void handleListenerRemoval(Message msg) {
        if (msg.obj != null && msg.obj instanceof InputListener) {
            Iterator<WeakReference<InputListener>> iterator = listeners
                    .iterator();
            while (iterator.hasNext()) {
                WeakReference<InputListener> listenerRef = iterator.next();
                if (listenerRef.get() == msg.obj) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * A space typed while composing, in a language that does not use spaces, commits the word
     * without sending the space itself.
     */
    private void handleComposingKey(InputEvent event) {
        KeyboardPrefs prefService = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        boolean bugFlag = (' ' == event.codePoint)
                && !prefService.usesSpaces()
                && inputState.textBuffer.isComposing();
        String previous, replacement;

        // A pending commit is finished before the buffer is read. previous, replacement and the
        // empty flag are then taken before the commit changes them.
        if (inputState.textBuffer.isCommitPending()) {
            learnWord("", inputState.textBuffer.getText(), 1);
            finishComposing(inputState.touchDownX);
        }
        boolean composing = inputState.textBuffer.isComposing();
        previous = inputState.textBuffer.getPrevious();
        replacement = inputState.textBuffer.getText();
        boolean textBufferEmpty = inputState.textBuffer.isEmpty();
        // commit the composition result
        if (inputState.textBuffer.isComposing()) {
            String current;
            // With auto-correction on, commitWord commits the buffer's previous word, or the typed
            // text when there is none. With it off, the typed text is committed as is.
            if (prefService.isAutoCorrectionEnabled()) {
                if (bugFlag) {
                    current = "";
                } else {
                    current = HexUtils.codeToString(event.codePoint);
                }
                if (TextUtils.equals(current, " ")) {
                    KeyLogger logger = KeyLogger.getInstance();
                    logger.log(false, inputState.textBuffer, inputState.pendingInput,
                            4);
                    InputStats.logSpace();
                    if (CommitStats.isPrefix(replacement, previous)) {
                        CommitStats.recordSpaceCommit();
                    } else if (previous != null && !previous.equals(replacement)) {
                        CommitStats.recordCorrectSpace();
                    }
                } else {
                    KeyLogger logger = KeyLogger.getInstance();
                    logger.log(false, inputState.textBuffer, inputState.pendingInput,
                            6);
                    if (CommitStats.isPrefix(replacement, previous)) {
                        CommitStats.recordSeparatorCommit();
                    } else if (previous != null && !replacement.equals(previous)) {
                        CommitStats.recordCorrectSymbol();
                    }
                }
                commitWord(current);
                keyPending = false;
            } else {
                current = HexUtils.codeToString(event.codePoint);
                if (TextUtils.equals(current, " ")) {
                    KeyLogger logger = KeyLogger.getInstance();
                    logger.log(false, inputState.textBuffer, inputState.pendingInput,
                            4);
                    if (CommitStats.isPrefix(replacement, previous)) {
                        CommitStats.recordSpaceCommit();
                    }
                } else {
                    KeyLogger logger = KeyLogger.getInstance();
                    logger.log(false, inputState.textBuffer, inputState.pendingInput,
                            6);
                    if (CommitStats.isPrefix(replacement, previous)) {
                        CommitStats.recordSeparatorCommit();
                    }
                }
                commitInput(current);
            }
            if (inputState.pendingInput != null && inputState.pendingInput.size() > 0) {
                SuggestionResults.SuggestedWord word = inputState.pendingInput.getSuggestedWord(0);
                if (word != null) {
                    CommitStats.recordDictType(word.dictEntry, word.flag);
                }
            }
        }
        // check if pre-commit space is needed
        if (inputState.commitState == STATE_COMMIT
                && prefService.isPrecededBySpace(event.codePoint)) {
            insertAutoSpace();
        }
        if (!bugFlag) {
            commitKeyCode(event.codePoint);
            if (!composing) {
                if (event.isRepeatable()) {
                    CommitStats.recordEmojiClick();
                } else {
                    CommitStats.recordSeparatorClick();
                }
            } else if (TextUtils.equals(replacement, previous)) {
                if (!revertible && !textBufferEmpty) {
                    CommitStats.recordSeparatorClick();
                }
            }
            if (!textBufferEmpty) {
                SessionTracker.recordSessionStart(inputState.inputService);
            }
        }

        // manage global state
        if (event.codePoint == ' ') {
            if (prefService.isSuggestionEnabled()) {
                // A space that turns into a sentence separator sets STATE_SPACE. Otherwise
                // STATE_BREAK is set, unless the pending list is the very object returned as
                // suggested punctuations.
                if (handleDoubleSpace(event)) {
                    inputState.commitState = STATE_SPACE;
                } else {
                    if (inputState.pendingInput == null
                            || prefService.getSuggestedPunctuations() != inputState.pendingInput) {
                        inputState.commitState = STATE_BREAK;
                    }
                }
            }
            lastSpaceTime = event.timestamp;
        } else { // update break state
            // When handleWordBreak returns true and the text before is a space followed by one
            // char, the two are swapped so the char sits against the word. For example, "word ."
            // becomes "word. ".
            if (handleWordBreak(event.codePoint, -2 == event.x)) {
                CharSequence before = inputState.inputConnection.getTextBeforeCursor(2, 0);
                if (before != null && before.length() == 2
                        && before.charAt(0) == ' ') {
                    inputState.inputConnection.deleteSurroundingText2(2, 0);
                    String separator = before.charAt(1) + " ";
                    inputState.inputConnection.commitText2(separator, 1);
                }
                inputState.commitState = STATE_PICK;
            } else if (STATE_COMMIT == inputState.commitState
                    && prefService.isFollowedBySpace(event.codePoint)) {
                inputState.commitState = STATE_COMMIT;
            }
            // Any non-space separator drops the pending suggestions.
            inputState.pendingInput = SuggestionResults.EMPTY;
        }
    }

    private void logTextBeforeCursor() {
        InputConnector connection = inputState.inputConnection;
        if (connection == null) {
            return;
        }
        CharSequence textBeforeCursor = connection.getTextBeforeCursor(1024, 0);
        SuggestionManager.INSTANCE.onSequenceInput(textBeforeCursor);
    }

    /**
     * This takes the requestId current when the message runs and does not bump it, so only a newer
     * schedule can invalidate it.
     */
    private void requestSuggestions() {
        new SuggestionCallback(requestId).dispatchResult(getSuggestions2(0, -1), false);
    }

    private void notifyInputChanged(Message msg) {
        String text = msg.obj == null ? null : (String) msg.obj;
        for (WeakReference<InputListener> listenerRef : this.listeners) {
            if (listenerRef.get() != null) {
                listenerRef.get().onInputTextChanged(inputState.inputService.getCurrentInputEditorInfo(), text);
            }
        }
    }

    /**
     * A second space within the double-space timeout, after a word char, replaces the two spaces
     * with the sentence separator and one space. With a separator of '.', "end  " becomes "end. ".
     */
    private boolean handleDoubleSpace(InputEvent event) {
        KeyboardPrefs prefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        if (!prefs.isAutoCorrectionEnabled()) {
            return false;
        }
        if (!prefs.isDoubleSpacePeriodOn()) {
            return false;
        }
        long deltaTime = event.timestamp - lastSpaceTime;
        if (deltaTime > prefs.getDoubleSpacePeriodTimeout()) {
            return false;
        }
        CharSequence beforeChars = inputState.inputConnection.getTextBeforeCursor(4, 0);
        if (beforeChars == null) {
            return false;
        }
        int n = beforeChars.length();
        // look for trailing "x _ _" where x is a character
        if (n < 3) {
            return false;
        }
        // Both of the last two chars must be spaces. Fewer than three chars before the cursor
        // never matches.
        if (beforeChars.charAt(n - 1) != ' ') {
            return false;
        }
        if (beforeChars.charAt(n - 2) != ' ') {
            return false;
        }
        int firstCodePoint;
        if (Character.isSurrogatePair(beforeChars.charAt(0), beforeChars.charAt(1))) {
            firstCodePoint = Character.codePointAt(beforeChars, 0);
        } else {
            firstCodePoint = beforeChars.charAt(n - 3);
        }
        if (!isWordChar(firstCodePoint)) {
            return false;
        }

        // Zeroing lastSpaceTime keeps a third space from firing again, because its delta then
        // exceeds the timeout.
        lastSpaceTime = 0L;
        inputState.inputConnection.deleteSurroundingText2(2, 0);
        String separator = new String(new int[]{prefs.getSentenceSeparator(), ' '}, 0, 2);
        inputState.inputConnection.commitText2(separator, 1);
        postDisplayUpdate();
        return true;
    }

    /**
     * A newline after a pick only calls handleSpace. In the break or pick state with x set, chars
     * that take a leading space return false, and chars followed by a space return true so the
     * caller can swap them. Any other char calls handleSpace.
     */
    private boolean handleWordBreak(int followKey, boolean x) {
        if (10 == followKey && STATE_PICK == inputState.commitState) {
            inputState.inputConnection.handleSpace();
            return false;
        }
        if ((STATE_BREAK == inputState.commitState || STATE_PICK == inputState.commitState)
                && x) {
            KeyboardPrefs prefService = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
            if (prefService.isPrecededBySpace(followKey)) {
                return false;
            }
            if (prefService.isFollowedBySpace(followKey)) {
                return true;
            }
            inputState.inputConnection.handleSpace();
        }
        return false;
    }

    /**
     * The space is added only when the settings allow it and the text before the cursor is not
     * blank, so never at the start of a field or after whitespace.
     */
    void insertAutoSpace() {
        KeyboardPrefs prefService = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        if (prefService.isSeparateKeyboardDrawn()
                && prefService.usesSpaces()
                && !TextFit.isBlank(inputState.getTextBefore())) {
            commitKeyCode(' ');
        }
    }

    /**
     * Removal is posted rather than done directly, so the list is only changed on the
     * listenerHandler thread.
     */
    void postRemoveListener(InputListener listener) {
        Message message = listenerHandler.obtainMessage(2017);
        message.arg1 = 0;
        message.arg2 = 0;
        message.obj = listener;
        listenerHandler.sendMessageDelayed(message, 0);
    }

    /**
     * Empty words are ignored, as is everything while auto-correction is off. "Hello" is learned
     * as "hello", while all-caps words keep their case.
     */
    void learnWord(String previous, String learned, int breakType) {
        if (TextUtils.isEmpty(learned)) {
            return;
        }
        KeyboardPrefs settings = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        if (!settings.isAutoCorrectionEnabled()) {
            return;
        }
        String actualWord;
        if (inputState.textBuffer.isCapitalized() && !inputState.textBuffer.isAllCaps()) {
            actualWord = learned.toLowerCase(LanguageSettings.getInstance().getLocale());
        } else {
            actualWord = learned;
        }
        suggestionEngine.onInput(previous, suggestionEngine.createSession(
                inputState.textBuffer, composingResult, inputState.inputConnection),
                actualWord, breakType, inputState.textBuffer);
    }

    /**
     * -1 selects the batch path in handleSuggestionRequest.
     */
    void postResultMessage(Candidate request, int neefdsAutoCommit) {
        MessageBus.sendMessage(inputHandler, 1005, neefdsAutoCommit, request);
    }

    void scheduleImmediate() {
        scheduleTimeout(0);
    }

    private void scheduleTimeout(int timeoutDelay) {
        CommitStats.hasCandidates = false;
        // Every schedule bumps requestId, so any SuggestionCallback created before this call drops
        // its result instead of showing stale suggestions.
        this.requestId++;
        inputState.textBuffer.setSecondary(null);
        if (timeoutDelay > 0) {
            MessageBus.sendDelayed(inputHandler, 1000, 0, 0, null, true, timeoutDelay);
        } else {
            MessageBus.sendReplacing(inputHandler, 1000);
        }

    }

    private void refreshImmediately() {
        scheduleRefresh(0);
    }

    /**
     * The display update is posted before suggestions. Context is pushed only while the suggestion
     * manager is enabled and active.
     */
    private void scheduleRefresh(int timeoutDelay) {
        postDisplayUpdate();
        if (timeoutDelay > 0) {
            scheduleTimeout(timeoutDelay);
        } else {
            scheduleImmediate();
        }
        SuggestionManager manager = SuggestionManager.INSTANCE;
        if (manager.getSettings().isEnabled() && manager.getSettings().isActive()) {
            MessageBus.sendValue(inputHandler, 1002, manager.getDataStore().getValue());
        }
    }

    void postFinishCheck() {
        MessageBus.sendReplacing(inputHandler, 2018);
    }

    /** Drops the work queued on the input thread; then runs on that thread, after its job in progress. */
    public void dropPending(Runnable then) {
        inputHandler.removeCallbacksAndMessages(null);
        inputHandler.post(then);
    }

    void postDisplayUpdate() {
        MessageBus.sendReplacing(mainHandler, 2009);
    }

    void commitWord(String separator) {
        applyCorrection(separator);
        refreshImmediately();
    }

    /**
     * isComposing is read before clear() so beginComposing gets the state from before the reset.
     */
    void finishComposing(int cursorPostion) {
        boolean isComposing = inputState.textBuffer.isComposing();
        inputState.textBuffer.clear();
        composingResult = ComposingResult.EMPTY;
        inputState.inputConnection.beginComposing(cursorPostion, isComposing);
    }

    /**
     * Commits the corrected word, or the typed text when there is no correction. A CorrectionInfo
     * is sent only when the two differ, at offset touchDownY minus the typed length; cursor 10 and
     * "teh" give 7.
     */
    void applyCorrection(String sofarSuggValue) {
        String previous, replacement;
        previous = inputState.textBuffer.getPrevious();
        replacement = inputState.textBuffer.getText();
        if (previous == null) {
            previous = replacement;
        }
        textChanged = true;
        setInputText(previous, 2, sofarSuggValue);

        if (!replacement.equals(previous)) {
            InputStats.logCorrection();
            inputState.inputConnection.commitCorrection(new CorrectionInfo(inputState.touchDownY
                    - replacement.length(), replacement, previous));
        }
    }

    /**
     * Resets per-field state and posts the full text to listeners.
     */
    void onStartInput() {
        Logger.log("xthkb", "InputHelper startInput()");
        deleteStreak = 0;
        requestId = 0;
        pendingText = null;
        completionHelper.clear();
        composingResult = ComposingResult.EMPTY;
        MessageBus.sendReplacing(inputHandler, 1008);
    }

    void commitInput(String inputText) {
        commitComposingText(inputText);
        if (inputState.textBuffer.isComposing()) {
            CharSequence text = inputState.textBuffer.getText();
            if (text.length() > 0) {
                refreshImmediately();
            }
        }
    }

    void setSuggestionEngine(SuggestionEngine engine) {
        suggestionEngine = engine;
    }

    void commitComposingText(String separator) {
        if (!inputState.textBuffer.isComposing()) {
            return;
        }
        String text = inputState.textBuffer.getText();
        if (text.length() > 0) {
            setInputText(text, 0, separator);
        }
    }

    /**
     * The composing result is applied only after recordKeyEvent has marked a key, and never for
     * key codes -1, -2 or -3.
     */
    void updateInputAfter2(InputEvent event) {
        Logger.log("xthkb", "InputHelper updateInputAfter()");
        if (composingResult != null && event != null && keyPending) {
            switch (event.keyCode) {
                case -1:
                case -2:
                case -3:
                    break;
                default:
                    composingResult.apply();
                    break;
            }
        }
    }

    /**
     * A delete keeps deleteStreak only when it comes within 200 ms of the previous event. Any
     * other key, or a slower delete, resets it. For example, deletes at 1000 and 1150 ms keep the
     * streak, and a delete at 1250 ms after 1000 resets it.
     */
    void recordKeyEvent(InputEvent event) {
        long time = SystemClock.uptimeMillis();

        if (event.keyCode != -5
                || time - lastEventTime > 200) {
            deleteStreak = 0;
        }

        lastEventTime = time;

        // Any non-space key resets the double-space window, so only consecutive spaces qualify.
        if (event.codePoint != ' ') {
            lastSpaceTime = 0;
        }
        if (-5 != event.keyCode) {
            pendingText = null;
        }

        if (!inputState.textBuffer.isComposing()) {
            autoCorrected = false;
        }
        keyPending = true;
    }

    /**
     * Only the phone keyboard is refined by editor flags: bit 0x1000 gives 7, other nonzero flags
     * give 5 and zero gives 0.
     */
    int getKeyboardMode() {
        Keyboard keyboard = this.keyboard;
        int keyboardMode;
        if (keyboard != null) {
            switch (keyboard.keyboardId.mode) {
                case KeyContext.MODE_SYMBOLS_SHIFTED:
                case KeyContext.MODE_SYMBOLS:
                    keyboardMode = 3;
                    break;
                case KeyContext.MODE_NUMERIC:
                    keyboardMode = 1;
                    break;
                case KeyContext.MODE_PHONE:
                    keyboardMode = 5;
                    break;
                default:
                    keyboardMode = 0;
                    break;
            }
        } else {
            keyboardMode = 0;
        }

        if (keyboardMode != 5) {
            return keyboardMode;
        }
        int fieldFlags = inputState.getEditorFlags();
        if ((fieldFlags & 0x1000) != 0) {
            return 7;
        }
        if (fieldFlags != 0) {
            return 5;
        }
        return 0;
    }

    void dispatchEvent(InputEvent event) {

        switch (event.keyCode) {
            case -24:
            case -23:
            case -22:
            case -21:
                handleCursorKey(event);
                break;
            case -6:
                postOptionSelect();
                break;
            case -5:
                handleDelete(event);
                break;
            case -12:
                handleBackspaceSuggestion(event);
                break;
            case -19:
                requestAction(1);
                break;
            case -18:
                requestAction(-1);
                break;
            case -7:
                LanguageSettings.getInstance().setInputService(inputState.inputService);
                break;
            case -8:
                this.inputState.inputConnection.performEditorAction2(EditorInfo.IME_ACTION_NEXT);
                break;
            case -9:
                this.inputState.inputConnection.performEditorAction2(EditorInfo.IME_ACTION_PREVIOUS);
                break;
            // This case falls through to default and does nothing more.
            case -1:
                updateComposingRange();
            default:
                break;
        }
    }

    /**
     * Re-sends the event as code point 10 with the same key code through the regular key path.
     */
    private void handleBackspaceSuggestion(InputEvent event) {
        InputEvent removeSpaceEvent = InputEvent.createOutputEvent(10, event.keyCode, null, event.x, event.y, event.isAutoCap());
        handleRegularKey(removeSpaceEvent);
    }

    /**
     * Action 256 performs the editor's own actionId. Any other action except NONE is performed and
     * posts 2011 so listeners hide the window. NONE sends the newline as a regular key.
     */
    void handleEnterKey(InputEvent event) {
        if (event.codePoint == 10) {
            EditorInfo info = inputState.getCurrentEditorInfo();
            int nextMode = InputTypeUtils.getImeAction(info);
            if (256 == nextMode) {
                this.inputState.inputConnection.performEditorAction2(info.actionId);
            } else if (EditorInfo.IME_ACTION_NONE != nextMode) {
                this.inputState.inputConnection.performEditorAction2(nextMode);
                MessageBus.send(mainHandler, 2011);
            } else {
                handleRegularKey(event);
            }
        } else {
            handleRegularKey(event);
        }
    }

    /**
     * Must be built on a thread with a Looper. MainHandler and ListenerHandler use the no-argument
     * Handler constructor and bind to it. They share that looper, so listener list changes never
     * run during a mainHandler iteration.
     */
    InputController(InputManager state, SuggestionEngine engine) {
        HandlerThread handlerThread = new HandlerThread(InputHandler.class.getSimpleName());
        handlerThread.start();
        inputHandler = new InputHandler(handlerThread.getLooper());
        mainHandler = new MainHandler();
        listenerHandler = new ListenerHandler();
        listeners = new ArrayList<>();
        completionHelper = new CompletionHelper();
        inputState = state;
        suggestionEngine = engine;
    }

    /**
     * Accepts letters only, or, above two chars, letters then "x" then digits; "hax3" qualifies.
     * These words take the setComposing path, which expands the repeat.
     */
    public boolean isLookupWord(String curSugValue) {
        if (curSugValue.length() > 2) {
            String[] split = curSugValue.split("x");
            if (split.length == 2) {
                return TextFit.isLetters(split[0]) && TextUtils.isDigitsOnly(split[1]);
            } else {
                return TextFit.isLetters(curSugValue);
            }
        } else {
            return TextFit.isLetters(curSugValue);
        }
    }

    /**
     * Listeners are held weakly and are not kept alive by this list.
     */
    void postAddListener(InputListener listener) {
        Message obtainMessage = listenerHandler.obtainMessage(2016);
        obtainMessage.arg1 = 0;
        obtainMessage.arg2 = 0;
        obtainMessage.obj = new WeakReference(listener);
        listenerHandler.sendMessageDelayed(obtainMessage, 0);
    }

}
