package model;

import android.content.Context;

import com.android.inputmethod.latin.o_2;

import java.io.File;
import java.util.Locale;

/**
 * Loads the third engine's language model from a dictionary file.
 */
public final class ModelLoader2 {
    private ModelLoader2() {
    }

    /** The model, or null when the file is missing or holds no words. */
    public static o_2 load(String path, Context context, Locale locale) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        o_2 model = new o_2(path, locale);
        return model.g() ? model : null;
    }
}
