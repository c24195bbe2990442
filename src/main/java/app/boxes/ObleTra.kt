/*
 * Downloads a background image and element images in parallel through Glide, scales each element
 * to the screen density and passes the results to onLoaded on the main thread. Each load call
 * starts a coroutine under one shared SupervisorJob. cancelAll cancels that job and any Glide
 * futures still blocking in loadBitmap. Failures other than cancellation reach onError.
 */
package app.boxes

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import androidx.collection.ArrayMap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.bralerix.BoxElements
import com.bralerix.model.BitmapElement
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ObleTra(
    private val context: Context,
    private val onLoaded: (background: Bitmap, elements: ArrayList<BitmapElement>) -> Unit,
    private val onError: (() -> Unit)?,
) {

    /**
     * Receives uncaught failures from load coroutines, such as a Glide error rethrown by
     * future.get. Cancellations never arrive here, so a cancelled load calls neither callback.
     */
    private inner class ErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val errorTask = onError ?: return
            errorTask.invoke()
        }
    }

    /**
     * Being a SupervisorJob, one failed load does not cancel other loads. Once cancelAll cancels
     * it, later load calls start already cancelled.
     */
    private val scope = SupervisorJob()

    private val errorHandler = ErrorHandler()

    /**
     * Kept so cancelAll can cancel in-flight requests, because cancelling the coroutine does not
     * interrupt a blocking get.
     */
    private val futures = CopyOnWriteArrayList<FutureTarget<Bitmap>>()

    /**
     * Runs on IO because future.get blocks. The finally removes the future whether it succeeds,
     * fails or is cancelled.
     */
    private suspend fun loadBitmap(url: String): Bitmap = withContext(Dispatchers.IO) {
        val future = Glide.with(context).asBitmap().load(url).skipMemoryCache(true).submit()
        futures.add(future)
        try {
            future.get()
        } finally {
            futures.remove(future)
        }
    }

    fun cancelAll() {
        if (scope.isActive) {
            scope.cancel()
        }

        futures.forEach { it?.cancel(true) }
        futures.clear()
    }

    fun load(boxElements: BoxElements) {
        val bgUrl = boxElements.bgUrl
        val elements = boxElements.elements

        // Elements are treated as sized for density 3. At density 2.0 the scale is about 0.667, so
        // a 300 px wide element becomes 200 px; at 3.0 no copy is made.
        val scale = Resources.getSystem().displayMetrics.density / 3F

        val coroutineScope = CoroutineScope(Dispatchers.Main + scope + errorHandler)

        coroutineScope.launch {
            // All downloads start before any await. Keys are URLs, so entries that share a URL,
            // including the background's, all await the last deferred stored for it. These
            // children are not supervised, so one failed download cancels the rest.
            val deferredMap = ArrayMap<String, Deferred<Bitmap?>>().apply {
                set(bgUrl, async { loadBitmap(bgUrl) })
                elements.forEach {
                    set(it.url, async { loadBitmap(it.url) })
                }
            }

            val bitmapElements = arrayListOf<BitmapElement>()

            // Background
            val bgBitmap = deferredMap[bgUrl]?.await() ?: throw CancellationException()

            // Elements
            elements.forEach { ele ->
                val eleBitmap = deferredMap[ele.url]?.await() ?: throw CancellationException()

                val eleFinal = if (scale != 1F) Bitmap.createScaledBitmap(
                    eleBitmap,
                    (eleBitmap.width * scale).toInt(),
                    (eleBitmap.height * scale).toInt(),
                    true
                ) else eleBitmap

                bitmapElements.add(
                    BitmapElement(
                        eleFinal, ele.density, ele.shape == 1
                    )
                )
            }
            onLoaded(bgBitmap, bitmapElements)
        }
    }
}
