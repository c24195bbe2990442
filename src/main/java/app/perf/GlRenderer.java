package app.perf;

import android.os.SystemClock;

/**
 * Times how long the keyboard takes to show its panels and popups: a panel marks its start
 * (prepare, or reset), the next drawn frame records the time since then, and other steps record
 * their own times by slot.
 */
public final class GlRenderer {
    /** The slot of a panel's time from its start to its first drawn frame. */
    public static final int SLOT_PANEL = 0;
    private static final int SLOTS = 8;
    private static final GlRenderer INSTANCE = new GlRenderer();

    private final int[] times = new int[SLOTS];
    private long startTime;

    private GlRenderer() {
    }

    public static GlRenderer getInstance() {
        return INSTANCE;
    }

    /** Starts timing a panel that is about to open. */
    public synchronized void prepare() {
        startTime = SystemClock.elapsedRealtime();
    }

    /** Clears the recorded times and starts timing anew. */
    public synchronized void reset() {
        java.util.Arrays.fill(times, 0);
        prepare();
    }

    /** A frame was drawn: the first one after prepare records the panel's time. */
    public synchronized void onFrameDrawn() {
        if (startTime != 0) {
            recordTime(SLOT_PANEL, (int) (SystemClock.elapsedRealtime() - startTime));
            startTime = 0;
        }
    }

    public synchronized void recordTime(int slot, int millis) {
        if (slot >= 0 && slot < SLOTS) {
            times[slot] = millis;
        }
    }
}
