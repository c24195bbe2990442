/*
 * Keeps the dictionaries for the current input locale and answers suggestion, frequency and
 * word-validity queries against them. A locale change installs a new empty LocaleDictionaries at
 * once. The previous set is then saved and closed, and the user, history, blocking, contacts (when
 * the session allows) and main dictionaries load on the ThreadPools background pool, so queries
 * made before loading finishes see fewer or no dictionaries. Query methods walk dictTypes in order
 * and skip absent types. They filter history results by score and, in the blocking variant, drop
 * words the blocking dictionary returns. Each main dictionary's availability is announced through
 * EventBus as a DictionaryState.
 */
package app.dictionary;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.inputmethod.core.dictionary.internal.Dictionary;
import com.android.inputmethod.core.dictionary.internal.WordListDictionary;
import com.android.inputmethod.core.dictionary.internal.DictionaryFactory;
import com.android.inputmethod.core.dictionary.internal.UserBinaryDictionary;
import com.android.inputmethod.keyboard.ProximityInfo;
import com.android.inputmethod.latin.WordComposer;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.util2.ThreadPools;

import app.core.FileUtils;
import app.core.Logger;

import app.model3.TaggedValue;

import contacts.ContactsDictionary;

import engine.EngineManager;
import engine.LanguageModelMap;
import engine.SettingsChecker;

import history.UserHistoryDictionaries;

import suggestions.SpellingResult;
import suggestion.SuggestionResults;

import input.ComposingInput;
import keyboard.KeyboardHandler;
import keyboardmodel.KeyboardLayout;


import imeutils.DefaultLocales;

import org.greenrobot.eventbus.EventBus;

import util.LogSettings;

import utils.DictionaryUtils;

public class DictionaryFacilitator {
    /**
     * Query order for the suggestion and spelling methods, and so the order in which their results
     * are merged; "blocking" is not listed here and is consulted only through
     * getBlockingSuggestions.
     */
    public static final String[] dictTypes = {
            "main",
            "contacts",
            "history",
            "user"
    };
    /**
     * Types reported as unavailable when initDictionary meets a locale that gets no dictionaries.
     */
    String[] unavailableDictTypes = new String[]{
            "main"
    };
    /**
     * Starts at Locale.ROOT, so the first real locale always counts as a change. The field is
     * reassigned by locale switches and resets, while background loads fill the set they were
     * handed.
     */
    private LocaleDictionaries dictionaries = new LocaleDictionaries();
    private Context context;
    /**
     * Replaced by startSession and read by the background loader when deciding whether to create
     * the contacts dictionary.
     */
    private SettingsChecker sessionInfo = new SettingsChecker();
    /**
     * Reset to a new empty set each time an old dictionary set is saved in the background.
     */
    private Set pendingDicts = new HashSet();

    public DictionaryFacilitator(Context context) {
        // Holds the application context so the facilitator is not bound to the lifetime of the
        // component passed in.
        this.context = context.getApplicationContext();
    }

    private void postDictionaryStatus(final String type, final Dictionary dictionary) {
        // Available is true only for a non-null dictionary that reports isAvailable, so a failed
        // load is posted as unavailable.
        EventBus.getDefault().post(new TaggedValue(24, new DictionaryState(type, dictionary != null && dictionary.isAvailable())));
    }

