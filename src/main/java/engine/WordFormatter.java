/*
 * Returns a new SuggestedWord with the requested casing and trailing apostrophes; caps wins over
 * firstCaps, and the second field becomes an empty string.
 */
package engine;

import java.util.Locale;

import suggestion.SuggestionResults;
import util.StringCaser;

public class WordFormatter {
    public static SuggestionResults.SuggestedWord formatWord(SuggestionResults.SuggestedWord suggestedWord, Locale locale, boolean caps, boolean firstCaps, int length) {
        int quotesCount = -1 == suggestedWord.word.indexOf('\'') ? 0 : 1;
        StringBuilder stringBuilder = new StringBuilder(suggestedWord.word.length());
        if (caps) {
            stringBuilder.append(suggestedWord.word.toUpperCase(locale));
        } else if (firstCaps) {
            stringBuilder.append(StringCaser.capitalizeFirst(suggestedWord.word, locale));
        } else {
            stringBuilder.append(suggestedWord.word);
        }
        // Appends length apostrophes, or one fewer if the word already contains one: with length
        // 2, "dont" becomes "dont''" but "don't" becomes "don't'".
        for (int i = (length - quotesCount) - 1; i >= 0; i--) {
            stringBuilder.appendCodePoint('\'');
        }
        return new SuggestionResults.SuggestedWord(stringBuilder.toString(), "", suggestedWord.score, suggestedWord.getKind(), suggestedWord.dictEntry, suggestedWord.wordIndex, suggestedWord.confidence);
    }
}
