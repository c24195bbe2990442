/*
 * Implements loadImage with Glide by blocking an IO thread on a request sized to the screen. Each
 * request is recorded while it runs so that cancel() can abort any that are still in flight.
 */
package parallax.prefetch

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.zalrara.parallax.image.feature.parallax.model.BitmapElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.DisplayUtils
import java.util.concurrent.CopyOnWriteArrayList

class GlidePrefetcher(
    private val context: Context,
    onLoaded: (List<BitmapElement>) -> Unit,
    onComplete: (() -> Unit)?
) : BasePrefetcher(onLoaded, onComplete) {

    /**
     * Copy-on-write, because IO threads add and remove futures while cancel() iterates the list.
     */
    private val futureList: MutableList<FutureTarget<Bitmap>?> = CopyOnWriteArrayList()

    override suspend fun loadImage(url: String): Bitmap {
        return withContext(Dispatchers.IO) {
            val future = Glide.with(context)
                .asBitmap()
                .load(url)
                .skipMemoryCache(true)
                .submit(DisplayUtils.screenWidth(), DisplayUtils.screenHeight(context))
            futureList += future
            try {
                // Blocks until the bitmap is decoded, and throws if the request fails or is
                // cancelled; the finally block removes the future in every case.
                future.get()
            } finally {
                futureList -= future
            }
        }
    }

    override fun cancel() {
        for (future in futureList) {
            future?.cancel(true)
        }
        futureList.clear()
    }
}
