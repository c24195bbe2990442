package com.android.inputmethod.core.dictionary.internal;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The main dictionary of a language, read from its word list file: one word a line, optionally
 * followed by a tab and its frequency (0 to 255; 128 when missing). Lines starting with '#' are
 * comments.
 */
public class WordListDictionary extends ExpandableDictionary {
    public final String path;

    public WordListDictionary(String path, Locale locale) {
        super("main", locale);
        this.path = path;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path),
                StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                int tab = line.indexOf('\t');
                if (tab < 0) {
                    addWord(line.trim(), 128);
                } else {
                    addWord(line.substring(0, tab).trim(), parseFrequency(line.substring(tab + 1)));
                }
            }
            loaded = !words.isEmpty();
        } catch (IOException e) {
            loaded = false;
        }
    }

    /** Downloaded dictionaries are kept under dictServer/, bundled ones under dictLocal/. */
    @Override
    protected boolean isDownloaded() {
        return path.contains("dictServer");
    }

    private static int parseFrequency(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 128;
        }
    }
}
