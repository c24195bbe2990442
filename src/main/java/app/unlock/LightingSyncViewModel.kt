/*
 * Tracks an editing session in ThemeManager2 that starts at construction and is reset in
 * onCleared. It captures the theme that is current at construction and the handle ThemeManager2
 * returns. It lets the screen switch ThemeManager between those two themes and save a preview that
 * reports the handle's key through syncResult. The private flags syncEnabled and skipNext are set
 * by retrySync, pauseSync and the theme-change callback. refresh reads them to decide whether to
 * start a save or set done.
 */
package app.unlock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.theme.BaseTheme
import app.theme.ThemeManager
import app.theme.ThemeManager2
import clicks.ThemeChangeListener
import kotlinx.coroutines.launch

class LightingSyncViewModel : ViewModel() {

    private val stateData = MutableLiveData<Boolean>()
    val state: LiveData<Boolean> = stateData
    private val loadingData = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> = loadingData
    private val syncData = MutableLiveData<Boolean>()
    val syncing: LiveData<Boolean> = syncData
    private val doneData = MutableLiveData<Boolean>()
    val done: LiveData<Boolean> = doneData
    private val syncResultData = MutableLiveData<String?>()
    val syncResult: LiveData<String?> = syncResultData

    private val pendingSync: BaseTheme? = ThemeManager.getInstance().getCurrent()

    /**
     * Assigned in init only after startEditing has registered the callback.
     */
    private val currentSync: BaseTheme?

    private var syncEnabled = true
    private var skipNext = false

    private val syncCallback: ThemeChangeListener = object : ThemeChangeListener {
        // Any theme change undoes pauseSync and the flag change in retrySync by turning
        // syncEnabled back on; it leaves skipNext as it is.
        override fun onThemeChanged() {
            syncEnabled = true
            syncData.value = true
        }
    }

    init {
        ThemeManager2.startEditing(syncCallback)
        currentSync = ThemeManager2.getThemeHandle()
    }

    /**
     * Nothing happens without a handle. Otherwise state is true while savePreview runs, and
     * syncResult gets the handle's key afterwards.
     */
    private fun startSync() {
        viewModelScope.launch {
            val theme = currentSync
            if (theme != null) {
                stateData.value = true
                ThemeManager2.savePreview()
                stateData.value = false
                syncResultData.value = theme.getKey()
            }
        }
    }

    fun markLoading() {
        loadingData.value = true
    }

    fun clearLoading() {
        loadingData.value = false
    }

    fun enableSync() {
        val theme = pendingSync
        // Returns early when the captured theme is already current, so the switch back happens
        // only when needed.
        if (ThemeManager.getInstance().isCurrent(theme)) {
            return
        }

        ThemeManager.getInstance().applyTheme(theme)
    }

    fun disableSync() {
        // Without a handle nothing is switched; unlike enableSync, this path uses
        // applyThemeAndSave.
        val theme = currentSync ?: return
        if (ThemeManager.getInstance().isCurrent(theme)) {
            return
        }

        ThemeManager.getInstance().applyThemeAndSave(theme, false)
    }

    fun refresh() {
        // A skipNext set by retrySync makes exactly one refresh start a save and then clears
        // itself. Otherwise done is set only while syncEnabled is true.
        if (skipNext) {
            skipNext = false
            startSync()
        } else if (syncEnabled) {
            doneData.value = true
        }
    }

    fun retrySync() {
        val isSyncing = syncing.value
        // If syncing is already true the save starts now. Otherwise it is put off until the next
        // refresh, and syncing is posted so observers react.
        if (isSyncing == true) {
            startSync()
        } else {
            skipNext = true
            syncEnabled = false
            syncData.value = true
        }
    }

    fun pauseSync() {
        syncEnabled = false
        syncData.value = true
    }

    override fun onCleared() {
        // Ends the ThemeManager2 session that init started before the base cleanup runs.
        ThemeManager2.reset()
        super.onCleared()
    }

}
