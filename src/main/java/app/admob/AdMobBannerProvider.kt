/*
 * Loads AdMob banner views for slot ids, keeps each loaded view in a per-slot cache, and hands
 * cached views out to be attached to a container. load builds an AdView and its request, and the
 * view is cached on its first load callback. From then on, the view reports paid events as
 * revenue. getAd removes the oldest cached view and wraps it in a task, and show moves that view
 * into the given parent.
 */
package app.admob

import ad.mediation.listener.AdListener2
import ad.mediation.listener.EventCallback
import ad.reward.TrackingAdListener
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import app.ads.RequestConfigurer
import app.ads.TestDeviceConfigurer
import app.ads.banner.AdSize2
import app.ads.banner.AdTask
import app.ads.banner.BannerAdapter
import app.core.Logger
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import java.util.concurrent.ConcurrentHashMap

class AdMobBannerProvider(
    private val requestConfigurer: TestDeviceConfigurer?,
    private val bannerRequestConfigurer: RequestConfigurer?,
) : BannerAdapter {
    /**
     * Maps slot id to its loaded views in load order, and getAd takes from the front. A slot whose
     * list is empty counts as not ready.
     */
    private val cache = ConcurrentHashMap<String, MutableList<AdView>>(4)
    /**
     * Read at two times. load hands the current value to each TrackingAdListener, while
     * reportRevenue reads the field when a paid event fires, so a later change still reaches
     * revenue reports of views already cached.
     */
    private var paidEventListener: EventCallback? = null

    fun setPaidEventListener(
        listener: EventCallback?,
    ) {
        this.paidEventListener = listener
    }

    override fun load(
        context: Context,
        slotUnitId: String,
        admBannerSize: AdSize2,
        admAdListener: AdListener2,
    ) {
        // A blank id fails; a view already cached reports loaded at once with no new request.
        if (slotUnitId.isBlank()) {
            admAdListener.onFailed(slotUnitId)
            return
        }
        if (isReady3(slotUnitId)) {
            admAdListener.onLoaded(slotUnitId)
            return
        }

        val banner = AdView(context)
        // Large gives the 300x250 medium rectangle, Medium gives the 320x100 large banner, and any
        // other value gives the standard 320x50 banner.
        if (admBannerSize == AdSize2.Large) {
            val size = AdSize.MEDIUM_RECTANGLE
            banner.setAdSize(size)
        } else if (admBannerSize == AdSize2.Medium) {
            val size = AdSize.LARGE_BANNER
            banner.setAdSize(size)
        } else {
            val size = AdSize.BANNER
            banner.setAdSize(size)
        }
        banner.adUnitId = slotUnitId
        val builder = AdRequest.Builder()
        // Both configurers edit the same builder in this order, so the test-device configurer runs
        // last.
        bannerRequestConfigurer?.configure(builder)
        requestConfigurer?.configure(builder)
        val request = builder.build()
        val listener = TrackingAdListener(slotUnitId, admAdListener, paidEventListener)
        var cached = false
        // The view enters the cache only once, when its first load callback fires.
        banner.setAdListener(
            AdViewListener(slotUnitId, listener) { slotId ->
                if (!cached) {
                    cached = true
                    cacheView(slotId, banner)
                }
            }
        )
        banner.loadAd(request)
    }

    override fun show(context: Context, admBannerAD: AdTask, parent: ViewGroup) {
        // A task without an AdView payload is ignored silently; canShow makes the same check.
        if (admBannerAD.payload !is AdView) return
        val ad = admBannerAD.payload as AdView
        val parentView = ad.parent
        val container = parentView as? ViewGroup
        // An Android view can have only one parent, so the view is detached from any earlier
        // container first; without this, addView would throw.
        container?.removeView(ad)
        parent.addView(ad)
    }

    override fun getAd(slotUnitId: String): AdTask? {
        var adTask: AdTask? = null
        if (isReady3(slotUnitId)) {
            val adView = cache[slotUnitId]?.firstOrNull()
            if (adView != null) {
                // The view leaves the cache here, so each cached view is handed out once. The
                // returned task's run destroys it, and clearCache no longer reaches it.
                adTask = CachedAdView(adView)
                cache[slotUnitId]?.remove(adView)
            }
        }
        return adTask
    }

    override fun canShow(admBannerAD: AdTask): Boolean {
        return admBannerAD.payload is AdView
    }

    override fun isReady3(slotUnitId: String): Boolean {
        val ready = cache[slotUnitId]?.isNotEmpty() == true
        // Logs on every call, including those made from load and getAd.
        Logger.log("admob contains $slotUnitId ? $ready")
        return ready
    }

    /**
     * Destroys the cached views and drops their references.
     */
    fun clearCache() {
        cache.values.forEach { views -> views.forEach { it.destroy() } }
        cache.clear()
    }

    private fun cacheView(
        slotId: String,
        adView: AdView,
    ) {
        if (cache[slotId] == null) {
            cache[slotId] = ArrayList()
        }
        // Set only when the view is cached, so paid events before that point are not reported by
        // this class.
        adView.setOnPaidEventListener { adValue ->
            reportRevenue(slotId, adView, adValue)
        }
        cache[slotId]?.add(adView)
        Logger.log("admob put $slotId into cache ")
    }

    private fun reportRevenue(slotId: String, adView: AdView, adValue: AdValue) {
        paidEventListener?.track(
            slotId,
            "ad_revenue",
            Bundle().apply {
                putString("AD_PLATFORM", "AdMob")
                putString("CURRENCY_CODE", adValue.currencyCode)
                // valueMicros counts millionths of the currency unit, so for example 25000 micros
                // gives 0.025.
                putDouble("REVENUE", adValue.valueMicros / 1000000.0)
                putString("UNIT_ID", slotId)
                // responseInfo can be null, and then NETWORK_NAME is stored as null.
                putString("NETWORK_NAME", adView.responseInfo?.mediationAdapterClassName)
                putString("AD_TYPE", "BANNER")
            },
        )
    }

    class CachedAdView(private val adView: AdView) : AdTask(adView) {
        /**
         * Releasing the banner is left to whoever runs the task that getAd returned.
         */
        override fun run() {
            adView.destroy()
        }
    }

    class AdViewListener(
        unitId: String,
        listener: TrackingAdListener,
        onLoaded: (String) -> Unit,
    ) : AdmobAdListener(unitId, listener, onLoaded)
}
