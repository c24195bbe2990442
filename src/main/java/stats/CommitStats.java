/*
 * Counts text-input events in static fields and writes each new value to the verbose log under the
 * "InputCommit" tag when that tag is loggable. Commit methods store the kind of commit in
 * lastAction, and recordDelete then charges the next delete to the counter for that kind. Separate
 * counters track completions, corrections, candidate and suggestion clicks, emoji and separator
 * clicks, perfect commits and deletes, and the dictionary type that supplied a word. All state is
 * static and shared by every caller.
 */
package stats;

import android.text.TextUtils;
import android.util.Log;

import com.android.inputmethod.core.dictionary.internal.Dictionary;

import app.core.Logger;

public class CommitStats {

    /**
     * Commit kinds stored in lastAction; each value selects one delete counter in recordDelete.
     */
    private static final int ACTION_COMMIT_COMPLETE = 0;

    private static final int ACTION_COMMIT_COMPLETE_SYMBOL = 1;

    private static final int ACTION_COMMIT_SPLIT = 2;

    private static final int ACTION_COMMIT_CORRECT = 3;

    private static final int ACTION_COMMIT_CORRECT_SPACE = 4;
    private static final int ACTION_COMMIT_CORRECT_SYMBOL = 5;

    private static final int ACTION_SUGGEST_COMMIT = 6;
    private static final int ACTION_SUGGEST_COMMIT_PREV = 7;
    private static final int ACTION_INVALID = -1;

    private static int perfectCommitCount = 0;
    private static int perfectDeleteCount = 0;

    private static int spaceCompleteCount;
    private static int separatorCompleteCount;
    private static int completeClickCount;

    private static int correctSpaceCount;
    private static int correctSymbolCount;
    private static int correctClickCount;

    private static int suggestClickCount;
    private static int prevSuggestClickCount;

    private static int deleteCompleteSymbolCount;
    private static int deleteCompleteCount;
    private static int deleteSeparatorCount;
    private static int deleteCorrectSpaceCount;
    private static int deleteCorrectClickCount;
    private static int deleteCorrectSymbolCount;

    private static int deleteSuggestCount;
    private static int deletePrevSuggestCount;

    // Kind of the last commit; the next delete is counted against it.
    private static int lastAction = ACTION_INVALID;

    private static int completeCount = 0;
    private static int correctCount = 0;
    private static int candidateCount = 0;
    private static int separatorClickCount = 0;
    private static int emojiClickCount = 0;

    private static int dlDictCount = 0;
    public static int pendingCount = 0;
    /**
     * Only recordCandidate in this class sets it, and only to true; recordSuggestClick reads it to
     * choose between the suggestion and previous-suggestion counters.
     */
    public static boolean hasCandidates = false;
    private static int userDictCount = 0;
    private static int hotDictCount = 0;
    private static int historyDictCount = 0;
    private static int ngramDictCount = 0;

