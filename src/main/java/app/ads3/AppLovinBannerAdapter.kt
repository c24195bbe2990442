/*
 * Loads AppLovin MAX banner views for each ad unit id, keeps each loaded view in a list for that
 * unit, and hands them out one at a time. load builds a sized MaxAdView. Once its listener reports
 * the unit ready, onUnitReady stops refresh and cacheAd stores the view and attaches revenue
 * reporting. isReady3 and getAd read and drain that same cache, and show moves a taken view into a
 * container. revenueCallback is shared state, read at load time and again on each revenue event.
 */
package app.ads3

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.banner.AdSize2
import app.ads.banner.AdTask
import app.ads.banner.BannerAdapter
import ad.mediation.listener.AdListener2
import ad.mediation.listener.EventCallback
import ad.reward.TrackingAdListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import app.core.Logger
import java.util.concurrent.ConcurrentHashMap

class AppLovinBannerAdapter :
    BannerAdapter {

    // Loaded banners waiting to be shown, keyed by ad unit id
    private val adCache = ConcurrentHashMap<String, MutableList<MaxAdView>>(4)

    /**
     * Running this task destroys the wrapped view, so the view must not be shown again after that.
     */
    class MaxAdHolder(private val view: MaxAdView) : AdTask(view) {
        override fun run() {
            view.destroy()
        }
    }

    class AdLoadListener(
        adUnitId: String,
        listener: TrackingAdListener,
        loadedCallback: (String) -> Unit
    ) : AdViewListener(adUnitId, listener, loadedCallback)


    private var revenueCallback: EventCallback? = null

    private var bannerSize: AdSize2? = null


    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 50dp gives 137.5
     * + 0.5 = 138 px.
     */
    private fun Context.dpToPx(dp: Float): Int {
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }

    private fun onUnitReady(view:MaxAdView,adapter:AppLovinBannerAdapter,slotUnitId:String){
        view.stopAutoRefresh()
        adapter.cacheAd(slotUnitId, view)
    }

    override fun load(
        context: Context,
        slotUnitId: String,
        admBannerSize: AdSize2,
        admAdListener: AdListener2
    ) {
        // The size switch below reads this field, not the parameter.
        this.bannerSize = admBannerSize
        // If a view is already cached for the unit, it is reported as loaded at once and no second
        // view is requested.
        val contains = isReady3(slotUnitId)
        if (contains) {
            admAdListener.onLoaded(slotUnitId)
            return
        }
        val view: MaxAdView
        // Large uses the MREC format at 250dp high, Medium uses the two-argument constructor at
        // 90dp, and any other size gets the BANNER format at 50dp.
        val height = when (bannerSize) {
            AdSize2.Large -> {
                view = MaxAdView(slotUnitId, MaxAdFormat.MREC, context)
                context.dpToPx(250f)
            }

            AdSize2.Medium -> {
                view = MaxAdView(slotUnitId, context)
                context.dpToPx(90f)

            }

            else -> {
                view = MaxAdView(slotUnitId, MaxAdFormat.BANNER, context)
                context.dpToPx(50f)
            }
        }

        view.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            height
        )

        // The revenue callback is captured here as it stands at load time.
        val trackingListener = TrackingAdListener(slotUnitId, admAdListener, revenueCallback)
        // Once loaded, the view stops refreshing and is kept in the cache until shown
        val adLoadListener = AdLoadListener(slotUnitId, trackingListener) { unitId ->
            onUnitReady(view, this, unitId)
        }

        view.setListener(adLoadListener)
        view.loadAd()
    }

    override fun show(context: Context, admBannerAD: AdTask, parent: ViewGroup) {
        val task = admBannerAD.payload
        // Tasks without a MaxAdView payload are ignored.
        if (task is MaxAdView) {
            val view = task
            // An Android view can have only one parent, so it is detached from any earlier
            // container first, or addView would throw.
            val oldParent = view.parent
            if (oldParent is ViewGroup) {
                oldParent.removeView(view)
            }
            parent.addView(view)
        }
    }

    /**
     * Takes the most recently cached view for the unit and removes it so it is handed out only
     * once; returns null when none is ready.
     */
    override  fun getAd(slotUnitId:String): AdTask? {
        return if (isReady3(slotUnitId)) {
            val buffer = adCache[slotUnitId]
            val first = buffer?.lastOrNull()
            if (first != null) {
                buffer.remove(first)
                MaxAdHolder(first)
            } else {
                null
            }
        } else {
            null
        }
    }

    private fun reportAdRevenue(adapter: AppLovinBannerAdapter,slotUnitId :String, adValue: MaxAd){
        // With no callback, the revenue event is dropped. The callback is looked up per event, so
        // one set after caching still applies.
        val revenueCallback = adapter.revenueCallback ?: return
        val bundle = Bundle()
        bundle.putString("AD_PLATFORM", "AppLovin")
        bundle.putString("CURRENCY_CODE", "USD")
        bundle.putDouble("REVENUE", adValue.revenue)
        bundle.putString("UNIT_ID",slotUnitId)
        bundle.putString("NETWORK_NAME",adValue.networkName)
        bundle.putString("AD_TYPE",adValue.format.label)
        revenueCallback.track(slotUnitId, "ad_revenue", bundle)
    }

    private fun cacheAd(slotUnitId: String, view: MaxAdView) {
        // The list is created for the first view of a unit and reused afterwards, so views pile up
        // in load order.
        if (adCache[slotUnitId] == null) {
            adCache[slotUnitId] = mutableListOf<MaxAdView>()
        }
        val adapter = this
        // Only views that reached the cache report revenue.
        view.setRevenueListener { ad->
            reportAdRevenue(adapter,slotUnitId, ad)
        }
        adCache[slotUnitId]?.add(view)
        Logger.i("applovin put $slotUnitId into cache ")
    }

    override fun isReady3(slotUnitId: String): Boolean {
        val list = adCache[slotUnitId]
        // A list that getAd has drained counts as not ready.
        val ready = (list != null && list.isNotEmpty())
        Logger.i("applovin contains $slotUnitId ? ${ready}")
        return ready
    }

    override fun canShow(admBannerAD: AdTask): Boolean {
        val payload = admBannerAD.payload
        return (payload is MaxAdView)
    }

    /**
     * Destroys the cached views and drops the references.
     */
    fun clear() {
        // Views already taken by getAd are no longer in the map and are not destroyed here.
        adCache.values.forEach { list -> list.forEach { it.destroy() } }
        adCache.clear()
    }

    /**
     * Null turns off revenue tracking for later events and later loads.
     */
    fun setRevenueCallback(callback: EventCallback?) {
        this.revenueCallback = callback
    }
}
