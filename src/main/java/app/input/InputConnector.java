/*
 * Sits between the input method and the editor's InputConnection and keeps a local mirror of the
 * text. committedText and composingText hold what lies before the cursor, surroundingText holds
 * what follows it, and cursorPosition is the tracked offset. Edit methods such as commitText2,
 * setComposingText, sendKeyEvent and deleteSurroundingText2 update the mirror and forward the call
 * to the connection. Reads are served from the mirror when it covers the request; otherwise they
 * query the connection, through an IO worker with a bounded wait on the main thread.
 * beginComposing, setSelectionInternal and setComposingSpan reload the mirror, and an override
 * connection takes precedence over the service's.
 */
package app.input;

import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import app.core.Logger;
import app.effect2.KeyboardUtils;
import app.keyboard.prefs.KeyboardPrefs;
import app.panel.PanelType;
import app.util2.Latches;
import board.module.BoardInputModule;
import com.android.inputmethod.latin.LatinIME;
import com.zalrara.modulesystem.workman.WorkMan;
import com.zalrara.modulesystem.workman.WorkMode;
import com.bralerix.modularization.ZalleRio;
import ime.keyboard.InputSession;

import java.util.List;
import java.util.regex.Pattern;

import keyboard.KeyboardHandler;

import textutils.Analytics;
import textutils.WordRange;

import inputsettings.KeyboardSettings;

import services.ServiceManager;
import services.ServiceType;

import inpututils.CapsModeUtils;
import inpututils.KeyboardHandlerUtils;

import segmentation.KhmerSegmenter;
import segmentation.LaoSegmenter;
import segmentation.ThaiSegmenter;

public final class InputConnector implements KeyboardSettings {
    /**
     * Matches one run of whitespace, or a run of one repeated mark among ; . , ? ! / and :, so
     * "a,,b" splits at ",,".
     */
    public static final Pattern separatorPattern = Pattern.compile("\\s+|;+|\\.+|,+|\\?+|!+|/+|:+");
    public static final Pattern whitespacePattern = Pattern.compile("\\s+");
    /**
     * The same punctuation runs as separatorPattern, but without whitespace and dots.
     */
    private static final Pattern punctuationPattern = Pattern.compile(";+|,+|\\?+|!+|/+|:+");
    /**
     * The connection last obtained through getInputConnection; many methods refresh it before use,
     * while others act on whatever value it holds.
     */
    public volatile InputConnection currentConnection;
    /**
     * While set, getInputConnection returns this instead of the service's current connection.
     */
    public volatile InputConnection overrideConnection;
    /**
     * Tracked cursor offset, where -1 means unknown; at -1 the cached read in getTextBeforeCursor
     * always applies, since every buffer length is at least -1.
     */
    private int cursorPosition = -1;
    /**
     * Committed text before the cursor, not including composingText; reads and writes synchronize
     * on this buffer itself.
     */
    private final StringBuffer committedText = new StringBuffer();
    /**
     * Monitor for reads of surroundingText in getSurroundingPrefix and getFullText.
     */
    private final Object lock = new Object();
    /**
     * Text being composed, which sits logically right after committedText and before the cursor.
     */
    private final StringBuilder composingText = new StringBuilder();
    /**
     * Up to 1024 chars after the cursor, as read by the last refreshSurroundingText call.
     */
    private CharSequence surroundingText = "";
    private InputMethodService service;

    public InputConnector(InputMethodService inputMethodService) {
        this.service = inputMethodService;
    }

