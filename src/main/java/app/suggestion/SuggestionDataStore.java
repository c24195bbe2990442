package app.suggestion;

import android.content.Context;
import android.content.SharedPreferences;

import app.model2.DataSource;

import java.util.HashSet;
import java.util.Set;

/**
 * Popup settings (in its own preferences) and the editor being typed in: the packages that
 * started input, how many inputs started, and the request timeout in milliseconds.
 */
public class SuggestionDataStore implements DataSource {
    private static final String PREFS_NAME = "suggestion_popup";
    private static final String KEY_TIMEOUT = "request_timeout";
    private static final long DEFAULT_TIMEOUT_MS = 500;

    private final SharedPreferences prefs;
    private final Set<String> packages = new HashSet<>();
    private int count;
    private String value;

    public SuggestionDataStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    /** Records the package of the editor that input starts in. */
    public synchronized void onStartInput(String packageName) {
        value = packageName;
        count++;
        if (packageName != null) {
            packages.add(packageName);
        }
    }

    public synchronized void onFinishInput() {
        value = null;
    }

    /** The package of the editor being typed in, or null between inputs. */
    public synchronized String getValue() {
        return value;
    }

    @Override
    public synchronized Set getKeys() {
        return new HashSet<>(packages);
    }

    @Override
    public synchronized int getCount() {
        return count;
    }

    @Override
    public long getTimestamp() {
        return prefs.getLong(KEY_TIMEOUT, DEFAULT_TIMEOUT_MS);
    }
}
