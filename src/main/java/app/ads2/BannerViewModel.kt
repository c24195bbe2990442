/*
 * Loads native ads for one slot through the shared native ad manager and exposes their state to
 * the UI as live data. loadAd starts a request with adListener. On a successful load, the listener
 * moves the ready ad into currentAd, marks SUCCESS, destroys the ad it replaced and requests
 * another. showIn renders currentAd into a container and posts true to ready one minute later.
 * onCleared stops that timer and destroys the held ad.
 */
package app.ads2

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ad.mediation.listener.AdListener2
import ad2.WeakAdListener
import ads.AdManager
import app.config.AdBlockBilling
import app.nativead.AdNativeBase
import app.nativead.AdViewBinder
import app.util2.ActivityStack
import app.util2.MutableVersionedLiveData
import app.util2.VersionedLiveData
import com.wallpapers.ai.live.icons.themes.keyboards.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class BannerViewModel(private val slotId: String) : ViewModel() {

    private val _ready = MutableLiveData<Boolean>()
    val ready: LiveData<Boolean> = _ready

    private val _status = MutableLiveData<LoadStatus>()
    val status: LiveData<LoadStatus> = _status

    private val _adEvents = MutableVersionedLiveData<Unit>()
    val adEvents: VersionedLiveData<Unit> = _adEvents

    private val maxRetries = 3
    private val retryCount = AtomicInteger(0)
    private val refreshIntervalMillis = TimeUnit.MINUTES.toMillis(1)

    /**
     * Readable from outside but replaced only by adListener. The held ad is destroyed when a
     * different one replaces it or when the view model is cleared.
     */
    var currentAd: AdNativeBase? = null
        private set

    private var refreshJob: Job? = null

    fun loadAd(lifecycleOwner: LifecycleOwner) {
        // With ad blocking on, no request is made and status goes straight to FAILED.
        if (AdBlockBilling.isAdBlockEnabled()) {
            _status.value = LoadStatus.FAILED
            return
        }

        val activity = ActivityStack.getFirstActivity()
        // Without an activity on the stack the call returns silently and leaves status unchanged.
        val context = activity ?: return

        AdManager.getInstance().getAdSdk().getNativeAdManager()?.loadNativeAdWithLifecycle(
            context,
            slotId,
            WeakAdListener(adListener),
            "left_bottom",
            lifecycleOwner
        )
    }

    fun showIn(adContainer: FrameLayout) {
        // Clearing first leaves the container empty when there is no ad yet or when rendering
        // throws, since runCatching swallows the error.
        adContainer.removeAllViews()

        runCatching {
            currentAd?.let { ad ->
                val adViewBinder1 = AdViewBinder.AdViewBinderBuilder(R.layout.ad_theme_detail)
                    .network("admob")
                    .ctaId(R.id.ad_button)
                    .iconId(R.id.ad_icon)
                    .titleId(R.id.ad_title)
                    .bodyId(R.id.ad_desc)
                    .build()

                val adViewBinder2 = AdViewBinder.AdViewBinderBuilder(R.layout.ad_theme_detail)
                    .network("applovin")
                    .ctaId(R.id.ad_button)
                    .iconId(R.id.ad_icon)
                    .titleId(R.id.ad_title)
                    .bodyId(R.id.ad_desc)
                    .build()

                // Both binders share one layout and the same view ids, differing only in their
                // network name, and the manager receives both.
                val adViewBinders = ArrayList<AdViewBinder?>().apply {
                    add(adViewBinder1)
                    add(adViewBinder2)
                }

                AdManager.getInstance().getAdSdk().getNativeAdManager()?.renderNativeAd(
                    adContainer.context,
                    ad,
                    adContainer,
                    adViewBinders
                )

                // Set after rendering, so this fixed label replaces whatever text the render put
                // on the button.
                adContainer.findViewById<TextView>(R.id.ad_button)?.text = "APPLY"
                adContainer.visibility = View.VISIBLE

                // Cancelling the earlier timer makes ready fire one interval after the latest
                // showIn only. Nothing here sets ready back to false.
                refreshJob?.cancel()
                refreshJob = viewModelScope.launch {
                    delay(refreshIntervalMillis)
                    _ready.value = true
                }
            }
        }
    }

    fun refresh() {
        // Unlike loadAd, this skips the ad-blocking check and passes no listener or lifecycle
        // owner; it still returns silently when no activity is on the stack.
        val activity = ActivityStack.getFirstActivity()
        val context = activity ?: return

        AdManager.getInstance().getAdSdk().getNativeAdManager()?.loadNativeAdWithLifecycle(
            context,
            slotId,
            null,
            "left_bottom",
            null
        )
    }

    private val adListener = object : AdListener2() {
        override fun onLoaded(unitId: String) {
            super.onLoaded(unitId)
            // Any load resets the failure count, even when the slot then turns out not to be
            // ready.
            retryCount.set(0)
            val nativeAdManager = AdManager.getInstance().getAdSdk().getNativeAdManager()
            if (nativeAdManager?.isSlotReady(unitId) == true) {
                val previousAd = currentAd
                // Status becomes SUCCESS even if getNativeAd returns null here.
                currentAd = AdManager.getInstance().getAdSdk().getNativeAdManager()?.getNativeAd(unitId)
                _status.value = LoadStatus.SUCCESS

                // The old ad is destroyed only when a different instance arrived, so an ad
                // returned again stays alive.
                if (previousAd != currentAd) {
                    previousAd?.destroy()
                }

                // Asks the manager for the next ad as soon as one has been taken.
                refresh()
            }
        }

        override fun onFailed(unitId: String) {
            super.onFailed(unitId)
            // With maxRetries 3, failures 1 to 3 emit an event and the 4th onward sets FAILED.
            // A load resets the count.
            if (retryCount.getAndIncrement() < maxRetries) {
                _adEvents.value = Unit
            } else {
                _status.value = LoadStatus.FAILED
            }
        }

        override fun onClicked(unitId: String) {
            super.onClicked(unitId)
            // Clicks emit the same event as retryable failures, so observers cannot tell the two
            // apart by value.
            _adEvents.value = Unit
        }
    }

    override fun onCleared() {
        // Stops the pending ready post before the held ad is released.
        refreshJob?.cancel()
        refreshJob = null
        destroyCurrentAd()
        super.onCleared()
    }

    private fun destroyCurrentAd() {
        currentAd?.destroy()
    }
}
