/*
 * A singleton that tracks whether keyboard input goes to an in-app SearchEditText instead of the
 * host app's editor. attachSearchEditor finishes the service's input view, installs the search
 * box's connection as an override, caches its EditorInfo and restarts the view with it.
 * restartInput undoes this and sets a one-shot flag that consumeSkipStart reads. setInputService
 * must run first, because attaching, restarting and getEditorInfo's fallback all use the stored
 * service.
 */
package ime.keyboard;

import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.EditorInfo;

import app.input.InputManager;

import com.bralerix.widget.SearchEditText;

public class InputSession {
    private boolean skipNextStart = false;
    private InputMethodService inputService;
    private EditorInfo editorInfo;
    private static volatile InputSession INSTANCE = new InputSession();

    private InputSession() {}

    public static InputSession getInstance() {
        return INSTANCE;
    }

    /**
     * Returns true exactly once after each restartInput, then false until the next one.
     */
    public boolean consumeSkipStart() {
        if (skipNextStart) {
            skipNextStart = false;
            return true;
        }
        return false;
    }

    // Detaches the in-app editor and restarts input on the service's own editor
    public void restartInput() {
        if (editorInfo == null) { // no in-app editor attached
            return;
        }
        // editorInfo is cleared before the restart, so isActive is false and getEditorInfo already
        // falls back while onStartInputView runs.
        editorInfo = null;
        if (InputManager.getInstance().getConnection() != null) {
            InputManager.getInstance().getConnection().setOverrideConnection(null);
        }
        inputService.onStartInputView(inputService.getCurrentInputEditorInfo(), false);
        // The flag is set only after the restarted view has started.
        skipNextStart = true;
    }

    public EditorInfo getEditorInfo() {
        if (editorInfo != null) {
            return editorInfo;
        }
        // Falls back to the service's current editor, which may be null; getPackageName turns that
        // case into "".
        return inputService.getCurrentInputEditorInfo();
    }

    public String getPackageName() {
        EditorInfo info = getEditorInfo();
        return info !=null ? info.packageName : "";
    }

    /** Whether an in-app editor (a search box of the keyboard) takes the input. */
    public boolean isActive() {
        return editorInfo != null;
    }

    public EditorInfo getCachedEditorInfo() {
        return editorInfo;
    }

    public void setInputService(InputMethodService inputService) {
        this.inputService = inputService;
    }

    // Routes keyboard input to the given in-app SearchEditText
    public void attachSearchEditor(SearchEditText searchEditText) {
        if (inputService == null) {
            return;
        }

        // The override is installed before onStartInputView, so the restarted view sees the search
        // box's connection; when InputManager has no connection, the EditorInfo is still cached
        // and used.
        inputService.onFinishInputView(true);
        if (InputManager.getInstance().getConnection() != null) {
            InputManager.getInstance().getConnection().setOverrideConnection(searchEditText.onCreateInputConnection(null));
        }
        editorInfo = searchEditText.getEditInfo();
        inputService.onStartInputView(editorInfo, false);
    }
}
