/*
 * Selects and loads the native word-suggestion library for the keyboard and builds the matching
 * SuggestionEngine. The use methods near the end set the static engineType and engineMode, then
 * load a native library; createEngine later reads engineType to pick the implementation class. In
 * RNN mode the nested RnnLoadTask is posted to the main thread after a delay. Once its library
 * loads, it switches engineType to 2 and rebuilds the input suggestion handler. Until loadConfig
 * has parsed engine.json, getDefaultEngineType returns 0 and getEngineVersion returns -1.
 */
package engine;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.core.FileUtils;
import app.core.Logger;

import app.dictionary.DictionaryFacilitator;
import app.dictionary.DictionaryManager;
import app.input.InputManager;
import suggest.CommonWordSuggest;
import suggest.SimpleSuggest;
import suggest.SuggestionDictionaryManager;

import com.android.inputmethod.latin.LatinIME;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bralerix.application.AppContext;
import com.bralerix.model.app.EngineConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

import imeutils.DefaultLocales;
import nativelib.NativeLibraryInstaller;
import util.DebugSettings;
import util.LogSettings;

public class EngineManager {
    /**
     * Chooses the class in createEngine: 1 and 2 pick dedicated classes, while 0 or any other
     * value picks SimpleSuggest. It is volatile because RnnLoadTask writes it on the main thread.
     */
    private static volatile int engineType;
    /**
     * Set to 2 only by the RNN selection method; maybeLoadRnn reads it to decide whether to post
     * the RNN load again.
     */
    private static volatile int engineMode;
    /**
     * Null until loadConfig succeeds, and left unchanged when parsing fails.
     */
    private static EngineConfig config;

    public EngineManager() {
        // Every member is static, so constructing the class always throws.
        throw new RuntimeException("Engine can not be instantiated.");
    }

    static void setEngineType(int type) {
        EngineManager.engineType = type;
    }

