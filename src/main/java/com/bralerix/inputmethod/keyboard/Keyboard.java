/*
 * Holds the built form of one keyboard layout: its geometry, the key arrays copied out of
 * KeyboardParams, and a ProximityInfo built from those keys. Most fields are fixed at
 * construction. The shift flag, the typing flag and the code-to-key cache change afterwards.
 * getNearestKeys clamps a point into the keyboard and lets ProximityInfo list the candidate keys;
 * KeyDetector and getNearestKey pick among them. getKeyById and addKeyToCache share keyCache under
 * a lock on the cache itself, so lookups from different threads do not interleave.
 */
package com.bralerix.inputmethod.keyboard;

import android.util.SparseArray;

import com.android.inputmethod.keyboard.ProximityInfo;

import collection.CollectionUtils;
import layout.KeyboardDefinition;
import layout.KeyboardLayout;
import layout.KeyboardParams;

import java.util.ArrayList;
import java.util.Set;

public class Keyboard {

    public final KeyContext keyboardId;

    public final int visibleWidth;
    public final int height;
    public final int width;
    public final int paddingLeft;
    public final int paddingTop;

    public final int gridHeight;
    public final int gridWidth;

    public final int keyWidthPx;
    public final int keyHeightPx;

    public final KeyboardLayout keyboardLayout;

    public final int mostCommonKeyWidth;
    public final int mostCommonKeyHeight;

    private final ProximityInfo proximityInfo;

    private final KeyboardKey[] keys;

    public final KeyboardKey[] cachedKeys;
    public final KeyboardKey[] shiftedKeys;

    /**
     * Maps key code to key. A code that was looked up and not found is stored with a null value,
     * so later misses skip the scan.
     */
    private final SparseArray keyCache;

    private boolean shifted;
    private boolean touchEnabled;

    public final KeyboardDefinition keyboardDefinition;
    /**
     * volatile, so a typing-state write on one thread is seen by readers on another; shifted has
     * no such guarantee.
     */
    private volatile boolean typingState;

    public Keyboard(KeyboardParams builder) {
        keyCache = CollectionUtils.newSparseArray();
        keyboardId = builder.id;
        visibleWidth = builder.visibleWidth;
        height = builder.height;
        width = builder.width;
        paddingLeft = builder.paddingLeft;
        paddingTop = builder.paddingTop;
        gridHeight = builder.gridHeight;
        gridWidth = builder.gridWidth;
        keyWidthPx = builder.keyWidthPx;
        keyHeightPx = builder.keyHeightPx;
        keyboardLayout = builder.layout;
        mostCommonKeyWidth = builder.mostCommonKeyWidth;
        mostCommonKeyHeight = builder.mostCommonKeyHeight;
        Set tmpKeys = builder.keys;
        // The key order comes from the Set's iteration order, and ProximityInfo is built from this
        // same array.
        keys = (KeyboardKey[]) tmpKeys.toArray(new KeyboardKey[tmpKeys.size()]);
        ArrayList<KeyboardKey> cachedKeyList = builder.cachedKeys;
        cachedKeys = cachedKeyList.toArray(new KeyboardKey[cachedKeyList.size()]);
        ArrayList<KeyboardKey> shiftedKeyList = builder.shiftedKeys;
        shiftedKeys = shiftedKeyList.toArray(new KeyboardKey[shiftedKeyList.size()]);
        keyboardDefinition = builder.definition;
        proximityInfo = new ProximityInfo(builder.id.locale.toString(), builder.proximityGridWidth, builder.proximityGridHeight, width, height, gridWidth, gridHeight, keys, builder.touchPositionCorrection);
        touchEnabled = builder.touchEnabled;
    }

    public void setShifted(boolean shiftState) {
        shifted = shiftState;
    }

    public KeyboardKey getKeyById(int keyCode) {
        // Code -13 always yields null and never touches the cache.
        if (keyCode == -13) {
            return null;
        }
        synchronized (this.keyCache) {
            int hashCodeIndex = this.keyCache.indexOfKey(keyCode);
            if (hashCodeIndex < 0) {
                for (KeyboardKey k : getKeys()) {
                    if (k.getCode() == keyCode) {
                        this.keyCache.put(keyCode, k);
                        return k;
                    }
                }
                // A found index whose value is null returns null from valueAt, making a repeated
                // miss cost a single lookup.
                this.keyCache.put(keyCode, null);
                return null;
            }
            return (KeyboardKey) this.keyCache.valueAt(hashCodeIndex);
        }
    }

    public KeyboardKey[] getKeys() {
        return this.keys;
    }

    public KeyboardKey[] getNearestKeys(int x, int y) {
        // Clamps the point into 0..width-1 and 0..height-1; x = -5 becomes 0 and x = width + 10
        // becomes width - 1. The distance checks done by callers still use the unclamped point.
        return this.proximityInfo.getNearestKeys(Math.max(0, Math.min(x, this.width - 1)), Math.max(0, Math.min(y, this.height - 1)));
    }

    /** The key nearest to the point (by its edge), among the keys near it; null when none is near. */
    public KeyboardKey getNearestKey(int x, int y) {
        KeyboardKey nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (KeyboardKey key : getNearestKeys(x, y)) {
            int distance = key.squaredDistanceToEdge(x, y);
            // The strict comparison keeps the first key in proximity order when two distances tie.
            if (distance < nearestDistance) {
                nearest = key;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    public ProximityInfo getProximityInfo() {
        return this.proximityInfo;
    }

    public boolean isTouchEnabled() {
        return this.touchEnabled;
    }

    /**
     * Returns true if this exact key object is already a cache value. Otherwise it adds the key
     * only when it belongs to this keyboard by identity, replacing any cached null for its code. A
     * foreign key returns false and is not cached.
     */
    public boolean addKeyToCache(KeyboardKey key) {
        synchronized (this.keyCache) {
            if (this.keyCache.indexOfValue(key) >= 0) {
                return true;
            }
            for (KeyboardKey k : getKeys()) {
                if (k == key) {
                    this.keyCache.put(k.getCode(), k);
                    return true;
                }
            }
            return false;
        }
    }

    /** True while keys are being typed fast (KeyRepeatPresenter's typing-state window). */
    public void setTypingState(boolean typing) {
        this.typingState = typing;
    }

    public boolean isTypingState() {
        return typingState;
    }

    public boolean isShifted() {
        return this.shifted;
    }

    @Override
    public String toString() {
        return this.keyboardId.toString();
    }
}
