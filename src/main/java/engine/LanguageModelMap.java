/*
 * Maps string keys to KeyboardHandler objects and falls back to a default handler for keys that
 * are absent. The name constructor sets no default, so a lookup of a missing key returns null. The
 * handler constructor leaves the name null and uses the handler as the default. addEntry drops
 * empty keys and null handlers and returns the map for chaining.
 */
package engine;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import keyboard.KeyboardHandler;

public class LanguageModelMap {
    public final Map entries;
    private final KeyboardHandler defaultHandler;
    public final String name;

    public LanguageModelMap(String name) {
        entries = new HashMap();
        this.name = name;
        defaultHandler = null;
    }

    public LanguageModelMap addEntry(String key, KeyboardHandler keyboardHandler) {
        if (!(TextUtils.isEmpty(key) || keyboardHandler == null)) {
            this.entries.put(key, keyboardHandler);
        }
        return this;
    }

    public KeyboardHandler getDefaultHandler() {
        return this.defaultHandler;
    }

    public KeyboardHandler getEntry(String key) {
        if (this.entries.containsKey(key)) {
            return (KeyboardHandler) this.entries.get(key);
        }
        return this.defaultHandler;
    }

    public LanguageModelMap(KeyboardHandler keyboardHandler) {
        this.entries = new HashMap();
        this.name = null;
        this.defaultHandler = keyboardHandler;
    }
}
