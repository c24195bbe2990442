package com.bralerix.inputmethod.keyboard;

import android.content.Context;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import app.view.PreviewPosition;

/**
 * Builds the keyboard of a key's more keys (the long-press panel) from the key's more-keys spec,
 * as KeyboardRefresher builds a key's keyboard: one key a comma-separated entry (a single
 * character types that character, a longer entry its text), each the size of the pressed key, at
 * most five a row; the keys draw with the pressed key's keyboard's icons.
 */
public class KeyboardBuilder {

    private KeyboardBuilder() {
    }

    public static class Builder {
        private final KeyboardKey parentKey;
        private final KeyboardView parentView;

        /** The panel's keys take the pressed key's size, so the key preview's place is not needed. */
        public Builder(Context context, KeyboardKey parentKey, KeyboardView parentView, PreviewPosition previewPosition) {
            this.parentKey = parentKey;
            this.parentView = parentView;
        }

        public Keyboard build() {
            Keyboard parent = parentView.getKeyboard();
            return KeyboardRefresher.createMoreKeysKeyboard(parent.keyboardId,
                    parent.keyboardDefinition != null ? parent.keyboardDefinition.drawState : null,
                    parentKey.getMoreKeys(), parentKey.getWidth(), parentKey.getHeight());
        }
    }
}
