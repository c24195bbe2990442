/*
 * A process-wide singleton holding timing marks, a label, a dirty flag and the last known screen
 * orientation. Only orientation, the touch time and the label have getters. ImeLifecycleListener
 * compares the orientation on configuration changes, and ReceiverRegistry resets it to
 * ORIENTATION_UNDEFINED.
 */
package ime.keyboard;

import android.content.Context;

public class KeyboardState {
    private long lastInputTime = 0;
    private long lastCommitTime = 0;
    private long lastTouchTime = 0;
    private long lastSwitchTime = 0;
    private String label = "";

    private boolean dirty;

    /**
     * A Configuration orientation constant; it stays 0 until updateOrientation or setOrientation
     * runs.
     */
    private int orientation;

    private static KeyboardState INSTANCE = new KeyboardState();

    private KeyboardState() {
    }

    public static KeyboardState getInstance() {
        return INSTANCE;
    }

    public int getOrientation() {
        return orientation;
    }

    public long getLastTouchTime() {
        return lastTouchTime;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Reads the orientation from the given context's current resources configuration.
     */
    public void updateOrientation(Context context) {
        orientation = context.getResources().getConfiguration().orientation;
    }

    public void setLastCommitTime(long lastCommitTime) {
        this.lastCommitTime = lastCommitTime;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setLastSwitchTime(long lastSwitchTime) {
        this.lastSwitchTime = lastSwitchTime;
    }

    public void setLastInputTime(long lastInputTime) {
        this.lastInputTime = lastInputTime;
    }

    public void setLastTouchTime(long lastTouchTime) {
        this.lastTouchTime = lastTouchTime;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
