package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.InputType;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.LanguageSettings;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.view.KeyDrawState;
import dict.download.ImeSubtype;
import subtypes.SubtypeLocaleTable;
import layout.KeyboardDefinition;
import layout.KeyboardLayout;
import layout.KeyboardParams;

/**
 * Builds the keyboards of one editor from the res/xml/kbd_* layouts, one per mode (letters,
 * numbers, phone, symbols, more symbols), and keeps them until refresh or reset drops them so the next build reads the settings again.
 */
public class KeyboardRefresher {
    /** The latest refresher built; refresh and reset act on it. */
    private static volatile KeyboardRefresher current;
    private static final int CODE_LANGUAGE_SWITCH = -19;
    private static final int CODE_EMOJI = -11;
    private static final int MORE_KEYS_COLUMNS = 5;

    private final Context context;
    private final EditorInfo editorInfo;
    private final int width;
    private final int height;
    private final Locale locale;
    private final ImeSubtype subtype;
    private final boolean emojiKey;
    private final boolean languageSwitchKey;
    private final boolean numberRow;
    private final SparseArray<Keyboard> keyboards = new SparseArray<>();

    private KeyboardRefresher(Builder builder) {
        this.context = builder.context;
        this.editorInfo = builder.editorInfo;
        this.width = builder.width;
        this.height = builder.height;
        this.subtype = builder.subtype;
        Locale selected = builder.subtype != null ? SubtypeLocaleTable.toLocale(builder.subtype.getLocaleTag())
                : LanguageSettings.getInstance().getCurrentLocale();
        this.locale = selected != null ? selected : Locale.getDefault();
        this.emojiKey = builder.emojiKeyEnabled;
        this.languageSwitchKey = builder.languageSwitchKey;
        this.numberRow = builder.numberRow;
    }

    /** Drops the built keyboards, so they are built again from the layouts. */
    public static void refresh() {
        KeyboardRefresher refresher = current;
        if (refresher != null) {
            synchronized (refresher.keyboards) {
                refresher.keyboards.clear();
            }
        }
    }

    public static void reset() {
        refresh();
    }

    public Locale getLocale() {
        return locale;
    }

    /** The mode the editor's input type opens with: numbers, phone or letters. */
    public int getDefaultMode() {
        int inputType = editorInfo != null ? editorInfo.inputType : 0;
        switch (inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_DATETIME:
                return KeyContext.MODE_NUMERIC;
            case InputType.TYPE_CLASS_PHONE:
                return KeyContext.MODE_PHONE;
            default:
                return KeyContext.MODE_ALPHABET;
        }
    }

    public Keyboard createKeyboard(int mode) {
        synchronized (keyboards) {
            Keyboard keyboard = keyboards.get(mode);
            if (keyboard == null) {
                keyboard = load(mode);
                keyboards.put(mode, keyboard);
            }
            return keyboard;
        }
    }

    /** The keyboard of a mode; with rebuild, built again from its layout rather than the kept one. */
    public Keyboard createKeyboardByMode(int mode, boolean rebuild) {
        if (rebuild) {
            synchronized (keyboards) {
                keyboards.remove(mode);
            }
        }
        return createKeyboard(mode);
    }

    /**
     * A small keyboard of one key's more keys (the long-press panel), each the size of the key, at
     * most MORE_KEYS_COLUMNS a row; the key itself when it has none.
     */
    public Keyboard createKeyboardForKey(int mode, KeyboardKey key) {
        String[] more = key.getMoreKeys();
        if (more == null || more.length == 0) {
            more = new String[]{key.getLabel() != null ? key.getLabel() : new String(Character.toChars(Math.max(key.getCode(), ' ')))};
        }
        int inputType = editorInfo != null ? editorInfo.inputType : 0;
        KeyContext id = new KeyContext(locale, mode, inputType, 0);
        id.subtype = subtype;
        return createMoreKeysKeyboard(id, new KeyDrawState(context.getResources(), context.getPackageName()),
                more, key.getWidth(), key.getHeight());
    }

