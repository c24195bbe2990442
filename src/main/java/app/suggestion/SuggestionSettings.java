package app.suggestion;

import android.view.inputmethod.EditorInfo;

import app.model2.Toggleable;
import inputtype.InputTypeUtils;

/**
 * The sticker popup switch (kept in the data store's preferences) and whether the editor that
 * input started in takes suggestions: a text field that is not a password.
 */
public class SuggestionSettings implements Toggleable {
    private static final String KEY_STICKER_POPUP = "sticker_popup_enabled";

    private final SuggestionDataStore dataStore;
    private volatile boolean selected;

    public SuggestionSettings(SuggestionDataStore dataStore) {
        this.dataStore = dataStore;
    }

    public void onStartInput(EditorInfo attribute) {
        if (attribute == null) {
            selected = false;
            dataStore.onStartInput(null);
            return;
        }
        int inputType = attribute.inputType;
        selected = InputTypeUtils.isText(inputType)
                && !InputTypeUtils.isPasswordInputType(inputType)
                && !InputTypeUtils.isVisiblePasswordInputType(inputType);
        dataStore.onStartInput(attribute.packageName);
    }

    /** True while an input is started and not finished. */
    public boolean isActive() {
        return dataStore.getValue() != null;
    }

    @Override
    public boolean isEnabled() {
        return dataStore.getPrefs().getBoolean(KEY_STICKER_POPUP, true);
    }

    @Override
    public void setEnabled(boolean e) {
        dataStore.getPrefs().edit().putBoolean(KEY_STICKER_POPUP, e).apply();
    }

    public boolean isStickerPopupEnabled() {
        return isEnabled();
    }

    public void setStickerPopupEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }
}
