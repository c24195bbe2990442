/*
 * Decides which apply state a lighting style page shows, then applies the style, downloading its
 * background image first when it is not yet on disk. updateApplyStatus chooses UNLOCK, APPLY or
 * APPLIED from the unlock flags, input method setup and whether the current theme's LED matches
 * the style. downloadAndApply posts APPLYING and either applies at once or starts a DownloadTask
 * whose listener calls onDownloadResult. applyStyle sets and commits the style through
 * ThemeSelector, and applyFinish then drops the saved theme, sets the flags and posts APPLIED. job
 * holds the theme to restore through releaseJob or cancelJob.
 */
package app.ads2

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AdBlockBilling
import app.core.FileUtils
import download.DownloadTask
import app.theme.BaseTheme
import app.theme.ThemeManager
import app.theme.ThemeSelector
import app.theme.resources.CustomThemeResources
import app.unlock.state.ApplyState
import ads.BooleanPrefs
import ads.InputMethodSetup
import com.raltanor.model.LightingStyle
import java.io.File
import kotlinx.coroutines.launch

class ThemeApplyViewModel : ViewModel() {

    private val applyStatusData = MutableLiveData<ApplyState>()
    val applyStatus: LiveData<ApplyState> = applyStatusData

    private var downloader: DownloadTask? = null
    /**
     * Captured on the first updateApplyStatus call and kept until applyFinish or releaseJob sets
     * it to null.
     */
    private var job: BaseTheme? = null
    /**
     * applyFinish sets applied and finished to true; setApplied can change applied later, but
     * nothing here resets finished.
     */
    private var applied = false
    private var finished = false

    private fun postApplied() {
        applyStatusData.value = ApplyState.APPLIED
    }

    fun updateApplyStatus(
        context: Context,
        type: String?,
        id: String?,
        isKeyboard: Boolean,
        newStyle: LightingStyle?
    ) {
        if (job == null) {
            job = ThemeManager.getInstance().getCurrent()
        }
        // A locked keyboard style shows APPLIED only when setup is done and the LED already
        // matches; otherwise the page offers UNLOCK.
        if (isKeyboard && !checkUnlockedStatus(type, id)) {
            if (!InputMethodSetup.isSetupRequired(context) && ThemeManager.getInstance()
                .getCurrent().getLed() == newStyle?.styleLed
            ) {
                postApplied()
            } else {
                applyStatusData.value = ApplyState.UNLOCK
            }
        } else {
            if (InputMethodSetup.isSetupRequired(context)) {
                applyStatusData.value = ApplyState.APPLY
                return
            }
            // Once APPLIED is posted, it stays, even if the LED no longer matches. Only the setup
            // check above, which runs first, can turn it back to APPLY.
            if (applyStatusData.value === ApplyState.APPLIED) {
                return
            }
            if (ThemeManager.getInstance().getCurrent().getLed() == newStyle?.styleLed) {
                postApplied()
            } else {
                applyStatusData.value = ApplyState.APPLY
            }
        }
    }

    private fun applyFinish() {
        viewModelScope.launch {

            ThemeSelector.INSTANCE.clearPending()

            val currentJob = job
            if (currentJob != null && currentJob is CustomThemeResources) {
                val themeManager = ThemeManager.getInstance()
                themeManager.removeTheme(currentJob)
            }
            job = null

            finished = true
            applied = true
            postApplied()
        }
    }

    private fun applyStyle(newStyle: LightingStyle) {
        ThemeSelector.INSTANCE.setLightingStyle(newStyle, null)
        ThemeSelector.INSTANCE.commitTheme()
        applyFinish()
    }

    fun downloadAndApply(newStyle: LightingStyle) {
        applyStatusData.value = ApplyState.APPLYING
        val imageName = newStyle.getBackgroundImageName()
        // A style with no background image needs no download.
        if (imageName == null || imageName.isBlank()) {
            applyStyle(newStyle)
            return
        }
        val imageFile: File = FileUtils.getFile(imageName)
        if (FileUtils.isValidFile(imageFile)) {
            applyStyle(newStyle)
        } else {
            newStyle.setDownloading()
            // One DownloadTask is reused across calls, and each call sets its URL, file name and
            // listener again before start.
            val task = downloader ?: DownloadTask()
            downloader = task
            // The image is saved at imageFile's path, so a later call finds it with isValidFile
            // and skips the download.
            task.setUrl(newStyle.styleLed.backgroundImageUrl)
                .setFileName(imageFile.absolutePath)
                .setListener { progress, exception, downloadTask -> onDownloadResult(newStyle, progress, exception, downloadTask) }
                .start()
        }
    }

    private fun onDownloadResult(
        style: LightingStyle,
        progress: Int,
        exception: Exception?,
        task: DownloadTask
    ) {
        // On failure the status becomes FAIL and stays there until another call posts a new state.
        if (exception != null) {
            applyStatusData.value = ApplyState.FAIL
            style.setDownloadingEnd()
            return
        }
        // Intermediate progress values are ignored; only 100 marks the style done and applies it.
        when (progress) {
            100 -> {
                style.setDownloadingEnd()
                applyStyle(style)
            }

            else -> {}
        }
    }

    fun isApplied(): Boolean {
        return applied
    }

    fun setApplied(applied: Boolean) {
        this.applied = applied
    }

    fun isFinished(): Boolean {
        return finished
    }

    /**
     * Checked in order: ad blocking unlocks everything; an empty type is locked; then the
     * type-wide "keyboard" flag, then the per-id flag. For example, type set, id null and no
     * "keyboard" flag gives false.
     */
    private fun checkUnlockedStatus(type: String?, id: String?): Boolean {
        if (AdBlockBilling.isAdBlockEnabled()) {
            return true
        }
        if (type == null || type.isEmpty()) {
            return false
        }
        var unlocked = BooleanPrefs.instance.getBoolean(type, "keyboard")
        if (!unlocked && id != null) {
            unlocked = BooleanPrefs.instance.getBoolean(type, id)
            if (unlocked) {
                BooleanPrefs.instance.getBooleanWithDefault(type, "keyboard", true)
            }
        }
        return unlocked
    }

    fun unlock(type: String?, id: String?) {
        // Both type and id must be non-empty, or nothing is recorded and the status is left
        // unchanged.
        if (type != null && type.isNotEmpty() && id != null && id.isNotEmpty()) {
            BooleanPrefs.instance.getBooleanWithDefault(type, id, true)
            applyStatusData.value = ApplyState.APPLY
        }
    }

    fun releaseJob() {
        job?.let { job ->
            if (!ThemeManager.getInstance().isCurrent(job)) {
                ThemeManager.getInstance().applyTheme(job)
            }
        }
        ThemeSelector.INSTANCE.discardApplied()
        job = null
    }

    fun cancelJob() {
        job?.let {
            ThemeManager.getInstance().applyTheme(it)
        }
    }
}
