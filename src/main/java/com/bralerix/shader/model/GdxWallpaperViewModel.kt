/*
 * Manages the state of a wallpaper page: whether the item can be applied or must first be
 * unlocked, whether an ad is shown, and whether a downloaded wallpaper package is complete. An
 * active ad-block purchase unlocks every item; otherwise a per-group, per-key flag in BooleanPrefs
 * decides. downloadZip picks a folder under the wallpaper directory, downloads the zip through
 * Glide, extracts it with unzipFile, then checks that the static image and every widget resource
 * exist under the configured root path. Glide futures are kept so onCleared can cancel downloads
 * still running.
 */
package com.bralerix.shader.model

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.bralerix.application.AppContext
import com.bralerix.model.Wallpaper
import ads.BooleanPrefs
import app.unlock.state.ApplyState
import app.config.AdBlockBilling
import app.core.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

/**
 * 页面状态管理类
 */
class GdxWallpaperViewModel: ViewModel() {

    private val _applyStatus = MutableLiveData<ApplyState>()
    val applyStatus: LiveData<ApplyState> = _applyStatus

    /**
     * Stays false until the first onStop and is never reset after that.
     */
    private var mIsEnableRefreshAd = false

    private val _showAd = MutableLiveData<Boolean>()
    val showAd: LiveData<Boolean> = _showAd

    private val _wallpaperSuccess = MutableLiveData<Boolean>()
    val wallpaperSuccess: LiveData<Boolean> = _wallpaperSuccess

    // 下载任务
    private val downloadTasks = ArrayList<FutureTarget<File>>()

    init {
        // True when no ad-block purchase is active.
        _showAd.value = !AdBlockBilling.isAdBlockEnabled()
    }

    /**
     * Returns true whenever ad blocking is on, whatever the arguments; otherwise a null or empty
     * group or key yields false.
     */
    private fun checkUnlockedStatus(groupName: String?, key: String?): Boolean {
        if (AdBlockBilling.isAdBlockEnabled()) {
            return true
        }
        return if (!groupName.isNullOrEmpty() && !key.isNullOrEmpty()) {
            BooleanPrefs.instance.getBoolean(groupName, key)
        } else {
            false
        }
    }

    /**
    - 解锁状态：checkUnlockedStatus 为 true → 设置 APPLY 状态（可应用）。
    - 锁定状态：checkUnlockedStatus 为 false → 设置 UNLOCK 状态。
     */
    fun initPageState(groupName: String?, key: String?, isUnlock: Boolean) {
        // When isUnlock is false the item needs no unlock and gets APPLY. Example: isUnlock true,
        // a stored flag of false and no ad block give UNLOCK.
        if (isUnlock && !checkUnlockedStatus(groupName, key)) {
            _applyStatus.value = ApplyState.UNLOCK
        } else {
            _applyStatus.value = ApplyState.APPLY
        }
    }

    /**
    - 记录解锁状态。
    - 更新 UI 为 APPLY 状态（用户可应用壁纸）。
     */
    fun unlock(groupName: String?, key: String?) {
        // Null or empty identifiers leave applyStatus unchanged.
        if (groupName.isNullOrEmpty() || key.isNullOrEmpty()) return
        BooleanPrefs.instance.getBooleanWithDefault(groupName, key, true)
        _applyStatus.value = ApplyState.APPLY
    }

    /**
     * 下载 URL 对应的压缩包并解压到目标文件夹
     *
     * @receiver 资源 URL
     * @param context 上下文，用于加载资源
     * @param output 目标文件夹
     * @return 是否下载并解压成功
     */
    @Throws(Exception::class)
    suspend fun String.downloadTo(context: Context, output: File): Boolean = withContext(Dispatchers.IO) {
        try {
            // get() blocks this IO thread until Glide has fetched the file into its disk cache;
            // the memory cache is skipped.
            val futureTarget =  Glide.with(context).downloadOnly().skipMemoryCache(true).load(this@downloadTo).submit()
            // Recorded before blocking so onCleared can cancel a download still in progress.
            downloadTasks.add(futureTarget)
            val downloadFile = futureTarget.get()
            // 创建目标文件夹
            if (!output.exists()) {
                // mkdir makes only the last directory level; unzipFile calls mkdirs again.
                output.mkdir()
            }
            // 解压缩文件
            return@withContext unzipFile(downloadFile.absolutePath, output.absolutePath)
        } catch (e: Exception) {
            // Any failure, including a cancelled or failed future, becomes false rather than an
            // exception.
            return@withContext false
        }
    }

