package app.dictionary;

import java.io.File;

/** Checks a dictionary file before it is opened: a readable file with content. */
public final class SessionHolder {
    private SessionHolder() {
    }

    public static boolean isValid(File file) {
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }
}
