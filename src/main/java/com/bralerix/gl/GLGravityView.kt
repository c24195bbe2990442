/*
 * Shows a GL surface whose PhysicsRenderer reads gravity from an accelerometer through the system
 * SensorManager. setBoxElements applies the background colour at once and passes the elements to
 * an ObleTra loader built with rendererUpdater, which pushes a bitmap and element list into the
 * renderer. Pause, resume and release forward to the renderer and the loader.
 */
package com.bralerix.gl

import android.content.Context
import android.graphics.Bitmap
import android.hardware.SensorManager
import android.util.AttributeSet
import app.boxes.ObleTra
import com.bralerix.BoxElements
import com.bralerix.model.BitmapElement
import app.physics.render.PhysicsRenderer
import obletra.AccelerometerSource

open class GLGravityView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GL2SurfaceView(context, attrs) {

    private val sensorManager by lazy {
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    /**
     * Lazy, but first read by init, so the renderer and the sensor manager are both built during
     * construction.
     */
    private val renderer: PhysicsRenderer by lazy { PhysicsRenderer(AccelerometerSource(sensorManager)) }

    private val rendererUpdater = { bg: Bitmap, elements: List<BitmapElement> ->
        renderer.run {
            setBitmap(bg)
            setElements(elements)
        }
    }

    private val boxElementsLoader: ObleTra by lazy { ObleTra(context, rendererUpdater, null) }

    init {
        // Only do this once in the constructor
        setRenderer(renderer)
    }

    open fun release() {
        renderer.dispose()
        boxElementsLoader.cancelAll()
    }

    override fun onPause() {
        super.onPause()
        renderer.pause()
    }

    override fun onResume() {
        super.onResume()
        renderer.resume()
    }

    fun setBoxElements(boxElements: BoxElements) {
        renderer.setBackgroundColor(boxElements.bgColor)
        boxElementsLoader.load(boxElements)
    }
}
