/*
 * Previews a user theme looked up by styleKey, then either restores the theme that was current at
 * construction or finishes by tidying that theme up. prepareStyle applies the looked-up theme.
 * discardStyle reapplies the original theme. applyPendingStyle may remove the original from
 * ThemeManager, then clears it and sets completed. initPageState reads completed to choose the
 * page step, so it shows COMPLETE only after the applyPendingStyle coroutine has finished.
 */
package app.unlock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.theme.BaseTheme
import app.theme.ThemeManager
import app.theme.resources.CustomThemeResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ApplyStyleViewModel(private val styleKey: String) : ViewModel() {

    private var pendingStyle: BaseTheme? = null

    private val saveResultData = MutableLiveData<Boolean>()
    val saveResult: LiveData<Boolean> = saveResultData

    private val completedData = MutableLiveData<Boolean>()
    val completed: LiveData<Boolean> = completedData
    private val loadingData = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingData
    private val applyStatusData = MutableLiveData<ApplyStep>()
    val applyStatus: LiveData<ApplyStep> = applyStatusData

    // Theme that was current when the screen opened
    private var pendingStyleRef: BaseTheme? = ThemeManager.getInstance().getCurrent()

    /**
     * The user-theme list is read on Dispatchers.IO, and the LiveData writes happen back on the
     * viewModelScope dispatcher. Both paths null the stored reference, so a later discardStyle
     * does nothing.
     */
    fun applyPendingStyle() {
        viewModelScope.launch {
            val theme = pendingStyleRef
            if (theme == null) {
                pendingStyleRef = null
                completedData.value = true
                return@launch
            }

            val userThemes = withContext(Dispatchers.IO) {
                ThemeManager.getInstance()
                    .getUserThemes()
            }

            // Only a CustomThemeResources theme missing from the user list is removed; any other
            // theme type, or one that the list contains, stays registered.
            if (theme is CustomThemeResources && !userThemes.contains(theme)) {
                ThemeManager.getInstance().removeTheme(theme)
            }

            pendingStyleRef = null
            completedData.value = true
        }
    }

    /**
     * Reapplies the theme captured at construction, undoing prepareStyle; it does nothing if that
     * theme was null or has since been cleared.
     */
    fun discardStyle() {
        val theme = pendingStyleRef
        if (theme != null) {
            ThemeManager.getInstance().applyTheme(theme)
        }
    }

    /**
     * The lookup runs only while pendingStyle is null, so a key that found nothing is looked up
     * again on every call. saveResult becomes true even when no theme was found or applied.
     */
    fun prepareStyle() {
        if (pendingStyle == null) {
            pendingStyle = ThemeManager.getInstance().findUserTheme(styleKey)
        }

        val theme = pendingStyle
        if (theme != null) {
            ThemeManager.getInstance().applyTheme(theme)
        }

        saveResultData.value = true
    }

    /**
     * Before applyPendingStyle has set completed, its value is null, which selects APPLY.
     */
    fun initPageState() {
        if (completedData.value == true) {
            applyStatusData.value = ApplyStep.COMPLETE
        } else {
            applyStatusData.value = ApplyStep.APPLY
        }
    }
}
