/*
 * Adds dictionary-based suggestions and spelling candidates to the word suggester it extends,
 * using a language model loaded per locale. setLocale and loadDictionary start a background load
 * that waits on low memory and keeps at most two models in a cache keyed by dictionary path.
 * Queries read at most 40 characters before the cursor, skip URL and email text, and split the
 * current line into context and the composing word. The current model and the cache are guarded by
 * the lock on this object, and onDestroy stops further loads and releases every cached model.
 */
package suggest;

import android.app.ActivityManager;
import android.content.Context;

import app.dictionary.DictionaryFacilitator;
import app.dictionary.DictionaryManager;

import com.android.inputmethod.keyboard.ProximityInfo;
import com.android.inputmethod.latin.SuggestionHelper;
import com.android.inputmethod.latin.LanguageModel;
import com.android.inputmethod.latin.WordComposer;
import com.android.inputmethod.latin.ComposingWord;

import engine.EngineManager;
import engine.LanguageModelMap;
import engine.SettingsChecker;

import model.ModelLoader2;

import suggestions.SpellingResult;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import app.input.InputConnector;

import keyboard.KeyboardHandler;
import keyboardmodel.KeyboardLayout;

import dictcandidates.DictionaryCandidates;

import inputsettings.KeyboardSettings;

import app.util2.ThreadPools;

import resultsets.SuggestionResultSet;

public class SuggestionDictionaryManager extends CommonWordSuggest {

    /**
     * Holds at most two models; adding a third releases and evicts the eldest, as done in
     * removeEldestEntry.
     */
    private LruDictionaryCache cache = new LruDictionaryCache(2);
    private LanguageModel dictionary = null;
    private SuggestionHelper suggestionHelper = new SuggestionHelper();
    private final ScheduledThreadPoolExecutor executor = ThreadPools.createDiscardingScheduler();
    /**
     * Pending delayed retry from a low-memory check; a new load request cancels it.
     */
    private ScheduledFuture cleanupTask = null;

    /**
     * Set only by onDestroy; it stops new loads from being queued and makes queued loads return at
     * their start.
     */
    private boolean destroyed = false;

    /**
     * Path of the most recent request; a load whose key no longer matches returns early or
     * releases the model it just loaded, so only the latest locale is installed.
     */
    private volatile String requestedKey = null;

    private Context appContext;

    public SuggestionDictionaryManager(Context context, DictionaryFacilitator facilitator) {
        super(context, facilitator);
        this.appContext = context.getApplicationContext();
    }

