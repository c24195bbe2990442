/*
 * Integer version of FloatTweenEffect that writes effectState.intValue. Unlike the float version
 * it does not apply scale, and the int cast truncates the result toward zero.
 */
package app.effect;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.bralerix.effect.EffectState;

public class IntTweenEffect implements EffectAnimation {
    private float delta;
    private float duration;
    private int endValue;
    private long endTime;
    private Interpolator interpolator;
    private int startValue;
    private long startTime;

    public IntTweenEffect(int startValue, int endValue, long startTime, long endTime) {
        this(startValue, endValue, startTime, endTime, new LinearInterpolator());
    }

    @Override
    public void apply(EffectState effectState, long time) {
        if (time < this.startTime) {
            effectState.intValue = this.startValue;
            return;
        }
        // A zero-length span jumps straight to the end value, so duration is never zero in the
        // division below.
        if (time > this.endTime || this.endTime == this.startTime) {
            effectState.intValue = this.endValue;
            return;
        }
        // Linear example: start 0, end 255, times 0 to 1000, time 500 gives 127.5, which truncates
        // to 127.
        effectState.intValue = (int) (this.startValue + (this.delta * this.interpolator.getInterpolation(((float) (time - this.startTime)) * 1.0f / this.duration)));
    }

    public IntTweenEffect(int startValue, int endValue, long startTime, long endTime, Interpolator interpolator) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = (float) (endTime - startTime);
        // Delta is held as a float, so the product with the interpolation is rounded only once, at
        // the final cast.
        this.delta = endValue - startValue;
        this.interpolator = interpolator;
    }
}
