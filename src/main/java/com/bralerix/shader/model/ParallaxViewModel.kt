/*
 * Drives a preview screen for parallax wallpapers. It decides whether a wallpaper must be unlocked
 * or can be applied, loads the wallpaper record from the repository, and downloads each parallax
 * layer image into the wallpaper directory before publishing the wallpaper through LiveData.
 * Downloads run as Glide futures on the IO dispatcher and are tracked in a shared list so
 * onCleared can cancel them. Unlock state is stored per source and key pair in boolean
 * preferences, and ad blocking skips that check. onStop arms an ad refresh that each later onStart
 * re-emits.
 */
package com.bralerix.shader.model

import android.content.Context
import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AdBlockBilling
import app.core.FileUtils
import app.unlock.state.ApplyState
import app.util2.UrlUtils
import app.util2.WallpaperUtils
import app.wallpaper.WallpaperRepository
import ads.BooleanPrefs
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.zalrara.parallax.image.feature.parallax.model.Element
import com.zalrara.parallax.image.feature.parallax.model.Parallax
import com.bralerix.application.AppContext
import com.bralerix.model.Wallpaper
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ParallaxViewModel : ViewModel() {
    /**
     * downloadTo adds and removes entries from IO threads while onCleared iterates the list, and a
     * copy-on-write list lets that iteration run without locking.
     */
    private val downloadTasks = CopyOnWriteArrayList<FutureTarget<File>>()
    private val _applyStatus = MutableLiveData<ApplyState>()
    val applyStatus = _applyStatus as LiveData<ApplyState>
    private val _wallpaper = MutableLiveData<Wallpaper>()
    val wallpaper = _wallpaper as LiveData<Wallpaper>
    private val _showAd = MutableLiveData<Boolean>()
    val showAd = _showAd as LiveData<Boolean>
    /**
     * Stays false until the first onStop, so the first onStart does not re-post showAd.
     */
    private var mIsEnableRefreshAd = false
    private var _thumbUrl = ""

    val thumbUrl: String
        get() = _thumbUrl

    /**
     * Seeds showAd with the inverse of the ad-block flag, so observers first see false when ad
     * blocking is on. The cast writes to the same object as _showAd.
     */
    init {
        (showAd as MutableLiveData<Boolean>).setValue(!AdBlockBilling.isAdBlockEnabled())
    }

    /**
     * Cancels every in-flight Glide target recorded by downloadTo before the scope is torn down.
     */
    override fun onCleared() {
        downloadTasks.forEach { it.cancel(true) }
        downloadTasks.clear()
        super.onCleared()
    }

    fun initPageState(from: String?, wallpaperKey: String?, pro: Boolean) {
        var needUnlock = pro
        // Unlock is needed only for pro wallpapers that checkUnlockedStatus reports as locked. For
        // example, pro=true with a stored true pref gives APPLY. pro=false gives APPLY without
        // reading prefs, because && short-circuits.
        needUnlock = needUnlock && !checkUnlockedStatus(from, wallpaperKey)
        _applyStatus.setValue(if (needUnlock) ApplyState.UNLOCK else ApplyState.APPLY)

    }

    /**
     * A member extension on a nullable URL string. Every Throwable from Glide is swallowed, and
     * the result of renameTo is ignored, so the caller can detect failure only by checking whether
     * the output file exists.
     */
    suspend fun String?.downloadTo(context: Context, output: File) {
        withContext(Dispatchers.IO) {
            var task: FutureTarget<File>? = null
            try {
                task = Glide.with(context).asFile().skipMemoryCache(true)
                    .load(this@downloadTo).submit()
                // Recorded before get() so a download still in flight is in downloadTasks
                // until it finishes.
                downloadTasks.add(task)
                val resource = task.get()
                resource.renameTo(output)
            } catch (e: Throwable) {
            } finally {
                task?.let {
                    downloadTasks.remove(it)
                    Glide.with(context).clear(it)
                }
            }
        }
    }

    fun fetchWallpaper(wallpaperKey: String): Job {
        // A null context ends the job with no effect. Any exception during lookup or setup is
        // caught by runCatching and dropped.
        return viewModelScope.launch(Dispatchers.Main) {
            runCatching {
                val context = AppContext.getInstance().getContext() ?: return@runCatching
                val h = WallpaperUtils.getScreenHeight(context)
                // The requested size is the screen width by the screen height. Only the height
                // lookup takes the context.
                val size = Size(WallpaperUtils.getScreenWidth(), h)
                val wallpaper = getWallpaper(wallpaperKey, size)
                if (wallpaper != null) {
                    setRealWallpaper(context, wallpaper)
                }
            }
        }
    }

    private suspend fun getWallpaper(id: String, size: Size): Wallpaper? {
        return WallpaperRepository.fetchItem(id, size)?.item
    }

    fun setRealWallpaper(context: Context, parallaxWallpaper: Wallpaper) {
        viewModelScope.launch {
            runCatching {
                val content = parallaxWallpaper.content ?: return@runCatching null
                val parallax = content.parallax
                if (parallax != null) {
                    val downloads = ArrayList<Deferred<Unit>>()
                    val newElements = parallax.elements.map {
                        // The target path is the wallpaper directory plus a file name derived from
                        // the layer URL. Layers whose URLs map to the same name share one file,
                        // and a file that already exists is reused without downloading it again.
                        val wallpaperDir = FileUtils.getWallpaperDir(context).absolutePath
                        val outFile =
                            File(wallpaperDir, UrlUtils.fileNameFromUrl(it.url))
                        // Missing layer files are downloaded in parallel and awaited below
                        if (!outFile.exists()) downloads.add(async { it.url.downloadTo(context, outFile) })
                        Element(outFile.toString(), it.tx, it.ty)
                    }
                    // Waits for every download before the existence check below.
                    downloads.awaitAll()
                    // If any layer file is still missing, nothing is published and the wallpaper
                    // LiveData keeps its previous value.
                    if (newElements.any { !File(it.url).exists() }) return@runCatching null
                    val newParallax = Parallax(parallax.bgColor, newElements)
                    // Changes the passed-in Wallpaper in place, so each element url is now a local
                    // path, then posts that same instance.
                    parallaxWallpaper.content?.parallax = newParallax
                    _wallpaper.setValue(parallaxWallpaper)
                }
            }
        }
    }

    fun onStart() {
        if (mIsEnableRefreshAd) {
            // Re-posts true only when showAd is already true, giving observers a fresh event to
            // reload the ad. A false value is never re-posted.
            if (showAd.value == true) _showAd.setValue(true)
        }
    }

    fun onStop() {
        if (!mIsEnableRefreshAd) {
            mIsEnableRefreshAd = true
        }
    }

    fun unlock(from: String?, wallpaperKey: String?) {
        // A null or empty source or key persists nothing and leaves the apply status unchanged.
        if (from == null || from.isEmpty() || wallpaperKey == null || wallpaperKey.isEmpty()) return
        BooleanPrefs.instance.putBoolean(from, wallpaperKey, true)
        _applyStatus.setValue(ApplyState.APPLY)

    }

    private fun checkUnlockedStatus(from: String?, wallpaperKey: String?): Boolean {
        // With ad blocking enabled, every wallpaper counts as unlocked.
        return if (AdBlockBilling.isAdBlockEnabled()) {
            true
        } else if (from == null || from.isEmpty() || wallpaperKey == null || wallpaperKey.isEmpty()) {
            false
        } else {
            BooleanPrefs.instance.getBoolean(from, wallpaperKey)
        }
    }
}
