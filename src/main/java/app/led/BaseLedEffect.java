/*
 * Supplies shared state and defaults for LED key effects. setState stores four flags together and
 * the is… getters read them back, while duration, running status and the state hash come from
 * LedEffectUtil, which gives 80 and false for the first two. setKey and drawKey do nothing here
 * beyond null checks, so a subclass must override them to show anything. Being abstract, it leaves
 * the other LedEffect methods to subclasses.
 */
package app.led;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.bralerix.inputmethod.keyboard.KeyboardKey;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseLedEffect implements LedEffect {
    private boolean highlighted;
    private boolean locked;
    private boolean pressed;
    private boolean selected;

    public BaseLedEffect() {
    }

    public int getDuration() {
        return LedEffectUtil.getDefaultDuration(this);
    }

    @Override // app.led.LedEffect
    public boolean isHighlighted() {
        return this.highlighted;
    }

    @Override // app.led.LedEffect
    public boolean isPressed() {
        return this.pressed;
    }

    @Override // app.led.LedEffect
    public boolean isRunning() {
        return LedEffectUtil.isRunningDefault(this);
    }

    @Override // app.led.LedEffect
    public boolean isSelected() {
        return this.selected;
    }

    /**
     * All four flags are overwritten on every call, so a caller changing one flag must pass the
     * current values of the other three.
     */
    public void setState(boolean selected, boolean pressed, boolean locked, boolean highlighted) {
        this.selected = selected;
        this.pressed = pressed;
        this.locked = locked;
        this.highlighted = highlighted;
    }

    @Override // app.led.LedEffect
    public void setKey(KeyboardKey key) {
    }

    @Override // app.led.LedEffect
    public void drawKey(KeyboardKey kbKey, Drawable drawable, Canvas canvas, int left, int top, int right, int bottom) {
        Intrinsics.checkNotNullParameter(kbKey, "kbKey");
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
    }

    @Override // app.led.LedEffect
    public boolean isLocked() {
        return this.locked;
    }

    public int getStateHash(Drawable drawable, int left, int top, int right, int bottom) {
        return LedEffectUtil.computeStateHash(this, drawable, left, top, right, bottom);
    }
}
