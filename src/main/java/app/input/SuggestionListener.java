/*
 * Receives a suggestion string, or an indexed word from the suggestion results.
 */
package app.input;

import suggestion.SuggestionResults;

public interface SuggestionListener {
    void onSuggestion(String str);

    void onSuggestionResult(int index, SuggestionResults.SuggestedWord suggestedWord);
}
