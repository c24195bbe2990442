/*
 * Decides whether a gravity wallpaper shows an apply or an unlock state, downloads its element and
 * background images into the app cache, and publishes the results through LiveData. Callers run
 * initPageState first so applyStatus holds a value, then call downloadWallpaper. That call
 * rewrites the wallpaper's gravityImage to point at local files and only then emits it. The ad
 * flag starts from the ad-block setting, and the onStop/onStart pair re-emits it after the screen
 * comes back.
 */
package com.bralerix.shader.model

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bralerix.application.AppContext
import com.bralerix.gravitywallpaper.GravityElement
import com.bralerix.gravitywallpaper.GravityImage
import com.bralerix.model.Wallpaper
import app.config.AdBlockBilling
import app.core.FileUtils
import ads.BooleanPrefs
import app.unlock.state.ApplyState
import app.util2.UrlUtils
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Future

class GravityDetailViewModel : ViewModel() {

    private val _applyStatus = MutableLiveData<ApplyState>()
    val applyStatus: LiveData<ApplyState> = _applyStatus

    private val downloadTasks = CopyOnWriteArrayList<Future<File>>()

    private val _wallpaper = MutableLiveData<Wallpaper>()
    val wallpaper: LiveData<Wallpaper> = _wallpaper

    private val _showAd = MutableLiveData<Boolean>()
    val showAd: LiveData<Boolean> = _showAd
    /**
     * Stays false until the first onStop, so the first onStart emits nothing; after any stop, each
     * onStart re-posts true when showAd already holds true.
     */
    private var mIsEnableRefreshAd: Boolean = false

    init {
        _showAd.value = !AdBlockBilling.isAdBlockEnabled()
    }

    fun initPageState(themeName: String?, wallpaperKey: String?, isNeedUnlocked: Boolean) {
        _applyStatus.value = if (isNeedUnlocked) {
            if (checkUnlockedStatus(themeName, wallpaperKey)) ApplyState.APPLY else ApplyState.UNLOCK
        } else {
            ApplyState.APPLY
        }
    }

    /**
     * Ad-block is checked first, so it unlocks everything regardless of stored preferences; a null
     * or empty key counts as locked.
     */
    private fun checkUnlockedStatus(themeName: String?, wallpaperKey: String?) = when {
        AdBlockBilling.isAdBlockEnabled() -> true
        themeName.isNullOrEmpty() || wallpaperKey.isNullOrEmpty() -> {
            false
        }
        else -> {
            BooleanPrefs.instance.getBoolean(themeName, wallpaperKey)
        }
    }

    fun unlock(themeName: String?, wallpaperKey: String?) {
        // With a null or empty key the state is left unchanged rather than set to APPLY.
        if (themeName.isNullOrEmpty() || wallpaperKey.isNullOrEmpty()) return
        BooleanPrefs.instance.getBooleanWithDefault(themeName, wallpaperKey, true)
        _applyStatus.value = ApplyState.APPLY
    }

    /**
     * Any exception from Glide or the file operations is swallowed by runCatching, so the caller's
     * await completes normally.
     */
    suspend fun downloadTo(url: String, context: Context, targetFile: File): Unit = withContext(Dispatchers.IO) {
        runCatching {
            val future = Glide.with(context).asFile()
                .skipMemoryCache(true).load(url).submit()
            // future.get() blocks until Glide finishes, which is why the body runs on
            // Dispatchers.IO.
            val cacheFile = future.get()
            downloadTasks.add(future)
            // Moves Glide's cached copy to the target path, copying it when the move fails.
            if (!cacheFile.renameTo(targetFile)) {
                cacheFile.copyTo(targetFile, overwrite = true)
            }
        }
    }

    fun downloadWallpaper(wallpaper: Wallpaper) {

        viewModelScope.launch {

            // Without gravity image content the coroutine ends and nothing is emitted.
            val gravityImage = wallpaper.content?.gravityImage ?: return@launch

            runCatching {

                // Missing files are fetched in parallel and awaited together below
                val downloadJobs = mutableListOf<Deferred<Unit>>()

                val gravityElements = gravityImage.elements.map {
                    // The cache name comes only from the URL, so a URL already fetched reuses its
                    // file and skips the download.
                    val localFile = File(
                        FileUtils.cacheDir(AppContext.get().app).absolutePath,
                        UrlUtils.fileNameFromUrl(it.url)
                    )
                    if (!localFile.exists()) {
                        // Each async is a child of this coroutine and starts at once, so all
                        // missing files download concurrently.
                        downloadJobs.add(async { downloadTo(it.url, AppContext.get().app, localFile) })
                    }
                    GravityElement(localFile.toString(), it.density, it.shape)
                }

                val bgUrl = gravityImage.bgUrl
                val bgLocalFile = File(
                    FileUtils.cacheDir(AppContext.get().app).absolutePath,
                    UrlUtils.fileNameFromUrl(bgUrl)
                )
                if (!bgLocalFile.exists()) {
                    downloadJobs.add(async { downloadTo(bgUrl, AppContext.get().app, bgLocalFile) })
                }

                downloadJobs.awaitAll()

                // A null bgColor throws here, and runCatching absorbs it, so the wallpaper is not
                // emitted.
                val bgColor = wallpaper.content?.gravityImage?.bgColor!!
                wallpaper.content?.gravityImage = GravityImage(bgColor, gravityElements, bgLocalFile.absolutePath)

                // viewModelScope runs on the main thread, so setting value directly is allowed.
                _wallpaper.value = wallpaper
            }
        }
    }

    fun onStart() {
        if (mIsEnableRefreshAd && showAd.value == true) {
            _showAd.value = true
        }
    }

    fun onStop() {
        if (!mIsEnableRefreshAd) {
            mIsEnableRefreshAd = true
        }
    }
}
