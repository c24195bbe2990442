/*
 * Shows one native ad for a fixed slot inside a FrameLayout that is held only weakly. loadAd
 * either renders an ad the manager already has ready and then asks for another, or starts a
 * lifecycle-bound load whose listener does the same render-and-refill once the ad arrives.
 * renderNativeAd releases the previous ad before showing a new one, and picks a layout with media
 * or a compact one from the keyboard offset's share of screen height. onCleared releases the
 * current ad.
 */
package app.ads2

import ad.mediation.listener.AdListener2
import ad2.WeakAdListener
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import app.config.AdBlockBilling
import app.effect2.KeyboardUtils
import app.nativead.AdNativeBase
import app.nativead.AdViewBinder
import app.nativead.NativeAdManager
import app.util2.ActivityStack
import ads.AdManager
import com.wallpapers.ai.live.icons.themes.keyboards.R
import java.lang.ref.WeakReference

class NativeAdViewModel(private val slotId: String) : ViewModel() {
    /**
     * Weak so the ViewModel, which can outlive its view, does not keep the FrameLayout alive;
     * every use does nothing once it has been collected.
     */
    private var container: WeakReference<FrameLayout>? = null
    /**
     * The ad currently shown; it is destroyed before a replacement is rendered and when the
     * ViewModel is cleared.
     */
    private var nativeAd: AdNativeBase? = null

    /**
     * Passed to the manager wrapped in WeakAdListener by loadAd; onLoaded checks readiness for the
     * unit id it receives, not for slotId.
     */
    private val listener = object : AdListener2() {
        override fun onFailed(unitId: String) {
            super.onFailed(unitId)
            // A failed load hides the container instead of leaving an empty space.
            container?.get()?.visibility = View.GONE
        }

        override fun onLoaded(unitId: String) {
            super.onLoaded(unitId)
            val root = container?.get() ?: return
            val mgr: NativeAdManager? =AdManager.instance.getAdSdk().getNativeAdManager()

            if (mgr?.isSlotReady(unitId)==true){
                val adNative = mgr.getNativeAd(unitId)
                if(adNative!=null){
                    renderNativeAd(adNative,root)
                }
                // Called after rendering so the slot is refilled for the next display; requestAd
                // does nothing while an ad is still ready.
                requestAd()
            }
        }
    }

    /**
     * Runs before every render and on clear, so at most one ad's views are attached to the
     * container.
     */
    private fun clearContainer() {
        container?.get()?.removeAllViews()
        nativeAd?.destroy()
    }

    private fun renderNativeAd(ad: AdNativeBase?, root: FrameLayout) {
        clearContainer()
        // Stored before the null check, so a null ad still drops the previous one and leaves
        // nothing held.
        nativeAd = ad
        ad ?: return
        try {
            val density = root.context.resources.displayMetrics.density
            // Example: an offset of 960px on a 2400px-tall screen gives 40, which is not below 40,
            // so the compact banner layout is used.
            val adPercent = KeyboardUtils.getTotalOffset() * 100f / root.context.resources.displayMetrics.heightPixels

            // Use the large native layout while the offset takes less than 40% of the screen height
            if ((density > 2f && density < 4f && adPercent < 40f) || adPercent < 40f) {
                val admobBinder = AdViewBinder.AdViewBinderBuilder(R.layout.ad_content_ab_native)
                    .title("admob")
                    .ctaId(R.id.ad_button)
                    .mediaId(R.id.native_ad_img)
                    .iconId(R.id.ad_icon)
                    .titleId(R.id.ad_title)
                    .bodyId(R.id.ad_desc)
                    .build()
                val applovinBinder = AdViewBinder.AdViewBinderBuilder(R.layout.ad_content_ab_native)
                    .title("applovin")
                    .ctaId(R.id.ad_button)
                    .mediaId(R.id.native_ad_img)
                    .iconId(R.id.ad_icon)
                    .titleId(R.id.ad_title)
                    .bodyId(R.id.ad_desc)
                    .build()
                // Both binders use the same layout and view ids and differ only in title; the
                // manager receives both.
                val binders = mutableListOf(admobBinder,applovinBinder)
                AdManager.instance.getAdSdk().getNativeAdManager()?.renderNativeAd(root.context,ad,root,binders)
            } else {
                val admobBinder = AdViewBinder.AdViewBinderBuilder(R.layout.ad_content_native_ab_banner)
                    .title("admob")
                    .ctaId(R.id.ad_button)
                    .iconId(R.id.ad_icon)
                    .titleId(R.id.ad_title)
                    .bodyId(R.id.ad_desc)
                    .build()
                val applovinBinder = AdViewBinder.AdViewBinderBuilder(R.layout.ad_content_native_ab_banner)
                    .title("applovin")
                    .ctaId(R.id.ad_button)
                    .iconId(R.id.ad_icon)
                    .titleId(R.id.ad_title)
                    .bodyId(R.id.ad_desc)
                    .build()
                val binders = mutableListOf(admobBinder, applovinBinder)
                AdManager.instance.getAdSdk().getNativeAdManager()?.renderNativeAd(root.context,ad,root,binders)
            }
            // Sets the call-to-action text after binding; the safe call tolerates a layout without
            // ad_button.
            root.findViewById<TextView>(R.id.ad_button)?.text="GO"
            root.visibility=View.VISIBLE
        } catch (e:Throwable) {
            // Rendering failures are ignored
        }
    }

    fun loadAd(root: FrameLayout, owner: LifecycleOwner) {
        // With ad blocking purchased, the container is hidden and no load starts.
        if (AdBlockBilling.isAdBlockEnabled()) {
            root.visibility = View.GONE
            return
        }
        var currentActivity=ActivityStack.getFirstActivity()
        // Loads need an Activity; without one, nothing is stored or requested.
        if(currentActivity==null)return
        container = WeakReference(root)
        val rootView = container?.get() ?: return
        val mgr: NativeAdManager? =AdManager.instance.getAdSdk().getNativeAdManager()
        if (mgr?.isSlotReady(slotId)==true){
            val adNative = mgr.getNativeAd(slotId)
            if(adNative!=null){
                renderNativeAd(adNative,rootView)
            }
            requestAd()
        }else{
            // Only this path attaches the listener and the lifecycle owner, so only this load
            // renders when it finishes.
            mgr?.loadNativeAdWithLifecycle(currentActivity,slotId, WeakAdListener(listener), "left_bottom",owner)
        }
    }

    fun requestAd(){
        val mgr: NativeAdManager? =AdManager.instance.getAdSdk().getNativeAdManager()
        // A slot that is already ready has nothing to fetch, which avoids duplicate loads after
        // each render.
        if(mgr?.isSlotReady(slotId)==true) return
        var currentActivity=ActivityStack.getFirstActivity()
        if(currentActivity!=null){
            // Background fill with no listener or owner; its result is picked up by a later loadAd
            // through isSlotReady.
            AdManager.instance.getAdSdk().getNativeAdManager()?.loadNativeAdWithLifecycle(currentActivity,slotId,null, "left_bottom", null)
        }
    }

    override fun onCleared() {
        // Removes the views and destroys the held ad before the ViewModel goes away.
        clearContainer()
        super.onCleared()
    }
}
