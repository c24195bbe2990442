/*
 * Gives LedAnimation implementations the same fixed 80 default duration that LedEffectUtil gives
 * effects.
 */
package app.led;

public abstract class LedTiming {

    public static long getDuration(LedAnimation effect) {
        return 80L;
    }
}
