package ads.admob

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.ads.RequestConfigurer
import app.ads.TestDeviceConfigurer
import app.nativead.AdLoader2
import app.nativead.AdNativeBase
import app.nativead.AdNativeViewHolder
import app.nativead.AdViewBinder
import ad.AdCacheManager
import ad.mediation.listener.AdListener2
import ad.mediation.listener.EventCallback
import ad.reward.TrackingAdListener
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import app.core.Logger
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Loads native ads from AdMob and caches them per ad unit id.
 */
class AdMobNativeCache : AdLoader2 {
    /**
     * Stores native ads per unit id, with an initial capacity of 4.
     */
    private val nativeAdsBySlot: ConcurrentHashMap<String, MutableList<NativeAd>> = ConcurrentHashMap(4)

    private val globalTargeting: TestDeviceConfigurer?
    private val slotTargeting: RequestConfigurer?

    /**
     * @param globalTargeting Optional global targeting configurations.
     * @param slotTargeting Optional slot targeting configurations.
     */
    constructor(globalTargeting: TestDeviceConfigurer?, slotTargeting: RequestConfigurer?) {
        this.globalTargeting = globalTargeting
        this.slotTargeting = slotTargeting
    }

    var analytics: EventCallback? = null

    private fun cacheAd(slotUnitId: String, ad: NativeAd) {
        if (nativeAdsBySlot[slotUnitId] == null) {
            nativeAdsBySlot[slotUnitId] = ArrayList()
        }

        // The listener is attached before the ad is cached, so revenue is reported for every ad
        // handed out later. analytics is read when the event fires, so a callback set after
        // loading still receives it.
        ad.setOnPaidEventListener { adValue: AdValue ->
            val eventCallback = analytics
            if (eventCallback != null) {
                val paramsForAdImpressionSuccess = Bundle()
                paramsForAdImpressionSuccess.putString("AD_PLATFORM", "AdMob")
                paramsForAdImpressionSuccess.putString(
                    "CURRENCY_CODE",
                    adValue.currencyCode,
                )
                paramsForAdImpressionSuccess.putDouble(
                    "REVENUE",
                    (adValue.valueMicros.toDouble() / 1E6),
                )
                paramsForAdImpressionSuccess.putString("UNIT_ID", slotUnitId)
                paramsForAdImpressionSuccess.putString(
                    "NETWORK_NAME",
                    ad.responseInfo?.mediationAdapterClassName,
                )
                paramsForAdImpressionSuccess.putString("AD_TYPE", "NATIVE")
                eventCallback.track(slotUnitId, "ad_revenue", paramsForAdImpressionSuccess)
            }
        }

        nativeAdsBySlot[slotUnitId]?.add(ad)
        Logger.log("admob put $slotUnitId into cache ")
    }

    /**
     * Clears the cache, removing all stored native ads.
     */
    fun clearCache() {
        nativeAdsBySlot.values.forEach { ads -> ads.forEach { it.destroy() } }
        nativeAdsBySlot.clear()
    }

    /**
     * Renders or populates a native ad into the provided parent ViewGroup.
     *
     * @param context The context.
     * @param admNativeAD The ad wrapper containing the NativeAd instance.
     * @param parent The ViewGroup to inject the ad view.
     * @param admNativeViewBinder The binder configuration for the ad view.
     */
    override fun renderNativeAd(
        context: Context,
        admNativeAD: AdNativeBase,
        parent: ViewGroup,
        admNativeViewBinder: AdViewBinder,
    ) {
        if (!isRenderable(admNativeAD)) {
            return
        }

        // This cast cannot fail because isRenderable has just checked the type.
        val nativeAd = admNativeAD.value as NativeAd

        val inflater = parent.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
        if (inflater == null) {
            return
        }

        val adContainerView = inflater.inflate(admNativeViewBinder.layoutId, null)
        val adNativeViewHolder = AdNativeViewHolder.Companion
            .create(adContainerView, admNativeViewBinder)
        // If the inflated root is not a NativeAdView, the call returns without touching the
        // parent.
        val adView = adNativeViewHolder.rootView as NativeAdView?
        if (adView == null) {
            return
        }

        // Asset views are assigned before setNativeAd, which registers the views assigned at that
        // time.
        adView.headlineView = adNativeViewHolder.titleView
        adView.bodyView = adNativeViewHolder.bodyView
        adView.advertiserView = adNativeViewHolder.advertiserView
        adView.iconView = adNativeViewHolder.iconView

        val mediaView = adNativeViewHolder.mediaView
        if (mediaView is MediaView) {
            adView.mediaView = mediaView
        }

        adView.callToActionView = adNativeViewHolder.ctaView
        (adNativeViewHolder.titleView)?.text = nativeAd.headline
        (adNativeViewHolder.bodyView)?.text = nativeAd.body
        (adNativeViewHolder.ctaView)?.text = nativeAd.callToAction
        (adNativeViewHolder.advertiserView)?.text = nativeAd.advertiser

        if (mediaView is MediaView) {
            // The listener is installed before setNativeAd, so image children that the MediaView
            // adds when the ad is attached get adjustViewBounds.
            mediaView.setOnHierarchyChangeListener(MediaViewHierarchyListener())
        }

        (adNativeViewHolder.iconView)?.run {
            val nAd = nativeAd.icon
            if (nAd != null) {
                val iconContext = this.context
                if (iconContext is Activity) {
                    // Glide.with throws for a destroyed Activity, so loading is skipped once the
                    // Activity is finishing or destroyed.
                    if (!iconContext.isFinishing && !iconContext.isDestroyed) {
                        nAd.uri?.let { Glide.with(this.context).load(it).into(this) }
                    }
                } else {
                    nAd.uri?.let { Glide.with(this.context).load(it).into(this) }
                }
            }
        }

        adView.setNativeAd(nativeAd)

        // Any previous content is replaced, so the parent shows one ad at a time.
        parent.removeAllViews()
        parent.addView(adNativeViewHolder.rootView)
    }

