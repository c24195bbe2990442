package com.zalrara.parallax.image.feature.parallax.view

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import app.parallax.ParallaxRenderer
import app.parallax2.ParallaxSensor
import com.zalrara.parallax.image.feature.parallax.model.Parallax
import parallax.prefetch.GlidePrefetcher

/**
 * Draws a parallax wallpaper: the element images load through Glide, the renderer draws them as
 * layers, and the gyroscope's pitch and roll shift each layer by its own factor.
 */
open class ParallaxSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GLSurfaceView(context, attrs) {

    val renderer = ParallaxRenderer()

    private val sensor = ParallaxSensor(context)

    private val prefetcher = GlidePrefetcher(context, { renderer.setElements(it) }, null)

    init {
        setEGLContextClientVersion(2)
        setRenderer(renderer)
        renderMode = RENDERMODE_CONTINUOUSLY
        sensor.callback = { _, pitch, roll -> renderer.setOffset(roll, pitch) }
    }

    fun setParallax(parallax: Parallax) {
        renderer.setBackgroundColor(parallax.bgColor)
        prefetcher.prefetch(parallax.elements)
    }

    open fun release() {
        sensor.stop()
        prefetcher.cancel()
        renderer.release()
    }

    override fun onResume() {
        super.onResume()
        sensor.reset()
        sensor.start()
    }

    override fun onPause() {
        super.onPause()
        sensor.stop()
    }
}
