/*
 * A view that builds an accelerometer-driven PhysicsRenderer from the most recently set
 * BoxElements, loads the background and element drawables through a BoxElementLoader, and reports
 * progress through three optional callbacks. setBoxElements must come before createRenderer, or no
 * renderer is made. On success the loaded drawables go to the renderer. On error the view tears
 * its renderer down.
 */
package com.bralerix

import android.content.Context
import android.graphics.drawable.Drawable
import android.hardware.SensorManager
import android.util.AttributeSet
import obletra.AccelerometerSource
import obletra.BoxElementLoader
import obletra.LoadCallback
import obletra.Loader
import obletra.PhysicsRenderer

open class BoxRendererView(
    context: Context, set: AttributeSet?
) : RendererView(context, set) {
    var onLoadEnd: (() -> Unit)? = null
    var onLoadError: (() -> Unit)? = null
    var onLoadStart: (() -> Unit)? = null

    private var boxElements: BoxElements? = null
    private var loader: Loader? = null

    override fun destroyRenderer() {
        super.destroyRenderer()
        // Clearing the elements means a later createRenderer builds nothing until setBoxElements
        // is called again.
        boxElements = null
        loader?.load()
        loader = null
    }

    override fun createRenderer() {
        val elements = boxElements ?: return
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val source = AccelerometerSource(sensorManager)
        val physicsRenderer = PhysicsRenderer(source)
        physicsRenderer.setSize(width, height)
        renderer = physicsRenderer
        val boxElementLoader = BoxElementLoader()
        boxElementLoader.setCallback(object : LoadCallback {
            override fun onLoaded(bgDrawable: Drawable, drawableElements: List<*>) {
                (renderer as? PhysicsRenderer)?.apply {
                    setDrawable(bgDrawable)
                    @Suppress("UNCHECKED_CAST")
                    addElements(drawableElements as List<DrawableElement>)
                }
                onLoadEnd?.invoke()
            }

            override fun onError(throwable: Throwable) {
                onLoadError?.invoke()
                // destroyRenderer also clears boxElements, so a retry needs setBoxElements first.
                destroyRenderer()
            }
        })
        boxElementLoader.loadBoxElements(context, elements)
        loader = boxElementLoader
    }

    override fun start() {
        // Repeated starts while running do nothing and fire no callback.
        if (running) {
            return
        }
        // onLoadStart fires only while no renderer exists; once one exists, each start fires
        // onLoadEnd at once, even if its loader has not called back yet.
        if (renderer == null) {
            onLoadStart?.invoke()
        } else {
            onLoadEnd?.invoke()
        }
        super.start()
    }

    /**
     * Only stores the elements; they take effect at the next createRenderer, not on an existing
     * renderer.
     */
    fun setBoxElements(boxElements: BoxElements) {
        this.boxElements = boxElements
    }
}
