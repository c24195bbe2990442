/*
 * A GLSurfaceView that loads a DinosaurData through a lazily built DinosaurImageLoader. When the
 * loader returns a DinosaurEntity, the view takes a bitmap from Glide's pool and wires it into a
 * LedTimingUtil with a SwipeTouchListener. It then hands the bitmap and controller to the
 * BitmapRenderer as its texture. setDinosaurData must run first, since its callbacks report
 * readiness or errors. Once set up, touches go to the listener and pause and resume reach the
 * controller. release hands the bitmap back to the pool and cancels the loader.
 */
package com.bralerix.dinosaur.gl

import android.app.Service
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Point
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.bralerix.dinosaur.model.DinosaurData
import com.bralerix.dinosaur.model.DinosaurEntity
import dinosaur.loader.DinosaurImageLoader
import dinosaur.loader.LedTimingUtil
import app.overlay.FrameCanvas
import app.overlay.SwipeTouchListener
import app.render.gl.BitmapRenderer

open class DinosaurSurfaceView(context: Context, attrs: AttributeSet?) :
    GLSurfaceView(context, attrs) {
    // 从程序获取的屏幕尺寸
    private var cachedScreenWidth = 0
    private var cachedScreenHeight = 0

    // 动画控制器
    private var dinosaurController: LedTimingUtil? = null

    // 触摸事件处理器
    private var touchHandler: SwipeTouchListener? = null

    private var bitmap: Bitmap? = null

    private var dinosaurEntity: DinosaurEntity? = null

    /**
     * 动画准备就绪回调
     */
    private var readyCallback: (() -> Unit)? = null

    /**
     * 异常回调
     */
    private var errorCallback: ((String) -> Unit)? = null

    private var renderer: BitmapRenderer? = null

    /**
     * Runs once per loaded entity, and again from onSizeChanged; each run takes a new pooled
     * bitmap and replaces the listener and controller.
     */
    private val entityCallback: (DinosaurEntity) -> Unit = {
        val runnable = {
            val bitmap =
                Glide.get(context.applicationContext)
                    .bitmapPool
                    .get(
                        (screenWidth / 2.0f).toInt(),
                        (screenHeight / 2.0f).toInt(),
                        Bitmap.Config.ARGB_8888
                    ).also { this@DinosaurSurfaceView.bitmap = it }

            val swipeTouchListener = SwipeTouchListener(screenWidth, screenHeight)
            touchHandler = swipeTouchListener
            dinosaurEntity = it
            dinosaurController = LedTimingUtil(FrameCanvas(bitmap), swipeTouchListener, it)
            renderer?.setTexture(bitmap, dinosaurController)
            readyCallback?.invoke()
        }
        if (context is Service) {
            runnable()
        } else {
            post {
                runnable()
            }
        }
    }

    /**
     * A null loader message reaches errorCallback as an empty string.
     */
    private val errorForwarder: (String?) -> Unit = {
        errorCallback?.invoke(it.orEmpty())
    }

    private val imageLoader: DinosaurImageLoader by lazy {
        DinosaurImageLoader(context, entityCallback, errorForwarder)
    }

    private val screenHeight: Int
        get() {
            // Height comes from the display's real size, while width comes from the system display
            // metrics.
            if (cachedScreenHeight == 0) {
                // 获取真实屏幕尺寸
                val point = Point()
                val wm = context
                    .getSystemService(Context.WINDOW_SERVICE) as WindowManager
                wm.defaultDisplay.getRealSize(point)
                cachedScreenHeight = point.y
            }
            return cachedScreenHeight
        }

    private val screenWidth: Int
        get() {
            if (cachedScreenWidth == 0) {
                cachedScreenWidth = Resources.getSystem().displayMetrics.widthPixels
            }
            return cachedScreenWidth
        }

    init {
        // OpenGL ES 2 with 8-bit RGBA, a 16-bit depth buffer and no stencil, drawn continuously;
        // the EGL context is kept across pauses where the device allows.
        setEGLContextClientVersion(2)
        setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        setPreserveEGLContextOnPause(true)
        renderer = BitmapRenderer()
        setRenderer(renderer!!)
        renderMode = RENDERMODE_CONTINUOUSLY
    }

    open fun release() {
        renderer?.release()
        // Only a bitmap that is not recycled goes back to Glide's pool.
        bitmap?.takeIf {
            !it.isRecycled
        }?.let {
            Glide.get(context.applicationContext)
                .bitmapPool.put(it)
        }
        touchHandler = null
        dinosaurEntity = null
        dinosaurController = null
        // Touching imageLoader here creates it if setDinosaurData never ran.
        imageLoader.cancel()
    }

    fun setDinosaurData(
        dinosaurData: DinosaurData,
        readyCallback: (() -> Unit)? = null,
        errorCallback: ((String) -> Unit)? = null
    ) {
        // Callbacks are stored before loading so the loader's results find them; each call
        // replaces the previous pair.
        this.readyCallback = readyCallback
        this.errorCallback = errorCallback
        imageLoader.load(dinosaurData, context)
    }

    override fun onPause() {
        super.onPause()
        dinosaurController?.pause()
    }

    override fun onResume() {
        super.onResume()
        dinosaurController?.resume()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // From here on, the view's own size replaces the screen size for new bitmaps and
        // listeners.
        cachedScreenWidth = w
        cachedScreenHeight = h
        // A wallpaper's game already built for the old size is built afresh for the new one.
        if (context is Service) dinosaurEntity?.let(entityCallback)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Once a listener exists every touch goes to it and its result is returned; before that
        // the default handling applies.
        touchHandler?.let {
            return it.onTouch(this, event)
        }
        return super.onTouchEvent(event)
    }
}