    /**
     * True only when both strings are non-empty and text is a strictly shorter start of
     * suggestion: "hel" with "hello" gives true, and "hello" with "hello" gives false.
     */
    public static boolean isPrefix(String text, String suggestion) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(suggestion)) {
            return false;
        }
        if (text.length() >= suggestion.length()) {
            return false;
        }
        return suggestion.startsWith(text);
    }

    /**
     * Counts offered completions without touching lastAction, so a following delete is still
     * charged to the earlier commit.
     */
    public static void recordComplete() {
        completeCount++;
        logStat("补全--次数: " + completeCount);
    }

    public static void recordCompleteClick() {
        completeClickCount++;
        lastAction = ACTION_COMMIT_COMPLETE;
        logStat("补全--点击--上屏: " + completeClickCount);
    }

    public static void recordSeparatorCommit() {
        separatorCompleteCount++;
        lastAction = ACTION_COMMIT_SPLIT;
        logStat("分隔符--补全---上屏: " + separatorCompleteCount);
    }

    /**
     * Space commits are tagged ACTION_COMMIT_COMPLETE_SYMBOL, so deletes after them go to
     * deleteCompleteSymbolCount, while separator commits use ACTION_COMMIT_SPLIT.
     */
    public static void recordSpaceCommit() {
        spaceCompleteCount++;
        lastAction = ACTION_COMMIT_COMPLETE_SYMBOL;
        logStat("空格--补全---上屏: " + spaceCompleteCount);
    }

    public static void recordCorrect() {
        correctCount++;
        logStat("纠错--次数: " + correctCount);
    }

    public static void recordCorrectClick() {
        correctClickCount++;
        lastAction = ACTION_COMMIT_CORRECT;
        logStat("纠错--点击--上屏: " + correctClickCount);
    }

    public static void recordCorrectSymbol() {
        correctSymbolCount++;
        lastAction = ACTION_COMMIT_CORRECT_SYMBOL;
        logStat("纠错--符号--上屏: " + correctSymbolCount);
    }

    public static void recordCorrectSpace() {
        correctSpaceCount++;
        lastAction = ACTION_COMMIT_CORRECT_SPACE;
        logStat("纠错--空格--上屏: " + correctSpaceCount);
    }

    public static void recordDelete() {
        // lastAction is not cleared after a counted delete, so deletes in a row are all charged to
        // the same commit kind until a commit method changes it.
        switch (lastAction) {
            case ACTION_COMMIT_COMPLETE:
                deleteCompleteCount++;
                logStat("回删--补全: " + deleteCompleteCount);
                break;
            case ACTION_COMMIT_COMPLETE_SYMBOL:
                deleteCompleteSymbolCount++;
                logStat("回删--补全--符号: " + deleteCompleteSymbolCount);
                break;
            case ACTION_COMMIT_SPLIT:
                deleteSeparatorCount++;
                logStat("回删--补全--符号: " + deleteSeparatorCount);
                break;
            case ACTION_COMMIT_CORRECT:
                deleteCorrectClickCount++;
                logStat("回删--纠错--点击: " + deleteCorrectClickCount);
                break;
            case ACTION_COMMIT_CORRECT_SPACE:
                deleteCorrectSpaceCount++;
                logStat("回删--纠错--空格: " + deleteCorrectSpaceCount);
                break;
            case ACTION_COMMIT_CORRECT_SYMBOL:
                deleteCorrectSymbolCount++;
                logStat("回删--纠错--符号: " + deleteCorrectSymbolCount);
                break;
            case ACTION_SUGGEST_COMMIT:
                deleteSuggestCount++;
                logStat("回删--联想词: " + deleteSuggestCount);
                break;
            case ACTION_SUGGEST_COMMIT_PREV:
                deletePrevSuggestCount++;
                logStat("回删--前-联想词: " + deletePrevSuggestCount);
                break;
            default:
                // Reached only while lastAction is ACTION_INVALID, so nothing is counted.
                lastAction = ACTION_INVALID;
                break;
        }
    }

    public static void recordDictType(Dictionary dictionary, boolean isDownloaded) {
        if (dictionary == null) {
            logStat("dict type null");
            return;
        }
        // Switching on a String compares with equals; "main" is split into the downloaded and
        // ngram counters by isDownloaded.
        String dictType = dictionary.mDictType;
        switch (dictType) {
            case "hot":
                hotDictCount++;
                logStat("dict type hot: " + hotDictCount);
                break;
            case "main":
                if (isDownloaded) {
                    dlDictCount++;
                    logStat("dict type dl: " + dlDictCount);
                    break;
                }
                ngramDictCount++;
                logStat("dict type ngram: " + ngramDictCount);
                break;
            case "user":
                userDictCount++;
                logStat("dict type user: " + userDictCount);
                break;
            case "history":
                historyDictCount++;
                logStat("dict type history: " + historyDictCount);
                break;
            // Unknown types are logged by name, but no counter changes.
            default:
                logStat("dict type other: " + dictionary.mDictType);
                break;
        }
    }

    /**
     * Like the other counters without a commit kind, this leaves lastAction unchanged.
     */
    public static void recordEmojiClick() {
        emojiClickCount++;
        logStat("Emoji--点击: " + emojiClickCount);
    }

    public static void recordPerfectCommit() {
        perfectCommitCount++;
        logStat("完美--点击---上屏: " + perfectCommitCount);
    }

    public static void recordPerfectDelete() {
        perfectDeleteCount++;
        logStat("完美--回删： " + perfectDeleteCount);
    }

    public static void recordSeparatorClick() {
        separatorClickCount++;
        logStat("分隔符--点击: " + separatorClickCount);
    }

    public static void recordCandidate() {
        candidateCount++;
        hasCandidates = true;
        logStat("候选词--次数: " + candidateCount);
    }

    public static void recordSuggestClick() {
        // Once any candidate has been recorded, suggestion clicks count as ACTION_SUGGEST_COMMIT;
        // before that, they count as ACTION_SUGGEST_COMMIT_PREV.
        if (hasCandidates) {
            suggestClickCount++;
            lastAction = ACTION_SUGGEST_COMMIT;
            logStat("联想--点击--上屏: " + suggestClickCount);
        } else {
            prevSuggestClickCount++;
            lastAction = ACTION_SUGGEST_COMMIT_PREV;
            logStat("前联想--点击--上屏: " + prevSuggestClickCount);
        }
    }

    public static void logStat(String msg) {
        // Callers build the message before this check, so the string concatenation happens even
        // when logging is off.
        if (Logger.isLoggable("InputCommit")) {
            Log.v("InputCommit", msg);
        }
    }
}
