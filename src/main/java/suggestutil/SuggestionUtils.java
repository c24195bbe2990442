package suggestutil;

import java.util.ArrayList;

import suggestion.SuggestionResults.SuggestedWord;
import suggestions.SpellingResult;

public final class SuggestionUtils {
    private SuggestionUtils() {
    }

    /** A copy of the candidates, best first. */
    public static ArrayList<SuggestedWord> toList(SpellingResult result) {
        return new ArrayList<>(result.getWords());
    }
}
