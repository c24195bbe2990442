/*
 * Animates a float from startFloat to endFloat between startTime and endTime. The result,
 * multiplied by effectState.scale, goes into effectState.floatValue; progress is shaped by the
 * interpolator, which is linear by default.
 */
package app.effect;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.bralerix.effect.EffectState;

public class FloatTweenEffect implements EffectAnimation {
    private float delta;
    private float duration;
    private float endFloat;
    private long endTime;
    private Interpolator interpolator;
    private float startFloat;
    private long startTime;

    public FloatTweenEffect(float startFloat, float endFloat, long startTime, long endTime) {
        this(startFloat, endFloat, startTime, endTime, new LinearInterpolator());
    }

    @Override
    public void apply(EffectState effectState, long time) {
        // Before the start the start value holds. After the end, or for a zero-length span, the
        // end value holds, which also keeps apply from dividing by zero.
        if (time < this.startTime) {
            effectState.floatValue = this.startFloat * effectState.scale;
            return;
        }
        if (time > this.endTime || this.endTime == this.startTime) {
            effectState.floatValue = this.endFloat * effectState.scale;
            return;
        }
        // Linear example: start 0, end 10, times 100 to 200, time 150, scale 2 gives fraction 0.5
        // and value (0 + 10 × 0.5) × 2 = 10.
        effectState.floatValue = (this.startFloat + (this.delta * this.interpolator.getInterpolation(((float) (time - this.startTime)) * 1.0f / this.duration))) * effectState.scale;
    }

    public FloatTweenEffect(float startFloat, float endFloat, long startTime, long endTime, Interpolator interpolator) {
        this.startFloat = startFloat;
        this.endFloat = endFloat;
        this.startTime = startTime;
        this.endTime = endTime;
        // Duration and delta are computed once here and reused by every apply call.
        this.duration = (float) (endTime - startTime);
        this.delta = endFloat - startFloat;
        this.interpolator = interpolator;
    }
}
