/*
 * Callbacks for key presses, suggestion and composing updates, selection changes, committed text
 * and the input view lifecycle. onKeyDown and onSpellCheck return a boolean result to the caller.
 */
package app.input;

import android.view.inputmethod.EditorInfo;

import suggestion.SuggestionResults;

public interface InputListener {
    boolean onKeyDown(int keyCode);

    void onSuggestionsUpdated(SuggestionResults suggestionResults, boolean isPrediction);

    void onComposingChanged(SuggestionResults suggestionResults);

    void onStartInputView(EditorInfo editorInfo, String str);

    void onSelectionChanged(int start, int end);

    void onHideWindow();

    void onTextCommitted(String str);

    void onStartInput(EditorInfo editorInfo, String str);

    boolean onSpellCheck(String str);

    void onFinishInputView();

    void onInputTextChanged(EditorInfo editorInfo, String text);
}
