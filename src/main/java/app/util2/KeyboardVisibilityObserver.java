/*
 * Watches a root view's global layouts to detect the soft keyboard by how far the visible window
 * frame falls short of a given screen height. A flag records the last state, so listeners hear
 * only changes, and the height gap is passed along when the keyboard is shown.
 */
package app.util2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Simple keyboard visibility observer
 */
public class KeyboardVisibilityObserver implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;
    private final int screenHeight;
    private final List listeners;
    private boolean keyboardVisible;

    public interface KeyboardListener {
        void onKeyboardShown(int height);
        void onKeyboardHidden();
    }

    public KeyboardVisibilityObserver(View view, int screenHeight) {
        this.listeners = new LinkedList();
        this.rootView = view;
        this.screenHeight = screenHeight;
        // Registers itself at construction, so layout passes are observed from then on.
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void notifyKeyboardHidden() {
        // Null entries are skipped.
        for (Object listener : listeners) {
            if (listener != null) {
                ((KeyboardListener)listener).onKeyboardHidden();
            }
        }
    }

    private void notifyKeyboardShown(int height) {
        for (Object listener : listeners) {
            if (listener != null) {
                ((KeyboardListener)listener).onKeyboardShown(height);
            }
        }
    }

    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    public void removeListener(KeyboardListener listener) {
        listeners.remove(listener);
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        // For example, screenHeight 2000 and a visible frame 1200 tall give 800, which reports
        // shown; a gap of exactly 100 changes neither state.
        int height = screenHeight - rect.height();
        if (!keyboardVisible && height > 100) {
            keyboardVisible = true;
            notifyKeyboardShown(height);
        } else if (keyboardVisible && height < 100) {
            keyboardVisible = false;
            notifyKeyboardHidden();
        }
    }
}