    override fun getNativeAd(slotId: String): AdNativeBase? {
        if (hasAd(slotId)) {
            val nAd: NativeAd? = nativeAdsBySlot[slotId]?.firstOrNull()
            if (nAd != null) {
                val ad: AdNativeBase = NativeAdWrapper(nAd)
                // The ad is removed from the cache, so each cached ad is returned once at most.
                // The caller then owns it and releases it through the wrapper's destroy.
                nativeAdsBySlot[slotId]?.remove(nAd)
                return ad
            }
        }
        return null
    }

    /**
     * Checks if the cache contains ads for a specific unitId.
     *
     * @param slotUnitId The ad unit ID.
     * @return True if ads are present; false otherwise.
     */
    override fun hasAd(slotUnitId: String): Boolean {
        val contains = (
                nativeAdsBySlot[slotUnitId].let {
                    // Both a missing list and an empty list count as no ad.
                    !(it.isNullOrEmpty())
                }
                )

        Logger.log("admob contains $slotUnitId ? $contains")
        return contains
    }

    /**
     * Loads a native ad from AdMob if not found in cache.
     *
     * @param context The context.
     * @param admAdListener Listener to receive callback events.
     */
    override fun loadNativeAd(
        context: Context,
        slotUnitId: String,
        admAdListener: AdListener2,
        adPlacement: String,
    ) {
        // A cached ad satisfies the request at once, and no new load is started.
        if (hasAd(slotUnitId)) {
            admAdListener.onLoaded(slotUnitId)
            return
        }

        // AdChoices corner passed to NativeAdOptions
        var loc: Int = 0
        // The values match the NativeAdOptions ADCHOICES constants. Any other placement keeps 0,
        // which is top-left.
        when (adPlacement) {
            "right_top" -> loc = 1
            "right_bottom" -> loc = 2
            "left_bottom" -> loc = 3
        }

        // Without a scope the load cannot run, so the listener gets onFailed immediately.
        if (AdCacheManager.INSTANCE.scope == null) {
            admAdListener.onFailed(slotUnitId)
            return
        }

        AdCacheManager.INSTANCE.scope?.launch {
            val adLoaderBuilder = withTimeoutOrNull(500L) {
                AdLoader.Builder(context, slotUnitId)
                    .forNativeAd { ad: NativeAd ->
                        cacheAd(slotUnitId, ad)
                    }
                    .withAdListener(
                        AdmobListener(
                            slotUnitId,
                            TrackingAdListener(slotUnitId, admAdListener, analytics),
                        ),
                    )
                    .withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setAdChoicesPlacement(loc).build(),
                    )
                    .build()
            }

            // A null result means the 500 ms timeout elapsed. The listener gets onFailed and no
            // request is sent.
            if (adLoaderBuilder == null) {
                admAdListener.onFailed(slotUnitId)
                return@launch
            }

            val adRequestBuilder = AdRequest.Builder()
            // Slot targeting is applied to the builder before global targeting.
            slotTargeting?.configure(adRequestBuilder)
            globalTargeting?.configure(adRequestBuilder)

            val adRequest = adRequestBuilder.build()
            adLoaderBuilder.loadAd(adRequest)
        }
    }

    /**
     * Checks if the provided ad is renderable.
     *
     * @param admNativeAD The ad wrapper to check.
     * @return True if the ad's underlying object is a NativeAd instance.
     */
    override fun isRenderable(admNativeAD: AdNativeBase): Boolean {
        val ad = admNativeAD.value
        return ad is NativeAd
    }

    /**
     * Wraps a NativeAd instance and destroys it when the wrapper is destroyed.
     */
    private class NativeAdWrapper (
        private val fbNativeAd: NativeAd,
    ) : AdNativeBase(fbNativeAd) {
        override fun destroy() {
            // Destroying the wrapper destroys the wrapped NativeAd, which cannot be rendered
            // afterwards.
            fbNativeAd.destroy()
        }
    }

    /**
     * MediaViewHierarchyListener ensures that ImageViews inside the MediaView
     * have the adjustViewBounds property enabled.
     */
    class MediaViewHierarchyListener : ViewGroup.OnHierarchyChangeListener {
        override fun onChildViewAdded(parentView: View, child: View) {
            if (child is ImageView) {
                child.setAdjustViewBounds(true)
            }
        }

        override fun onChildViewRemoved(parentView: View, child: View) {
        }
    }
}
