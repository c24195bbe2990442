/*
 * Holds a shader screen's state as LiveData: whether the item is locked or ready to apply, the
 * downloaded shader text, and whether an ad is shown. The page calls initPageState to set the lock
 * state and unlock to switch it to APPLY. It forwards onStart and onStop so the ad is re-sent
 * after the first stop. downloadShader fetches the text on the IO dispatcher and keeps it in a
 * file named from the url, so later loads read that file.
 */
package com.bralerix.shader.model

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.NetworkModule
import app.config.AdBlockBilling
import app.unlock.state.ApplyState
import ads.BooleanPrefs
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request

class ShaderViewModel : ViewModel() {
    private val _applyStatus = MutableLiveData<ApplyState>()
    val applyStatus: LiveData<ApplyState> = _applyStatus

    private val _shader = MutableLiveData<String?>()
    val shader: LiveData<String?> = _shader

    private val _showAd = MutableLiveData<Boolean>()
    val showAd: LiveData<Boolean> = _showAd

    //第一次进入页面，不在onStart方法回调处处理广告显示
    private var mIsEnableRefreshAd = false

    init {
        _showAd.value = !AdBlockBilling.isAdBlockEnabled()
    }

    fun initPageState(
        lockTitle: String?,
        lockContent: String?,
        isNeedLock: Boolean
    ) {
        // Only a lockable item can be locked: it shows UNLOCK while checkUnlockedStatus reports it
        // not unlocked, and APPLY in every other case.
        _applyStatus.value =
            if (isNeedLock && !checkUnlockedStatus(lockTitle, lockContent)) ApplyState.UNLOCK else ApplyState.APPLY
    }

    fun onStart() {
        // 每次onStart都会刷新广告
        if (mIsEnableRefreshAd && showAd.value == true) {
            // Setting the same true value still notifies LiveData observers, so the ad refreshes
            // on each onStart after the first onStop, and stays hidden when showAd is false.
            _showAd.value = true
        }
    }

    fun onStop() {
        // onStop时首次设置 mIsEnableRefreshAd = true
        if (!mIsEnableRefreshAd) {
            mIsEnableRefreshAd = true
        }
    }

    fun unlock(lockTitle: String?, lockContent: String?) {
        // Without both keys nothing changes and the state stays as it was.
        if (lockTitle.isNullOrEmpty() || lockContent.isNullOrEmpty()) {
            return
        }
        BooleanPrefs.instance.getBooleanWithDefault(lockTitle, lockContent, true)
        _applyStatus.value = ApplyState.APPLY
    }

    private fun checkUnlockedStatus(
        lockTitle: String?,
        lockContent: String?
    ): Boolean {
        // Ad blocking unlocks every item, missing keys count as locked, and otherwise the stored
        // boolean for this title and content decides.
        return if (AdBlockBilling.isAdBlockEnabled()) {
            true
        } else if (lockTitle.isNullOrEmpty() || lockContent.isNullOrEmpty()) {
            false
        } else {
            BooleanPrefs.instance.getBoolean(lockTitle, lockContent)
        }
    }

    fun downloadShader(context: Context, url: String) {
        // Skips the download once shader text is held, so a repeated call after a success does
        // nothing.
        if (shader.value.isNullOrEmpty()) {
            viewModelScope.launch {
                val loadDataJob = async { getShader(context, url) }
                // The await resumes on the main dispatcher of viewModelScope, so the value is set
                // directly; a failed load sets null.
                _shader.value = loadDataJob.await()
            }

        }
    }

    /**
     * Hex-encodes the SHA-256 digest of the url, always 64 lowercase characters, two per byte
     * (byte 10 becomes 0a).
     */
    private fun urlKey(url: String): String =
        MessageDigest.getInstance("SHA-256").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }

    private suspend fun getShader(context: Context, url: String): String? {
        return withContext(Dispatchers.IO) {
            try {
                val filesDirPath = context.getExternalFilesDir("")?.absolutePath
                // The cache file is named from a hash of the url plus its last 6 characters. A
                // url shorter than 6 characters throws here and the result is null.
                val urlSuffix = url.substring(url.length - 6)
                // Falls back to internal storage when no external files directory is available.
                val destFile = File(filesDirPath ?: context.filesDir.absolutePath, urlKey(url) + urlSuffix)
                // An existing file is reused, so the network is hit only on the first load of a
                // url.
                if (!destFile.exists()) {
                    val request = Request.Builder().url(url).build()
                    NetworkModule.downloadFile(request, destFile.absolutePath)
                }
                File(destFile.absolutePath).readText()
            } catch (e: Exception) {
                // Any failure, from the url suffix, the download or the file read, yields null
                // instead of throwing.
                null
            }
        }
    }
}
