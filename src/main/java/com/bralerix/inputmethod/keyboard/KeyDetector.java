/*
 * Maps a raw touch point to the keyboard key it should trigger. setKeyboard must be called first:
 * it stores the keyboard and the x/y offsets that adjustX and adjustY add to every point before
 * lookup. getClosestKey asks the keyboard for the keys near the shifted point and picks the key
 * under the finger by edge distance. When correction is active, it also weighs each key's
 * correction cost against per-label penalties and may return a cheaper penalised key instead,
 * reporting the choice to DynamicKeyAreaUtil.
 */
package com.bralerix.inputmethod.keyboard;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class KeyDetector {

    private Keyboard keyboard;
    private final int touchSlopSquared;
    private final int touchSlopSquaredStrict;

    /**
     * Raw map from key label to an Integer penalty, looked up with getLabel(); it starts empty, so
     * no key is penalised until entries are added.
     */
    private Map correctionPenalties;
    private int correctionRadius;

    private int offsetX;
    private int offsetY;

    public KeyDetector(float touchSlop) {
        this(touchSlop, touchSlop);
    }

    public KeyDetector(float touchSlop, float touchSlopStrict) {
        correctionPenalties = new HashMap();
        // The square is taken in float and then truncated, so a slop of 3.5 gives 12.25, stored as
        // 12.
        touchSlopSquared = (int) (touchSlop * touchSlop);
        touchSlopSquaredStrict = (int) (touchSlopStrict * touchSlopStrict);
    }

    /**
     * Returns false whatever the penalty map or correction radius hold.
     */
    public boolean isCorrectionEnabled() {
        return false;
    }

    public int getTouchSlopSquared(boolean strict) {
        return strict ? touchSlopSquaredStrict : touchSlopSquared;
    }

    public Keyboard getKeyboard() {
        return this.keyboard;
    }

    public int adjustX(int x) {
        return x + this.offsetX;
    }

    public int adjustY(int y) {
        return y + this.offsetY;
    }

    public KeyboardKey getClosestKey(int x, int y, boolean requireStrict, boolean useCorrection) {
        x = adjustX(x);
        y = adjustY(y);
        KeyboardKey ck = null;
        int cDis = Integer.MAX_VALUE;
        // The plain path runs when the correction radius is 0, a strict hit is required, or
        // dynamic key areas are off. It only considers keys the point actually lies on.
        if (this.correctionRadius == 0 || requireStrict || !DynamicKeyAreaUtil.isEnabled()) {
            KeyboardKey[] nearestKeys = this.keyboard.getNearestKeys(x, y);
            int length = nearestKeys.length;
            int i = 0;
            while (i < length) {
                KeyboardKey key = nearestKeys[i];
                if (key.isOnKey(x, y)) {
                    int dis = key.squaredDistanceToEdge(x, y);
                    if (dis <= cDis) {
                        // On equal distance, the key with the larger code wins. For example, two
                        // overlapping keys both at distance 0 with codes 97 and 98 resolve to 98.
                        if (ck == null || dis < cDis || key.getCode() > ck.getCode()) {
                            ck = key;
                            cDis = dis;
                        }
                        // This runs for every key accepted so far, not only the final one, and is
                        // skipped while the current pick has code -5.
                        if (useCorrection && ck.getCode() != -5) {
                            DynamicKeyAreaUtil.clearCorrectionFlag();
                        }
                    }
                    i++;
                } else {
                    i++;
                }
            }
            return ck;
        }
        KeyboardKey[] nearestKeys = this.keyboard.getNearestKeys(x, y);
        int count = nearestKeys.length;
        int index = 0;
        int tKCost = Integer.MAX_VALUE;
        KeyboardKey cheapestKey = null;
        while (index < count) {
            KeyboardKey candidate = nearestKeys[index];
            int cost = candidate.getCorrectionCost(x, y);
            if (this.correctionPenalties.containsKey(candidate.getLabel())) {
                // Half of the cost stays, the other half is scaled down by the key's penalty.
                int half = cost / 2;
                // Worked example with cost 100, radius 10 and penalty 4: 100*(10-4)/10/2 + 50
                // gives 30 + 50 = 80. A penalty equal to the radius leaves exactly half, 50.
                cost = cost * (this.correctionRadius - ((Integer) this.correctionPenalties.get(candidate.getLabel())).intValue()) / this.correctionRadius / 2 + half;
            }
            if (candidate.isOnKey(x, y)) {
                int dis = candidate.squaredDistanceToEdge(x, y);
                if (ck == null || dis < cDis || (dis == cDis && candidate.getCode() > ck.getCode())) {
                    ck = candidate;
                    cDis = dis;
                }
            }
            // Tracks the cheapest key among all nearby keys, including those the point is not on;
            // ties again go to the larger code.
            if (cost <= tKCost && (cheapestKey == null || cost < tKCost || candidate.getCode() > cheapestKey.getCode())) {
                tKCost = cost;
                cheapestKey = candidate;
            }
            index++;
        }
        // The cheaper key overrides the touched key only if it carries a penalty and either
        // nothing is under the finger or the touched key has no penalty.
        if (cheapestKey != null && this.correctionPenalties.containsKey(cheapestKey.getLabel())) {
            if (ck == null) {
                if (useCorrection) {
                    DynamicKeyAreaUtil.recordCorrection(cheapestKey.getLabel(), "null");
                }
                return cheapestKey;
            } else if (!TextUtils.equals(cheapestKey.getLabel(), ck.getLabel())) {
                if (!this.correctionPenalties.containsKey(ck.getLabel())) {
                    if (useCorrection) {
                        DynamicKeyAreaUtil.recordCorrection(cheapestKey.getLabel(), ck.getLabel());
                    }
                    return cheapestKey;
                } else if (((Integer) this.correctionPenalties.get(cheapestKey.getLabel())).intValue() > ((Integer) this.correctionPenalties.get(ck.getLabel())).intValue()) {
                    if (useCorrection) {
                        DynamicKeyAreaUtil.recordCorrection(cheapestKey.getLabel(), ck.getLabel());
                    }
                    return cheapestKey;
                }
            }
        }
        // Without correction, or when the touched key has code -5, the touched key is returned and
        // correction state is left alone.
        if (!useCorrection || (ck != null && ck.getCode() == -5)) {
            return ck;
        }
        DynamicKeyAreaUtil.clearCorrectionFlag();
        DynamicKeyAreaUtil.onKeyboardReset(cheapestKey);
        return ck;
    }

    /**
     * Offsets are truncated toward zero, so 2.7 becomes 2 and -2.7 becomes -2.
     */
    public void setKeyboard(Keyboard keyboard, float correctionX, float correctionY) {
        if (keyboard == null) {
            throw new NullPointerException();
        }
        this.offsetX = (int) correctionX;
        this.offsetY = (int) correctionY;
        this.keyboard = keyboard;
    }
}
