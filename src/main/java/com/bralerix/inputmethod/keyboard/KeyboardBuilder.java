package com.bralerix.inputmethod.keyboard;

import android.content.Context;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.view.KeyDefinition;
import app.view.PreviewPosition;
import layout.KeyboardDefinition;
import layout.KeyboardLayout;
import layout.KeyboardParams;

import java.util.ArrayList;

/**
 * Builds the keyboard of a key's more keys (the long-press panel) from the key's more-keys spec:
 * one key a comma-separated entry (a single character types that character, a longer entry its
 * text), each the size of the pressed key, at most MAX_COLUMNS a row.
 */
public class KeyboardBuilder {
    private static final int MAX_COLUMNS = 5;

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
            String[] moreKeys = parentKey.getMoreKeys();
            int columns = Math.min(moreKeys.length, MAX_COLUMNS);
            int rows = (moreKeys.length + columns - 1) / columns;
            int width = parentKey.getWidth();
            int height = parentKey.getHeight();
            Keyboard parent = parentView.getKeyboard();

            KeyboardParams params = new KeyboardParams();
            params.id = parent.keyboardId;
            params.width = columns * width;
            params.visibleWidth = params.width;
            params.height = rows * height;
            params.keyWidthPx = width;
            params.keyHeightPx = height;
            params.mostCommonKeyWidth = width;
            params.mostCommonKeyHeight = 0; // the gap between rows: none
            params.gridWidth = width;
            params.gridHeight = height;
            params.layout = new KeyboardLayout(R.xml.kbd_more_keys_keyboard_template, rows);
            params.definition = new KeyboardDefinition();
            params.definition.drawState = parent.keyboardDefinition != null ? parent.keyboardDefinition.drawState : null;
            KeyDefinition placer = new KeyDefinition(0, 0, 0, 0);
            for (int i = 0; i < moreKeys.length; i++) {
                int row = i / columns;
                if (row == params.definition.rows.size()) {
                    params.definition.rows.add(new ArrayList<>());
                }
                String spec = moreKeys[i].trim();
                boolean single = spec.codePointCount(0, spec.length()) == 1;
                KeyboardKey key = new KeyboardKey(placer, null, null, 0, single ? spec.codePointAt(0) : -4,
                        null, width, height, 0, 0, 0, row, single ? null : spec);
                params.definition.rows.get(row).add(key);
                params.keys.add(key);
            }
            return new Keyboard(params);
        }
    }
}
