package dictstore;

import android.content.Context;

import com.android.inputmethod.core.dictionary.internal.ExpandableDictionary;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

/**
 * A word list the keyboard learns while the user types, kept in a file of the app ("word\tfrequency"
 * lines) between sessions.
 */
abstract class LearnedWords extends ExpandableDictionary {
    private final File file;

    LearnedWords(Context context, String dictType, Locale locale) {
        super(dictType, locale);
        file = new File(context.getFilesDir(), dictType + "_" + this.locale + ".txt");
        if (file.isFile()) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file),
                    StandardCharsets.UTF_8))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    int tab = line.indexOf('\t');
                    if (tab > 0) {
                        addWord(line.substring(0, tab), Integer.parseInt(line.substring(tab + 1).trim()));
                    }
                }
            } catch (IOException | NumberFormatException ignored) {
                // A damaged file starts the list again.
            }
        }
        loaded = true;
    }

    /** Raises the word's frequency by count steps of 16, from 64 for a new word. */
    void learn(String word, int count) {
        int current = getFrequency(word);
        addWord(word, current < 0 ? 64 + 16 * (count - 1) : current + 16 * count);
    }

    @Override
    public synchronized void save() {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, Integer> entry : words.entrySet()) {
                writer.write(entry.getKey() + "\t" + entry.getValue() + "\n");
            }
        } catch (IOException ignored) {
            // Not saved: the words learned this session are lost on the next start.
        }
    }
}
