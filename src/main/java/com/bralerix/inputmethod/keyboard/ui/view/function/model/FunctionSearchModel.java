package com.bralerix.inputmethod.keyboard.ui.view.function.model;

import android.content.Context;
import android.text.TextUtils;

import com.bralerix.inputmethod.keyboard.search.SearchWord;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import ads.AnalyticsLogger;
import app.core.StorageUtil;
import app.debug.EventExtras;

/**
 * The keyboard search bar's words and events: the user's searches, kept newest first, and a report
 * of each action taken on the bar.
 */
public class FunctionSearchModel {
    private static final String PREF_HISTORY = "pref_keyboard_search_history";
    private static final int MAX_HISTORY = 10;

    /** The user's saved searches, newest first. */
    public SearchWord[] initDefaultHistory() {
        List<String> words = readHistory();
        SearchWord[] result = new SearchWord[words.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = new SearchWord(words.get(i), SearchWord.TYPE_HISTORY);
        }
        return result;
    }

    /** The words the bar lists: the non-empty ones, at most MAX_HISTORY. */
    public List<SearchWord> getDisplayHistory(SearchWord[] words) {
        List<SearchWord> shown = new ArrayList<>();
        if (words != null) {
            for (SearchWord word : words) {
                if (word != null && !TextUtils.isEmpty(word.getWord()) && shown.size() < MAX_HISTORY) {
                    shown.add(word);
                }
            }
        }
        return shown;
    }

    /** Puts the keyword first; an earlier search of it moves up, the oldest beyond the limit goes. */
    public void saveUserHistory(String keyword) {
        List<String> words = readHistory();
        words.remove(keyword);
        words.add(0, keyword);
        while (words.size() > MAX_HISTORY) {
            words.remove(words.size() - 1);
        }
        writeHistory(words);
    }

    public void deleteHistory(SearchWord word) {
        List<String> words = readHistory();
        if (words.remove(word.getWord())) {
            writeHistory(words);
        }
    }

    public void reportClickBack(Context context) {
        AnalyticsLogger.getInstance().logEvent("keyboard_search_back", 2);
    }

    public void reportClickSearch(Context context) {
        AnalyticsLogger.getInstance().logEvent("keyboard_search_click", 2);
    }

    public void reportSearchContent(boolean typed, String keyword, Context context) {
        EventExtras.ExtraBundle bundle = EventExtras.newExtras();
        bundle.putString("source", typed ? "input" : "history");
        bundle.putString("content", keyword);
        AnalyticsLogger.getInstance().logEventWithBundle("keyboard_search_content", bundle.getBundle(), 2);
    }

    public void reportHistoryItemClick(SearchWord word, Context context) {
        AnalyticsLogger.getInstance().logEvent("keyboard_search_history_click", 2);
    }

    public void reportHistoryItemRemove(Context context) {
        AnalyticsLogger.getInstance().logEvent("keyboard_search_history_remove", 2);
    }

    private static List<String> readHistory() {
        List<String> words = new ArrayList<>();
        String stored = StorageUtil.getString(PREF_HISTORY, "");
        if (!TextUtils.isEmpty(stored)) {
            try {
                JSONArray array = new JSONArray(stored);
                for (int i = 0; i < array.length(); i++) {
                    words.add(array.getString(i));
                }
            } catch (JSONException e) {
                words.clear();
            }
        }
        return words;
    }

    private static void writeHistory(List<String> words) {
        StorageUtil.putString(PREF_HISTORY, new JSONArray(words).toString());
    }
}
