/*
 * Maps the Led lighting type to a concrete LedEffect. The alpha goes to every renderer except the
 * sweep stroke, which gets only the Led, and the tint, which gets only the alpha. Types 2 and 11
 * share one implementation. Any type outside 1 to 11, including 0 and negatives, falls back to the
 * linear effect, so the method never returns null and a new type without its own case silently
 * renders as linear.
 */
package app.led;

import com.raltanor.keyboardtheme.Led;

import qualabex.AnimatedGradientBackground;
import qualabex.FadeKeyEffect;
import qualabex.GradientKeyEffect;
import qualabex.LedBounceEffect;
import qualabex.LedSweepEffect;
import qualabex.LedSweepRenderer;
import qualabex.LinearLedEffect;
import qualabex.RotatingGradientEffect;
import qualabex.SweepLedEffect;
import qualabex.SweepStrokeEffect;
import qualabex.TintEffect;

import kotlin.jvm.internal.Intrinsics;

public final class LedEffectFactory {
    public static final LedEffectFactory INSTANCE = new LedEffectFactory();

    private LedEffectFactory() {
    }

    public final LedEffect createEffect(Led led, int alpha) {
        LedEffect ledEffect;
        Intrinsics.checkNotNullParameter(led, "led");
        switch (led.getLightingType()) {
            case 1:
                ledEffect = new LedSweepRenderer(led, alpha);
                break;
            case 2:
            // Both 2 and 11 build the same sweep stroke effect, and alpha is not forwarded to it.
            case 11:
                ledEffect = new SweepStrokeEffect(led);
                break;
            case 3:
                ledEffect = new AnimatedGradientBackground(led, alpha);
                break;
            case 4:
                ledEffect = new SweepLedEffect(led, alpha);
                break;
            case 5:
                ledEffect = new GradientKeyEffect(led, alpha);
                break;
            case 6:
                ledEffect = new FadeKeyEffect(led, alpha);
                break;
            case 7:
                ledEffect = new RotatingGradientEffect(led, alpha);
                break;
            case 8:
                ledEffect = new LedSweepEffect(led, alpha);
                break;
            case 9:
                ledEffect = new LedBounceEffect(led, alpha);
                break;
            case 10:
                ledEffect = new TintEffect(alpha);
                break;
            default:
                ledEffect = new LinearLedEffect(led, alpha);
                break;
        }
        return ledEffect;
    }
}
