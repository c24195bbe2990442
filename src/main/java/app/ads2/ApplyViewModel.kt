/*
 * Tracks the apply state of a theme page in applyStatus and remembers in job the theme that was
 * current when initPageState found an applied selection. applyWithDelay drops that saved theme and
 * posts APPLIED. releaseJob and cancelJob instead put the saved theme back.
 */
package app.ads2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.RemoteConfigCache
import app.theme.BaseTheme
import app.theme.ThemeManager
import app.theme.ThemeSelector
import app.theme.resources.CustomThemeResources
import app.unlock.state.ApplyState
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ApplyViewModel : ViewModel() {

    private val applyStatusData = MutableLiveData<ApplyState>()
    val applyStatus: LiveData<ApplyState> = applyStatusData

    private var job: BaseTheme? = null

    fun applyWithDelay() {
        viewModelScope.launch {
            applyStatusData.value = ApplyState.APPLYING

            ThemeSelector.INSTANCE.clearPending()

            val currentJob = job
            // Only a saved theme of type CustomThemeResources is removed from the manager; any
            // other type is just forgotten when job is set to null.
            if (currentJob != null && currentJob is CustomThemeResources) {
                val themeManager = ThemeManager.getInstance()
                themeManager.removeTheme(currentJob)
            }
            job = null

            // APPLIED is posted only after this pause; if viewModelScope is cancelled during it,
            // the status stays APPLYING.
            delay(200)

            applyStatusData.value = ApplyState.APPLIED
        }
    }

    fun shouldShowBackAd(): Boolean {
        // The remote value is the chance, in percent, of showing the ad.
        val random = RemoteConfigCache.getInstance().getString("keyboard_back_ad")
        // A missing or non-numeric remote value means no ad.
        val value = random.toIntOrNull() ?: return false
        // nextInt(100) returns 0..99, so a value of 30 shows the ad for 30 of the 100 outcomes; 0
        // or below never does, 100 or above always does.
        return Random.nextInt(100) < value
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

    /**
     * Unlike releaseJob, this keeps job and the selector's applied choice, so it can run again.
     */
    fun cancelJob() {
        job?.let {
            ThemeManager.getInstance().applyTheme(it)
        }
    }

    /**
     * type, id and isKeyboard are not read here.
     */
    fun initPageState(type: String?, id: String?, isKeyboard: Boolean) {
        if (ThemeSelector.INSTANCE.hasApplied()) {
            job = ThemeManager.getInstance().getCurrent()
            ThemeSelector.INSTANCE.commitTheme()
            applyStatusData.value = ApplyState.APPLY
            return
        }

        applyStatusData.value = ApplyState.APPLIED
    }
}