    /**
     * The keyboard of more keys (comma-separated entries) under the given id and key icons: one key
     * an entry, each w by h, at most MORE_KEYS_COLUMNS a row; a single character types that
     * character, a longer entry its text. KeyboardBuilder builds the long-press panel with it.
     */
    static Keyboard createMoreKeysKeyboard(KeyContext id, KeyDrawState drawState, String[] more, int w, int h) {
        int columns = Math.min(more.length, MORE_KEYS_COLUMNS);
        int rows = (more.length + columns - 1) / columns;
        KeyboardParams params = new KeyboardParams();
        params.id = id;
        params.width = columns * w;
        params.visibleWidth = params.width;
        params.height = rows * h;
        params.keyWidthPx = w;
        params.keyHeightPx = h;
        params.mostCommonKeyWidth = w;
        params.mostCommonKeyHeight = 0; // the gap between rows: none
        params.gridWidth = w;
        params.gridHeight = h;
        params.layout = new KeyboardLayout(R.xml.kbd_more_keys_keyboard_template, rows);
        params.definition = new KeyboardDefinition();
        params.definition.drawState = drawState;
        List<KeyboardKey> row = null;
        for (int i = 0; i < more.length; i++) {
            if (i % columns == 0) {
                row = new ArrayList<>();
                params.definition.rows.add(row);
            }
            KeyboardKey moreKey = newKey(new String[]{null, more[i].trim(), null, null, null},
                    (i % columns) * w, (i / columns) * h, w, h);
            row.add(moreKey);
            params.keys.add(moreKey);
        }
        return new Keyboard(params);
    }

    private static int layoutOf(int mode) {
        switch (mode) {
            case KeyContext.MODE_NUMERIC:
                return R.xml.kbd_number;
            case KeyContext.MODE_PHONE:
                return R.xml.kbd_phone;
            case KeyContext.MODE_SYMBOLS_SHIFTED:
                return R.xml.kbd_symbols_shift;
            case KeyContext.MODE_SYMBOLS:
                return R.xml.kbd_symbols;
            default:
                return R.xml.kbd_qwerty;
        }
    }

