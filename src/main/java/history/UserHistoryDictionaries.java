package history;

import android.content.Context;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import dictstore.BlockingDictionary;
import dictstore.HistoryDictionary;
import imeutils.DefaultLocales;

/**
 * One history and one blocking dictionary per language, shared by every lookup.
 */
public final class UserHistoryDictionaries {
    private static final Map<String, HistoryDictionary> HISTORY = new ConcurrentHashMap<>();
    private static final Map<String, BlockingDictionary> BLOCKING = new ConcurrentHashMap<>();

    private UserHistoryDictionaries() {
    }

    public static HistoryDictionary getHistoryDictionary(Context context, String localeTag) {
        return getHistoryDictionaryByLocale(context, DefaultLocales.fromString(localeTag));
    }

    public static HistoryDictionary getHistoryDictionaryByLocale(Context context, Locale locale) {
        return HISTORY.computeIfAbsent(locale.toString(), key -> new HistoryDictionary(context, locale));
    }

    public static BlockingDictionary getBlockingDictionary(Context context, Locale locale) {
        return BLOCKING.computeIfAbsent(locale.toString(), key -> new BlockingDictionary(context, locale));
    }
}