    // Drops or rescales weak history suggestions depending on the typing context.
    private void filterLowScoreSuggestions(Dictionary dictionary, ArrayList arrayList, KeyboardHandler lm, ComposingInput input, boolean enabled) {
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            SuggestionResults.SuggestedWord suggestedWord = (SuggestionResults.SuggestedWord) iterator.next();
            // A weak result with no previous word is removed outright.
            if (suggestedWord.score < 300 && TextUtils.isEmpty(lm.getPrevWord(1))) {
                iterator.remove();
            } else if (TextUtils.isEmpty(input.typedWord) && suggestedWord.score < 300) {
                // Reached only with a non-empty previous word, since the first branch took the
                // empty case. With nothing typed, a weak word equal to the previous word is
                // dropped and any other is multiplied, e.g. 200 × 2500 = 500000.
                if (lm.getPrevWord(1).toString().equals(suggestedWord.word)) {
                    iterator.remove();
                } else {
                    suggestedWord.score *= 2500;
                }
            } else if (suggestedWord.score >= 400000) {
                suggestedWord.score = (suggestedWord.score * 4) / 3;
            }
        }
    }

    private void saveAndCloseDictionaries(final LocaleDictionaries oldDicts) {
        if (oldDicts != null) {
            // Saving and closing run on the background pool so the caller is not blocked, and
            // every dictionary in the old set is saved before any is closed; a null set does
            // nothing.
            ThreadPools.execute2(new Runnable() {
                @Override
                public void run() {
                    DictionaryFacilitator.this.pendingDicts = new HashSet();
                    oldDicts.saveAll();
                    oldDicts.close();
                }
            });
        }
    }

    private void removeDictFiles(String path) {
        // An empty path does nothing, which is what reloadDictByType passes. A path containing
        // dictServer also deletes its dictLocal twin, e.g. /x/dictServer/main_en also removes
        // /x/dictLocal/main_en.
        if (!TextUtils.isEmpty(path)) {
            FileUtils.delete(path);
            if (!TextUtils.isEmpty(path) && path.contains("dictServer")) {
                FileUtils.delete(path.replace("dictServer", "dictLocal"));
            }
        }
    }

    private List getBlockingSuggestions(ComposingInput input, LanguageModelMap lm, ProximityInfo proximityInfo, KeyboardLayout layout, int maxResults, float[] weights, float boost) {
        Dictionary dictionary = (Dictionary) this.dictionaries.dictionaryMap.get("blocking");
        // Returns an empty list, never null, for batch input, a missing blocking dictionary or
        // when LogSettings is off, so callers can iterate without checks.
        if (input.isBatchInput || dictionary == null || !LogSettings.isEnabled()) {
            return new ArrayList();
        }
        ArrayList suggestions = dictionary.getSuggestions(input, lm.getEntry("blocking"), proximityInfo.getNativeProximityInfo(), layout, maxResults, boost, weights);
        if (suggestions == null) {
            suggestions = new ArrayList();
        }
        return suggestions;
    }

    private void reloadDictType(String dictType, String path) {
        // Captures the set and its locale now, so the reload targets the dictionaries current at
        // call time even if a locale switch replaces the field before the task runs.
        final LocaleDictionaries oldDicts = dictionaries;
        final Locale l = oldDicts.locale;

        ThreadPools.execute2(new Runnable() {
            @Override
            public void run() {
                // Deletion runs first on the same background thread, so it completes before the
                // main dictionary is recreated; of the listed types only "main" actually reloads
                // anything.
                removeDictFiles(path);
                if ("main".equals(dictType)) {
                    initMainDictionary(l, oldDicts);
                } else if ("main_emoji".equals(dictType) || "main_emoji_bigram".equals(dictType)) {
                } else if ("offensive".equals(dictType)) {
                } else if ("hot".equals(dictType)) {
                }
            }
        });
    }

    private void initDictionary(final Locale locale) {
        if (Logger.isLoggable("DictionaryFacilitator")) {
            Log.v("DictionaryFacilitator", "initDictionary " + locale);
        }
        // A null locale, or one equal to the current set's locale, leaves everything as it is.
        if (locale != null) {
            LocaleDictionaries oldDicts = this.dictionaries;
            if (!oldDicts.locale.equals(locale)) {
                final LocaleDictionaries newDicts = new LocaleDictionaries(locale);
                // The new empty set is installed before the old one is handed off, so queries that
                // start from here on do not reach dictionaries that are being saved and closed.
                this.dictionaries = newDicts;
                saveAndCloseDictionaries(oldDicts);
                // Locales flagged by DefaultLocales get no dictionaries; listeners are told each
                // type in unavailableDictTypes is unavailable and the new set stays empty.
                if (DefaultLocales.isUnsupported(locale) || DefaultLocales.usesExternalEngine(locale) || DefaultLocales.hasNoDictionary(locale)) {
                    for (String dict : this.unavailableDictTypes) {
                        postDictionaryStatus(dict, null);
                    }
                    return;
                }
                ThreadPools.execute2(new Runnable() {
                    @Override
                    public void run() {
                        // On one task, user, history, blocking and contacts dictionaries are
                        // placed in the set before the main dictionary is created.
                        initUserDictionaries(locale, newDicts);
                        initMainDictionary(locale, newDicts);
                    }
                });
            }
        }
    }

    private void initMainDictionary(Locale locale, LocaleDictionaries dictionaries) {
        if (Logger.isLoggable("DictionaryFacilitator")) {
            Log.v("DictionaryFacilitator", "initMainDictionary " + locale);
        }
        // setDictionary closes any different dictionary already stored under "main", which is what
        // happens when reloadDictType rebuilds it.
        WordListDictionary dictionary = DictionaryFactory.createMainDictionary(this.context, locale, false);
        dictionaries.setDictionary("main", dictionary);
        postDictionaryStatus("main", dictionary);
        if (Logger.isLoggable("DictionaryFacilitator")) {
            // isDictAvailable reads the facilitator's current set, which may differ from the
            // argument if the locale changed during loading.
            Log.v("DictionaryFacilitator", "init main dictionary " + isDictAvailable("main"));
        }
    }

    private void initUserDictionaries(Locale locale, LocaleDictionaries dictionaries) {
        Dictionary dictionary;
        // The constructor form depends on the engine: the old engine gets the locale as a string,
        // the new one the Locale itself.
        if (!EngineManager.isNewEngine()) {
            dictionary = new UserBinaryDictionary(this.context, locale.toString());
        } else {
            dictionary = new UserBinaryDictionary(this.context, locale);
        }
        dictionaries.setDictionary("user", dictionary);
        if (Logger.isLoggable("DictionaryFacilitator")) {
            Log.v("DictionaryFacilitator", "init user dictionary " + dictionary.isAvailable());
        }

        if (!EngineManager.isNewEngine()) {
            dictionary = UserHistoryDictionaries.getHistoryDictionary(this.context, locale.toString());
        } else {
            dictionary = UserHistoryDictionaries.getHistoryDictionaryByLocale(this.context, locale);
        }
        dictionaries.setDictionary("history", dictionary);
        if (Logger.isLoggable("DictionaryFacilitator")) {
            Log.v("DictionaryFacilitator", "init user history dictionary " + dictionary.isAvailable());
        }

        // The blocking dictionary is built from the Locale whichever engine is active.
        dictionary = UserHistoryDictionaries.getBlockingDictionary(this.context, locale);
        dictionaries.setDictionary("blocking", dictionary);
        if (Logger.isLoggable("DictionaryFacilitator")) {
            Log.v("DictionaryFacilitator", "init user blocking dictionary" + dictionary.isAvailable());
        }

        // Contacts load only when the session in effect as the task runs allows it; otherwise the
        // set gets no contacts entry.
        if (sessionInfo.isServiceEnabled()) {
            if (!EngineManager.isNewEngine()) {
                dictionary = new ContactsDictionary(this.context, locale);
            } else {
                dictionary = new ContactsDictionary(this.context, locale, "fakeName");
            }
            dictionaries.setDictionary("contacts", dictionary);
            if (Logger.isLoggable("DictionaryFacilitator")) {
                Log.v("DictionaryFacilitator", "init contact dictionary " + dictionary.isAvailable());
            }
        }
    }

    public boolean isEmojiEnabled() {
        // Always false, so a "main_emoji" type would be skipped by both suggestion loops.
        return false;
    }

    public void startSession(Locale locale, SettingsChecker sessionInfo) {
        // The session is stored before initDictionary so the background contacts check reads the
        // new one.
        this.sessionInfo = sessionInfo;
        initDictionary(locale);
    }

    public void switchLocale(Locale locale) {
        initDictionary(locale);
    }

    public void reloadDictByType(String dictType) {
        // An empty path means no files are deleted before reloading.
        reloadDictType(dictType, "");
    }

    public void reloadDictByTypeAndWord(String dictType, String word) {
        // The second argument is treated as a file path to delete before reloading.
        reloadDictType(dictType, word);
    }

    public void resetDictionaries() {
        LocaleDictionaries oldDicts = this.dictionaries;
        // A root-locale empty set means the next startSession or switchLocale with any real locale
        // reloads everything.
        this.dictionaries = new LocaleDictionaries();
        saveAndCloseDictionaries(oldDicts);
    }

    public Dictionary getDictionary(String type) {
        return this.dictionaries.getDictionary(type);
    }

    public String getDictionaryCacheKey() {
        return DictionaryUtils.buildCacheKey(this.dictionaries.getDictionaryMap());
    }

    public Map getSuggestionsPerDict(ComposingInput input, LanguageModelMap lm, long timestamp, KeyboardLayout keyboardLayout, int maxResults) {
        // Types with a null or empty result get no key, so a missing key means that dictionary
        // found nothing.
        ConcurrentHashMap suggestionsPerDict = new ConcurrentHashMap();
        // The same one-element array is handed to each dictionary in turn.
        float[] weights = {-1.0f};

        for (String dictType : dictTypes) {
            if (!dictType.equals("main_emoji") || isEmojiEnabled()) {
                Dictionary dict = (Dictionary) this.dictionaries.dictionaryMap.get(dictType);
                if (dict != null) {
                    KeyboardHandler entry = lm.getEntry(dictType);
                    ArrayList suggestions = dict.getSuggestions(
                            input, entry, timestamp, keyboardLayout, maxResults, 1.0f, weights);
                    if (suggestions != null && suggestions.size() != 0) {
                        // History results are score-filtered only for non-batch input; the filter
                        // edits the list in place before it is stored.
                        if ("history".equals(dictType) && !input.isBatchInput) {
                            filterLowScoreSuggestions(dict, suggestions, entry, input, false);
                        }
                        suggestionsPerDict.put(dictType, suggestions);
                    }
                }
            }
        }
        return suggestionsPerDict;
    }

    public Locale getLocale() {
        return this.dictionaries.locale;
    }

    public int getFrequency(String word) {
        // Checks every loaded type, blocking included.
        return getMaxFrequency(word, ((AbstractMap) this.dictionaries.getDictionaryMap()).keySet());
    }

    public int getMaxFrequency(String word, Set types) {
        // A null or empty word and a word no dictionary knows both give -1.
        if (TextUtils.isEmpty(word)) {
            return -1;
        }
        ConcurrentHashMap dictionaryMap = this.dictionaries.getDictionaryMap();
        Iterator iterator = types.iterator();
        int freq = -1;
        while (iterator.hasNext()) {
            String type = (String) iterator.next();
            Dictionary dict = (Dictionary) dictionaryMap.get(type);
            if (dict != null) {
                int f = -1;
                // A throwing dictionary counts as -1, so one failing source does not hide the
                // others; e.g. main 120, user throwing, history 300 gives 300.
                try {
                    f = dict.getFrequency(word);
                } catch (Exception ignored) {
                }
                if (f > freq) {
                    freq = f;
                }
            }
        }
        return freq;
    }

    public SettingsChecker getSession() {
        return this.sessionInfo;
    }

    public SpellingResult getSuggestions(WordComposer composedData, String word, ProximityInfo proximityInfo, boolean inputSourceSet, int[] iArr) {
        // Each type is asked in dictTypes order and every non-null list is appended unchanged,
        // with no history or blocking filtering.
        SpellingResult result = new SpellingResult(18, false, false);
        for (String dictType : dictTypes) {
            Dictionary dict = (Dictionary) this.dictionaries.dictionaryMap.get(dictType);
            if (dict != null) {
                ArrayList suggestions = dict.getSuggestions(composedData, word, proximityInfo, inputSourceSet, iArr);
                if (suggestions != null) {
                    result.addAll(suggestions);
                }
            }
        }
        return result;
    }

    public SpellingResult getSuggestionsWithBlocking(ComposingInput input, LanguageModelMap lm, ProximityInfo proximityInfo, KeyboardLayout layout, int maxResults) {
        SpellingResult result = new SpellingResult(18, lm.getDefaultHandler().isActive(), false);
        // The native proximity value goes to every dictionary in the argument slot that
        // getSuggestionsPerDict fills with its timestamp.
        long timestamp = proximityInfo.getNativeProximityInfo();
        float[] weights = {-1.0f};
        boolean newWord = layout.isNewWord;
        Set blockedWords = new HashSet();
        // Blocked words are gathered once before the loop; when blocking is off the set stays
        // empty and nothing is removed.
        for (Object blocked : getBlockingSuggestions(input, lm, proximityInfo, layout, maxResults, weights, 1.0f)) {
            blockedWords.add(((SuggestionResults.SuggestedWord) blocked).word);
        }

        for (String dictType : dictTypes) {
            if (!dictType.equals("main_emoji") || isEmojiEnabled()) {
                Dictionary dict = (Dictionary) this.dictionaries.dictionaryMap.get(dictType);
                if (dict != null) {
                    KeyboardHandler entry = lm.getEntry(dictType);
                    ArrayList suggestions = dict.getSuggestions(
                            input, entry, timestamp, layout, maxResults, 1.0f, weights);
                    if (suggestions != null && suggestions.size() != 0) {
                        if ("history".equals(dictType) && !input.isBatchInput) {
                            filterLowScoreSuggestions(dict, suggestions, entry, input, false);
                        }
                        // Removal runs after history filtering, e.g. blocked "teh" with main
                        // returning "the" and "teh" leaves only "the" to be added.
                        Iterator blockedIterator = suggestions.iterator();
                        while (blockedIterator.hasNext()) {
                            if (blockedWords.contains(((SuggestionResults.SuggestedWord) blockedIterator.next()).word)) {
                                blockedIterator.remove();
                            }
                        }
                        result.addAll(suggestions);
                    }
                }
            }
        }
        return result;
    }

    public boolean isMainDictAvailable() {
        Dictionary dict = this.dictionaries.getDictionary("main");
        return dict != null && dict.isAvailable();
    }

    public boolean isDictAvailable(String type) {
        Dictionary dict = this.dictionaries.getDictionary(type);
        return dict != null && dict.isAvailable();
    }

    public boolean isWord(String word) {
        // Same as isWordInDictionary with checkBlacklist set to true.
        return isWordInDictionary(word, true);
    }

    public boolean isWordInDictionary(String word, boolean checkBlacklist) {
        // The field is read once so the locale and the map come from the same set, even if a
        // locale switch replaces it during the call.
        LocaleDictionaries locDict = this.dictionaries;
        return DictionaryUtils.isValidWord(word, locDict.locale, locDict.dictionaryMap, checkBlacklist);
    }
}
