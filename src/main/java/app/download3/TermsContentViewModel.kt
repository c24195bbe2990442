/*
 * Holds the state of a screen that shows one terms pack, which is read once from the launching
 * Intent, and lets the user add or remove it. The init block publishes the pack's content and
 * status, or flags loading when the extra is absent. simulateProgress runs a timed fake download
 * that moves the state to downloading, emits progress, and then calls markAsAdded, which saves the
 * pack through TermsManager. updateStatus turns the internal state and the pack's type into a
 * DownloadStatus, so it runs after each state change. All LiveData writes use value, so these
 * methods must be called on the main thread.
 */
package app.download3

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AdBlockBilling
import app.debug.EventExtras
import app.download.DownloadStatus
import ads.AnalyticsLogger
import com.bralerix.terms.model.TermsResources
import com.bralerix.terms.ui.TermsContentActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import terms.TermsManager

class TermsContentViewModel(intent: Intent) : ViewModel() {

    private var initialState = 0

    private var stopped = false

    private var resources =
        intent.getSerializableExtra((TermsContentActivity.Companion as TermsContentActivity.Companion).getResourceKey())
                as TermsResources?
    private val premium = AdBlockBilling.isAdBlockEnabled()

    private val termsMutable = MutableLiveData<Collection<Any>>()
    val terms: LiveData<Collection<Any>> = termsMutable

    private val showAdMutable = MutableLiveData<Boolean>()
    val showAd: LiveData<Boolean> = showAdMutable

    private val loadingMutable = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean> = loadingMutable

    private val statusMutable = MutableLiveData<DownloadStatus>()
    val status: LiveData<DownloadStatus> = statusMutable

    private val progressMutable = MutableLiveData(0)
    val progress: LiveData<Int> = progressMutable

    private val readyMutable = MutableLiveData<Boolean>(false)
    val ready: LiveData<Boolean> = readyMutable

    /**
     * state holds stateDownloading, stateAdd or the initial 0; any other value falls through to
     * the pack's own type in updateStatus.
     */
    private val stateDownloading = 0x0001
    private val stateAdd = 0x0002

    /**
     * Lets DELETE be reported only once: the first status check on an added pack lacking isResData
     * gives DELETE, and later checks give ADDED.
     */
    private var checkResData = true
    private var state = initialState

    init {
        // The ad flag is the inverse of the ad-block purchase, read once when the ViewModel is
        // built.
        showAdMutable.value = !premium
        if (resources == null) {
            loadingMutable.value = true
        } else {
            publishContent()
        }
    }

    private fun markAsAdded() {
        state = stateAdd
        updateStatus()

        if (resources == null) {
            return
        }
        val resources = resources!!
        // Type 1 marks the pack as added; when it already is, the save is skipped, so a repeated
        // completion does not save twice.
        if (resources.type == 1) {
            return
        }

        resources.type = 1
        TermsManager.INSTANCE.saveTerms(resources)
    }

    private fun logDownloadEvent() {
        val bundle = EventExtras.newExtras()
        resources?.let {
            val subCategory = it.subCategory
            if (subCategory != null) {
                bundle.putString("name", subCategory)
            }
        }
        AnalyticsLogger.getInstance().logEventWithBundle("terms_download", bundle.bundle, 2)
    }

    private fun updateStatus() {
        val resources = resources ?: return
        // An in-progress or just-finished download outranks the stored type, e.g. with state ==
        // stateAdd the status is ADD even though markAsAdded has already set type to 1.
        if (state == stateDownloading) {
            statusMutable.value = DownloadStatus.DOWNLOADING
        } else if (state == stateAdd) {
            statusMutable.value = DownloadStatus.ADD
        } else if (resources.type == 1) {
            if (checkResData && !resources.isResData) {
                statusMutable.value = DownloadStatus.DELETE
                checkResData = false
                return
            }
            statusMutable.value = DownloadStatus.ADDED
        } else {
            statusMutable.value = DownloadStatus.DOWNLOAD
        }
    }

    private fun publishContent() {
        val resources = resources ?: return

        if (resources.content != null) {
            val content = resources.content
            // Only non-empty content is published, so an empty pack leaves terms without a value
            // while the status is still updated.
            if (content != null && content.isNotEmpty()) {
                termsMutable.value = resources.content
            }
        }
        updateStatus()
    }

    fun refreshReady() {
        if (resources == null) {
            return
        }
        updateStatus()
        readyMutable.value = true
    }

    fun removeTerms() {
        val resources = resources ?: return
        // Type 0 means not added, so removing a pack that is not added changes nothing.
        if (resources.type == 0) {
            return
        }
        resources.type = 0
        TermsManager.INSTANCE.removeTerms(this.resources)
        statusMutable.value = DownloadStatus.DOWNLOAD
    }

    fun simulateProgress() {
        viewModelScope.launch {
            state = stateDownloading
            updateStatus()
            logDownloadEvent()

            // Each step advances the fake progress by a random amount of up to 33.
            var current = 0
            for (i in 0..2) {
                delay(600L)
                // Example: from 0 the first step picks from 0..33, say 20, and the next from
                // 20..53; after three steps the value is at most 99 before the jump to 100.
                current = (current..current + 33).random()
                progressMutable.value = current
            }

            progressMutable.value = 100
            // This sets state to stateAdd, so after the run the status reads ADD rather than
            // ADDED.
            markAsAdded()
        }
    }

    fun onStart() {
        if (stopped && showAd.value == true) {
            showAdMutable.value = true
        }
    }

    fun onStop() {
        if (!stopped) {
            stopped = true
        }
    }
}
