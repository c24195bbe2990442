/*
 * Loads a native ad for one slot into a caller-supplied FrameLayout and reports through
 * visibilityState whether an ad was shown. loadAd either binds an ad that is already ready or
 * starts a lifecycle-bound load, and the listener then binds the ad on success or emits false on
 * failure. After each bind, requestAd preloads the next ad for the slot. The container is held
 * weakly and the bound ad is kept in currentAd, so the next bind or onCleared can clear the views
 * and destroy it. Nothing is loaded while AdBlockBilling reports ads blocked.
 */
package app.ads2

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import ad.mediation.listener.AdListener2
import ad2.WeakAdListener
import ads.AdManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AdBlockBilling
import app.nativead.AdNativeBase
import app.nativead.AdViewBinder
import app.util2.ActivityStack
import com.wallpapers.ai.live.icons.themes.keyboards.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class NativeAdViewModel3(private val slotId: String) : ViewModel() {

    private var containerRef: WeakReference<FrameLayout>? = null
    private var currentAd: AdNativeBase? = null

    /**
     * There is no replay, so a collector that subscribes after an emit misses that value.
     */
    private val visibilityFlow = MutableSharedFlow<Boolean>()
    val visibilityState: SharedFlow<Boolean>
        get() = visibilityFlow.asSharedFlow()

    /**
     * Passed to the SDK wrapped in WeakAdListener. onLoaded does nothing once the container has
     * been collected, and it checks readiness of the unit id it was given rather than slotId.
     */
    private val listener = object : AdListener2() {
        override fun onLoaded(unitId: String) {
            super.onLoaded(unitId)
            val container = containerRef?.get() ?: return
            if (AdManager.instance.adSdk.nativeAdManager?.isSlotReady(unitId) == true) {
                val adNativeBase = AdManager.instance.adSdk.nativeAdManager?.getNativeAd(unitId)
                bindAd(adNativeBase, container)
                requestAd()
            }
        }

        override fun onFailed(unitId: String) {
            super.onFailed(unitId)
            viewModelScope.launch {
                visibilityFlow.emit(false)
            }
        }
    }

    /**
     * Stores the container before any load, because the async listener path finds the container
     * only through containerRef.
     */
    fun loadAd(adContainer: FrameLayout, lifecycleOwner: LifecycleOwner) {
        if (!AdBlockBilling.isAdBlockEnabled()) {
            val activity = ActivityStack.getFirstActivity() ?: return
            containerRef = WeakReference(adContainer)
            val container = containerRef?.get() ?: return
            // A ready ad is bound at once and a refill is started, so no listener-driven load is
            // needed.
            if (AdManager.instance.adSdk.nativeAdManager?.isSlotReady(slotId) == true) {
                AdManager.instance.adSdk.nativeAdManager?.getNativeAd(slotId)
                    ?.let { bindAd(it, container) }
                requestAd()
                return
            }
            AdManager.instance.adSdk.nativeAdManager?.loadNativeAdWithLifecycle(
                activity,
                slotId,
                WeakAdListener(listener),
                "left_top",
                lifecycleOwner
            )
        }
    }

    /**
     * Preloads only when the slot holds no ready ad. The null listener means the result is picked
     * up only by a later isSlotReady check in loadAd or onLoaded.
     */
    fun requestAd() {
        if (AdManager.instance.adSdk.nativeAdManager?.isSlotReady(slotId) == true) {
            return
        }
        val activity = ActivityStack.getFirstActivity() ?: return
        AdManager.instance.adSdk.nativeAdManager?.loadNativeAd(activity, slotId, null, "left_top")
    }

    private fun release() {
        containerRef?.get()?.removeAllViews()
        currentAd?.destroy()
    }

    /**
     * If the host activity is finishing or destroyed, the incoming ad is destroyed without
     * touching the container. The ad is skipped when it is the one already in currentAd, since
     * release would destroy it later. Otherwise the old ad is released before the new one is
     * stored, so a null ad just leaves the container empty.
     */
    private fun bindAd(ad: AdNativeBase?, adContainer: FrameLayout) {
        val activity = adContainer.context
        if (activity is Activity && (activity.isFinishing || activity.isDestroyed)){
            if (ad !== currentAd) ad?.destroy()
            return
        }
        release()
        currentAd = ad
        if (ad == null) return
        try {
            // The two binders share one layout and view ids and differ only in source tag, so ads
            // from either source fill the same views.
            val admobViewBinder = AdViewBinder.AdViewBinderBuilder(R.layout.ad_unlock_native)
                .setAdSource("admob")
                .setCallToActionId(R.id.ad_button)
                .setMediaViewId(R.id.native_ad_img)
                .setIconId(R.id.ad_icon)
                .setTitleId(R.id.ad_title)
                .setDescriptionId(R.id.ad_desc)
                .build()

            val binders = mutableListOf<AdViewBinder>()
            val applovinViewBinder = AdViewBinder.AdViewBinderBuilder(R.layout.ad_unlock_native)
                .setAdSource("applovin")
                .setCallToActionId(R.id.ad_button)
                .setMediaViewId(R.id.native_ad_img)
                .setIconId(R.id.ad_icon)
                .setTitleId(R.id.ad_title)
                .setDescriptionId(R.id.ad_desc)
                .build()

            binders.add(admobViewBinder)
            binders.add(applovinViewBinder)

            AdManager.instance.adSdk.nativeAdManager?.renderNativeAd(
                activity,
                ad,
                adContainer,
                binders
            )

            // Set after rendering, so it replaces whatever call-to-action text the render step
            // wrote.
            val btnAdCta = adContainer.findViewById<TextView>(R.id.ad_button)
            btnAdCta?.text = "APPLY"
            viewModelScope.launch {
                visibilityFlow.emit(true)
            }

            adContainer.visibility = View.VISIBLE
        } catch (e: Throwable) {

        }
    }

    /**
     * Clears the container and destroys the last bound ad when the ViewModel goes away.
     */
    override fun onCleared() {
        release()
        super.onCleared()
    }
}
