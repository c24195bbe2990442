/*
 * Returns value divided by total clamped to 1, so 3 of 4 gives 0.75, 5 of 4 gives 1, and
 * non-positive input gives 0.
 */
package app.util;

public class RatioCalculator {
    public float ratio(int value, int total) {
        float f = (value <= 0 || total <= 0) ? 0.0f : (float) value / total;
        return f > 1.0f ? 1.0f : f;
    }
}
