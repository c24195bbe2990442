/*
 * Forwards every LedEffect call to a single effect chosen when the object is built. The
 * constructor reads the current theme from ThemeManager, takes its Led settings and asks
 * LedEffectProvider for a matching effect. Because the delegate field is final, a theme switched
 * later only takes effect in a new instance. Each drawing method runs Kotlin null checks on its
 * object arguments and fails before the delegate is touched, while setKey drops a null key
 * instead.
 */
package app.led;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.raltanor.keyboardtheme.Led;
import com.bralerix.inputmethod.keyboard.KeyboardKey;

import app.theme.BaseTheme;
import app.theme.ThemeManager;

import kotlin.jvm.internal.Intrinsics;

public final class DelegatingLedEffect implements LedEffect {
    private final LedEffect delegate;

    public DelegatingLedEffect() {
        // getCurrent must return a theme here, and a null Led from it fails the check below and
        // aborts construction.
        BaseTheme theme = ThemeManager.getInstance().getCurrent();
        LedEffectProvider provider = LedEffectProvider.INSTANCE;
        Led led = theme.getLed();
        Intrinsics.checkNotNullExpressionValue(led, "getLedLighting(...)");
        this.delegate = provider.createEffect(led);
    }

    @Override // app.led.LedEffect
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        this.delegate.draw(canvas);
    }

    @Override // app.led.LedEffect
    public int getDuration() {
        return this.delegate.getDuration();
    }

    @Override // app.led.LedEffect
    public boolean isHighlighted() {
        return this.delegate.isHighlighted();
    }

    @Override // app.led.LedEffect
    public boolean isPressed() {
        return this.delegate.isPressed();
    }

    @Override // app.led.LedEffect
    public boolean isRunning() {
        return this.delegate.isRunning();
    }

    @Override // app.led.LedEffect
    public boolean isSelected() {
        return this.delegate.isSelected();
    }

    @Override // app.led.LedEffect
    public void setState(boolean selected, boolean pressed, boolean locked, boolean highlighted) {
        this.delegate.setState(selected, pressed, locked, highlighted);
    }

    @Override // app.led.LedEffect
    public void setKey(KeyboardKey key) {
        // A null key is dropped without reaching the delegate, unlike the other methods, which
        // reject nulls.
        if (key != null) {
            this.delegate.setKey(key);
        }
    }

    @Override // app.led.LedEffect
    public void drawLabel(Canvas canvas, KeyboardKey key, String label, int x, int y, float shiftX, float shiftY, Paint keyPaint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(keyPaint, "keyPaint");
        this.delegate.drawLabel(canvas, key, label, x, y, shiftX, shiftY, keyPaint);
    }

    @Override // app.led.LedEffect
    public void drawIcon(Drawable drawable, Canvas canvas, int left, int top, int right, int bottom) {
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        this.delegate.drawIcon(drawable, canvas, left, top, right, bottom);
    }

    @Override // app.led.LedEffect
    public void setSize(int width, int height) {
        // Sizes are passed through unchecked, leaving any handling of zero or negative values to
        // the delegate.
        this.delegate.setSize(width, height);
    }

    @Override // app.led.LedEffect
    public void drawKey(KeyboardKey kbKey, Drawable drawable, Canvas canvas, int left, int top, int right, int bottom) {
        Intrinsics.checkNotNullParameter(kbKey, "kbKey");
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        this.delegate.drawKey(kbKey, drawable, canvas, left, top, right, bottom);
    }

    @Override // app.led.LedEffect
    public boolean isLocked() {
        return this.delegate.isLocked();
    }

    @Override // app.led.LedEffect
    public void reset() {
        // Only the delegate holds state, so resetting it is all this wrapper needs.
        this.delegate.reset();
    }
}
