package com.android.inputmethod.core.dictionary.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.input.InputManager;
import engine.SuggestionEngine;

/**
 * Hears that a dictionary was installed and has the running engine load it: the old file, when
 * one is named, is deleted first.
 */
public class DictionaryPackInstallBroadcastReceiver extends BroadcastReceiver {
    static final String NEW_DICTIONARY_ACTION =
            "com.wallpapers.ai.live.icons.themes.keyboards.dictionarypack.aosp.newdict";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!NEW_DICTIONARY_ACTION.equals(intent.getAction())) {
            return;
        }
        String dictType = intent.getStringExtra("dict_type");
        SuggestionEngine engine = InputManager.getInstance().getSuggestionHandler();
        if (TextUtils.isEmpty(dictType) || engine == null) {
            return;
        }
        String oldFile = intent.getStringExtra("old_dict_file_path");
        if (TextUtils.isEmpty(oldFile)) {
            engine.removeWord(dictType);
        } else {
            engine.learnWord(dictType, oldFile);
        }
    }
}
