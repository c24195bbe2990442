package com.bralerix.customize.tab_layout;

import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

abstract class TabAnimationUtils {
    static final Interpolator interpolator = new FastOutSlowInInterpolator();

    /**
     * Linear interpolation between {@code startValue} and {@code endValue} by {@code fraction}.
     */
    static int lerp(int startValue, int endValue, float fraction) {
        // Example: lerp(10, 20, 0.25f) gives 10 + round(2.5) = 13. Fractions outside 0..1
        // extrapolate past either end.
        return startValue + Math.round(fraction * (endValue - startValue));
    }
}
