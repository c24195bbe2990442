package app.dictionary;

import java.io.File;

/** Checks a dictionary file before it is opened (a readable file with content); holds the popups switch. */
public final class SessionHolder {
    /** While set, the keyboard shows no key previews and no more-keys panels. */
    public static boolean suppressPopups;

    private SessionHolder() {
    }

    public static boolean isValid(File file) {
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }
}
