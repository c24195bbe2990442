/*
 * Implements every InputListener callback as doing nothing, so subclasses override only those they
 * need.
 */
package app.input;

import android.view.inputmethod.EditorInfo;

import suggestion.SuggestionResults;

public class NoOpInputListener implements InputListener {
    @Override // app.input.InputListener
    public boolean onKeyDown(int keyCode) {
        // Reports the key as not handled.
        return false;
    }

    @Override // app.input.InputListener
    public void onSuggestionsUpdated(SuggestionResults suggestionResults, boolean isPrediction) {
    }

    @Override // app.input.InputListener
    public void onComposingChanged(SuggestionResults suggestionResults) {
    }

    @Override // app.input.InputListener
    public void onStartInputView(EditorInfo editorInfo, String str) {
    }

    @Override // app.input.InputListener
    public void onSelectionChanged(int start, int end) {
    }

    @Override // app.input.InputListener
    public void onTextCommitted(String str) {
    }

    @Override // app.input.InputListener
    public void onInputTextChanged(EditorInfo editorInfo, String text) {
    }

    @Override
    public void onStartInput(EditorInfo editorInfo, String str) {
    }

    @Override // app.input.InputListener
    public void onHideWindow() {
    }

    @Override // app.input.InputListener
    public void onFinishInputView() {
    }

    @Override // app.input.InputListener
    public boolean onSpellCheck(String str) {
        // Reports the spell check as not handled.
        return false;
    }
}
