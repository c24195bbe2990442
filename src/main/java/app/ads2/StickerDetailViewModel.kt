/*
 * Holds the state for a screen that shows one sticker group, which is read from the intent, and
 * publishes that state through LiveData for the UI to observe. Init either flags the group as
 * missing or publishes its stickers and a first button state. addSticker and removeSticker run
 * StickerManager calls on the IO dispatcher inside viewModelScope, then send a broadcast and move
 * the button state. refreshButtonState picks the state from containsSticker, pendingDelete and
 * currentMode. Ad visibility starts as the inverse of AdBlockBilling.isAdBlockEnabled().
 */
package app.ads2

import android.content.Intent
import ads.AnalyticsLogger
import ads.StickerManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AdBlockBilling
import app.core.StorageUtil
import app.debug.EventExtras
import com.bralerix.application.AppContext
import com.bralerix.model.Sticker2
import broadcast.BroadcastSender
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StickerDetailViewModel(intent: Intent) : ViewModel() {
    /**
     * Null when the intent has no "group" extra; addSticker, removeSticker and refreshButtonState
     * then return at once.
     */
    private val group = intent.getParcelableExtra<Sticker2.StickerGroup>("group")
    private var wasStopped = false
    /**
     * Starts from the caller's "contains" extra; markContained can later set it to true.
     */
    private var containsSticker = intent.getBooleanExtra("contains", false)

    private val isPremium = AdBlockBilling.isAdBlockEnabled()
    /**
     * Starts true for non-premium users and false when ad blocking is enabled.
     */
    private val showAdEvents = MutableLiveData(!isPremium)
    val showAd: LiveData<Boolean> = showAdEvents
    private val groupMissingEvents = MutableLiveData(false)
    val groupMissingLive: LiveData<Boolean> = groupMissingEvents

    private val stickersEvents = MutableLiveData<List<Sticker2>>()
    val stickersLive: LiveData<List<Sticker2>> = stickersEvents
    private val buttonStateEvents = MutableLiveData<ThemeStatus>()
    val buttonStateLive: LiveData<ThemeStatus> = buttonStateEvents
    private val progressEvents = MutableLiveData(0)
    val progressLive: LiveData<Int> = progressEvents

    private val addedIntentEvents = MutableLiveData<Intent>()
    val addedIntentLive: LiveData<Intent> = addedIntentEvents
    private val removedEvents = MutableLiveData(false)
    val removedLive: LiveData<Boolean> = removedEvents

    // Button modes; must be initialized before init calls refreshButtonState()
    private var startMode = 0
    /**
     * Copies startMode when the object is built, so it stays 0 until addSticker changes it.
     */
    private var currentMode = startMode
    private val applyMode = 1
    private val downloadingMode = 2

    /**
     * Lets DELETE win only once: the first refresh that sees containsSticker clears this flag, so
     * later refreshes fall through to the mode checks.
     */
    private var pendingDelete = true

    init {
        if (group == null) {
            groupMissingEvents.value = true
        } else {
            // Publishes the stickers before the first button state is chosen.
            stickersEvents.value = group.stickers
            refreshButtonState()
        }
    }

    /**
     * Shows DELETE only if pendingDelete is still true, and always emits true on removedLive.
     */
    fun markContained() {
        containsSticker = true
        refreshButtonState()
        removedEvents.value = true
    }

    private fun refreshButtonState() {
        if (group == null) return
        // Example: with "contains" true, init shows DELETE and clears pendingDelete; a later
        // addSticker refresh then shows DOWNLOADING, not DELETE.
        if (containsSticker && pendingDelete) {
            buttonStateEvents.value = ThemeStatus.DELETE
            pendingDelete = false
        } else if (currentMode == downloadingMode) {
            buttonStateEvents.value = ThemeStatus.DOWNLOADING
        } else if (currentMode == applyMode) {
            buttonStateEvents.value = ThemeStatus.APPLY
        } else {
            buttonStateEvents.value = ThemeStatus.DOWNLOAD
        }
    }

    fun removeSticker() {
        if (group == null) return
        viewModelScope.launch {
            // The removal is awaited; if it fails nothing follows, otherwise the broadcast and
            // DOWNLOAD state follow after 500 ms.
            val removed = async {
                try {
                    queryInstalled()
                    true
                } catch (e: Exception) {
                    false
                }
            }.await()
            if (!removed) return@launch
            val delay = 500L
            delay(delay)
            val i = Intent()
            i.action = "com.wallpapers.ai.live.icons.themes.keyboards.sticker_removed"
            //sendLocalBroadCast
            BroadcastSender.getInstance(AppContext.getInstance().context).send(i)
            // Sets DOWNLOAD directly without resetting currentMode, so a later refreshButtonState
            // can show APPLY again.
            buttonStateEvents.value = ThemeStatus.DOWNLOAD
        }
    }

    /**
     * Returns the Int from removeGroup, which removeSticker ignores; the group!! relies on the
     * null check in removeSticker.
     */
    private suspend fun queryInstalled(): Int =
            withContext(Dispatchers.IO) {
                StickerManager.getInstance()
                        .removeGroup(AppContext.getInstance().context, group!!.key)
            }

    fun onStart() {
        if (wasStopped) {
            // Runs only after an earlier onStop, and writes true only when the value is already
            // true, so it re-emits that value to observers.
            if (showAd.value == true) showAdEvents.value = true
        }
    }

    fun onStop() {
        if (!wasStopped) {
            wasStopped = true
        }
    }

    private fun switchToApply() {
        currentMode = applyMode
        refreshButtonState()
    }

    private fun logDownloadEvent() {
        val extras = EventExtras.newExtras()
        group?.name?.let { extras.putString("name", it) }
        AnalyticsLogger.getInstance().logEventWithBundle("sticker_download", extras.bundle, 2)
    }

    fun addSticker() {
        if (group == null) return
        viewModelScope.launch {
            currentMode = downloadingMode
            // Shows a random starting progress between 0 and 100 inclusive.
            progressEvents.value = (0..100).random()
            refreshButtonState()
            logDownloadEvent()
            StickerManager.getInstance().preloadImages(group)
            val deferred: Deferred<Boolean> = async { queryDownloaded() }
            val add = deferred.await()
            // The result from saveGroup decides between publishing the added sticker and rolling
            // back.
            if (add) {
                StorageUtil.remove("sticker2_last_display_item")
                val i = Intent()
                i.putExtra("group", group as android.os.Parcelable)
                i.action = "com.wallpapers.ai.live.icons.themes.keyboards.sticker_added"
                //sendLocalBroadCast
                BroadcastSender.getInstance(AppContext.getInstance().context).send(i)
                addedIntentEvents.value = i
            } else {
                // Rolls back to startMode with zero progress; the refresh then shows DOWNLOAD,
                // unless the one-time DELETE case still applies.
                currentMode = startMode
                progressEvents.value = 0
                refreshButtonState()
                return@launch
            }
            val delay = 500L
            delay(delay)
            // Progress 100 and APPLY follow only when saveGroup returned true.
            progressEvents.value = 100
            switchToApply()
        }
    }

    private suspend fun queryDownloaded(): Boolean =
            withContext(Dispatchers.IO) {
                StickerManager.getInstance().saveGroup(AppContext.getInstance().context, group)
            }
}
