/*
 * Wraps the LED animation built for the active custom theme and forwards drawing, sizing, start
 * and reset to it. When the factory gives no animation, the forwarded calls do nothing and
 * isRunning reports false.
 */
package app.led

import android.graphics.Canvas
import app.theme.resources.CustomThemeResources
import app.theme.ThemeManager

/**
 * Forwards LED animation calls to the animation built for the current custom theme, if any.
 */
class LedAnimationWrapper : LedAnimation {
    private val delegate: LedAnimation?

    init {
        val res = ThemeManager.getInstance().current as CustomThemeResources
        delegate = LedAnimationFactory.INSTANCE.createAnimation(res.led)
    }

    override fun draw(canvas: Canvas) {
        delegate?.draw(canvas)
    }

    /**
     * Duration is not forwarded; LedTiming computes it from this wrapper.
     */
    override fun getDuration(): Long = LedTiming.getDuration(this)

    override fun start() {
        delegate?.start()
    }

    override fun setSize(width: Int, height: Int) {
        delegate?.setSize(width, height)
    }

    override fun isRunning(): Boolean {
        return delegate?.isRunning() ?: false
    }

    override fun reset() {
        delegate?.reset()
    }
}
