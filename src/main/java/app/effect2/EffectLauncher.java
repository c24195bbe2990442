/*
 * Plays one of six preset bitmap effects centred on a keyboard key. playPresetEffect stops early
 * when effects are unsupported or when the parent, bitmap or key is null. Otherwise it computes
 * the key centre shifted by the offset and switches on the effect id to the matching EffectPresets
 * method; ids outside 1–6 do nothing.
 */
package app.effect2;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Pair;
import android.view.ViewGroup;

import com.bralerix.inputmethod.keyboard.KeyboardKey;

import config.BuildFlags;

import app.coordinates.CoordinateUtils;

public class EffectLauncher {

    private static Pair computeOffsetPosition(int[] offset, KeyboardKey key) {
        int keyWidth = key.getWidth();
        int keyHeight = key.getHeight();
        // Centre is key origin plus offset plus half the size, for example x 100, offset x 10 and
        // width 40 give 130; integer division drops the half pixel for odd sizes.
        int keyCenterX = key.getX() + CoordinateUtils.getX(offset) + keyWidth / 2;
        int keyCenterY = key.getY() + CoordinateUtils.getY(offset) + keyHeight / 2;
        return new Pair<>(keyCenterX, keyCenterY);
    }

    private static void dispatchPreset(ViewGroup parent,
                                       int effectId,
                                       Bitmap bitmap,
                                       int x,
                                       int y) {
        switch (effectId) {
            case 1:
                EffectPresets.playSpinSmall(parent, bitmap, x, y);
                break;
            case 2:
                EffectPresets.playSlowSpin(parent, bitmap, x, y);
                break;
            case 3:
                EffectPresets.playPop(parent, bitmap, x, y);
                break;
            case 4:
                EffectPresets.playSpinBurst(parent, bitmap, x, y);
                break;
            case 5:
                EffectPresets.playFadeBurst(parent, bitmap, x, y);
                break;
            case 6:
                EffectPresets.playPulseWave(parent, bitmap, x, y);
                break;
            default:
                break;
        }
    }

    public static void playPresetEffect(ViewGroup parent,
                                        int effectId,
                                        Bitmap bitmap,
                                        int[] offset,
                                        KeyboardKey key) {
        if (!EffectLauncher.isSupported()) {
            return;
        }


        // offset is not null-checked here and is passed straight to CoordinateUtils.
        if (bitmap == null || key == null || parent == null) {
            return;
        }
        Pair result = computeOffsetPosition(offset, key);
        dispatchPreset(parent, effectId, bitmap, (Integer) result.first, (Integer) result.second);
    }

    public static boolean isSupported() {
        // True on API 24 and above regardless of the flag; below that, true only when
        // lowPerformance is false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N || !BuildFlags.lowPerformance;
    }
}
