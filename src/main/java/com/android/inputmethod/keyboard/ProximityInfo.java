package com.android.inputmethod.keyboard;

import com.bralerix.inputmethod.keyboard.KeyboardKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the keyboard into a grid and lists, for each cell, the keys whose edge lies within one
 * common key width of the cell: the candidates a touch in that cell may mean.
 */
public class ProximityInfo {
    private static final KeyboardKey[] EMPTY = new KeyboardKey[0];

    private final String locale;
    private final int gridWidth;
    private final int gridHeight;
    private final int cellWidth;
    private final int cellHeight;
    private final KeyboardKey[][] gridNeighbors;
    private final float[] touchPositionCorrection;

    public ProximityInfo(String locale, int gridWidth, int gridHeight, int keyboardWidth, int keyboardHeight,
                         int mostCommonKeyWidth, int mostCommonKeyHeight, KeyboardKey[] keys,
                         float[] touchPositionCorrection) {
        this.locale = locale;
        this.gridWidth = Math.max(1, gridWidth);
        this.gridHeight = Math.max(1, gridHeight);
        this.cellWidth = Math.max(1, (keyboardWidth + this.gridWidth - 1) / this.gridWidth);
        this.cellHeight = Math.max(1, (keyboardHeight + this.gridHeight - 1) / this.gridHeight);
        this.touchPositionCorrection = touchPositionCorrection;
        this.gridNeighbors = new KeyboardKey[this.gridWidth * this.gridHeight][];
        int threshold = Math.max(mostCommonKeyWidth, 1);
        int thresholdSquared = threshold * threshold;
        for (int gy = 0; gy < this.gridHeight; gy++) {
            for (int gx = 0; gx < this.gridWidth; gx++) {
                int centerX = gx * cellWidth + cellWidth / 2;
                int centerY = gy * cellHeight + cellHeight / 2;
                List<KeyboardKey> near = new ArrayList<>();
                for (KeyboardKey key : keys) {
                    if (key.isSpacer()) {
                        continue;
                    }
                    if (key.squaredDistanceToEdge(centerX, centerY) < thresholdSquared) {
                        near.add(key);
                    }
                }
                gridNeighbors[gy * this.gridWidth + gx] = near.toArray(EMPTY);
            }
        }
    }

    /** Native dictionary handle; this Java grid has none. */
    public long getNativeProximityInfo() {
        return 0L;
    }

    /** The keys near (x, y). */
    public KeyboardKey[] getNearestKeys(int x, int y) {
        if (x < 0 || y < 0) {
            return EMPTY;
        }
        int index = (y / cellHeight) * gridWidth + (x / cellWidth);
        if (index < 0 || index >= gridNeighbors.length) {
            return EMPTY;
        }
        return gridNeighbors[index];
    }

    public String getLocale() {
        return locale;
    }

    public float[] getTouchPositionCorrection() {
        return touchPositionCorrection;
    }
}
