package app.ads2

import ad.mediation.listener.AdListener2
import ad2.WeakAdListener
import ads.AdManager
import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AdBlockBilling
import app.nativead.AdNativeBase
import app.nativead.AdViewBinder
import app.util2.ActivityStack
import com.wallpapers.ai.live.icons.themes.keyboards.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class NativeAdViewModel5(private val slotId: String, private val placementId: String) : ViewModel() {

    private var loadedAd: AdNativeBase? = null
    private var adContainerRef: WeakReference<FrameLayout>? = null
    private val adReadyFlow = MutableSharedFlow<Boolean>()
    val adReady: SharedFlow<Boolean> = adReadyFlow.asSharedFlow()

    /**
     * Results arrive from the ad SDK. The container is held weakly and may already be gone.
     */
    private val adListener = object : AdListener2() {
        override fun onFailed(unitId: String) {
            super.onFailed(unitId)
            adContainerRef?.get()?.visibility = View.GONE
            // The shared flow has no replay or buffer, so emit can suspend. Emitting in a
            // coroutine keeps the SDK callback from blocking.
            viewModelScope.launch {
                adReadyFlow.emit(false)
            }
        }

        override fun onLoaded(unitId: String) {
            super.onLoaded(unitId)
            val container = adContainerRef?.get() ?: return
            if (AdManager.adSdk.nativeAdManager?.isSlotReady(unitId) == true) {
                renderAd(AdManager.adSdk.nativeAdManager?.getNativeAd(unitId), container)
                // After a ready ad is shown, this starts loading the next one for the slot.
                requestAd()
            }
        }
    }

    private fun clearAd() {
        adContainerRef?.get()?.removeAllViews()
        loadedAd?.destroy()
    }

    private fun renderAd(ad: AdNativeBase?, container: FrameLayout) {
        val context = container.context
        // Nothing is rendered into a finishing or destroyed activity.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            if (ad !== loadedAd) ad?.destroy()
            return
        }
        // The previous ad's views are removed and that ad is destroyed before it is replaced.
        clearAd()
        loadedAd = ad

        if (ad != null) {
            try {
                val admobBinder =
                    AdViewBinder.Builder(R.layout.ad_set_as_wallpaper).platform("admob")
                        .ctaId(R.id.ad_button)
                        .iconId(R.id.ad_icon)
                        .titleId(R.id.ad_title)
                        .bodyId(R.id.ad_desc)
                        .build()
                val applovinBinder = AdViewBinder.Builder(R.layout.ad_set_as_wallpaper).platform("applovin")
                    .ctaId(R.id.ad_button)
                    .iconId(R.id.ad_icon)
                    .titleId(R.id.ad_title)
                    .bodyId(R.id.ad_desc)
                    .build()
                // Both binders use the same layout, so the layout matches whichever network
                // supplied the ad.
                var adViewBinderList = arrayListOf(admobBinder, applovinBinder)
                AdManager.adSdk.nativeAdManager?.renderNativeAd(
                    context, ad, container, adViewBinderList
                )
                container.findViewById<Button>(R.id.ad_button)?.text = "APPLY"
                viewModelScope.launch {
                    adReadyFlow.emit(true)
                }
                container.visibility = View.VISIBLE
            } catch (_: Throwable) {
            }
        }
    }

    fun loadAd(adContainer: FrameLayout, lifecycleOwner: LifecycleOwner) {
        if (AdBlockBilling.isAdBlockEnabled()) {
            adContainer.visibility = View.GONE
            return
        }

        // No ad is loaded without an activity from ActivityStack.
        val activity = ActivityStack.getFirstActivity() ?: return
        adContainerRef = WeakReference(adContainer)
        val container = adContainerRef?.get() ?: return

        // An ad that is already cached is shown at once and the slot is refilled. Otherwise the
        // load is tied to lifecycleOwner.
        if (AdManager.adSdk.nativeAdManager?.isSlotReady(slotId) == true) {
            AdManager.adSdk.nativeAdManager?.getNativeAd(slotId)?.let { ad ->
                renderAd(ad, container)
            }
            requestAd()
        } else {
            AdManager.adSdk.nativeAdManager?.loadNativeAdWithLifecycle(
                activity, slotId, WeakAdListener(adListener), "left_bottom", lifecycleOwner
            )
        }
    }

    fun requestAd() {
        // This does nothing when the slot already holds a ready ad.
        if (AdManager.adSdk.nativeAdManager?.isSlotReady(slotId) == true) return
        val activity = ActivityStack.getFirstActivity() ?: return
        AdManager.adSdk.nativeAdManager?.loadNativeAd(activity, slotId, null, "left_bottom")
    }

    override fun onCleared() {
        clearAd()
        super.onCleared()
    }
}
