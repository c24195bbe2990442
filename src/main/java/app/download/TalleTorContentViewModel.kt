/*
 * Drives the detail screen for one text-art resource read from the launching Intent, exposing its
 * items, ad visibility, a not-found flag, download status, progress and loading state as LiveData.
 * Construction reads the resources extra; when it is absent only notFound becomes true, and
 * refresh and removeDownload then do nothing. simulateProgress runs a timed fake download in
 * viewModelScope and then saves the resource through TalleTorManager, while removeDownload marks
 * it unsaved and removes it again. The status shown comes from refreshStatus, where the in-memory
 * statusCode takes priority over the resource's stored type.
 */
package app.download

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AdBlockBilling
import app.debug.EventExtras
import com.bralerix.talletor.model.TalleTorResources
import com.bralerix.talletor.ui.TalleTorContentActivity
import ads.AnalyticsLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import talletor.TalleTorManager

class TalleTorContentViewModel(intent: Intent) : ViewModel() {
    /**
     * Read once at construction; showAd starts as its negation, so ad-free users begin with showAd
     * false.
     */
    private val adFree = AdBlockBilling.isAdBlockEnabled()
    private var stopped = false
    /**
     * Null when the extra is missing; a value of another type would make the cast throw
     * ClassCastException.
     */
    private var resources: TalleTorResources? =
        intent.getSerializableExtra((TalleTorContentActivity.Companion as TalleTorContentActivity.Companion).getResourcesKey2()) as TalleTorResources?
    private val _content = MutableLiveData<Collection<*>>()
    val content: LiveData<Collection<*>> = _content
    private val _showAd = MutableLiveData<Boolean>().apply { value = !adFree }
    val showAd: LiveData<Boolean> = _showAd
    private val _notFound = MutableLiveData<Boolean>().apply { value = false }
    val notFound: LiveData<Boolean> = _notFound
    private val _status = MutableLiveData<DownloadStatus>()
    val status: LiveData<DownloadStatus> = _status
    private val _progress = MutableLiveData<Int>().apply { value = 0 }
    val progress: LiveData<Int> = _progress
    private val _loading = MutableLiveData<Boolean>().apply { value = false }
    val loading: LiveData<Boolean> = _loading
    /**
     * Limits the DELETE status to at most one report per ViewModel, for a saved resource whose
     * isResData is false.
     */
    private var checkResourceOnce = true
    private val defaultStatus = 0
    private val downloadingStatus = 1
    private val addStatus = 2
    /**
     * Stays defaultStatus until a simulated download starts; while it is downloadingStatus or
     * addStatus it wins over the resource's type in refreshStatus.
     */
    private var statusCode = defaultStatus

    init {
        if (resources == null) {
            _notFound.value = true
        } else {
            applyResources()
        }
    }

    private fun applyResources() {
        if (resources == null) return
        // Null or empty content leaves content unset rather than publishing an empty collection.
        if (resources!!.content != null && resources!!.content!!.isNotEmpty()) {
            _content.value = resources!!.content
        }
        refreshStatus()
    }

    fun refresh() {
        if (resources == null) return
        refreshStatus()
        _loading.value = true
    }

    private fun refreshStatus() {
        if (resources == null) return
        // For example, with statusCode at default, a resource with type 1 and isResData false
        // gives DELETE on the first call and ADDED on every later call, while type 0 gives
        // DOWNLOAD.
        if (statusCode == downloadingStatus) {
            _status.value = DownloadStatus.DOWNLOADING
        } else if (statusCode == addStatus) {
            _status.value = DownloadStatus.ADD
        } else {
            if (resources != null && resources!!.type == 1) {
                if (checkResourceOnce) {
                    if (!resources!!.isResData) {
                        _status.value = DownloadStatus.DELETE
                        checkResourceOnce = false
                        return
                    }
                }
                _status.value = DownloadStatus.ADDED
            } else {
                _status.value = DownloadStatus.DOWNLOAD
            }
        }
    }

    fun removeDownload() {
        // A resource already at type 0 is left alone, so removeResource is not called for it.
        val resources = resources ?: return
        if (resources.type == 0) {
            return
        }
        resources.type = 0
        // Resetting statusCode means a later refresh derives DOWNLOAD from type 0 instead of
        // keeping the ADD left by a finished simulation.
        statusCode = defaultStatus
        TalleTorManager.INSTANCE.removeResource(resources)
        _status.value = DownloadStatus.DOWNLOAD
    }

    fun simulateProgress() {
        viewModelScope.launch {
            // Set before refreshStatus so observers see DOWNLOADING at once; the loop that follows
            // takes about 1.8 seconds in three 600 ms steps.
            statusCode = downloadingStatus
            refreshStatus()
            trackDownload()
            // Advance the progress in three random steps before marking the art as added
            var i = 0
            var percent = 0
            while (i < 3) {
                delay(600)
                // Each step picks from percent to percent+33, so percent stays at or below 99, for
                // example 20, 45, 70, before the forced 100.
                percent = (percent..percent + 33).random()
                _progress.value = percent
                i++
            }
            _progress.value = 100
            addResource()
        }
    }

    /**
     * Logs the download under a fixed event name, adding the resource's subCategory as name only
     * when it is non-null.
     */
    private fun trackDownload() {
        val extras = EventExtras.newExtras()
        val name = resources?.subCategory
        if (name != null) {
            extras.putString("name", name)
        }
        AnalyticsLogger.getInstance()
            .logEventWithBundle("sticker_talletor_download", extras.bundle, 2)
    }

    private fun addResource() {
        // ADD is published before the type check, so it appears even for a resource that is
        // already saved; only a resource whose type is not 1 gets type 1 and is saved.
        statusCode = addStatus
        refreshStatus()
        val resources = resources
        if (resources == null || resources.type == 1) {
            return
        }
        resources.type = 1
        TalleTorManager.INSTANCE.saveResource(resources)
    }

    fun onStart() {
        // Re-emits true after a stop when ads are already shown; LiveData setValue notifies active
        // observers even when the value is unchanged.
        if (stopped && showAd.value == true) {
            _showAd.value = true
        }
    }

    fun onStop() {
        if (!stopped) {
            stopped = true
        }
    }

}
