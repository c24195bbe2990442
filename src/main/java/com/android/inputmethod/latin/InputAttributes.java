package com.android.inputmethod.latin;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

/**
 * What the current editor allows the keyboard to do, read once from its EditorInfo: whether the
 * suggestion strip may show, whether typed words may be auto-corrected, and whether a space goes
 * in by itself before the word typed after a picked one.
 */
public final class InputAttributes {
    public final boolean separateKeyboard;
    /** Suggestions may show: a text editor that is no password, address or URI and allows them. */
    public final boolean suggestionStripOn;
    /** The editor asks for words to be left as typed. */
    public final boolean inputTypeNoAutoCorrect;
    public final boolean autoCorrectOn;
    /** The editor takes raw key events (input type NULL), so a delete is sent as a key. */
    private final boolean rawKeys;

    public InputAttributes(EditorInfo editorInfo, boolean isFullscreenMode) {
        suggestionStripOn = isSuggestionAllowed(editorInfo);
        separateKeyboard = suggestionStripOn;
        int inputType = editorInfo != null ? editorInfo.inputType : 0;
        int variation = inputType & InputType.TYPE_MASK_VARIATION;
        boolean flagNoSuggestions = (inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0;
        boolean flagAutoCorrect = (inputType & InputType.TYPE_TEXT_FLAG_AUTO_CORRECT) != 0;
        boolean flagMultiLine = (inputType & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0;
        inputTypeNoAutoCorrect = (variation == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT && !flagAutoCorrect)
                || flagNoSuggestions || (!flagAutoCorrect && !flagMultiLine);
        autoCorrectOn = suggestionStripOn && !inputTypeNoAutoCorrect;
        rawKeys = editorInfo != null && inputType == InputType.TYPE_NULL;
    }

    public boolean isEnabled() {
        return rawKeys;
    }

    /**
     * Suggestions are off for editors that are not text, passwords, e-mail addresses and URIs,
     * and for editors that ask for no suggestions.
     */
    public boolean isSuggestionAllowed(EditorInfo editorInfo) {
        if (editorInfo == null) {
            return false;
        }
        int inputType = editorInfo.inputType;
        if ((inputType & InputType.TYPE_MASK_CLASS) != InputType.TYPE_CLASS_TEXT) {
            return false;
        }
        int variation = inputType & InputType.TYPE_MASK_VARIATION;
        if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
                || variation == InputType.TYPE_TEXT_VARIATION_URI) {
            return false;
        }
        return (inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) == 0;
    }

    /**
     * Whether the editor's private IME options hold the key, prefixed with the package name and a
     * dot when a package is given (as "pkg.noMicrophoneKey").
     */
    public static boolean inPrivateImeOptions(String packageName, String key, EditorInfo editorInfo) {
        if (editorInfo == null || editorInfo.privateImeOptions == null) {
            return false;
        }
        String option = packageName != null ? packageName + "." + key : key;
        for (String item : editorInfo.privateImeOptions.split(",")) {
            if (option.equals(item.trim())) {
                return true;
            }
        }
        return false;
    }
}
