package dicttype;

/**
 * The names dictionaries are loaded under, from the numbers of dictionary.json and the server.
 */
public final class DictTypeUtils {
    private DictTypeUtils() {
    }

    /** Dictionary type 0 is the main word list, 1 the offensive words, 2 the emoji, 3 the emoji pairs, 4 the hot words. */
    public static String typeName(int engineType, int dictType) {
        switch (dictType) {
            case 1:
                return "offensive";
            case 2:
                return "main_emoji";
            case 3:
                return "main_emoji_bigram";
            case 4:
                return "hot";
            default:
                return "main";
        }
    }

    /** Whether a dictionary for "en" or "en_US" serves the locale "en_US". */
    public static boolean matchesLocale(String dictLocale, String locale) {
        if (dictLocale == null || locale == null) {
            return false;
        }
        return dictLocale.equalsIgnoreCase(locale) || locale.toLowerCase().startsWith(dictLocale.toLowerCase() + "_");
    }
}
