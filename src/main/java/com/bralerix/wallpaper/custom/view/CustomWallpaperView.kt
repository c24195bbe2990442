/*
 * A custom View that keeps a stack of transformable layers, each paired by index with a TextStyle
 * record, draws them in list order and routes gestures to the selected one. Touches go through a
 * GestureDetector: onDown hit-tests layers from top to bottom to choose the active layer, and
 * scroll, tap and double-tap are passed on to it. The style setters update both the active
 * CurvedTextView and its matching TextStyle, so layers and textStyles must always grow and shrink
 * together to keep indices aligned. The view is its own LifecycleOwner, driven by startLifecycle
 * and destroyLifecycle, and renderToBitmap flattens the layers into a bitmap once a draw with
 * layers has happened.
 */
package com.bralerix.wallpaper.custom.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.bralerix.wallpaper.custom.SaveResult
import com.wallpapers.ai.live.icons.themes.keyboards.R
import app.talletor.model.CurvedTextView
import app.talletor.model.TextStyle
import app.talletor.model.TransformHandler
import app.talletor.style.FontListener
import app.talletor.style.SizeListener
import app.talletor.style.SpacingListener
import app.talletor.style.TextStyleListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CustomWallpaperView : View, LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Set by onDraw to whether the last draw had any layers; renderToBitmap returns null until it
     * is true.
     */
    private var hasDrawnLayers = false

    /**
     * Copied in onSizeChanged and used as the bitmap size in renderToBitmap; both stay 0 until the
     * first layout.
     */
    private var width = 0
    private var height = 0
    /**
     * This same RectF instance goes to each new CurvedTextView and to setBoundary on resize, and
     * onSizeChanged updates it in place.
     */
    private val bounds = RectF()

    /**
     * Parallel lists: the style at index i belongs to the layer at index i, and every add or
     * remove in this class touches both.
     */
    private val layers = ArrayList<TransformHandler>()
    private val textStyles = ArrayList<TextStyle>()
    private var textColor = Color.parseColor("#FF55F14D")
    /**
     * Read from the dimension resource in pixels and passed to new layers, while their TextStyle
     * records 18f instead.
     */
    private var textSize = resources.getDimensionPixelSize(R.dimen.custom_text_size_default).toFloat()
    private var typeface: Typeface? = null

    private val layerCallback = WallpaperRefreshListener(this)
    private val layerTouchCallback = WallpaperSeekListener(this)

    /**
     * -1 means no active layer; selectedTabIndex is copied from it on down and on add, but
     * clearActiveLayer and clearSelection leave it unchanged, so the two can differ.
     */
    private var activeLayerIndex: Int = -1
    private var selectedTabIndex = 0
    private var wallpaperClickListener: SizeListener? = null

    var textSizeListener: SpacingListener? = null
    var activeLayerChangedListener: TextStyleListener? = null

    /**
     * Both constructors register the same attach-state listener on this view.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        addOnAttachStateChangeListener(WallpaperAttachListener(this))
    }

    constructor(context: Context, attrs: AttributeSet, i: Int) : super(context, attrs, i) {
        addOnAttachStateChangeListener(WallpaperAttachListener(this))
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * A non-null activeLayer means the index is within layers, and textStyles has the same
         * size, so the style lookup stays in range.
         */
        override fun onDoubleTap(event: MotionEvent): Boolean {
            return if (activeLayer == null) {
                false
            } else {
                activeLayer!!.onTouch(event, textStyles[activeLayerIndex])
            }
        }

        /**
         * An active CurvedTextView in edit mode (isEnabled2) is kept shown; any other active layer
         * is deselected before hit-testing.
         */
        override fun onDown(event: MotionEvent): Boolean {
            selectedTabIndex = activeLayerIndex
            if (activeLayerIndex >= 0 && layers.size > 0) {
                val handler = layers[activeLayerIndex]
                if (handler is CurvedTextView && handler.isEnabled2) {
                    handler.isVisible = true
                } else {
                    selectLayer(-1)
                }
            }
            //逆序遍历,上面的layer块优先级最高
            for (i in layers.size - 1 downTo 0) {
                val layer = layers[i]
                // With three overlapping layers under the finger, index 2 is tested first and
                // becomes active.
                if (layer.hitTest(event)) {
                    selectLayer(i)
                    selectedTabIndex = activeLayerIndex
                    return true
                }
            }
            // Reached only when no layer was hit; the callback fires only if nothing is still
            // selected, so an editing text layer kept active above suppresses it.
            if (activeLayerIndex == -1) {
                wallpaperClickListener?.onSizeChanged(2)
            }
            return false
        }

        /**
         * e2 is the current move event; the distances are passed as the detector reports them.
         */
        override fun onScroll(
            event: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            return if (activeLayer == null) {
                false
            } else {
                activeLayer!!.onDrag(e2, distanceX, distanceY)
            }
        }

        override fun onSingleTapUp(event: MotionEvent): Boolean {
            return if (activeLayer == null) {
                false
            } else {
                activeLayer!!.onTap(event)
            }
        }
    }

    /**
     * Posted to the view's message queue, so the listener runs after the current touch or setter
     * call finishes, and gets null when the index is out of range.
     */
    private fun notifyActiveTextStyle() {
        val style = if (activeLayerIndex >= 0 && activeLayerIndex < textStyles.size) {
            textStyles[activeLayerIndex]
        } else {
            null
        }
        post { activeLayerChangedListener?.onStyleChanged(style) }
    }

    /**
     * Only the active layer gets isVisible true; with index -1 every layer is hidden.
     */
    private fun updateLayerSelection() {
        for (i in 0 until layers.size) {
            layers[i].isVisible = (i == activeLayerIndex)
        }
        notifyActiveTextStyle()
    }

    /**
     * Does nothing when the index is unchanged, so no visibility pass or listener post is
     * repeated.
     */
    private fun selectLayer(index: Int) {
        if (activeLayerIndex != index) {
            activeLayerIndex = index
            updateLayerSelection()
        }
    }

    fun destroyLifecycle() {
        lifecycleRegistry.markState(Lifecycle.State.DESTROYED)
    }

    val activeLayer: TransformHandler?
        get() = if (activeLayerIndex < 0 || activeLayerIndex >= layers.size) {
            null
        } else {
            layers[activeLayerIndex]
        }

    /**
     * Reports the tab stored in the style at selectedTabIndex, or null when that index is out of
     * range.
     */
    val currentTab: SaveResult?
        get() = if (selectedTabIndex < 0 || selectedTabIndex >= textStyles.size) {
            null
        } else {
            textStyles[selectedTabIndex].textTab
        }

    /**
     * True only when the active layer is a CurvedTextView with isEnabled2 set.
     */
    val editState: Boolean
        get() {
            val layer = activeLayer
            return if (layer == null) {
                false
            } else if (layer !is CurvedTextView) {
                false
            } else {
                layer.isEnabled2
            }
        }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Requires an active layer: with activeLayerIndex at -1 the list access throws, unlike
     * getTextPosition and getTypeface, which handle that case.
     */
    fun getTextColor(): Int {
        return textStyles[activeLayerIndex].textColor
    }

    fun getTextPosition(): Int {
        return if (activeLayerIndex < 0) {
            0
        } else {
            textStyles[activeLayerIndex].position
        }
    }

    fun getTextSize(): Float {
        return textStyles[activeLayerIndex].textSize
    }

    fun getTypeface(): Typeface? {
        return if (activeLayerIndex < 0) {
            null
        } else {
            textStyles[activeLayerIndex].typeface
        }
    }

    fun startLifecycle() {
        lifecycleRegistry.markState(Lifecycle.State.STARTED)
    }

    /**
     * Builds the layer from the current defaults and appends its style with the Cancelled tab; the
     * new layer becomes both active and selected, e.g. with two layers it gets index 2.
     */
    fun addTextLayer(text: String, contentClickListener: FontListener) {
        layers.add(
            CurvedTextView(
                text,
                textSize,
                textColor,
                typeface,
                bounds,
                layerCallback,
                layerTouchCallback,
                contentClickListener,
                wallpaperClickListener,
                0
            )
        )
        textStyles.add(TextStyle(
            text,
            0,
            typeface,
            textColor,
            18f,
            SaveResult.Cancelled.INSTANCE,
            false,
            false,
            false,
            false,
            0
        ))
        selectLayer(layers.size - 1)
        selectedTabIndex = activeLayerIndex
        postInvalidate()
    }

    /**
     * Deselects and redraws but keeps selectedTabIndex, so currentTab still reports the previous
     * layer's tab.
     */
    fun clearActiveLayer() {
        selectLayer(-1)
        postInvalidate()
    }

    fun clearLayers() {
        // Skips the clear, the listener post and the redraw when there is nothing to remove.
        if (activeLayerIndex >= 0 || layers.size != 0) {
            layers.clear()
            textStyles.clear()
            selectLayer(-1)
            selectedTabIndex = -1
            postInvalidate()
        }
    }

    fun getLayerCount(): Int {
        return layers.size
    }

    /**
     * Walks both lists with parallel iterators, dropping each layer whose isEnabled is false
     * together with its style, and shifts indices by original position. Example: four layers,
     * active 3, selected 1; removing 0 and 2 gives active 1 and selected 0.
     */
    fun removeInvalidLayers() {
        var nextActiveLayer = activeLayerIndex
        var nextSelectedTab = selectedTabIndex
        var removed = false
        var i = 0
        val iterator = layers.iterator()
        val styleIterator = textStyles.iterator()
        while (iterator.hasNext()) {
            // The style iterator is advanced first so both iterators sit on the same index before
            // any remove.
            styleIterator.next()
            if (!iterator.next().isEnabled) {
                iterator.remove()
                styleIterator.remove()
                if (i == selectedTabIndex) nextSelectedTab = -1 else if (i < selectedTabIndex) nextSelectedTab--
                if (i == activeLayerIndex) {
                    nextActiveLayer = -1
                } else if (i < activeLayerIndex) {
                    nextActiveLayer--
                }
                removed = true
            }
            i++
        }
        // selectLayer only notifies when the new index differs, e.g. when every removed layer came
        // after the active one.
        if (removed) {
            selectLayer(nextActiveLayer)
            selectedTabIndex = nextSelectedTab
            postInvalidate()
        }
    }

    /**
     * Runs on the main dispatcher. Clearing the selection hides every layer and notifies the
     * listener, then each layer's drawContent paints onto a fresh ARGB_8888 bitmap of the view's
     * size in list order.
     */
    suspend fun renderToBitmap(): Bitmap? = withContext(Dispatchers.Main) {
        if (!hasDrawnLayers || width <= 0 || height <= 0) {
            return@withContext null
        }
        selectLayer(-1)
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        layers.forEach { it.drawContent(canvas) }
        bmp
    }

    /**
     * Layers are drawn in list order, so later layers paint over earlier ones, the same priority
     * the reverse hit test in onDown uses.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        for (i in 0 until layers.size) {
            val layer = layers[i]
            layer.draw(canvas)
        }
        hasDrawnLayers = layers.size > 0
        canvas.restore()
    }

    /**
     * Keeps the cached size and shared bounds in step with layout and pushes the new boundary to
     * every existing layer.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w
        height = h
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
        layers.forEach { it.setBoundary(bounds) }
    }

    /**
     * Every event reaches the gesture detector; non-UP actions trigger a redraw and are consumed,
     * while on UP the result comes from the active layer's consumeDirty, or true when none is
     * active.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return if (event.action != MotionEvent.ACTION_UP) {
            invalidate()
            true
        } else {
            val activeLayer = activeLayer
            if (activeLayer == null) {
                true
            } else {
                activeLayer.consumeDirty()
            }
        }
    }

    /**
     * Removes the layer and its style at the same index, then resets both the active and the
     * selected index to -1.
     */
    fun removeActiveLayer() {
        if (activeLayerIndex >= 0 && activeLayerIndex < layers.size) {
            layers.removeAt(activeLayerIndex)
            textStyles.removeAt(activeLayerIndex)
            selectLayer(-1)
            selectedTabIndex = -1
            postInvalidate()
        }
    }

    /**
     * Each style setter below does nothing unless the active layer is a CurvedTextView, then
     * records the value in its TextStyle and applies it to the layer.
     */
    fun setItalics(italic: Boolean) {
        val activeLayer = activeLayer ?: return
        if (activeLayer !is CurvedTextView) return
        textStyles[activeLayerIndex].italic = italic
        activeLayer.setItalic(italic)
        postInvalidate()
    }

    /**
     * The shader bitmap goes to the layer only; no TextStyle field records it.
     */
    fun setTextBitmap(bitmap: Bitmap) {
        val activeLayer = activeLayer ?: return
        if (activeLayer !is CurvedTextView) return
        activeLayer.setShader(bitmap)
        postInvalidate()
    }

    fun setTextBlend(curve: Int) {
        val activeLayer = activeLayer ?: return
        if (activeLayer !is CurvedTextView) return
        // The curve value is stored in the blend field.
        textStyles[activeLayerIndex].blend = curve
        activeLayer.setCurve(curve)
        postInvalidate()
    }

    fun setTextBold(bold: Boolean) {
        val activeLayer = activeLayer ?: return
        if (activeLayer !is CurvedTextView) return
        textStyles[activeLayerIndex].bold = bold
        activeLayer.setBold(bold)
        postInvalidate()
    }

    fun setTextColor(color: Int) {
        val activeLayer = activeLayer ?: return
        if (activeLayer !is CurvedTextView) return
        activeLayer.setTextColor(color)
        textStyles[activeLayerIndex].textColor = color
        postInvalidate()
    }

    fun setTextDelete(strikeThrough: Boolean) {
        val activeLayer = activeLayer ?: return
        if (activeLayer !is CurvedTextView) return
        textStyles[activeLayerIndex].strikeThrough = strikeThrough
        activeLayer.setStrikeThrough(strikeThrough)
        postInvalidate()
    }

    /**
     * Only records the position; the layer is not changed and no redraw is posted.
     */
    fun setTextPosition(position: Int) {
        val activeLayer = activeLayer ?: return
        if (activeLayer !is CurvedTextView) return
        textStyles[activeLayerIndex].position = position
    }

    /**
     * Stores the size in sp and passes the pixel value to setScale; e.g. 18 sp at a scaled density
     * of 3.0 becomes 54 px.
     */
    fun setTextSize(size: Float) {
        val activeLayer = activeLayer ?: return
        if (activeLayer !is CurvedTextView) return
        textStyles[activeLayerIndex].textSize = size
        val densityPixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, resources.displayMetrics)
        activeLayer.setScale(densityPixel)
        postInvalidate()
    }

    fun setTextUnderLine(underline: Boolean) {
        val activeLayer = activeLayer ?: return
        if (activeLayer !is CurvedTextView) return
        textStyles[activeLayerIndex].underline = underline
        activeLayer.setUnderline(underline)
        postInvalidate()
    }

    fun setTypeface(typeface: Typeface?) {
        val activeLayer = activeLayer ?: return
        if (activeLayer !is CurvedTextView) return
        activeLayer.setTypeface(typeface)
        textStyles[activeLayerIndex].typeface = typeface
        postInvalidate()
    }

    fun setWallpaperClickListener(listener: SizeListener) {
        wallpaperClickListener = listener
    }

    fun setTextContent(text: String) {
        val activeLayer = activeLayer ?: return
        if (activeLayer !is CurvedTextView) return
        activeLayer.setText2(text)
        textStyles[activeLayerIndex].text = text
        postInvalidate()
    }

    fun setTextSizeSp(sp: Float) {
        val activeLayer = activeLayer ?: return
        if (activeLayer !is CurvedTextView) return
        // Divides by scaledDensity, the reverse of setTextSize: 54 px at 3.0 gives 18. It stores
        // and reports that value but leaves the layer and the display unchanged.
        val densityPixel = sp / resources.displayMetrics.scaledDensity
        textStyles[activeLayerIndex].textSize = densityPixel
        textSizeListener?.onSpacingChanged(densityPixel)
    }

    fun setTextTab(tab: SaveResult) {
        // Uses activeLayerIndex rather than selectedTabIndex, with no upper bound check.
        if (activeLayerIndex < 0) return
        textStyles[activeLayerIndex].textTab = tab
    }

    /**
     * Disables and hides the layer, but activeLayerIndex stays, so activeLayer still returns it.
     */
    fun finishEditing() {
        val activeLayer = activeLayer ?: return
        if (activeLayer !is CurvedTextView) return
        activeLayer.disable()
        activeLayer.isVisible = false
        postInvalidate()
    }

    /**
     * Unlike clearActiveLayer, posts no redraw.
     */
    fun clearSelection() {
        selectLayer(-1)
    }

    /**
     * GestureListener is an inner class, so it reads and changes this view's selection fields
     * directly; only onTouchEvent feeds it.
     */
    private val gestureDetector = GestureDetector(context, GestureListener())
}
