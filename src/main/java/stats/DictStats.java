/*
 * Keeps static usage counters, some global and some per package name taken from InputSession for
 * the current input. recordCommit and recordDelete raise a global total and the package's Entry
 * count. recordKeyInLocale raises the count for the slot named by sparseKey, both globally and in
 * the package's Entry. Entries are created on first use and kept in entriesByLocale, and an empty
 * package name skips the per-package step.
 */
package stats;

import android.text.TextUtils;
import android.util.SparseIntArray;

import java.util.HashMap;

import ime.keyboard.InputSession;

public class DictStats {
    /**
     * Public slot index read by recordKeyInLocale at call time, so it must hold the intended key
     * beforehand.
     */
    public static int sparseKey = 0;
    public static int defaultKey = 0;
    private static int deleteTotal = 0;
    private static int commitTotal = 0;
    private static HashMap entriesByLocale = new HashMap();
    private static SparseIntArray globalCounts = new SparseIntArray();
    private static SparseIntArray keyCounts = new SparseIntArray();
    private static long lastTime = 0;
    private static int hitCount = 0;
    private static int missCount = 0;
    private static int flushCount = 0;
    private static int sessionCount = 0;
    private static int moveCount = 0;
    private static int clearCount = 0;

    public static void recordMove() {
        moveCount++;
    }

    public static void recordClear() {
        clearCount++;
    }

    public static void recordFlush() {
        flushCount++;
    }

    public static void recordKeyInLocale() {
        // SparseIntArray.get returns 0 for a missing key, so the first call for a slot stores 1.
        int current = keyCounts.get(sparseKey);
        keyCounts.put(sparseKey, current + 1);
        String packageName = InputSession.getInstance().getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            Entry entry = (Entry) entriesByLocale.get(packageName);
            // Same lazy creation as in recordDelete and recordCommit: one Entry per package,
            // reused afterwards.
            if (entry == null) {
                entry = new Entry();
                entriesByLocale.put(packageName, entry);
            }
            // The per-package tally goes into the Entry's deleteKeyCounts map through the static
            // accessor.
            int themeCount = Entry.getDeleteKeyCounts(entry).get(sparseKey);
            Entry.getDeleteKeyCounts(entry).put(sparseKey, themeCount + 1);
        }
    }

    public static void recordDelete() {
        deleteTotal++;
        String packageName = InputSession.getInstance().getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            Entry entry = (Entry) entriesByLocale.get(packageName);
            if (entry == null) {
                entry = new Entry();
                entriesByLocale.put(packageName, entry);
            }
            entry.deleteCount++;
        }
    }

    public static void recordCommit() {
        commitTotal++;
        String packageName = InputSession.getInstance().getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            Entry entry = (Entry) entriesByLocale.get(packageName);
            if (entry == null) {
                entry = new Entry();
                entriesByLocale.put(packageName, entry);
            }
            entry.commitCount++;
        }
    }

    public static void recordSession() {
        sessionCount++;
    }

    public static void recordHit() {
        hitCount++;
    }

    /**
     * Per-package tallies; recordCommit and recordDelete raise commitCount and deleteCount
     * directly.
     */
    private static class Entry {
        public int commitCount;
        public int deleteCount;
        private SparseIntArray commitKeyCounts;
        private SparseIntArray deleteKeyCounts;

        private Entry() {
            this.commitCount = 0;
            this.deleteCount = 0;
            this.commitKeyCounts = new SparseIntArray();
            this.deleteKeyCounts = new SparseIntArray();
        }

        static SparseIntArray getDeleteKeyCounts(Entry entry) {
            return entry.deleteKeyCounts;
        }
    }
}
