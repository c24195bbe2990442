/*
 * Picks an LED animation from the Led's floating lighting type: 1 gives a rotating sweep, 2 a
 * glowing border, and any other value null.
 */
package app.led;

import com.raltanor.keyboardtheme.Led;

import keyboard.effect.GlowBorderEffect;
import keyboard.effect.SweepRotateEffect;

import kotlin.jvm.internal.Intrinsics;

public final class LedAnimationFactory {
    public static final LedAnimationFactory INSTANCE = new LedAnimationFactory();

    private LedAnimationFactory() {
    }

    public final LedAnimation createAnimation(Led led) {
        LedAnimation ledAnimation;
        Intrinsics.checkNotNullParameter(led, "led");
        switch (led.getLightingFloatType()) {
            case 1:
                ledAnimation = new SweepRotateEffect(led);
                break;
            case 2:
                ledAnimation = new GlowBorderEffect(led);
                break;
            default:
                // Callers must check for null, which is returned for every other value, such as 0
                // or 3.
                ledAnimation = null;
                break;
        }
        return ledAnimation;
    }
}
