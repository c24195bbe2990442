package model;

import android.content.Context;

import com.android.inputmethod.latin.LanguageModel;

import java.io.File;
import java.util.Locale;

/**
 * Loads the third engine's language model from a dictionary file.
 */
public final class ModelLoader2 {
    private ModelLoader2() {
    }

    /** The model, or null when the file is missing or holds no words. */
    public static LanguageModel load(String path, Context context, Locale locale) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        LanguageModel model = new LanguageModel(path, locale);
        return model.isAvailable() ? model : null;
    }
}