    /**
    - 下载 ZIP 包到以 wallpaper.title 命名的文件夹。
    - 解压完成后检查文件完整性（如静态图、动态配置）。
    - 将检查结果发布到 wallpaperSuccess。
     */
    fun downloadZip(wallpaper: Wallpaper) {
        viewModelScope.launch {
            // 确保以 wallpaper.title 命名的文件夹存在
            val wallpaperDir = FileUtils.getWallpaperDir(AppContext.getInstance().getContext())
            // The title becomes a path segment and may hold separators or "..", hence the check
            // below.
            val wallpaperFolder = File(wallpaperDir.absolutePath + "/${wallpaper.title}")
            if (!isWithinDir(wallpaperDir, wallpaperFolder)) {
                _wallpaperSuccess.value = false
                return@launch
            }
            if (!wallpaperFolder.exists()) {
                wallpaperFolder.mkdir()
            }

            // The result of downloadTo is not used; success is decided only by the file checks
            // that follow.
            val result = async {
                // 下载文件
                wallpaper.content?.gdxWallpaper?.downloadUrl?.let { url ->
                    url.downloadTo(AppContext.getInstance().getContext(), wallpaperFolder)
                }

                // 检查必须资源是否齐全
                // staticImage
                try {
                    if (wallpaperFolder.isDirectory) {
                        // A null rootPath still works: File with a null parent uses the child name
                        // alone.
                        val rootPath = wallpaper.content?.gdxWallpaper?.wallpaperConfig?.rootPath
                        // A null staticImage or a missing file ends the check with false.
                        wallpaper.content?.gdxWallpaper?.wallpaperConfig?.staticImage
                            ?.let {
                                File(rootPath, it)
                            }?.let {
                                if (!it.exists()) {
                                    return@async false
                                }
                            } ?: return@async false

                        // An empty widget list passes; a null list falls through to the false
                        // below.
                        wallpaper.content?.gdxWallpaper?.gdxWidgetConfigs?.all { gdxWidgetConfig ->
                            gdxWidgetConfig.resList.all { fileName ->
                                File(rootPath, fileName).exists()
                            }
                        }?.let {
                            return@async it
                        }
                    }
                    return@async false
                } catch (e: Exception) {
                    return@async false
                }
            }

            // await resumes on the main dispatcher of viewModelScope, so value can be set
            // directly.
            _wallpaperSuccess.value = result.await()
        }
    }

    private fun isWithinDir(baseDir: File, target: File): Boolean {
        return try {
            val basePath = baseDir.canonicalPath
            val targetPath = target.canonicalPath
            // The added separator stops "/data/w" from matching "/data/wx"; a title of "../x"
            // resolves outside the base and fails.
            targetPath == basePath || targetPath.startsWith(basePath + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    fun onStart() {
        // Re-posts the same true value so observers run again and can refresh the ad; nothing
        // happens when it is false.
        if (mIsEnableRefreshAd && showAd.value == true) {
            _showAd.value = true
        }
    }

    fun onStop() {
        if (!mIsEnableRefreshAd) {
            mIsEnableRefreshAd = true
        }
    }


    /**
     * 解压缩文件
     *
     * @param zipPtath 要解压的文件路径
     * @param outputDirectory 解压缩输出的路径
     */
    @Throws(IOException::class)
    suspend fun unzipFile(zipPtath: String, outputDirectory: String) = withContext(Dispatchers.IO) {
        val destDir = File(outputDirectory)
        if (!destDir.exists()) {
            destDir.mkdirs()
        }

        // The stream is opened before the try block, but the finally clause closes it whatever
        // happens inside.
        val zipIn = ZipInputStream(FileInputStream(zipPtath))
        try {
        var entry: ZipEntry? = zipIn.nextEntry
        // One 1 MiB buffer is reused for every entry.
        val bufferSize = 1024 * 1024
        val buffer = ByteArray(bufferSize)
        while (entry != null) {
            // 跳过可能越出目标目录的条目
            if (entry.name.contains("../") || entry.name.contains("..")) {
                entry = zipIn.nextEntry
                continue
            }

            if (entry.isDirectory) {
                // Only the last directory level is created here; file entries create their own
                // parents below.
                val file = File(outputDirectory + File.separator + entry.name)
                if (!file.exists()) {
                    file.mkdir()
                }
            } else {
                // Only file entries under __MACOSX are skipped; directory entries there are still
                // created.
                if (entry.name.startsWith("__MACOSX")) {
                    entry = zipIn.nextEntry
                    continue
                }
                val extractedFile = File(outputDirectory + File.separator + entry.name)
                // Existing files are kept, and their entry is skipped, so extracting again over an
                // old folder never overwrites its content.
                if (!extractedFile.exists()) {
                    extractedFile.parentFile?.mkdirs()
                    extractedFile.createNewFile()
                } else {
                    entry = zipIn.nextEntry
                    continue
                }
                val bos = FileOutputStream(extractedFile)
                try {
                    // read returns -1 at the end of the current entry, not at the end of the
                    // archive.
                    var bytesRead = zipIn.read(buffer)
                    while (bytesRead != -1) {
                        bos.write(buffer, 0, bytesRead)
                        bytesRead = zipIn.read(buffer)
                    }
                } finally {
                    bos.close()
                }
            }
            entry = zipIn.nextEntry
        }
        } finally {
            zipIn.close()
        }

        // The result is true whenever no exception occurs; skipped entries do not change it.
        return@withContext true
    }

    override fun onCleared() {
        // Each recorded Glide future is cancelled, interrupting a get() that is still waiting.
        downloadTasks.forEach {
            it?.cancel(true)
        }
        downloadTasks.clear()
        super.onCleared()
    }
}
