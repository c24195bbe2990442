/*
 * Drives an emoticon detail screen's download button, preview list, progress bar and ad visibility
 * from one EmoticonEntity passed in the launching Intent. The init block publishes the preview and
 * first button state, and startProgressAnimation runs a timed fake progress that ends by saving
 * the emoticon through EmoticonCache. The private state field takes priority over the entity's
 * type when refreshButtonStateInternal picks a DownloadState. When no entity arrives, loading
 * stays true and every public action returns early.
 */
package app.download2

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity
import ads.AnalyticsLogger as Analytics
import app.config.AdBlockBilling
import app.debug.EventExtras
import emoticon.EmoticonCache
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random

class EmoticonDetailViewModel(intent: Intent) : ViewModel() {
    /**
     * Null when the Intent carries no "key_emoticon" extra; nothing in this class ever sets it
     * afterwards.
     */
    private var emoticon: EmoticonEntity? = intent.getSerializableExtra("key_emoticon") as EmoticonEntity?

    private val STATE_IDLE = 0
    /**
     * Holds STATE_IDLE, STATE_DOWNLOADING or STATE_ADDING; once set to STATE_ADDING nothing here
     * resets it.
     */
    private var state = STATE_IDLE

    private val adsDisabled =  AdBlockBilling.isAdBlockEnabled()

    private val _showAd = MutableLiveData<Boolean>()
    val showAd: LiveData<Boolean> get() = _showAd

    private val _loading = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean> get() = _loading

    private val _buttonState = MutableLiveData<DownloadState>()
    val buttonState: LiveData<DownloadState> get() = _buttonState

    //0~100
    private val _progress = MutableLiveData<Int>(0)
    val progress: LiveData<Int> get() = _progress

    private val _previewData = MutableLiveData<Collection<String>?>()
    val previewData: LiveData<Collection<String>?> get() = _previewData

    private val _retry = MutableLiveData<Boolean>(false)
    val retry: LiveData<Boolean> get() = _retry

    /**
     * Lets an already-added, non-resource emoticon show DELETE on the first check only; every
     * later check shows ADDED.
     */
    private var firstCheck = true

    private val STATE_DOWNLOADING = 1
    private val STATE_ADDING = 2

    private var started = false

    init {
        _showAd.value = !adsDisabled
        if (emoticon == null) {
            _loading.value = true
        } else {
            loadPreview()
        }
    }

    /**
     * The early return on type 1 keeps EmoticonCache.saveEmoticon from running twice, but the
     * button still switches to ADD first.
     */
    private fun addEmoticonInternal() {
        state = STATE_ADDING
        refreshButtonStateInternal()
        emoticon?.apply {
            if (type == 1) return
            type = 1
            EmoticonCache.saveEmoticon(this)
        }
    }

    private fun reportDownloadEvent() {
        val extras = EventExtras.newExtras()
        emoticon?.title?.let { extras.putString("name", it) }
        Analytics.getInstance().logEventWithBundle("textface_download", extras.getBundle(), 2)
    }

    /**
     * Order matters: download state wins, then ADD, then the type checks. For example, type 1 with
     * isResData false gives DELETE the first time and ADDED afterwards.
     */
    private fun refreshButtonStateInternal() {
        val emoticon = this.emoticon ?: return
        if (state == STATE_DOWNLOADING) {
            _buttonState.value = DownloadState.DOWNLOADING
        } else if (state == STATE_ADDING) {
            _buttonState.value = DownloadState.ADD
        } else if (emoticon.type == 1
            && (!firstCheck || emoticon.isResData)
        ) {
            _buttonState.value = DownloadState.ADDED
        } else if (emoticon.type == 1) {
            firstCheck = false
            _buttonState.value = DownloadState.DELETE
        } else {
            _buttonState.value = DownloadState.DOWNLOAD
        }
    }

    private fun loadPreview() {
        emoticon?.apply {
            if (arr?.isNotEmpty() == true) _previewData.value = arr
            refreshButtonStateInternal()
        }
    }

    /**
     * The button is refreshed before retry is raised, so observers of retry see the current state.
     */
    fun requestRetry() {
        emoticon ?: return
        refreshButtonStateInternal()
        _retry.value = true
    }

    fun removeEmoticon() {
        emoticon?.apply {
            if (type == 0) return
            type = 0
            EmoticonCache.removeEmoticon(this)
            // Set directly rather than through refreshButtonStateInternal, so a STATE_ADDING value
            // left over is not consulted here.
            _buttonState.value = DownloadState.DOWNLOAD
        }
    }

    /**
     * Three 600 ms steps, each adding 0 to 33, end at 99 at most, so 100 is forced after the loop;
     * e.g. 20, 45, 78, then 100.
     */
    fun startProgressAnimation() {
        viewModelScope.launch {
            state = STATE_DOWNLOADING
            refreshButtonStateInternal()
            reportDownloadEvent()
            var count = 0
            var percent = 0
            while (true) {
                if (count >= 3) {
                    _progress.value = 100
                    break
                }
                delay(600)
                // The range is inclusive and starts at percent, so progress never goes down.
                percent = (percent..percent + 33).random(Random)
                _progress.value = percent
                count++
            }
            addEmoticonInternal()
        }
    }

    /**
     * started only becomes true after the first onStop, so the ad flag is re-emitted on returns to
     * the screen, not on the first start.
     */
    fun onStart() {
        if (!started) return
        if (showAd.value == true) _showAd.value = true
    }

    fun onStop() {
        if (!started) started = true;
    }
}
