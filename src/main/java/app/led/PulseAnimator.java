/*
 * Produces a pulse value between a start and an end. addDuration pushes elapsed time up, capped at
 * duration. Each update first holds for duration ticks, then drains elapsed back to zero, and
 * returns the interpolated value for elapsed divided by effectiveDuration.
 */
package app.led;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PulseAnimator {
    private final float effectiveDuration;
    private long delayElapsed;
    private long elapsed;
    private final float endValue;
    private final Interpolator interpolator;
    private final long duration;
    private final float startValue;


    public PulseAnimator(float start, float stop, Interpolator factIp, long duration) {
        Intrinsics.checkNotNullParameter(factIp, "factorInterpolator");

        this.startValue = start;
        this.endValue = stop;
        this.interpolator = factIp;
        this.duration = duration;

        // The divisor is at least 400, so with a duration of 200 the peak ratio is 200/400 = 0.5
        // and the end value is never reached.
        this.effectiveDuration = Math.max((float) duration, 400.0f);
    }

    public void addDuration(long duration) {
        // Restarts the hold phase, so a top-up arriving during decay holds the new level for a
        // full duration again.
        this.delayElapsed = 0L;
        this.elapsed = Math.min(this.elapsed + duration, this.duration);
    }

    private float interpolate(float t) {
        if (t < (float) 0) {
            return this.startValue;
        }
        if (t > 1.0f) {
            return this.endValue;
        }
        return this.startValue + this.scaleRange(this.interpolator.getInterpolation(t));
    }

    public boolean isActive() {
        return this.elapsed != 0L;
    }

    public void reset() {
        this.delayElapsed = 0L;
        this.elapsed = 0L;
    }

    private float scaleRange(float value) {
        return (this.endValue - this.startValue) * value;
    }

    public float update(long amount) {
        long delay = this.delayElapsed;
        // Once the hold has lasted duration, each call drains elapsed by amount. For example, with
        // duration 400, elapsed 80 and updates of 16, the level holds for 25 calls, reaches 0
        // after 5 more and then clears the hold counter.
        if (delay >= this.duration) {
            this.elapsed = Math.max(this.elapsed - amount, 0L);
            if (this.elapsed == 0L) {
                this.delayElapsed = 0L;
            }
        } else {
            this.delayElapsed = delay + amount;
        }
        return this.interpolate((float) this.elapsed / this.effectiveDuration);
    }

    public static void addDurationDefault(PulseAnimator animator, long amount, int mask, Object unused) {
        long value;
        if ((mask & 1) != 0) {
            value = 80;
        } else {
            value = amount;
        }
        animator.addDuration(value);
    }

    // Falls back to the default interpolator and duration for the arguments flagged in the mask.
    public PulseAnimator(float start, float stop, Interpolator factIp, long duration, int mask, DefaultConstructorMarker marker) {
        // Bit 4 substitutes an AccelerateInterpolator and bit 8 a 400 duration, and other bits do
        // not change the arguments.
        this(start, stop, (mask & 4) != 0 ? new AccelerateInterpolator() : factIp, (mask & 8) != 0 ? 400L : duration);
    }
}
