/*
 * Shows a small ad for one slot in a weakly held FrameLayout, where the loader can deliver either
 * a banner task or a native ad. loadAd starts a lifecycle-bound native-or-banner load. The
 * listener's onLoaded fetches the result through loadBanner and at once requests the next ad,
 * while onFailed and onClicked post refreshEvents so the host can reload. Showing a native ad
 * starts a one-minute timer that posts true to adStateLiveData, and showing a banner cancels that
 * timer. clearAds runs before each show and on clear, and releases whichever ad is held.
 */
package app.ads2

import ad.mediation.listener.AdListener2
import ad2.WeakAdListener
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import ads.AdManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AdBlockBilling
import app.nativead.AdNativeBase
import app.nativead.AdViewBinder
import app.nativead.NativeAdManager
import app.ads.banner.AdSize2
import app.ads.banner.AdTask
import app.ads.banner.BannerAdManager
import app.util2.ActivityStack
import app.util2.MutableVersionedLiveData
import app.util2.VersionedLiveData
import ads.mediation.AdFetchCallback
import com.wallpapers.ai.live.icons.themes.keyboards.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class SmallBannerViewModel(private val slotId: String) : ViewModel() {
    /**
     * 60,000 ms between showing a native ad and the refresh signal.
     */
    private val refreshIntervalMs = TimeUnit.MINUTES.toMillis(1)
    /**
     * Set only by the refresh timer, and only to true; null until the first timer fires.
     */
    private val mutableAdState = MutableLiveData<Boolean?>()
    /**
     * Posted when a load fails within the retry limit or when the ad is clicked; observers are
     * expected to call loadAd again.
     */
    private val refreshTrigger = MutableVersionedLiveData<Unit>()

    val adStateLiveData: LiveData<Boolean?> = mutableAdState
    val refreshEvents: VersionedLiveData<Unit> = refreshTrigger

    private val maxRetries = 3
    /**
     * Consecutive failures; reset to zero on any successful load.
     */
    private val retryCount = AtomicInteger(0)
    private var container: WeakReference<FrameLayout>? = null
    /**
     * Pending refresh timer; only native ads start one.
     */
    private var job: Job? = null

    private var bannerAd:AdTask?=null
    private var nativeAd: AdNativeBase? = null

    private val listener = object : AdListener2() {
        override fun onLoaded(unitId: String) {
            super.onLoaded(unitId)
            retryCount.set(0)
            val root = container?.get() ?: return
            val bannerLoader = AdManager.instance.getAdSdk().getNativeBannerLoader()
            // Renders only when the loader actually holds an ad for this unit, then prefetches the
            // next one.
            if(bannerLoader?.hasAd(unitId)==true){
                loadBanner(root)
                requestBanner()
            }
        }

        override fun onFailed(unitId: String) {
            super.onFailed(unitId)
            val root = container?.get() ?: return
            // getAndIncrement compares the old value: failures one to three see 0, 1 and 2 and
            // trigger a refresh, and the fourth in a row sees 3 and hides the container.
            if (retryCount.getAndIncrement() < maxRetries) {
                refreshTrigger.setValue(Unit)
            } else {
                root.visibility = View.GONE
            }
        }

        override fun onClicked(unitId: String) {
            super.onClicked(unitId)
            // Requires a live container; a click then asks the host to refresh.
            container?.get() ?: return
            refreshTrigger.setValue(Unit)
        }
    }

    /**
     * Releases both kinds of held ad, since either a banner task or a native ad may be current.
     */
    private fun clearAds() {
        container?.get()?.removeAllViews()
        bannerAd?.run()
        nativeAd?.destroy()
    }

    private fun showBannerAd(adTask: AdTask, root: FrameLayout) {
        clearAds()
        this@SmallBannerViewModel.bannerAd = adTask
        // A banner has no refresh timer, so any timer left from an earlier native ad is cancelled.
        job?.let {
            if (it.isActive) it.cancel()
        }
        job = null
        val mgr :BannerAdManager?= AdManager.instance.getAdSdk().getBannerAdManager()
        mgr?.showBanner(root.context,adTask,root)
        root.visibility = View.VISIBLE
    }

    private fun showNativeAd(ad: AdNativeBase?, root: FrameLayout) {
        clearAds()
        // Assigned before the null check, so a null ad still drops the previous reference.
        nativeAd = ad
        ad ?: return

        val admobBinder = AdViewBinder.AdViewBinderBuilder(R.layout.ad_content_native_small_banner)
            .title("admob")
            .ctaId(R.id.ad_button)
            .iconId(R.id.ad_icon)
            .titleId(R.id.ad_title)
            .bodyId(R.id.ad_desc)
            .build()
        val applovinBinder = AdViewBinder.AdViewBinderBuilder(R.layout.ad_content_native_small_banner)
            .title("applovin")
            .ctaId(R.id.ad_button)
            .iconId(R.id.ad_icon)
            .titleId(R.id.ad_title)
            .bodyId(R.id.ad_desc)
            .build()
        val binders = mutableListOf(admobBinder, applovinBinder)
        val mgr: NativeAdManager? = AdManager.instance.getAdSdk().getNativeAdManager()
        mgr?.renderNativeAd(root.context, ad, root, binders)

        // Sets the call-to-action text after binding; the safe call tolerates a layout without the
        // button.
        root.findViewById<TextView>(R.id.ad_button)?.text = "GO"
        root.visibility = View.VISIBLE

        // Restarts the timer so that only the newest native ad's interval counts.
        job?.let {
            if (it.isActive) it.cancel()
        }
        // Signal observers once the refresh interval has passed
        job = viewModelScope.launch {
            delay(refreshIntervalMs)
            mutableAdState.value = true
        }
    }

    /**
     * Public way for the host to remove the ad and collapse the container.
     */
    fun hideAd(root: FrameLayout) {
        clearAds()
        root.visibility = View.GONE
    }

    private fun loadBanner(root: FrameLayout){
        var bannerLoader=AdManager.instance.getAdSdk().getNativeBannerLoader()
        // The callback that fires picks the display path; a null banner or native ad is ignored
        // and leaves the container unchanged.
        bannerLoader?.getAd(slotId,object : AdFetchCallback {
            override fun onBannerLoaded(bannerAd: AdTask?) {
                if(bannerAd!=null){
                   showBannerAd(bannerAd,root)
                }
            }

            override fun onNativeLoaded(nativeAd: AdNativeBase?) {
                if(nativeAd!=null){
                    showNativeAd(nativeAd,root)
                }
            }

            override fun onNoAd() {
                // No ad available collapses the container.
                root.visibility = View.GONE
            }
        })
    }

    private fun requestBanner(){
        var currentActivity= ActivityStack.getFirstActivity()
        if(currentActivity!=null){
            var bannerLoader = AdManager.instance.getAdSdk().getNativeBannerLoader()
            // Prefetch with no listener or owner; its result is read later through hasAd and
            // getAd.
            bannerLoader?.loadNativeOrBanner(currentActivity,slotId,AdSize2.Small,null,null)
        }
    }


    fun loadAd(root: FrameLayout, owner: LifecycleOwner) {
        if (AdBlockBilling.isAdBlockEnabled()) {
            root.visibility = View.GONE
            return
        }
        var currentActivity=ActivityStack.getFirstActivity()
        if(currentActivity==null)return
        container = WeakReference(root)
        var bannerLoader = AdManager.instance.getAdSdk().getNativeBannerLoader()
        // Only this load carries the listener and owner, so only its completion drives display and
        // retries.
        bannerLoader?.loadNativeOrBanner(currentActivity,slotId,AdSize2.Small, WeakAdListener(listener),owner)

    }

    override fun onCleared() {
        // Cancels the timer first so it cannot post after the ads are released.
        job?.let {
            if (it.isActive) it.cancel()
        }
        job = null
        clearAds()
        super.onCleared()
    }
}
