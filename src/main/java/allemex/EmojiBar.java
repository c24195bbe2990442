/*
 * Builds three-word suggestion results from the current language's common-word list, and logs show
 * and click events for bar positions to analytics. Logging runs only while isEnabled is true, and
 * only for positions 1 and 2; other positions fall through the switch. start and release set and
 * clear a busy mark under the instance lock.
 */
package allemex;

import com.android.inputmethod.latin.LanguageSettings;

import ads.AnalyticsLogger;

import app.debug.EventExtras;

import suggestion.SuggestionResults;

import suggest.CommonWordSuggest;

import com.android.inputmethod.core.dictionary.internal.Dictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class EmojiBar {
    private boolean busy;
    private long lastShownTime = 0;

    private synchronized void acquire() {
        if (!busy) {
            busy = true;
        }
    }

    private void recordShow(int position) {
        long now = System.currentTimeMillis();
        // Skip show events fired within 220 ms of the previous one
        if (now - lastShownTime < 220L) return;
        // Only logged shows move the timestamp, so with shows at 0, 100 and 250 ms the first and
        // third are logged.
        lastShownTime = now;
        EventExtras.ExtraBundle params = EventExtras.newExtras();
        params.putString("timing", String.valueOf(position));
        // The event name is "allemex_emoji_show" and the position goes under "timing".
        AnalyticsLogger.getInstance().logEventWithBundle(
                "allemex_emoji".concat("_").concat("show"), params.getBundle(), 2);
    }

    private void recordClick(int position) {
        EventExtras.ExtraBundle params = EventExtras.newExtras();
        params.putString("timing", String.valueOf(position));
        AnalyticsLogger.getInstance().logEventWithBundle(
                "allemex_emoji".concat("_").concat("click"), params.getBundle(), 2);
    }

    SuggestionResults createSuggestions() {
        Locale locale = LanguageSettings.getInstance().getCurrentLocale();
        // A null locale passes an empty language code to the common-word lookup.
        List<String> words = CommonWordSuggest.getCommonWords(locale != null ? locale.getLanguage() : "");
        List<String> selectedWords = new ArrayList<>();
        // Each pick draws from its own index band, 0 to 2, 3 to 6 and 7 to 9, so the word list
        // must hold at least ten entries or get throws IndexOutOfBoundsException.
        selectedWords.add(words.get(new Random().nextInt(3)));
        selectedWords.add(words.get(new Random().nextInt(4) + 3));
        selectedWords.add(words.get(new Random().nextInt(3) + 7));

        ArrayList<SuggestionResults.SuggestedWord> result = new ArrayList<>();
        for (String w : selectedWords) {
            // The same fixed arguments are used for all three words, so the suggestions differ
            // only by their text.
            result.add(new SuggestionResults.SuggestedWord(
                w,
                null,
                Integer.MAX_VALUE,
                6,
                Dictionary.DICTIONARY_APPLICATION_DEFINED,
                -1,
                -1
            ));
        }
        return new SuggestionResults(result, false, false, false, false, false);
    }

    SuggestionResults emptySuggestions(String id) {
        // Returns a result with no words and all five booleans false, whatever id is given.
        return new SuggestionResults(new ArrayList<>(), false, false, false, false, false);
    }

    boolean isEnabled() {
        return false;
    }

    void start() {
        acquire();
    }

    void onShown(int position) {
        if (!isEnabled()) return;
        switch (position) {
            case 1:
                recordShow(1);
                break;
            case 2:
                recordShow(2);
                break;
        }
    }

    void onClick(int position) {
        if (!isEnabled()) return;
        switch (position) {
            case 1:
                recordClick(1);
                break;
            case 2:
                recordClick(2);
                break;
        }
    }

    synchronized void release() {
        busy = false;
    }
}
