/*
 * Builds and plays particle effects through LedEffectFactory, one preset per pair of methods. Each
 * package-visible entry point forwards to a private builder with a null anchor view, so the shown
 * entry points always play at the given x and y and never reach the playOnView branch. Each
 * builder sets the particle bitmap, a total duration and a chain of int and float tweens on the
 * factory. Every preset scales the particles by half the display density, computed once and cached
 * in a static field.
 */
package app.effect2;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import app.effect.FloatTweenEffect;
import app.effect.IntTweenEffect;

import app.core.MiscUtil;

import com.bralerix.application.AppContext;
import com.bralerix.effect.LedEffectFactory;

abstract class EffectPresets {

    /**
     * Cached half-density scale; 0 means it has not been computed yet.
     */
    private static float densityScale;

    static void playFadeBurst(ViewGroup parent, Bitmap bitmap, int x, int y) {
        playFadeBurstAt(parent, bitmap, x, y, null);
    }

    private static void playFadeBurstAt(ViewGroup parent, Bitmap bitmap, int x, int y, View anchorView) {
        float scale = getDensityScale();
        // In every preset the second constructor argument equals the last argument later passed to
        // playAt or playOnView, here 1.
        LedEffectFactory factory = new LedEffectFactory(parent, 1, bitmap, 500L)
            .setRadius(150.0f)
            .setScale(scale, scale)
            .addEffect(new IntTweenEffect(255, 0, 250L, 500L))
            .addEffect(new FloatTweenEffect(0.9f, 1.2f, 0L, 500L));
        if (anchorView == null) {
            factory.playAt(x, y, 1);
        } else {
            factory.playOnView(anchorView, 1);
        }
    }

    static void playSpinBurst(ViewGroup parent, Bitmap bitmap, int x, int y) {
        playSpinBurstAt(parent, bitmap, x, y, null);
    }

    private static void playSpinBurstAt(ViewGroup parent, Bitmap bitmap, int x, int y, View anchorView) {
        float scale = getDensityScale();
        // Same shape as the fade burst, but with a count of 3, a random range, a full 0–360
        // rotation range and jitter.
        LedEffectFactory factory = new LedEffectFactory(parent, 3, bitmap, 600L)
            .setRandomRange(0.3f, 0.35f, 240, 300)
            .setRotationRange(0, 360)
            .setScale(scale, scale)
            .setJitter(0.001f, 90)
            .addEffect(new IntTweenEffect(255, 0, 300L, 600L, new AccelerateInterpolator()))
            .addEffect(new FloatTweenEffect(1.0f, 0.9f, 0L, 600L));
        if (anchorView == null) {
            factory.playAt(x, y, 3);
        } else {
            factory.playOnView(anchorView, 3);
        }
    }

    static void playSpinSmall(ViewGroup parent, Bitmap bitmap, int x, int y) {
        playSpinSmallAt(parent, bitmap, x, y, null);
    }

    private static void playSpinSmallAt(ViewGroup parent, Bitmap bitmap, int x, int y, View anchorView) {
        float scale = getDensityScale();
        LedEffectFactory factory = new LedEffectFactory(parent, 3, bitmap, 400L)
            .setSpeedRange(0.09f, 0.1f)
            .setRotationRange(0, 360)
            .setScale(scale, scale)
            .setRadius(150.0f)
            .addEffect(new IntTweenEffect(255, 0, 200L, 400L));
        if (anchorView == null) {
            factory.playAt(x, y, 3);
        } else {
            factory.playOnView(anchorView, 3);
        }
    }

    static void playPulseWave(ViewGroup parent, Bitmap bitmap, int x, int y) {
        playPulseWaveAt(parent, bitmap, x, y, null);
    }

    private static void playPulseWaveAt(ViewGroup parent, Bitmap bitmap, int x, int y, View anchorView) {
        float scale = getDensityScale();
        LedEffectFactory factory = new LedEffectFactory(parent, 1, bitmap, 800L)
            .setRandomRange(0.3f, 0.4f, 265, 275)
            .setRadius(200.0f)
            .setScale(scale, scale)
            .setJitter(0.001f, 90)
            .addEffect(new FloatTweenEffect(0.9f, 1.2f, 150L, 300L))
            .addEffect(new FloatTweenEffect(1.2f, 0.5f, 300L, 800L))
            .addEffect(new IntTweenEffect(255, 0, 400L, 800L));
        if (anchorView == null) {
            factory.playAt(x, y, 1);
        } else {
            factory.playOnView(anchorView, 1);
        }
    }

    static void playSlowSpin(ViewGroup parent, Bitmap bitmap, int x, int y) {
        playSlowSpinAt(parent, bitmap, x, y, null);
    }

    private static void playSlowSpinAt(ViewGroup parent, Bitmap bitmap, int x, int y, View anchorView) {
        float scale = getDensityScale();
        LedEffectFactory factory = new LedEffectFactory(parent, 3, bitmap, 800L)
            .setRadius(100.0f)
            .setRandomRange(0.035f, 0.04f, 30, 150)
            .setDelay(200L)
            .setScale((float) 0.3 * scale, 1.0f * scale)
            .addEffect(new FloatTweenEffect(0.5f, 1.2f, 0L, 800L));
        if (anchorView == null) {
            factory.playAt(x, y, 3);
        } else {
            factory.playOnView(anchorView, 3);
        }
    }

    static void playPop(ViewGroup parent, Bitmap bitmap, int x, int y) {
        playPopAt(parent, bitmap, x, y, null);
    }

    private static void playPopAt(ViewGroup parent, Bitmap bitmap, int x, int y, View anchorView) {
        float scale = getDensityScale();
        LedEffectFactory factory = new LedEffectFactory(parent, 1, bitmap, 500L)
            .setRandomRange(0.16f, 0.18f, 260, 280)
            .setScale(scale, scale)
            .setJitter(0.0001f, 90)
            .addEffect(new IntTweenEffect(255, 0, 250L, 500L, new AccelerateInterpolator()));
        if (anchorView == null) {
            factory.playAt(x, y, 1);
        } else {
            factory.playOnView(anchorView, 1);
        }
    }

    private static float getDensityScale() {
        // approxEquals against 0 detects the unset cache; the lookup reaches the application
        // context only on the first call.
        if (MiscUtil.approxEquals(densityScale, 0f)) {
            // For example, a density of 3.0 gives a scale of 1.5, and a density of 2.0 gives 1.0.
            densityScale = AppContext.getInstance().getContext().getResources().getDisplayMetrics().density / 2f;
        }
        return densityScale;
    }
}