    /**
     * Unlike loadNative, an Error from the installer fallback reaches the caller here, and
     * RnnLoadTask.run catches it. This method also does not cancel a pending RNN load.
     */
    static void loadNativeLibrary(Context context, String name) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError e) {
            NativeLibraryInstaller.loadLibrary(context, name);
        }
    }

    public static int getEngineTypeForLanguage(String localeString) {
        return getDefaultEngineType(DefaultLocales.fromString(localeString));
    }

    public static int getDefaultEngineType(Locale locale) {
        EngineConfig current = config;
        if (current != null) {
            return current.defaultEngineType;
        }
        return 0;
    }

    public static int getEngineVersion(int engineType) {
        List<EngineConfig.EngineInfo> list;
        // Returns -1 when the config or its engine list is absent, or when no entry matches;
        // otherwise the first matching entry's version wins.
        if (config == null || (list = config.engineInfos) == null) {
            return -1;
        }
        for (EngineConfig.EngineInfo info : list) {
            if (info.engineType == engineType) {
                return info.engineVersion;
            }
        }
        return -1;
    }

    /**
     * Example: in RNN mode this returns CommonWordSuggest until the RNN library loads and sets
     * type 2, after which it returns SuggestionDictionaryManager.
     */
    public static SuggestionEngine createEngine(Context context, DictionaryFacilitator facilitator) {
        if (engineType == 1) {
            return new CommonWordSuggest(context, facilitator);
        } else if (engineType == 2) {
            return new SuggestionDictionaryManager(context, facilitator);
        } else {
            return new SimpleSuggest(context, facilitator);
        }
    }

    public static void loadConfig(Context context) {
        InputStream inputStream = null;
        try {
            // The stream is closed in finally whether or not parsing throws; a parse failure is
            // only logged.
            inputStream = context.getAssets().open("engine.json");
            config = LoganSquare.parse(inputStream, EngineConfig.class);
        } catch (Exception e) {
            Logger.error("json parse error", e);
        } finally {
            FileUtils.closeQuietly(inputStream);
        }
    }

    public static boolean isHindiEngine() {
        return engineType == 2;
    }

    /** The engines other than the first keep their user dictionaries by Locale, not by tag. */
    public static boolean isNewEngine() {
        return engineType != 0;
    }

    /** Whether typed words are learned into the history dictionary; the RNN engine learns in its model. */
    public static boolean isLearningEngine() {
        return engineType != 2;
    }

    public static boolean isLearningEnabled() {
        return isLearningEngine();
    }

    public static boolean isKikaEngine() {
        // True for both 1 and 2, so it stays true when RnnLoadTask switches the type from 1 to 2.
        return engineType == 1 || engineType == 2;
    }

    private static void loadLatinimeEngine(Context context) {
        if (Logger.isLoggable("Engine")) {
            Log.v("Engine", "use google engine");
        }
        loadNative(context, "jni_latinime");
    }

    private static void loadKikaEngine(Context context, boolean loadRnn) {
        if (Logger.isLoggable("Engine")) {
            Log.v("Engine", "use kika engine");
        }
        // loadNative cancels any pending RNN load, so the schedule below must come after it or it
        // would be removed at once.
        loadNative(context, "jni_kikaime");
        if (loadRnn) {
            if (Logger.isLoggable("Engine")) {
                Log.v("Engine", "ready to load rnn.");
            }
            // The first attempt runs 6000 ms later; RnnLoadTask doubles the delay while memory is
            // low.
            RnnLoadTask.getInstance().schedule(6000);
            return;
        }
        RnnLoadTask.getInstance().cancel();
    }

    private static void loadNative(Context context, String name) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError e) {
            try {
                // A failure here is logged and not rethrown, so the selection methods return
                // normally even when no library loaded.
                NativeLibraryInstaller.loadLibrary(context, name);
            } catch (Error loadError) {
                Logger.error("Could not load native latinime library " + name, loadError);
            }
        }
        // Runs after every load attempt, dropping a queued RNN load left over from an earlier
        // selection.
        RnnLoadTask.getInstance().cancel();
    }

    public static void maybeLoadRnn() {
        // Posts the load again only while RNN mode is selected and the switch to type 2 has not
        // happened yet.
        if (engineMode == 2 && engineType != 2) {
            RnnLoadTask.getInstance().schedule(6000);
        }
    }

    public static boolean hasDictionary(Context context, Locale locale) {
        // A null or empty path from DictionaryManager counts as no dictionary for the locale.
        return !TextUtils.isEmpty(DictionaryManager.getInstance(context).getDictionaryPath(locale, 9, 0));
    }

    public static void setLogEnabled(boolean enable) {
        LogSettings.setEnabled(enable);
    }

    public static void setVerbose(boolean enable) {
        DebugSettings.setVerbose(enable);
    }

    public static void useKikaRnnEngine(Context context) {
        // Type and mode are written before loading, so createEngine and maybeLoadRnn already see
        // the new choice; type stays 1 until the RNN load succeeds.
        engineType = 1;
        engineMode = 2;
        if (Logger.isLoggable("Engine")) {
            Log.v("Engine", "Use KikaEngine rnn");
        }
        loadKikaEngine(context, true);
    }

    public static void useGoogleEngine(Context context) {
        engineType = 0;
        // With mode 0, maybeLoadRnn posts nothing, and loadNative cancels any RNN load still
        // queued.
        engineMode = 0;
        if (Logger.isLoggable("Engine")) {
            Log.v("Engine", "Use GoogleEngine");
        }
        loadLatinimeEngine(context);
    }

    public static void useKikaEngine(Context context) {
        engineType = 1;
        engineMode = 0;
        if (Logger.isLoggable("Engine")) {
            Log.v("Engine", "Use KikaEngine");
        }
        loadKikaEngine(context, false);
    }

    // Loads the Hindi RNN library once enough memory is free, retrying later with a doubled delay otherwise.
    private static class RnnLoadTask implements Runnable {
        /**
         * Bound to the main looper, so run always executes on the main thread.
         */
        private static final Handler handler = new Handler(Looper.getMainLooper());
        private static final File logFile = new File("/data/data/com.wallpapers.ai.live.icons.themes.keyboards/hindi_dict_ldd_pos.log");
        /**
         * A single instance lets removeCallbacks(this) find exactly the runnable that schedule
         * posted.
         */
        private static final RnnLoadTask instance = new RnnLoadTask();
        /**
         * The delay of the latest schedule call, doubled as the base for the next retry when
         * memory is low.
         */
        private long lastDelay = 0;

        static RnnLoadTask getInstance() {
            return instance;
        }

        private void readLogFile() {
            // A missing file is skipped, and an IOException while reading is ignored.
            if (logFile.exists()) {
                try {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(logFile)));
                    try {
                        // Lines are read but not used.
                        while (true) {
                            String line = bufferedReader.readLine();
                            if (line == null) {
                                break;
                            }
                            TextUtils.isEmpty(line);
                        }
                    } finally {
                        bufferedReader.close();
                    }
                } catch (IOException ignore) {
                }
            }
        }

        public void cancel() {
            // Removes only a pending post; a run already in progress continues.
            handler.removeCallbacks(this);
        }

        public void schedule(long delay) {
            lastDelay = delay;
            // Clearing first keeps at most one post queued, so repeated calls replace the earlier
            // one rather than stacking.
            handler.removeCallbacks(this);
            handler.postDelayed(this, delay);
        }

        public void run() {
            Context context = AppContext.getInstance().getContext();
            // Without a context or ActivityManager, run returns without rescheduling, so nothing
            // retries until schedule is called again.
            if (context != null) {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    MemoryInfo memInfo = new MemoryInfo();
                    activityManager.getMemoryInfo(memInfo);
                    // 50 * 1024 * 1024 is 52,428,800 bytes. Below that the delay doubles, capped
                    // at 3,600,000 ms: from 6000 it goes 12000, 24000, up to 3,072,000, then stays
                    // at 3,600,000.
                    if (memInfo.availMem < 50 * 1024 * 1024) {
                        schedule(Math.min(3600000, lastDelay * 2));
                        return;
                    }
                    try {
                        if (Logger.isLoggable("Engine")) {
                            Log.v("Engine", "use hindi engine");
                        }
                        try {
                            readLogFile();
                            EngineManager.loadNativeLibrary(context, "rnn_dict_jni");
                        } finally {
                            // The file is deleted whether or not the library load throws.
                            logFile.delete();
                        }

                        // Type 2 makes createEngine return SuggestionDictionaryManager. The
                        // handler is rebuilt only when LatinIME.getInstance() is non-null.
                        EngineManager.setEngineType(2);
                        if (LatinIME.getInstance() != null) {
                            InputManager.getInstance().recreateSuggestionHandler();
                            InputManager.getInstance().getSuggestionHandler().removeWord("main");
                        }
                    } catch (Error e) {
                        Logger.error("Could not load native hindi library rnn_dict_jni", e);
                    }
                }
            }
        }
    }
}
