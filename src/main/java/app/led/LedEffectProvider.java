/*
 * Builds the effect used by DelegatingLedEffect. The switch has only a default branch, so every
 * lighting type yields a GradientSweepAnimation and the Led is read only for its type.
 */
package app.led;

import com.raltanor.keyboardtheme.Led;

import animation.GradientSweepAnimation;

import kotlin.jvm.internal.Intrinsics;

public final class LedEffectProvider {
    public static final LedEffectProvider INSTANCE = new LedEffectProvider();

    private LedEffectProvider() {
    }

    public final LedEffect createEffect(Led led) {
        LedEffect gradientSweepAnimation;
        Intrinsics.checkNotNullParameter(led, "led");
        switch (led.getLightingType()) {
            default:
                gradientSweepAnimation = new GradientSweepAnimation();
                break;
        }
        return gradientSweepAnimation;
    }
}