    private Keyboard load(int mode) {
        int resId = layoutOf(mode);
        List<List<float[]>> rowWidths = new ArrayList<>();
        List<List<String[]>> rowKeys = new ArrayList<>();
        try (XmlResourceParser parser = context.getResources().getXml(resId)) {
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("Row".equals(tag)) {
                    rowWidths.add(new ArrayList<>());
                    rowKeys.add(new ArrayList<>());
                } else if (("Key".equals(tag) || "Spacer".equals(tag)) && !rowKeys.isEmpty()) {
                    String w = parser.getAttributeValue(null, "width");
                    rowWidths.get(rowWidths.size() - 1).add(new float[]{w != null ? Float.parseFloat(w) : 1f});
                    rowKeys.get(rowKeys.size() - 1).add("Spacer".equals(tag) ? null : new String[]{
                            parser.getAttributeValue(null, "code"),
                            parser.getAttributeValue(null, "label"),
                            parser.getAttributeValue(null, "text"),
                            parser.getAttributeValue(null, "moreKeys"),
                            parser.getAttributeValue(null, "repeatable")});
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("Bad keyboard layout " + resId, e);
        }
        applyKeyOptions(mode, rowWidths, rowKeys);

        KeyboardParams params = new KeyboardParams();
        int inputType = editorInfo != null ? editorInfo.inputType : 0;
        int action = editorInfo != null ? editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION : 0;
        params.id = new KeyContext(locale, mode, inputType, action);
        params.id.subtype = subtype;
        params.width = width;
        params.visibleWidth = width;
        params.height = height;
        int rows = Math.max(1, rowKeys.size());
        int rowHeight = height / rows;
        int unit = width / 10;
        params.keyWidthPx = unit;
        params.keyHeightPx = rowHeight;
        params.mostCommonKeyWidth = unit;
        // Keyboard.gridHeight is the common key's height and mostCommonKeyHeight the gap between
        // rows (the space bar's text is sized from the difference, the key preview and the more
        // keys sit that gap above the key): the rows here touch.
        params.mostCommonKeyHeight = 0;
        params.gridWidth = unit;
        params.gridHeight = rowHeight;
        params.layout = new KeyboardLayout(resId, rows);
        params.definition = new KeyboardDefinition();
        params.definition.drawState = new KeyDrawState(context.getResources(), context.getPackageName());
        for (int r = 0; r < rowKeys.size(); r++) {
            List<KeyboardKey> row = new ArrayList<>();
            float x = 0;
            for (int k = 0; k < rowKeys.get(r).size(); k++) {
                float keyWidth = rowWidths.get(r).get(k)[0] * width / 10f;
                String[] a = rowKeys.get(r).get(k);
                if (a != null) {
                    KeyboardKey key = newKey(a, Math.round(x), r * rowHeight, Math.round(x + keyWidth) - Math.round(x), rowHeight);
                    row.add(key);
                    params.keys.add(key);
                    if (key.isModifier()) {
                        params.cachedKeys.add(key);
                    } else if (key.getLabel() != null && Character.isLetter(key.getLabel().codePointAt(0))) {
                        params.shiftedKeys.add(key);
                    }
                }
                x += keyWidth;
            }
            for (int i = 0; i < row.size(); i++) {
                row.get(i).setRowPosition(i + 1, row.size());
            }
            params.definition.rows.add(row);
        }
        return new Keyboard(params);
    }

    /**
     * Drops the keys the options turn off (the language key with one language, the emoji key when
     * the editor or the settings refuse emoji), giving their width to the space bar of their row, and
     * puts the digits on top of the letters when the number row is on.
     */
    private void applyKeyOptions(int mode, List<List<float[]>> rowWidths, List<List<String[]>> rowKeys) {
        for (int r = 0; r < rowKeys.size(); r++) {
            List<String[]> keys = rowKeys.get(r);
            List<float[]> widths = rowWidths.get(r);
            float freed = 0;
            for (int k = keys.size() - 1; k >= 0; k--) {
                String[] a = keys.get(k);
                String code = a != null ? a[0] : null;
                if ((!languageSwitchKey && String.valueOf(CODE_LANGUAGE_SWITCH).equals(code))
                        || (!emojiKey && String.valueOf(CODE_EMOJI).equals(code))) {
                    freed += widths.remove(k)[0];
                    keys.remove(k);
                }
            }
            if (freed > 0) {
                for (int k = 0; k < keys.size(); k++) {
                    if (keys.get(k) != null && "32".equals(keys.get(k)[0])) {
                        widths.get(k)[0] += freed;
                        freed = 0;
                        break;
                    }
                }
                if (freed > 0) {
                    keys.add(null);
                    widths.add(new float[]{freed});
                }
            }
        }
        if (numberRow && mode == KeyContext.MODE_ALPHABET) {
            List<String[]> digits = new ArrayList<>();
            List<float[]> widths = new ArrayList<>();
            for (int i = 1; i <= 10; i++) {
                digits.add(new String[]{null, String.valueOf(i % 10), null, null, null});
                widths.add(new float[]{1f});
            }
            rowKeys.add(0, digits);
            rowWidths.add(0, widths);
        }
    }

    private static KeyboardKey newKey(String[] a, int x, int y, int w, int h) {
        String label = a[1];
        int code;
        if (a[0] != null) {
            code = Integer.parseInt(a[0]);
        } else if (!TextUtils.isEmpty(label) && label.codePointCount(0, label.length()) == 1) {
            code = label.codePointAt(0);
        } else {
            code = -4; // a text key: commits its text
        }
        String text = a[2] != null ? a[2] : (code == -4 ? label : null);
        String[] moreKeys = a[3] != null ? a[3].split(",") : null;
        return new KeyboardKey(code, label, text, moreKeys, x, y, w, h, code < 0 && code != -4,
                "true".equals(a[4]));
    }

    public static class Builder {
        private final Context context;
        private final EditorInfo editorInfo;
        private int width;
        private int height;
        private ImeSubtype subtype;
        private boolean emojiKeyEnabled = true;
        private boolean languageSwitchKey = true;
        private boolean numberRow;

        public Builder(Context context, EditorInfo editorInfo) {
            this.context = context;
            this.editorInfo = editorInfo;
            this.width = context.getResources().getDisplayMetrics().widthPixels;
            this.height = Math.round(context.getResources().getDisplayMetrics().density * 216);
        }

        public Builder setKeyboardSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** The language to build for; by default the current one of LanguageSettings. */
        public Builder setSubtype(ImeSubtype subtype) {
            this.subtype = subtype;
            return this;
        }

        /**
         * Which optional keys the keyboards carry: emoji (the setting is on), the language switch
         * key (more than one language), the number row. The first flag, the voice key's
         * (KeyboardPrefs.isEmojiInputAllowed: a voice input method is set up and its key is on),
         * and the second, the settings key's, name keys the layouts have none of or always have.
         */
        public Builder setKeyOptions(boolean voiceKey, boolean settingsKey, boolean languageSwitchKey,
                                     boolean emojiKeyEnabled, boolean numberRow) {
            this.languageSwitchKey = languageSwitchKey;
            this.emojiKeyEnabled = emojiKeyEnabled;
            this.numberRow = numberRow;
            return this;
        }

        public KeyboardRefresher build() {
            KeyboardRefresher refresher = new KeyboardRefresher(this);
            current = refresher;
            return refresher;
        }
    }
}
