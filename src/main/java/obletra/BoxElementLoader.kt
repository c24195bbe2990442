/*
 * Loads a box's background and element images through Glide off the main thread, and reports them
 * or an error to the inherited callback. Each loadBoxElements call launches one coroutine on the
 * main dispatcher. That coroutine is parented to the shared SupervisorJob, carries the exception
 * handler and fans out one async per image. Each async runs loadDrawableInternal on the IO
 * dispatcher, where the blocking Glide future sits in futures while it waits. load() cancels the
 * running coroutines through the shared job, then cancels any pending futures.
 */
package obletra

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.ArrayMap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.FixedSizeDrawable
import com.bumptech.glide.request.target.Target
import com.bralerix.BoxElements
import com.bralerix.DrawableElement
import com.bralerix.Element
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Future

class BoxElementLoader : Loader() {

    /**
     * Copy-on-write, so load() can iterate and cancel while IO threads add and remove entries.
     */
    private val futures = CopyOnWriteArrayList<Future<*>>()
    private val exceptionHandler: CoroutineExceptionHandler = LoaderExceptionHandler()

    /**
     * Inner so it can reach the inherited callback.
     */
    private inner class LoaderExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            callback?.onError(exception)
        }
    }

    /**
     * 创建一个 SupervisorJob 这样任务goroutines 中一个失败，不会影响其他任务
     */
    private val scope: Job = SupervisorJob()

    private suspend fun loadDrawableInternal(context: Context, url: String?, width: Int, height: Int, round: Boolean): Drawable {
        return withContext(Dispatchers.IO) {
            val future = Glide.with(context).load(url)
                .skipMemoryCache(true).submit(width, height)
            // Registered before blocking so load() can cancel it; the finally removes it whether
            // get() returns, throws or is interrupted.
            futures.add(future)
            val resultDeferred = try {
                future.get()
            } finally {
                futures.remove(future)
            }
            if (round) {
                val boxCornerRadius = 3.0f
                val screenDensity = Resources.getSystem().displayMetrics.density
                // Element images are scaled by density / 3.0. At density 2.0, a 300 px wide
                // drawable is reported as 200 px; at exactly 3.0 it is returned unwrapped.
                if (screenDensity != boxCornerRadius) {
                    val scale = screenDensity / boxCornerRadius
                    val boxWidth = (resultDeferred.intrinsicWidth * scale).toInt()
                    val boxHeight = (resultDeferred.intrinsicHeight * scale).toInt()
                    return@withContext FixedSizeDrawable(resultDeferred, boxWidth, boxHeight)
                }
            }
            resultDeferred
        }
    }

    override fun load() {
        // Cancels the coroutines launched under this job; the job itself stays active, so later
        // loads still run.
        scope.cancelChildren()

        // cancel(true) can interrupt a thread blocked in get(), which then throws inside
        // loadDrawableInternal.
        for (future in futures) {
            future?.cancel(true)
        }
        futures.clear()
    }

    /**
     * 加载Box背景以及各元素
     * @param context 上下文
     */
    @SuppressLint("CheckResult")
    fun loadBoxElements(context: Context, boxElements: BoxElements) {
        CoroutineScope(Dispatchers.Main + scope + exceptionHandler).launch {
            // Every load starts before any await, so the background and elements download
            // concurrently.
            val backgroundDeferred =  async {
                loadDrawableInternal(context, boxElements.bgUrl, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL,
                    false)
            }
            val elements = ArrayMap<Element, Deferred<Drawable>>()
            for (element in boxElements.elements) {
                elements[element] = async {
                    loadDrawableInternal(context, element.url, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, true)
                }
            }
            // A failing async cancels this coroutine and its siblings, and the exception goes to
            // exceptionHandler and on to onError.
            val background = backgroundDeferred.await()
            val drawableEggs = ArrayList<DrawableElement>()
            // Results follow the ArrayMap's iteration order, and equal elements share one entry.
            for ((k, v) in elements) {
                val egg = v.await()
                // circle is true only when shape equals 1.
                val circle = k.shape == 1
                drawableEggs.add(DrawableElement(egg, k.density, circle))
            }
            callback?.onLoaded(background, drawableEggs)
        }
    }

    private companion object
}