    /**
     * Reads up to maxLength chars before the cursor from the connection; off the main thread the
     * query runs on the calling thread, and with no connection the result is an empty string.
     */
    private CharSequence fetchTextBeforeCursorSync(int maxLength, int flags) {
        if (Thread.currentThread().equals(Looper.getMainLooper().getThread())) {
            // On the main thread the query runs on an IO worker, waiting at most 50 ms
            Latches.Latch newLatch = Latches.newLatch(1);
            Latches.ValueHolder valueHolder = new Latches.ValueHolder();
            // Preset so that a timeout, or a worker that finds no connection, yields an empty
            // string instead of null.
            valueHolder.setValue("");
            WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), (resultType) -> fetchTextBeforeCursorInto(maxLength, flags, valueHolder, newLatch, resultType));
            newLatch.await(50L);
            return (CharSequence) valueHolder.getValue();
        }
        this.currentConnection = getInputConnection();
        if (this.currentConnection != null) {
            return this.currentConnection.getTextBeforeCursor(maxLength, flags);
        }
        return "";
    }

    /**
     * True for chars in the CJK ideograph blocks (including extensions A and B), CJK symbols and
     * punctuation, halfwidth/fullwidth forms and general punctuation; findWordAtFlags treats these
     * as hard word boundaries.
     */
    private static boolean isCjkChar(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS || block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    /**
     * Plain membership test; a supplementary code point matches only if separators holds that same
     * code point.
     */
    private boolean containsCodePoint(int codePoint, String separators) {
        return separators.indexOf(codePoint) != -1;
    }

    /**
     * Worker body for fetchTextAfterCursorSync; the latch is counted down even without a
     * connection, so the waiting caller wakes at once with the preset value.
     */
    private void fetchTextAfterCursorInto(int maxLength, int flags, Latches.ValueHolder valueHolder, Latches.Latch latch, Class resultType) {
        this.currentConnection = getInputConnection();
        if (this.currentConnection != null) {
            valueHolder.setValue(this.currentConnection.getTextAfterCursor(maxLength, flags));
        }
        latch.countDown();
    }

    /**
     * Worker body for fetchTextBeforeCursorSync, with the same latch handling as
     * fetchTextAfterCursorInto.
     */
    private void fetchTextBeforeCursorInto(int maxLength, int flags, Latches.ValueHolder valueHolder, Latches.Latch latch, Class resultType) {
        this.currentConnection = getInputConnection();
        if (this.currentConnection != null) {
            valueHolder.setValue(this.currentConnection.getTextBeforeCursor(maxLength, flags));
        }
        latch.countDown();
    }

    /**
     * truncateCommitted, appendCommitted and deleteCommitted each take the committedText monitor;
     * it is reentrant, so callers already holding it may call them.
     */
    private void truncateCommitted(int length) {
        synchronized (this.committedText) {
            this.committedText.setLength(length);
        }
    }

    /**
     * Goes through fetchTextAfterCursorSync, so a call on the main thread can store an empty
     * string when the worker does not answer in time.
     */
    private void refreshSurroundingText() {
        this.currentConnection = getInputConnection();
        if (this.currentConnection != null) {
            this.surroundingText = fetchTextAfterCursorSync(1024, 0);
        } else {
            this.surroundingText = "";
        }
    }

    private void appendCommitted(CharSequence charSequence) {
        synchronized (this.committedText) {
            this.committedText.append(charSequence);
        }
    }

    private void deleteCommitted(int start, int end) {
        synchronized (this.committedText) {
            this.committedText.delete(start, end);
        }
    }

    /**
     * Returns the n-th whitespace-delimited word counted from the end of charSequence, or null
     * when there is no such word or it ends in a separator.
     */
    public static String extractWord(CharSequence charSequence, String separators, int n) {
        if (charSequence == null) {
            return null;
        }
        // Pattern.split drops trailing empty strings, so text ending in spaces still yields its
        // last word; leading whitespace gives an empty first element, which the length check below
        // turns into null.
        String[] split = whitespacePattern.split(charSequence);
        if (split.length < n) {
            return null;
        }
        // For "see you soon " with n=1 this is "soon", with n=2 "you"; an n larger than the word
        // count has already returned null.
        String word = split[split.length - n];
        if (word.length() <= 0) {
            return null;
        }
        // A word whose last character appears in separators is rejected.
        if (separators.contains(String.valueOf(word.charAt(word.length() - 1)))) {
            return null;
        }
        return word;
    }

    /**
     * Returns the first length chars of the text after the cursor, or all of it when shorter; an
     * empty cache gives "".
     */
    private CharSequence getSurroundingPrefix(int length) {
        synchronized (this.lock) {
            if (TextUtils.isEmpty(this.surroundingText)) {
                return "";
            }
            if (this.surroundingText.length() < length) {
                return this.surroundingText;
            }
            try {
                return this.surroundingText.subSequence(0, length);
            } catch (IndexOutOfBoundsException e) {
                return this.surroundingText;
            }
        }
    }

    /**
     * Counterpart of fetchTextBeforeCursorSync for text after the cursor, with the same thread
     * split and the same empty-string default.
     */
    private CharSequence fetchTextAfterCursorSync(int maxLength, int flags) {
        if (Thread.currentThread().equals(Looper.getMainLooper().getThread())) {
            // On the main thread the query runs on an IO worker, waiting at most 50 ms
            Latches.Latch newLatch = Latches.newLatch(1);
            Latches.ValueHolder valueHolder = new Latches.ValueHolder();
            valueHolder.setValue("");
            WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), (resultType) -> fetchTextAfterCursorInto(maxLength, flags, valueHolder, newLatch, resultType));
            newLatch.await(50L);
            return (CharSequence) valueHolder.getValue();
        }
        this.currentConnection = getInputConnection();
        if (this.currentConnection != null) {
            return this.currentConnection.getTextAfterCursor(maxLength, flags);
        }
        return "";
    }

    /**
     * Applies the same cache rule as getTextBeforeCursor; only the fallback differs when the
     * mirror does not cover the request.
     */
    public CharSequence getTextBeforeCursorCached(int maxLength, int flags) {
        synchronized (this.committedText) {
            int length = this.committedText.length() + this.composingText.length();
            if (length >= maxLength || length >= this.cursorPosition) {
                StringBuilder builder = new StringBuilder(this.committedText);
                builder.append(this.composingText.toString());
                if (builder.length() > maxLength) {
                    builder.delete(0, builder.length() - maxLength);
                }
                return builder;
            }
        }
        EditorInfo currentInputEditorInfo = LatinIME.getInstance().getCurrentInputEditorInfo();
        // For this editor package the text is read from the connection directly
        if (currentInputEditorInfo != null && "com.wallpapers.ai.live.icons.themes.keyboards".equals(currentInputEditorInfo.packageName)) {
            // This direct read stays on the calling thread even when that is the main thread, with
            // no time bound.
            this.currentConnection = getInputConnection();
            if (this.currentConnection != null) {
                return this.currentConnection.getTextBeforeCursor(maxLength, flags);
            }
            return "";
        }
        return fetchTextBeforeCursorSync(maxLength, flags);
    }

    /**
     * The word at the cursor (word index 0), or null when findWordAt finds none.
     */
    public CharSequence findWord(String separators) {
        WordRange wordRange = findWordAt(separators, 0);
        return wordRange == null ? null : wordRange.word;
    }

    /**
     * Returns the word that ends at the cursor from the cached text, or null when the cursor is
     * inside a word or the candidate fails the letter and separator checks.
     */
    public CharSequence getCurrentWord() {
        KeyboardPrefs settings = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        CharSequence surroundingPrefix = getSurroundingPrefix(1);
        // A non-separator right after the cursor means the cursor sits inside a word, so no
        // current word is reported.
        if (!TextUtils.isEmpty(surroundingPrefix) && !settings.isWordSeparator(surroundingPrefix.charAt(0))) {
            return null;
        }
        CharSequence word = findWord(settings.getWordSeparators());
        // Leading apostrophes are stripped, so "'hello" becomes "hello", and a word made only of
        // apostrophes becomes empty and returns null.
        while (!TextUtils.isEmpty(word) && '\'' == word.charAt(0)) {
            word = word.subSequence(1, word.length());
        }
        if (TextUtils.isEmpty(word)) {
            return null;
        }
        // Reads the last code point, so a trailing surrogate pair is checked as one character.
        int codePointBefore = Character.codePointBefore(word, word.length());
        if (!Character.isDefined(codePointBefore) || settings.isWordSeparator(codePointBefore)) {
            return null;
        }
        char charAt = word.charAt(0);
        // Only words whose first char is a letter are returned.
        if ((word.length() == 1 && !Character.isLetter(charAt)) || !Character.isLetter(charAt)) {
            return null;
        }
        return word;
    }

    /**
     * Uses the cached text on both sides of the cursor rather than querying the connection.
     */
    public WordRange findWordAt(String separators, int wordIndex) {
        return findWordAtFlags(separators, wordIndex, false);
    }

    /**
     * Finds the word at wordIndex, counting leftwards from the cursor with 0 as the word touching
     * it, and returns its range in the text around the cursor, or null without a connection,
     * without separators or on a bad slice.
     */
    public WordRange findWordAtFlags(String separators, int wordIndex, boolean fromConnection) {
        int afterEnd = -1;
        this.currentConnection = getInputConnection();
        if (this.currentConnection != null && separators != null) {
            CharSequence textBefore;
            if (fromConnection) {
                // Flag 1 is InputConnection.GET_TEXT_WITH_STYLES.
                textBefore = this.currentConnection.getTextBeforeCursor(1024, 1);
            } else {
                textBefore = getTextBeforeCursor(1024, 0);
            }
            CharSequence textAfter;
            if (fromConnection) {
                textAfter = this.currentConnection.getTextAfterCursor(1024, 1);
            } else {
                // In cached mode the text after the cursor comes from surroundingText, so it is
                // only as current as the last refreshSurroundingText call.
                textAfter = getSurroundingPrefix(1024);
            }
            if (textBefore != null && textAfter != null) {
                // Only the text up to the nearest CJK character on each side is searched
                int beforeStart;
                // beforeStart ends at the last CJK char, or at -1 when there is none, in which
                // case the slice keeps all of textBefore.
                for (beforeStart = textBefore.length() - 1; beforeStart >= 0 && !isCjkChar(textBefore.charAt(beforeStart)); beforeStart--) {
                }
                try {
                    CharSequence before = textBefore.subSequence(beforeStart + 1, textBefore.length());
                    int afterLimit;
                    for (afterLimit = 0; afterLimit < textAfter.length() && !isCjkChar(textAfter.charAt(afterLimit)); afterLimit++) {
                    }
                    CharSequence after = textAfter.subSequence(0, afterLimit);
                    // start walks left from the cursor; inWord says whether the walk is crossing a
                    // word (stepping over non-separators) or a gap (stepping over separators).
                    int start = before.length();
                    boolean inWord = true;
                    // Walk backwards alternately over a word and over separators until the requested word is reached
                    while (true) {
                        if (start > 0) {
                            int codePointBefore = Character.codePointBefore(before, start);
                            // Steps back while the code point fits the current phase; a surrogate
                            // pair moves start by 2 so it is never split.
                            if (inWord != containsCodePoint(codePointBefore, separators)) {
                                if (Character.isSupplementaryCodePoint(codePointBefore)) {
                                    start -= 2;
                                } else {
                                    start -= 1;
                                }
                                continue;
                            }
                        }
                        // Each boundary reached while inWord uses up one wordIndex, and start
                        // reaching 0 also counts as a boundary; the word is found once the index
                        // goes below zero.
                        if (inWord && --wordIndex < 0) {
                            int end;
                            // Extends through after up to the first separator or its end; end is
                            // that stop index, and a surrogate pair advances it by 2.
                            while (true) {
                                end = afterEnd + 1;
                                if (end >= after.length()) {
                                    break;
                                }
                                int codePointAt = Character.codePointAt(after, end);
                                if (containsCodePoint(codePointAt, separators)) {
                                    break;
                                }
                                if (Character.isSupplementaryCodePoint(codePointAt)) {
                                    afterEnd += 2;
                                    continue;
                                }
                                afterEnd = end;
                            }
                            // For Thai, Lao and Khmer locales the word comes from the segmenter's
                            // last segment of before, and the text after the cursor is not used.
                            if (KeyboardUtils.isLocaleEquals("th") || KeyboardUtils.isLocaleEquals("lo_LA") || KeyboardUtils.isLocaleEquals("km_KH")) {
                                List words;
                                if (KeyboardUtils.isLocaleEquals("th")) {
                                    words = ThaiSegmenter.segment(before.toString());
                                } else if (KeyboardUtils.isLocaleEquals("lo_LA")) {
                                    words = LaoSegmenter.segment(before.toString());
                                } else if (KeyboardUtils.isLocaleEquals("km_KH")) {
                                    words = KhmerSegmenter.segment(before.toString());
                                } else {
                                    words = null;
                                }
                                if (words != null && words.size() > 0) {
                                    CharSequence lastWord = (CharSequence) words.get(words.size() - 1);
                                    // For before "abcdef" with last segment "def", wordStart is 3
                                    // and the range is 3 to 6.
                                    int wordStart = before.length() - lastWord.length();
                                    return new WordRange(before, wordStart, before.length(), before.length());
                                }
                            }
                            // With separators " ", before "foo bar", after "baz qux" and wordIndex
                            // 0, start stops at 4 and end at 3, giving text "foo barbaz qux" with
                            // 4, 10 and 7.
                            return new WordRange(Analytics.concat(before, after), start, before.length() + end, before.length());
                        }
                        // Switches between the word phase and the gap phase.
                        inWord ^= true;
                    }
                } catch (IndexOutOfBoundsException e) {
                    // A slice outside the text bounds yields null.
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Always false while InputSession is active; otherwise it compares the move from oldPosition
     * to newPosition against the tracked cursor.
     */
    public boolean isMovingForward(int oldPosition, int newPosition) {
        if (InputSession.getInstance().isActive()) {
            return false;
        }
        int position = this.cursorPosition;
        if (newPosition == position) {
            return true;
        }
        if (oldPosition == position) {
            return false;
        }
        // True when newPosition lies between oldPosition and the tracked cursor or on their line
        // beyond: old 10, new 12, cursor 15 gives 2*3=6, so true; old 10, new 8, cursor 15 gives
        // -2*7, so false.
        if ((newPosition - oldPosition) * (position - newPosition) >= 0) {
            return true;
        }
        return false;
    }

    /**
     * Reflects the stored currentConnection without fetching a new one.
     */
    public boolean hasConnection() {
        return this.currentConnection != null;
    }

    /**
     * True when the code point before the cursor in committedText is neither a word separator nor
     * a word connector.
     */
    public boolean isWordCharAtCursor() {
        KeyboardPrefs settings = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        int codePointBeforeCursor = getCodePointBeforeCursor();
        if (-1 != codePointBeforeCursor && !settings.isWordSeparator(codePointBeforeCursor) && !settings.isWordConnector(codePointBeforeCursor)) {
            return true;
        }
        CharSequence surroundingPrefix = getSurroundingPrefix(1);
        // Otherwise falls back to the first char after the cursor, which must exist and be neither
        // a separator nor a connector.
        return (TextUtils.isEmpty(surroundingPrefix) || settings.isWordSeparator(surroundingPrefix.charAt(0)) || settings.isWordConnector(surroundingPrefix.charAt(0))) ? false : true;
    }

    /**
     * Refreshes currentConnection first so the action reaches the current or override connection.
     */
    public void performEditorAction2(int actionCode) {
        Logger.log("xthkb", "InputConnector performEditorAction()=" + actionCode);
        this.currentConnection = getInputConnection();
        if (this.currentConnection != null) {
            this.currentConnection.performEditorAction(actionCode);
        }
    }

    /**
     * Removes one space (code point 32) right before the cursor, judged from the cached committed
     * text only.
     */
    public void handleSpace() {
        if (32 == getCodePointBeforeCursor()) {
            deleteSurroundingText2(1, 0);
        }
    }

    /**
     * Reloads the mirror from up to 1024 chars before the cursor and sets cursorPosition to
     * position; when no text can be read, the cursor becomes unknown (-1) and false is returned.
     */
    public boolean beginComposing(int position, boolean finishComposing) {
        CharSequence charSequence;
        this.currentConnection = getInputConnection();
        if (this.currentConnection != null) {
            charSequence = fetchTextBeforeCursorSync(1024, 0);
        } else {
            charSequence = null;
        }
        if (charSequence == null) {
            this.cursorPosition = -1;
            return false;
        }
        this.cursorPosition = position;
        // The mirror is rebuilt: composing text is cleared and committedText is replaced by the
        // fetched text.
        this.composingText.setLength(0);
        truncateCommitted(0);
        appendCommitted(charSequence);
        if (finishComposing) {
            this.currentConnection.finishComposingText();
        }
        // The text after the cursor is reloaded too, so both sides of the mirror match the editor.
        refreshSurroundingText();
        return true;
    }

    /**
     * True when the text right before the cursor equals charSequence; for example "ing" matches
     * when the text ends in "typing".
     */
    public boolean isTextBeforeCursor(CharSequence charSequence) {
        return TextUtils.equals(charSequence, getTextBeforeCursor(charSequence.length(), 0));
    }

    /**
     * Only key-down events update the local copy. Every event is still forwarded to
     * currentConnection, which is not refreshed here.
     */
    public void sendKeyEvent(KeyEvent keyEvent) {
        Logger.log("xthkb", "InputConnector sendKeyEvent()");
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // The D-pad left and right keys only move the cursor. Enter appends a newline.
            // Delete drops the last char of composingText, or of
            // committedText when nothing is being composed.
            int keyCode = keyEvent.getKeyCode();
            if (keyCode != KeyEvent.KEYCODE_UNKNOWN) {
                if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (keyCode != KeyEvent.KEYCODE_ENTER) {
                            if (keyCode != KeyEvent.KEYCODE_DEL) {
                                if (keyEvent.getUnicodeChar() != 0) {
                                    // A supplementary code point becomes two chars, so
                                    // cursorPosition advances by 2 for it.
                                    String text = new String(new int[]{keyEvent.getUnicodeChar()}, 0, 1);
                                    appendCommitted(text);
                                    this.cursorPosition += text.length();
                                }
                            } else {
                                if (this.composingText.length() == 0) {
                                    synchronized (this.committedText) {
                                        if (this.committedText.length() > 0) {
                                            deleteCommitted(this.committedText.length() - 1, this.committedText.length());
                                        }
                                    }
                                } else {
                                    StringBuilder builder = this.composingText;
                                    builder.delete(builder.length() - 1, this.composingText.length());
                                }
                                // Delete never moves the tracked cursor below 0.
                                int position = this.cursorPosition;
                                if (position > 0) {
                                    this.cursorPosition = position - 1;
                                }
                            }
                        } else {
                            appendCommitted("\n");
                            this.cursorPosition++;
                        }
                    } else {
                        this.cursorPosition++;
                    }
                } else {
                    this.cursorPosition--;
                }
            } else if (keyEvent.getCharacters() != null) {
                appendCommitted(keyEvent.getCharacters());
                this.cursorPosition += keyEvent.getCharacters().length();
            }
        }
        if (this.currentConnection != null) {
            this.currentConnection.sendKeyEvent(keyEvent);
        }
    }

    /**
     * Selects start to end as the composing region and rebuilds the mirror from the extracted
     * text; cursorPosition is left unchanged.
     */
    public void setComposingSpan(int start, int end) {
        CharSequence extractedText = getExtractedText();
        CharSequence text;
        if (extractedText == null) {
            text = "";
        } else {
            text = extractedText.toString();
        }
        truncateCommitted(0);
        this.composingText.setLength(0);
        if (!TextUtils.isEmpty(text)) {
            try {
                // With text "hello world", start 6 and end 11, composingText becomes "world" and
                // committedText "hello ". An out-of-range pair throws before either append and
                // leaves both empty.
                this.composingText.append(text.subSequence(start, end));
                appendCommitted(text.subSequence(0, start));
            } catch (Exception e) {
            }
        }
        if (this.currentConnection != null) {
            this.currentConnection.setComposingRegion(start, end);
        }
    }

    /**
     * Replaces the composing text; the cursor moves by the length change, so going from "he" to
     * "hel" adds 1.
     */
    public void setComposingText(CharSequence charSequence, int newCursorPosition) {
        this.cursorPosition += charSequence.length() - this.composingText.length();
        this.composingText.setLength(0);
        this.composingText.append(charSequence);
        if (this.currentConnection != null) {
            this.currentConnection.setComposingText(charSequence, newCursorPosition);
        }
    }

    /**
     * Passing a connection while an override is already set clears the override instead of
     * replacing it, and passing null always clears it.
     */
    public void setOverrideConnection(InputConnection inputConnection) {
        synchronized (this) {
            if (this.overrideConnection != null || inputConnection == null) {
                this.overrideConnection = null;
            } else {
                this.overrideConnection = inputConnection;
            }
            // Refreshed inside the same synchronized block so currentConnection matches the new
            // override state.
            this.currentConnection = getInputConnection();
        }
    }

    /**
     * Moves the editor selection and rebuilds the cache so that the tracked cursor is at start.
     */
    public void setSelectionInternal(int start, int end) {
        if (this.currentConnection != null) {
            this.currentConnection.setSelection(start, end);
        }
        this.cursorPosition = start;
        // Because committedText and composingText are emptied first, getTextBeforeCursor asks the
        // connection unless start is 0 or less.
        this.composingText.setLength(0);
        truncateCommitted(0);
        appendCommitted(getTextBeforeCursor(1024, 0));
    }

    /**
     * Refreshes currentConnection before opening a batch edit; endBatchEdit closes it the same
     * way.
     */
    public void beginBatchEdit() {
        this.currentConnection = getInputConnection();
        if (this.currentConnection != null) {
            this.currentConnection.beginBatchEdit();
        }
    }

    /**
     * Uses the stored currentConnection without refreshing it.
     */
    public void commitCorrection(CorrectionInfo correctionInfo) {
        if (this.currentConnection != null) {
            this.currentConnection.commitCorrection(correctionInfo);
        }
    }

    /**
     * Commits text in place of the current composing text and updates the mirror to match.
     */
    public void commitText2(CharSequence charSequence, int newCursorPosition) {
        Logger.log("xthkb", "InputConnector commitText()=" + charSequence + ";i=" + newCursorPosition);
        if (ZalleRio.isSupport() && ZalleRio.isUseZalleRio() && !TextUtils.isEmpty(ZalleRio.getInstance().getZalleRioStyle())) {
            // When the ZalleRio checks pass, the text is replaced by its getZalleRioString form
            // before it is cached or committed.
            charSequence = ZalleRio.getInstance().getZalleRioString(charSequence.toString());
        }
        appendCommitted(charSequence);
        // The committed text replaces the composing text, so with composing "wor" and commit
        // "world " the cursor moves by 6-3=3.
        this.cursorPosition += charSequence.length() - this.composingText.length();
        this.composingText.setLength(0);
        // With an override active, the commit goes through currentConnection and returns before
        // the board state reset.
        if (this.overrideConnection != null) {
            this.currentConnection.commitText(charSequence, newCursorPosition);
            return;
        }
        if (this.currentConnection != null) {
            this.currentConnection.commitText(charSequence, newCursorPosition);
        }
        // After a normal commit the input board, when present, resets its keyboard state.
        BoardInputModule boardInputModule = (BoardInputModule) KeyboardUtils.getBoard(PanelType.BOARD_INPUT);
        if (boardInputModule != null) {
            boardInputModule.resetKeyboardState();
        }
    }

    /**
     * Serves the text before the cursor from committedText plus composingText when that covers the
     * request, and otherwise queries the connection.
     */
    @Override
    public CharSequence getTextBeforeCursor(int maxLength, int flags) {
        synchronized (this.committedText) {
            int length = this.committedText.length() + this.composingText.length();
            // The mirror counts as covering the request when it holds at least maxLength chars or
            // reaches back to the tracked cursor.
            if (length >= maxLength || length >= this.cursorPosition) {
                StringBuilder builder = new StringBuilder(this.committedText);
                builder.append(this.composingText.toString());
                if (builder.length() > maxLength) {
                    // Keeps the last maxLength chars: committed "Hello wor" with composing "ld"
                    // and maxLength 5 gives "world".
                    builder.delete(0, builder.length() - maxLength);
                }
                return builder;
            }
        }
        return fetchTextBeforeCursorSync(maxLength, flags);
    }

    /**
     * Deletes in the editor first, then trims the mirror from the composing text backwards and
     * spills any rest into committedText.
     */
    public void deleteSurroundingText2(int beforeLength, int afterLength) {
        if (getInputConnection() != null) {
            getInputConnection().deleteSurroundingText(beforeLength, afterLength);
        }
        // With composing "ab" and beforeLength 3 the result is -1, so composing is cleared and one
        // char is cut from committedText, never going below empty.
        int length = this.composingText.length() - beforeLength;
        if (length >= 0) {
            this.composingText.setLength(length);
        } else {
            this.composingText.setLength(0);
            synchronized (this.committedText) {
                this.committedText.setLength(Math.max(this.committedText.length() + length, 0));
            }
        }
        int position = this.cursorPosition;
        // The cursor moves back by beforeLength and is clamped at 0: 5 minus 3 gives 2, and 2
        // minus 3 gives 0.
        if (position > beforeLength) {
            this.cursorPosition = position - beforeLength;
        } else {
            this.cursorPosition = 0;
        }
    }

    public void endBatchEdit() {
        this.currentConnection = getInputConnection();
        if (this.currentConnection != null) {
            this.currentConnection.endBatchEdit();
        }
    }

    /**
     * Moves the composing text into committedText; cursorPosition is unchanged because the
     * composing text was already counted in it.
     */
    public void finishComposing() {
        appendCommitted(this.composingText);
        this.composingText.setLength(0);
        if (this.currentConnection != null) {
            this.currentConnection.finishComposingText();
        }
    }

    /**
     * Last code point of committedText, with surrogate pairs read as one, or -1 when it is empty;
     * composing text is not considered.
     */
    public int getCodePointBeforeCursor() {
        synchronized (this.committedText) {
            if (this.committedText.length() >= 1) {
                StringBuffer stringBuffer = this.committedText;
                return Character.codePointBefore(stringBuffer, stringBuffer.length());
            }
        }
        return -1;
    }

    public String getComposingText() {
        StringBuilder builder = this.composingText;
        return builder != null ? builder.toString() : "";
    }

    public int getCursorCapsMode(int reqModes, boolean includeWords) {
        this.currentConnection = getInputConnection();
        if (this.currentConnection == null) {
            return 0;
        }
        // While composing, only the character mode and, when includeWords is set, the word
        // mode can be returned. Sentence caps never apply mid-composition.
        if (!TextUtils.isEmpty(this.composingText)) {
            if (includeWords) {
                return reqModes & (TextUtils.CAP_MODE_CHARACTERS | TextUtils.CAP_MODE_WORDS);
            }
            return reqModes & TextUtils.CAP_MODE_CHARACTERS;
        }
        synchronized (this.committedText) {
            // Without composing text, the caps mode is taken from the committed text while its
            // monitor is held.
            return CapsModeUtils.getCapsMode(this.committedText, reqModes, includeWords);
        }
    }

    /**
     * Returns null without a stored connection and "" when the editor supplies no extracted text.
     */
    public CharSequence getExtractedText() {
        if (this.currentConnection == null) {
            return null;
        }
        ExtractedText extractedText = this.currentConnection.getExtractedText(new ExtractedTextRequest(), 0);
        return extractedText == null ? "" : extractedText.text;
    }

    /**
     * The override connection, when set, wins over the service's current connection.
     */
    public InputConnection getInputConnection() {
        if (this.overrideConnection != null) {
            return this.overrideConnection;
        }
        return this.service.getCurrentInputConnection();
    }

    /**
     * Always the service's connection, ignoring any override.
     */
    public InputConnection getCurrentConnection() {
        return this.service.getCurrentInputConnection();
    }

    /**
     * Builds the suggestion range from the last 40 chars before the cursor, or returns
     * KeyboardHandler.EMPTY without a connection.
     */
    public KeyboardHandler getSuggestionRange(String separators, int n) {
        this.currentConnection = getInputConnection();
        if (!hasConnection()) {
            return KeyboardHandler.EMPTY;
        }
        return KeyboardHandlerUtils.fromPreviousWord(getTextBeforeCursorForWord(), separators, n);
    }

    public String getWordAtCursor(String separators, int n) {
        this.currentConnection = getInputConnection();
        if (this.currentConnection == null) {
            return "";
        }
        // Returns "" only when there is no connection; extractWord gives null when no suitable
        // word exists in the last 97 chars.
        return extractWord(getTextBeforeCursor(97, 0), separators, n);
    }

    public CharSequence getSelectedText(int flags) {
        if (this.currentConnection == null) {
            return null;
        }
        // An IndexOutOfBoundsException from the editor returns null instead of propagating.
        try {
            return this.currentConnection.getSelectedText(flags);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    CharSequence getSurroundingText() {
        return this.surroundingText;
    }

    /**
     * Joins committedText with the cached text after the cursor; composingText is not part of the
     * result.
     */
    public String getFullText() {
        StringBuilder builder = new StringBuilder();
        try {
            if (this.committedText != null) {
                builder.append(new String(this.committedText));
            }
            if (this.surroundingText != null) {
                synchronized (this.lock) {
                    builder.append(this.surroundingText);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public CharSequence getTextBeforeCursorForWord() {
        // Word lookups look at most 40 chars back.
        return getTextBeforeCursor(40, 0);
    }

    /**
     * Same cache rule as getTextBeforeCursor, but returns "" instead of querying the connection
     * when the mirror does not cover the request.
     */
    public CharSequence getCachedTextBeforeCursor(int maxLength) {
        synchronized (this.committedText) {
            int length = this.committedText.length() + this.composingText.length();
            if (length >= maxLength || length >= this.cursorPosition) {
                StringBuilder builder = new StringBuilder(this.committedText);
                builder.append(this.composingText.toString());
                if (builder.length() > maxLength) {
                    builder.delete(0, builder.length() - maxLength);
                }
                return builder;
            }
        }
        return "";
    }
}