    /**
     * Runs on the executor and under the lock, releasing every cached model, emptying the cache
     * and dropping the current model; nothing happens if the executor no longer takes tasks.
     */
    private void clearDictionaries() {
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (SuggestionDictionaryManager.this) {
                        for (String key : (Set<String>) cache.keySet()) {
                            ((LanguageModel) cache.get(key)).release();
                        }
                        cache.clear();
                        dictionary = null;
                    }
                }
            });
        }
    }

    /**
     * Returns NONE unless a dictionary is set and loaded. Context is at most the last 40
     * characters before the cursor.
     */
    private synchronized KeyboardHandler getSuggestionResult(ComposingWord composition, KeyboardSettings settings, DictionaryFacilitator facilitator) {
        // The locale comes from the inherited facilitator field, while the facilitator parameter
        // is what gets passed on to the helper.
        Locale locale = this.facilitator.getLocale();
        if (dictionary != null && dictionary.isAvailable()) {
            CharSequence text = settings.getTextBeforeCursor(40, 0);
            if (text != null && text.length() != 0) {
                // matches() needs the whole text to fit the pattern, so only text that is entirely
                // a URL or email address suppresses suggestions.
                if (((Pattern) SuggestionHelper.patternFor(SuggestionHelper.URL_PATTERNS, locale)).matcher(text).matches()) {
                    return KeyboardHandler.NONE;
                }
                if (((Pattern) SuggestionHelper.patternFor(SuggestionHelper.EMAIL_PATTERNS, locale)).matcher(text).matches()) {
                    return KeyboardHandler.NONE;
                }
                // With the cursor inside a word, the helper gets empty context and an empty typed
                // word.
                if (composition.isCursorFrontOrMiddleOfComposingWord()) {
                    return suggestionHelper.getSuggestions(appContext, dictionary, "", "", false, facilitator, locale);
                }
                // Every punctuation match gets a space on each side, so it stands as its own token.
                String textStr = SuggestionHelper.PUNCTUATION_PATTERN.matcher(text).replaceAll(" $0 ");
                // Context starts after the last newline, so only the current line counts; with no
                // newline lastIndexOf gives -1 and the start is 0.
                int contextStart = Math.max(0, textStr.lastIndexOf(10) + 1);
                // Context ends before the composing word. For "hello wor" with a composition of
                // size 3, contextEnd is 6 and the context trims to "hello".
                int contextEnd = textStr.length() - composition.size();
                KeyboardHandler.ComposingState composingState = KeyboardHandler.ComposingState.IsComposingWord;
                // With no composing word this is prediction. A trailing token that is not a word
                // is cut from the context, and the state becomes digit or unknown.
                if (composition.size() == 0) {
                    composingState = KeyboardHandler.ComposingState.IsPredict;
                    if (textStr.charAt(textStr.length() - 1) != ' ') {
                        // The trailing token starts after the last space but never before the line
                        // start.
                        int wordStart = Math.max(contextStart, textStr.lastIndexOf(32) + 1);
                        String substring = textStr.substring(wordStart, textStr.length());
                        if (!((Pattern) SuggestionHelper.patternFor(SuggestionHelper.WORD_PATTERNS, locale)).matcher(substring).matches()) {
                            composingState = SuggestionHelper.NUMBER_PATTERN.matcher(substring).matches() ? KeyboardHandler.ComposingState.IsComposingDigit : KeyboardHandler.ComposingState.IsComposingUnknown;
                            // A trailing token that is not a word is cut from the context, so "pay
                            // 42" gives the context "pay" and a digit state.
                            contextEnd = wordStart;
                        }
                    }
                }
                // If the composition is longer than the current line, the start exceeds the end
                // and the context is empty.
                String trim = contextStart <= contextEnd ? textStr.substring(contextStart, contextEnd).trim() : "";
                // The last flag is true only when fewer than 40 characters came back before the
                // cursor.
                KeyboardHandler suggestionResult = suggestionHelper.getSuggestions(appContext, dictionary, trim, composition.getTypedWord(), text.length() < 40, facilitator, locale);
                if (suggestionResult != null) {
                    suggestionResult.setComposingState(composingState);
                }
                return suggestionResult;
            }
            // Empty or missing text still queries the helper, with empty context and typed word.
            return suggestionHelper.getSuggestions(appContext, dictionary, "", "", false, facilitator, locale);
        }
        return KeyboardHandler.NONE;
    }

    /**
     * Splits the text like getSuggestionResult, but has no prediction branch and returns null
     * instead of NONE for URL or email text or when no model is loaded.
     */
    private synchronized DictionaryCandidates getSpellingResult(ComposingWord composition, KeyboardSettings settings, DictionaryFacilitator facilitator) {
        Locale locale = this.facilitator.getLocale();
        if (dictionary != null && dictionary.isAvailable()) {
            CharSequence text = settings.getTextBeforeCursor(40, 0);
            if (text == null || text.length() == 0) {
                return suggestionHelper.getSpellingCandidates(appContext, dictionary, "", "", false, facilitator, locale);
            }
            if (((Pattern) SuggestionHelper.patternFor(SuggestionHelper.URL_PATTERNS, locale)).matcher(text).matches() || ((Pattern) SuggestionHelper.patternFor(SuggestionHelper.EMAIL_PATTERNS, locale)).matcher(text).matches()) {
                return null;
            }
            if (composition.isCursorFrontOrMiddleOfComposingWord()) {
                return suggestionHelper.getSpellingCandidates(appContext, dictionary, "", "", false, facilitator, locale);
            }
            String textStr = SuggestionHelper.PUNCTUATION_PATTERN.matcher(text).replaceAll(" $0 ");
            int contextStart = Math.max(0, textStr.lastIndexOf(10) + 1);
            String trim = contextStart <= textStr.length() - composition.size() ? textStr.substring(contextStart, textStr.length() - composition.size()).trim() : "";
            return suggestionHelper.getSpellingCandidates(appContext, dictionary, trim, composition.getTypedWord(), text.length() < 40, facilitator, locale);
        }
        return null;
    }

    private void loadDictionaryForLocale(Locale locale) {
        if (locale == null) {
            return;
        }
        final String key = DictionaryManager.getInstance(appContext).getDictionaryPath(locale, 9, 0);
        // Set before the empty check, so even a request with no dictionary makes older pending
        // loads stand down.
        requestedKey = key;
        if (key.isEmpty()) {
            return;
        }
        // A cached model is installed at once, with no background load.
        synchronized (this) {
            if (cache.containsKey(key)) {
                dictionary = (LanguageModel) cache.get(key);
                return;
            }
        }
        final ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return;
        }
        if (destroyed) {
            return;
        }
        // A pending retry for the previous request is cancelled, with interruption, or just
        // forgotten if it already finished or was cancelled.
        ScheduledFuture scheduledFuture = cleanupTask;
        if (scheduledFuture != null) {
            if (scheduledFuture.isDone() || cleanupTask.isCancelled()) {
                cleanupTask = null;
            } else {
                cleanupTask.cancel(true);
            }
        }
        if (!executor.isShutdown() && !executor.isTerminated()) {
            final Locale finalLocale = locale;
            executor.execute(new Runnable() {
                // Kept in this runnable, which reschedules itself, so the delay grows across
                // retries: 10, 40 and 160 seconds; after the third retry it is 640, so the next
                // low-memory check gives up.
                private long backoffSeconds = 10;

                @Override
                public void run() {
                    if (isDestroyed(SuggestionDictionaryManager.this) || !key.equals(requestedKey)) {
                        return;
                    }
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                    // Low on memory: retry later with a growing delay, give up after it exceeds 300 seconds
                    if (memoryInfo.availMem < 104857600) {
                        if (backoffSeconds > 300) {
                            return;
                        }
                        SuggestionDictionaryManager manager = SuggestionDictionaryManager.this;
                        setCleanupTask(manager, getExecutor(manager).schedule(this, backoffSeconds, TimeUnit.SECONDS));
                        backoffSeconds *= 4;
                        return;
                    }
                    // Loading runs outside the lock, so queries keep using the old model
                    // meanwhile.
                    LanguageModel dictionaryForKey = ModelLoader2.load(key, getAppContext(SuggestionDictionaryManager.this), finalLocale);
                    if (dictionaryForKey != null) {
                        synchronized (SuggestionDictionaryManager.this) {
                            // The key is checked again under the lock because a newer request may
                            // have arrived during the load.
                            if (!key.equals(requestedKey)) {
                                dictionaryForKey.release();
                                return;
                            }
                            setDictionary(SuggestionDictionaryManager.this, dictionaryForKey);
                            // This put may evict and release the eldest cached model.
                            getCache(SuggestionDictionaryManager.this).put(key, dictionaryForKey);
                        }
                    }
                }
            });
        }
    }

    /**
     * Reloads the model for the locale's dictionary path, then under the lock removes and releases
     * the cached model for that path and installs the new one in its place.
     */
    private void loadRnnModel(Locale locale, String modelPath) {
        if (locale == null) {
            return;
        }
        final String key = DictionaryManager.getInstance(appContext).getDictionaryPath(locale, 9, 0);
        if (key.isEmpty()) {
            return;
        }
        if (!executor.isShutdown() && !executor.isTerminated()) {
            final Locale finalLocale = locale;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    LanguageModel dictionaryForKey = ModelLoader2.load(key, getAppContext(SuggestionDictionaryManager.this), finalLocale);
                    if (dictionaryForKey != null) {
                        synchronized (SuggestionDictionaryManager.this) {
                            // If the path was not cached, the current model is set to null here
                            // and is not released by this step.
                            setDictionary(SuggestionDictionaryManager.this, (LanguageModel) getCache(SuggestionDictionaryManager.this).remove(key));
                            if (getDictionary(SuggestionDictionaryManager.this) != null) {
                                getDictionary(SuggestionDictionaryManager.this).release();
                            }
                            setDictionary(SuggestionDictionaryManager.this, dictionaryForKey);
                            getCache(SuggestionDictionaryManager.this).put(key, dictionaryForKey);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void learnWord(String dictType, String dictPath) {
        // Only the rnn_model type triggers a reload here; every other type goes to the superclass.
        if ("rnn_model".equals(dictType)) {
            loadRnnModel(facilitator.getLocale(), dictPath);
        } else {
            super.learnWord(dictType, dictPath);
        }
    }

    @Override
    public void setLocale(Locale locale) {
        super.setLocale(locale);
        // The superclass handles the locale first, then the model for that locale is requested.
        loadDictionaryForLocale(locale);
    }


    @Override
    public void loadDictionary(Locale locale, SettingsChecker checker) {
        super.loadDictionary(locale, checker);
        loadDictionaryForLocale(locale);
    }

    @Override
    protected SuggestionResultSet createSessionResults(
            ComposingWord sessionEditingWord, KeyboardSettings keyboardSettings, LanguageModelMap sessionTokenSequencer,
            ProximityInfo proximityInfo, KeyboardLayout keyboardLayout,
            int dictionaryRequestCount
    ) {
        SuggestionResultSet results = super.createSessionResults(
                sessionEditingWord, keyboardSettings, sessionTokenSequencer,
                proximityInfo, keyboardLayout, dictionaryRequestCount);
        // Spelling candidates are added only when isBatchMode() is false and the locale has a dictionary.
        if (!sessionEditingWord.isBatchMode() && EngineManager.hasDictionary(appContext, facilitator.getLocale())) {
            DictionaryCandidates spellingResult = getSpellingResult(sessionEditingWord, keyboardSettings, facilitator);
            results.setDictionaryCandidates(spellingResult);
        }
        return results;
    }

    @Override
    public void onDestroy() {
        // Set first so queued loads return instead of installing a model.
        destroyed = true;
        // Must come before shutdown: after it the executor reports shut down and the clear would
        // not be queued; tasks queued earlier still run after shutdown.
        clearDictionaries();
        executor.shutdown();
        super.onDestroy();
    }


    @Override
    protected SpellingResult fetchCandidates(
            WordComposer request, InputConnector inputConnector,
            LanguageModelMap sequencer, ProximityInfo proximityInfo, KeyboardLayout keyboardLayout,
            int maxCandidates) {
        // Skipped when request.isBatchMode() holds or the locale has no dictionary.
        KeyboardHandler suggestionResult =
                (request.isBatchMode() || !EngineManager.hasDictionary(appContext, facilitator.getLocale()))
                        ? null
                        : getSuggestionResult(request, inputConnector, facilitator);
        // The suggestions are registered under "main" before the superclass runs, then replace the
        // results it returns.
        if (suggestionResult != null && suggestionResult.hasResults()) {
            sequencer.addEntry("main", suggestionResult);
        }

        SpellingResult base = super.fetchCandidates(request, inputConnector, sequencer, proximityInfo, keyboardLayout, maxCandidates);
        if (suggestionResult != null && suggestionResult.hasResults()) {
            base.setResults(suggestionResult.getResults());
        }
        return base;
    }

    /**
     * Built with LinkedHashMap's default insertion order, so the entry evicted is the one put
     * earliest; get does not move an entry.
     */
    private class LruDictionaryCache extends LinkedHashMap {
        private int maxSize;

        LruDictionaryCache(int maxSize) {
            this.maxSize = maxSize;
        }

        @Override
        public boolean removeEldestEntry(Map.Entry eldest) {
            // LinkedHashMap calls this after each put; the evicted model is released before it
            // leaves the map.
            boolean remove = size() > maxSize;
            if (remove) {
                ((LanguageModel) eldest.getValue()).release();
            }
            return remove;
        }
    }

    /**
     * These accessors give the anonymous runnables access to the fields; callers that change the
     * model or cache hold the lock on the manager.
     */
    static void setCleanupTask(SuggestionDictionaryManager manager, ScheduledFuture scheduledFuture) {
        manager.cleanupTask = scheduledFuture;
    }

    static boolean isDestroyed(SuggestionDictionaryManager manager) {
        return manager.destroyed;
    }

    static ScheduledThreadPoolExecutor getExecutor(SuggestionDictionaryManager manager) {
        return manager.executor;
    }

    static Context getAppContext(SuggestionDictionaryManager manager) {
        return manager.appContext;
    }

    static LanguageModel getDictionary(SuggestionDictionaryManager manager) {
        return manager.dictionary;
    }

    static LruDictionaryCache getCache(SuggestionDictionaryManager manager) {
        return manager.cache;
    }

    static void setDictionary(SuggestionDictionaryManager manager, LanguageModel dictionaryInterface) {
        manager.dictionary = dictionaryInterface;
    }
}
