/*
 * Runs a live wallpaper that shows photos from a stored shuffle list and swaps to a random one
 * once per day or per hour. The service registers a single broadcast receiver on the first engine
 * creation, listening for time ticks, screen-on and a reload action. The receiver decides when to
 * switch and hands the chosen file path to whichever engine the shared engine field points at.
 * Each WallpaperEngine draws the first photo of the stored JSON when its surface appears, queues
 * switches while hidden and redraws on resize. The engine and surfaceCount fields track the active
 * engine across several engine instances.
 */
package com.bralerix.shader.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.os.PowerManager
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import app.core.StorageUtil
import com.bralerix.application.AppContext
import com.bralerix.model.app.GalriLiaEntity
import java.util.Calendar
import java.util.Date
import kotlin.random.Random

class GalriLiaWallpaperService : WallpaperService() {

    /**
     * Created once and shared by every engine; it is set back to null only in onDestroy.
     */
    private var receiver: SwitchWallpaperReceiver? = null

    /**
     * Target of photo switches: set on surface creation or when an engine becomes visible, and
     * cleared when the last surface is gone.
     */
    private var engine: WallpaperEngine? = null
    /**
     * Number of live surfaces across all engines, used to decide when engine can be cleared.
     */
    private var surfaceCount = 0

    override fun onCreateEngine(): Engine {
        if (null == receiver) {
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_TIME_TICK)
            //屏幕点亮
            filter.addAction(Intent.ACTION_SCREEN_ON)
            filter.addAction(ACTION_UPDATE_PHOTO_SHUFFLE)
            receiver = SwitchWallpaperReceiver()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                registerReceiver(receiver, filter)
            }
        }
        return WallpaperEngine()
    }

    override fun onDestroy() {
        if (null != receiver) {
            unregisterReceiver(receiver)
        }
        receiver = null
        super.onDestroy()
    }

    /**
     * 时间广播接收器
     * 时间到达时变更壁纸
     */
    inner class SwitchWallpaperReceiver : BroadcastReceiver() {

        /**
         * Parsed shuffle settings, loaded lazily on the first tick and replaced by reloadEntity.
         */
        private var entity: GalriLiaEntity? = null
        /**
         * Index of the last photo shown, which the next random pick avoids.
         */
        private var imageIndex = 0
        private val calendar: Calendar = Calendar.getInstance()
        /**
         * The baselines are taken at construction, so the first switch waits for the next hour or
         * day boundary.
         */
        private var lastHour = calendar.get(Calendar.HOUR_OF_DAY)
        private var lastDay = calendar.get(Calendar.DAY_OF_MONTH)

        /**
         * Resets the index and the baseline time, so a newly saved list waits a full period before
         * its first random change; frequency 0 means daily, any other value hourly.
         */
        fun reloadEntity() {
            imageIndex = 0
            val json = StorageUtil.getString(PREF_PHOTO_SHUFFLE)
            if (json.isNullOrBlank()) {
                entity = null
                return
            }
            entity = GalriLiaEntity.parseEntity(json)
            if (null == entity) {
                return
            }
            if (entity?.frequency == 0) {
                calendar.time = Date()
                lastDay = calendar.get(Calendar.DAY_OF_MONTH)
            } else {
                calendar.time = Date()
                lastHour = calendar.get(Calendar.HOUR_OF_DAY)
            }
        }

        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == ACTION_UPDATE_PHOTO_SHUFFLE) {
                reloadEntity()
                return
            }
            val powerManager =
                AppContext.getInstance().application.getSystemService(Context.POWER_SERVICE) as PowerManager
            // Ticks while the screen is off are ignored, and switching resumes on the next tick
            // after it turns on.
            if (!powerManager.isInteractive) {
                return
            }
            if (null == entity) {
                val json = StorageUtil.getString(PREF_PHOTO_SHUFFLE)
                if (json.isNullOrBlank()) {
                    return
                }
                entity = GalriLiaEntity.parseEntity(json)
            }
            val entity = entity ?: return
            // A switch happens on the first tick after the day of month or hour changes: with
            // lastHour 9, a tick at 10:00 switches and stores 10.
            if (entity.frequency == 0) {
                calendar.time = Date()
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                if (day == lastDay) {
                    return
                }
                lastDay = day
            } else {
                calendar.time = Date()
                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                if (hour == lastHour) {
                    return
                }
                lastHour = hour
            }
            val imageList = entity.imageList?.takeIf { it.isNotEmpty() } ?: return
            // A repeat of the previous index moves to the next one, wrapping: with 3 photos and
            // imageIndex 2, a draw of 2 becomes 0. With one photo the same photo is chosen again.
            var index = Random.nextInt(imageList.size)
            if (index == imageIndex) {
                index++
                index %= imageList.size
            }
            imageIndex = index
            // Nothing is drawn while no engine is set.
            imageList.getOrNull(index)?.let { engine?.setImage(it) }
        }
    }

    inner class WallpaperEngine : Engine() {
        private var visible = false
        /**
         * Holds the shuffle JSON last drawn, not a file path; onVisibilityChanged compares it with
         * the stored JSON to detect a new list.
         */
        private var currentPath: String? = null
        /**
         * Gate for drawing, which follows visibility as well as surface creation and destruction.
         */
        private var surfaceReady = false
        /**
         * Photo chosen while not ready, drawn when the engine next becomes visible with an
         * unchanged list.
         */
        private var pendingPath: String? = null
        /**
         * Photo last decoded, drawn again when the surface changes size.
         */
        private var shownPath: String? = null

        /**
         * Draws the first photo of the given shuffle JSON, stretched over the canvas. After the
         * canvas is locked, each later return path unlocks and posts it.
         */
        private fun drawFirstImage(entityJson: String, holder: SurfaceHolder) {
            if (!surfaceReady) {
                return
            }
            if (!holder.surface.isValid) {
                return
            }
            val canvas = holder.surface.lockHardwareCanvas() ?: let {
                holder.surface.unlockCanvasAndPost(null)
                return
            }
            val entity = GalriLiaEntity.parseEntity(entityJson)
            val path = entity?.imageList?.let {
                return@let it.firstOrNull()
            } ?: let {
                holder.surface.unlockCanvasAndPost(canvas)
                return
            }
            var bitmap = BitmapFactory.decodeFile(path)
            if (null == bitmap) {
                holder.surface.unlockCanvasAndPost(canvas)
                return
            }
            shownPath = path
            try {
                // Each axis is scaled separately, so the photo fills the canvas without keeping
                // its aspect ratio: a 1080x1080 photo on a 1080x2400 canvas is scaled by 1 and
                // about 2.22.
                val matrix = Matrix()
                //设置从原图到绘制区域的缩放关系
                matrix.setScale(
                    canvas.width.toFloat() / bitmap.width,
                    canvas.height.toFloat() / bitmap.height
                )
                //将位图绘制到画布上，matrix参数用于控制位图的缩放和位移
                canvas.drawBitmap(bitmap, matrix, null)
            } finally {
                holder.surface.unlockCanvasAndPost(canvas)
            }
        }

        /**
         * Draws one photo file, or stores it in pendingPath while the surface is not ready. target
         * defaults to the engine's own holder, and onSurfaceChanged passes the resized one.
         */
        fun setImage(filePath: String, target: SurfaceHolder? = surfaceHolder) {
            if (!surfaceReady) {
                pendingPath = filePath
                return
            }
            pendingPath = null
            val holder = target ?: return
            val bm = BitmapFactory.decodeFile(filePath) ?: return
            // Recorded before the surface check, so a later resize can still draw this photo.
            shownPath = filePath
            if (!holder.surface.isValid) {
                return
            }
            val canvas = holder.surface.lockHardwareCanvas() ?: let {
                holder.surface.unlockCanvasAndPost(null)
                return
            }
            val matrix = Matrix()
            //设置从原图到绘制区域的缩放关系
            matrix.setScale(
                canvas.width.toFloat() / bm.width,
                canvas.height.toFloat() / bm.height
            )
            //将位图绘制到画布上，matrix参数用于控制位图的缩放和位移
            canvas.drawBitmap(bm, matrix, null)
            holder.surface.unlockCanvasAndPost(canvas)
        }

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            // The newest surface becomes the switch target.
            engine = this
            surfaceCount++
            pendingPath = null
            if (null == holder) {
                return
            }
            surfaceReady = true
            var json: String?
            //预览模式
            if (isPreview) {
                json = StorageUtil.getString(PREF_PHOTO_SHUFFLE_PREVIEW)
                if (json.isNullOrBlank()) {
                    json = StorageUtil.getString(PREF_PHOTO_SHUFFLE)
                }
            } else {
                json = StorageUtil.getString(PREF_PHOTO_SHUFFLE)
            }
            currentPath = json
            if (json.isNullOrBlank()) {
                return
            }
            drawFirstImage(json, holder)
        }

        override fun onSurfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            // A resized surface holds no frame of its new size, so the shown photo is drawn again.
            shownPath?.let { setImage(it, holder) }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
            surfaceReady = false
            // The count is clamped at zero, and engine is dropped only when no surface remains, so
            // destroying one of two surfaces keeps a target set.
            surfaceCount--
            if (surfaceCount < 0) {
                surfaceCount = 0
            }
            if (surfaceCount == 0) {
                engine = null
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            // A repeated notice of the same visibility is ignored.
            if (this.visible == visible) {
                return
            }
            // While hidden, surfaceReady is false, so switches from the receiver are stored as
            // pendingPath instead of drawn.
            surfaceReady = visible
            this.visible = visible
            if (visible) {
                engine = this@WallpaperEngine
            }
            //刷新后台壁纸
            if (!visible || isPreview) {
                return
            }
            if (null == surfaceHolder) {
                return
            }
            val json = StorageUtil.getString(PREF_PHOTO_SHUFFLE)
            if (json.isNullOrBlank()) {
                return
            }
            // An unchanged list only draws the photo queued while hidden; a changed list draws its
            // first photo and restarts the receiver's timer and index through reloadEntity.
            if (json == currentPath) {
                val pendingPath = pendingPath ?: return
                if (pendingPath.isBlank()) {
                    return
                }
                setImage(pendingPath)
                return
            }
            currentPath = json
            drawFirstImage(json, surfaceHolder)
            receiver?.reloadEntity()
        }
    }

    companion object {
        /**
         * Action that makes the receiver reload the saved shuffle list instead of checking the
         * time.
         */
        private const val ACTION_UPDATE_PHOTO_SHUFFLE =
            "android.intent.action.UPDATE_PHOTO_SHUFFLE"
        private const val PREF_PHOTO_SHUFFLE = "pref_photo_shuffle"
        private const val PREF_PHOTO_SHUFFLE_PREVIEW = "pref_photo_shuffle_preview"
    }
}
