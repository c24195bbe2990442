/*
 * Implements LedEffect by building one concrete effect from the active theme at construction and
 * passing each call to it with the same arguments. Drawing of keys, labels and icons, sizing,
 * state updates and state queries all go through that one delegate, so any state lives there and
 * not here. setKey is the only method that filters its input.
 */
package app.led

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import com.bralerix.inputmethod.keyboard.KeyboardKey
import app.theme.resources.CustomThemeResources
import app.theme.ThemeManager

/**
 * Facade for LED key renderer logic, delegating to LedEffect.
 */
class KeyLedRenderer : LedEffect {
    /**
     * Set once in init and never replaced.
     */
    private val delegate: LedEffect

    init {
        // The cast requires the active theme to be a CustomThemeResources; under any other theme
        // type, construction throws ClassCastException.
        val res = ThemeManager.getInstance().current as CustomThemeResources
        // The effect is picked once, from the theme's LED setting and key border opacity; a later
        // theme change is not picked up by this instance.
        delegate = LedEffectFactory.INSTANCE.createEffect(res.led, res.theme.keyBorderOpacity)
    }

    override fun drawKey(
        kbKey: KeyboardKey,
        drawable: Drawable,
        canvas: Canvas,
        drawX: Int,
        drawY: Int,
        drawWidth: Int,
        drawHeight: Int
    ) {
        delegate.drawKey(kbKey, drawable, canvas, drawX, drawY, drawWidth, drawHeight)
    }

    override fun draw(canvas: Canvas) {
        delegate.draw(canvas)
    }

    override fun getDuration(): Int {
        return delegate.getDuration()
    }

    /**
     * The state getters read back the delegate's flags; this class stores none of its own.
     */
    override fun isHighlighted(): Boolean {
        return delegate.isHighlighted()
    }

    override fun isPressed(): Boolean {
        return delegate.isPressed()
    }

    override fun isSelected(): Boolean {
        return delegate.isSelected()
    }

    override fun setState(isPressed: Boolean, isLocked: Boolean, isSelected: Boolean, isHighlighted: Boolean) {
        delegate.setState(isPressed, isLocked, isSelected, isHighlighted)
    }

    /**
     * A null key is dropped, so the delegate keeps the key it was last given.
     */
    override fun setKey(key: KeyboardKey?) {
        if (key != null) {
            delegate.setKey(key)
        }
    }

    override fun drawLabel(
        canvas: Canvas,
        key: KeyboardKey,
        label: String,
        left: Int,
        right: Int,
        centerX: Float,
        baseline: Float,
        paint: Paint
    ) {
        delegate.drawLabel(canvas, key, label, left, right, centerX, baseline, paint)
    }

    override fun drawIcon(drawable: Drawable, canvas: Canvas, left: Int, top: Int, right: Int, bottom: Int) {
        delegate.drawIcon(drawable, canvas, left, top, right, bottom)
    }

    override fun isRunning(): Boolean = delegate.isRunning()

    override fun setSize(width: Int, height: Int) {
        delegate.setSize(width, height)
    }

    override fun isLocked(): Boolean = delegate.isLocked()

    override fun reset() {
        delegate.reset()
    }
}
