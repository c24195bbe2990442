/*
 * Counts the start of each session: it clears sessionCounted, increments the shared CommitStats
 * pending total, logs that total, and moves lastResetTime forward once more than six hours have
 * passed since it was last set.
 */
package app.effect2;

import android.content.Context;

import stats.CommitStats;

public class SessionTracker {

    public static boolean sessionCounted;
    private static long lastResetTime;

    public static void recordSessionStart(Context context) {
        sessionCounted = false;
        CommitStats.pendingCount++;
        long now = System.currentTimeMillis();
        // Six hours is 21,600,000 ms. On the first call lastResetTime is still 0, so this test
        // passes.
        if (now - lastResetTime > 6L * 60L * 60L * 1000L) {
            lastResetTime = now;
        }
        String logMsg = "TotalCounts: " + CommitStats.pendingCount;
        CommitStats.logStat(logMsg);
    }

}
