/*
 * Loads every bitmap a dinosaur scene needs through Glide and hands the assembled DinosaurEntity
 * to onLoadComplete. load() starts one coroutine that launches a parallel async download per URL
 * into a map keyed by URL, then awaits them in a fixed order to build the background, foreground,
 * coin and corgi parts. Each Glide future is also kept in a shared list, so cancel() can stop
 * pending downloads before it cancels the job.
 */
package dinosaur.loader

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.FutureTarget
import com.bralerix.dinosaur.model.BackgroundElementEntity
import com.bralerix.dinosaur.model.CorgiEntity
import com.bralerix.dinosaur.model.DinosaurData
import com.bralerix.dinosaur.model.DinosaurEntity
import kotlin.coroutines.AbstractCoroutineContextElement
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class DinosaurImageLoader(
    private val context: Context,
    private val onLoadComplete: (DinosaurEntity) -> Unit,
    private val onFailed: ((String?) -> Unit)?
) {
    private val appContext = context.applicationContext
    private var job: Job? = null
    private var assets: AssetManager? = null

    /**
     * Installed as the CoroutineExceptionHandler of the launched job, so an uncaught failure from
     * that job is passed to this handler, which calls onFailed.
     */
    private val scope =
        LoadExceptionHandler(CoroutineExceptionHandler, this)

    // Pending Glide requests, cancelled by cancel()
    private val futures = mutableListOf<FutureTarget<Bitmap>?>()

    /**
     * Blocks the calling IO thread on future.get() until Glide finishes. A load error comes out of
     * get() as an exception, which fails the async and then the whole load job.
     */
    private fun loadBitmap(url: String): Bitmap {
        val future = Glide.with(appContext)
            .asBitmap()
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .submit()
        // Locked because several async blocks add to the list at the same time, while cancel() may
        // be iterating it.
        synchronized(futures) { futures.add(future) }
        return future.get()
    }

    fun load(dinosaurData: DinosaurData, context: Context) {
        assets = context.assets
        job = AppScopes.io().launch(scope) {
            // Keyed by URL, so a URL listed twice keeps only its last Deferred. Every await below
            // looks its bitmap up here.
            val defers: MutableMap<String, Deferred<Bitmap?>> = HashMap()
            defers[dinosaurData.background] = async(Dispatchers.IO) {
                loadBitmap(dinosaurData.background)
            }

            // Every element needs a matching sprite list
            if (dinosaurData.backgroundElements?.size != dinosaurData.backgroundSprites?.size
            ) {
                // Sizes are compared through safe calls, so both lists being null passes. Three
                // elements against two sprite lists, or one side null, ends the job here. A
                // CancellationException counts as cancellation, so the exception handler and
                // onFailed are not called for it.
                throw CancellationException("data error")
            }

            if (dinosaurData.foregroundElements?.size != dinosaurData.foregroundSprites?.size
            ) {
                throw CancellationException("data error")
            }

            // All downloads start before the first await, so they run in parallel and the awaits
            // below only collect results.
            dinosaurData.backgroundSprites?.forEach { el ->
                el.forEach { texture ->
                    defers[texture] = async(Dispatchers.IO) {
                        loadBitmap(texture)
                    }
                }
            }

            dinosaurData.foregroundSprites?.forEach { el ->
                el.forEach { texture ->
                    defers[texture] = async(Dispatchers.IO) {
                        loadBitmap(texture)
                    }
                }
            }

            defers[dinosaurData.coin] = async(Dispatchers.IO) {
                loadBitmap(dinosaurData.coin)
            }


            defers[dinosaurData.corgi.jump] = async(Dispatchers.IO) {
                loadBitmap(dinosaurData.corgi.jump)
            }


            dinosaurData.corgi.spritePlayers.forEach {
                defers[it] = async(Dispatchers.IO) {
                    loadBitmap(it)
                }
            }

            val background = defers[dinosaurData.background]?.await()
                ?: throw CancellationException()


            val backgroundSprites = ArrayList<BackgroundElementEntity>()

            // Each element is paired with its sprite list by index, which the size checks above
            // keep in range.
            dinosaurData.backgroundElements?.forEachIndexed { index, el ->
                val sprites: MutableList<Bitmap> = ArrayList()
                dinosaurData.backgroundSprites?.get(index)?.forEach { texture ->
                    val bitmap = defers[texture]?.await()
                        ?: throw CancellationException()
                    sprites.add(bitmap)
                }
                // An element whose sprite list is empty is dropped. If none remain, the entity
                // gets null instead of an empty list.
                if (sprites.isNotEmpty()) {
                    dinosaurData.backgroundSprites?.get(index)?.let {
                        backgroundSprites.add(
                            BackgroundElementEntity(
                                el,
                                it,
                                sprites
                            )
                        )
                    }
                }
            }

            val foregroundSprites = ArrayList<BackgroundElementEntity>()

            dinosaurData.foregroundElements?.forEachIndexed { index, el ->
                val sprites: MutableList<Bitmap> = ArrayList()
                dinosaurData.foregroundSprites?.get(index)?.forEach { texture ->
                    val bitmap = defers[texture]?.await()
                        ?: throw CancellationException()
                    sprites.add(bitmap)
                }
                if (sprites.isNotEmpty()) {
                    dinosaurData.foregroundSprites?.get(index)?.let {
                        foregroundSprites.add(
                            BackgroundElementEntity(
                                el,
                                it,
                                sprites
                            )
                        )
                    }
                }

            }

            val coin = defers[dinosaurData.coin]?.await()
                ?: throw CancellationException()

            val jump = defers[dinosaurData.corgi.jump]?.await()
                ?: throw CancellationException()

            val sprites: MutableList<Bitmap> = ArrayList()
            dinosaurData.corgi.spritePlayers.forEach {
                val bitmap = defers[it]?.await()
                    ?: throw CancellationException()
                sprites.add(bitmap)
            }

            // A corgi with no player sprites cancels the load rather than reporting a result.
            if (sprites.isEmpty()) {
                throw CancellationException()
            }
            // Called from inside the coroutine; nothing here switches threads before invoking it.
            onLoadComplete(
                DinosaurEntity(
                    dinosaurData,
                    background,
                    backgroundSprites.ifEmpty { null },
                    foregroundSprites.ifEmpty { null },
                    coin,
                    CorgiEntity(dinosaurData.corgi, sprites, jump)
                )
            )
        }
    }

    /**
     * Cancels the recorded Glide futures under the same lock loadBitmap uses, then the job. It
     * drops the job reference, so a later cancel() no longer touches that job.
     */
    fun cancel() {
        synchronized(futures) {
            futures.forEach { it?.cancel(true) }
            futures.clear()
        }
        job?.apply {
            if (!isCompleted && isActive)
                cancel()
        }
        job = null
    }


    class LoadExceptionHandler(
        key: CoroutineExceptionHandler.Key,
        private val loader: DinosaurImageLoader
    ) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        /**
         * Receives failures of the load job and forwards only the message, which may be null, to
         * onFailed if one was given.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            loader.onFailed?.invoke(exception.message)
        }
    }
}
