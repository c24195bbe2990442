/*
 * Loads the images of a list of elements in parallel, then waits for them in input order. It may
 * downscale each image and passes them, with their offsets, to onLoaded. Subclasses supply
 * loadImage and cancel, and ErrorHandler calls onComplete when the work fails.
 */
package parallax.prefetch

import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import androidx.collection.ArrayMap
import com.zalrara.parallax.image.feature.parallax.model.BitmapElement
import com.zalrara.parallax.image.feature.parallax.model.Element
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class BasePrefetcher(
    private val onLoaded: (List<BitmapElement>) -> Unit,
    private val onComplete: (() -> Unit)?
) {

    /**
     * Divides the system density to give the scale factor: at 2.625 the factor is 0.875, so a 1000
     * px wide bitmap becomes 875 px.
     */
    private val SCALE = 3f

    private val errorHandler: CoroutineExceptionHandler = ErrorHandler(this)

    fun prefetch(elements: List<Element>) {
        MainScope().launch(errorHandler) {
            val jobs = ArrayMap<String, Deferred<Bitmap?>>()
            for (element in elements) {
                // Every load starts at once; elements with the same url share the last job stored
                // for that url.
                jobs[element.url] = async {
                    loadImage(element.url)
                }
            }
            val bitmaps = ArrayList<BitmapElement>()
            val density = Resources.getSystem().displayMetrics.density / SCALE
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            @Suppress("DEPRECATION")
            val deviceName = if (model.startsWith(manufacturer)) {
                model.capitalize()
            } else {
                manufacturer.capitalize() + " " + model
            }
            // Bitmaps are downscaled only on these devices
            val keepOriginalSize = !deviceName.contains("Google Pixel 6") && !deviceName.contains("SM-A145")
            for (element in elements) {
                // A null bitmap throws CancellationException, which ends the coroutine as
                // cancelled, so neither onLoaded nor the error handler runs.
                var image = jobs[element.url]?.await() ?: throw CancellationException()
                // Scaling needs Android 13 or later and a system density other than 3.
                if (density != 1f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !keepOriginalSize) {
                    image = Bitmap.createScaledBitmap(image, (image.width * density).toInt(), (image.height * density).toInt(), true)
                }
                bitmaps += BitmapElement(image, element.tx, element.ty)
            }
            onLoaded(bitmaps)
        }
    }

    abstract suspend fun loadImage(url: String): Bitmap?

    abstract fun cancel()

    class ErrorHandler(
        private val objCtx: BasePrefetcher
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        // Failures from loadImage arrive here; the exception is dropped and only onComplete is
        // called.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            objCtx.onComplete?.invoke()
        }
    }
}
