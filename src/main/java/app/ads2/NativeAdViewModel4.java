/*
 * Loads and shows a native ad for one slot in a container view, choosing the layout and button
 * style by the source string. loadAd keeps a weak reference to the container. It then either
 * renders an ad the slot already holds, or starts a lifecycle-bound load whose onLoaded callback
 * renders the ad once it is ready. After each render, another load starts when the slot no longer
 * reports ready. renderAd clears the referenced container and destroys the previous ad before
 * showing the new one, and onCleared performs the same cleanup.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ad.mediation.listener.AdListener2;
import ad2.WeakAdListener;
import app.config.AdBlockBilling;
import app.nativead.AdNativeBase;
import app.nativead.AdViewBinder;
import app.nativead.NativeAdManager;
import app.util2.ActivityStack;
import ads.AdManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAdViewModel4 extends ViewModel {
    /**
     * Weak so the view model does not hold the view tree; loadAd sets it, and both onLoaded and
     * clearAd read it, doing nothing once the view is gone.
     */
    private WeakReference<FrameLayout> adContainerRef;
    /**
     * This field holds the listener strongly, while the manager receives only a WeakAdListener
     * wrapper, so the listener lives as long as the view model.
     */
    private final AdListener2 adListener = new AdListener2() {
        @Override
        public void onFailed(String unitId) {
            Intrinsics.checkNotNullParameter(unitId, "unitId");
            super.onFailed(unitId);
        }

        @Override
        public void onLoaded(String unitId) {
            Intrinsics.checkNotNullParameter(unitId, "unitId");
            super.onLoaded(unitId);
            WeakReference<FrameLayout> reference = adContainerRef;
            if (reference != null) {
                FrameLayout layout = reference.get();
                if (layout != null) {
                    AdManager adManager = AdManager.instance;
                    NativeAdManager nativeAdManager = adManager.getAdSdk().getNativeAdManager();
                    // Renders only when the slot reports ready; if the container was collected or
                    // the slot is not ready, the loaded event is ignored.
                    if (nativeAdManager != null && nativeAdManager.isSlotReady(unitId)) {
                        NativeAdManager readyManager = adManager.getAdSdk().getNativeAdManager();
                        renderAd(readyManager != null ? readyManager.getNativeAd(unitId) : null, layout);
                        // Starts another load so the slot can refill after this ad was taken.
                        loadFallbackAd();
                    }
                }
            }
        }
    };
    /**
     * The ad last passed to renderAd; clearAd destroys it on the next render and in onCleared.
     */
    private AdNativeBase currentAd;
    private final String slotId;
    private final String source;

    public NativeAdViewModel4(String slotId, String source) {
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        this.slotId = slotId;
        this.source = source;
    }

    public final String getSlotId() {
        return this.slotId;
    }

    public final void loadAd(FrameLayout frameLayout, LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(frameLayout, "adContainer");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        // Nothing happens with ad-block enabled or without a first activity, and the container
        // reference then stays as it was.
        if (!AdBlockBilling.isAdBlockEnabled()) {
            Activity firstActivity = ActivityStack.getFirstActivity();
            if (firstActivity != null) {
                this.adContainerRef = new WeakReference<>(frameLayout);
                FrameLayout frameLayout2 = this.adContainerRef.get();
                if (frameLayout2 != null) {
                    NativeAdManager nativeAdManager = AdManager.instance.getAdSdk().getNativeAdManager();
                    // A slot without a ready ad triggers a load tied to lifecycleOwner, and
                    // rendering then happens in adListener.onLoaded; if no manager exists, the
                    // call ends here.
                    if (nativeAdManager == null || !nativeAdManager.isSlotReady(this.slotId)) {
                        NativeAdManager loadManager = AdManager.instance.getAdSdk().getNativeAdManager();
                        if (loadManager != null) {
                            loadManager.loadNativeAdWithLifecycle(firstActivity, this.slotId, new WeakAdListener(this.adListener), "left_bottom", lifecycleOwner);
                            return;
                        }
                        return;
                    }
                    NativeAdManager readyManager = AdManager.instance.getAdSdk().getNativeAdManager();
                    AdNativeBase adNativeBase = null;
                    if (readyManager != null) {
                        adNativeBase = readyManager.getNativeAd(this.slotId);
                    }
                    // If the manager hands back no ad, nothing is rendered, but a refill load is
                    // still attempted.
                    if (adNativeBase != null) {
                        renderAd(adNativeBase, frameLayout2);
                    }
                    loadFallbackAd();
                }
            }
        }
    }

    public final void loadFallbackAd() {
        NativeAdManager nativeAdManager = AdManager.instance.getAdSdk().getNativeAdManager();
        // Calls made while the slot is ready start nothing; a load needs both a first activity and
        // a native manager.
        if (nativeAdManager == null || !nativeAdManager.isSlotReady(this.slotId)) {
            Activity firstActivity = ActivityStack.getFirstActivity();
            if (firstActivity != null) {
                NativeAdManager loadManager = AdManager.instance.getAdSdk().getNativeAdManager();
                if (loadManager != null) {
                    // mask 16 leaves the lifecycle owner at its default
                    NativeAdManager.loadNativeAdWithLifecycleDefaults(loadManager, firstActivity, this.slotId, null, "left_bottom", null, 16, null);
                }
            }
        }
    }

    /**
     * Renders an ad the caller already holds into the given container; clearAd still empties only
     * the container saved by loadAd.
     */
    public final void showAdInContainer(AdNativeBase ad, FrameLayout frameLayout) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(frameLayout, "adContainer");
        renderAd(ad, frameLayout);
    }

    private final void renderAd(AdNativeBase ad, FrameLayout frameLayout) {
        Object result;
        Context context = frameLayout.getContext();
        // A container whose Activity is finishing or destroyed gets nothing, and the old ad is
        // kept; a non-Activity context proceeds.
        if (!(context instanceof Activity) || (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed())) {
            // Clearing comes before the assignment, so the previous ad is destroyed, not the new
            // one.
            clearAd();
            this.currentAd = ad;
            // A null ad still clears the old one and leaves the container empty.
            if (ad != null) {
                try {
                    int layoutId;
                    // Example: source "theme" selects ad_three_wallpaper_native, while "unlock" or
                    // a null source selects ad_content_wallpaper_ab_native.
                    if (Intrinsics.areEqual(this.source, "threed_gravity") || Intrinsics.areEqual(this.source, "recommend") || Intrinsics.areEqual(this.source, "theme") || Intrinsics.areEqual(this.source, "icons") || Intrinsics.areEqual(this.source, "phone")) {
                        layoutId = R.layout.ad_three_wallpaper_native;
                    } else {
                        layoutId = R.layout.ad_content_wallpaper_ab_native;
                    }

                    // Two binders with identical view ids, differing only in the platform string,
                    // let the manager fill the same layout for either platform.
                    AdViewBinder build = new AdViewBinder.AdViewBinderBuilder(layoutId).platform("admob").ctaId(R.id.ad_button).mediaId(R.id.native_ad_img).iconId(R.id.ad_icon).titleId(R.id.ad_title).bodyId(R.id.ad_desc).build();
                    ArrayList arrayList = new ArrayList();
                    AdViewBinder build2 = new AdViewBinder.AdViewBinderBuilder(layoutId).platform("applovin").ctaId(R.id.ad_button).mediaId(R.id.native_ad_img).iconId(R.id.ad_icon).titleId(R.id.ad_title).bodyId(R.id.ad_desc).build();
                    arrayList.add(build);
                    arrayList.add(build2);
                    NativeAdManager nativeAdManager = AdManager.instance.getAdSdk().getNativeAdManager();
                    if (nativeAdManager != null) {
                        Intrinsics.checkNotNull(context);
                        nativeAdManager.renderNativeAd(context, ad, frameLayout, arrayList);
                    }
                    TextView textView = (TextView) frameLayout.findViewById(R.id.ad_button);
                    if (textView != null) {
                        Intrinsics.checkNotNull(textView);
                        // Set after renderNativeAd, so it replaces any text the render put on the
                        // button.
                        textView.setText("GO");
                    }
                    // The "unlock" source gets the 14dp corner background; every other source gets
                    // 20dp.
                    if (Intrinsics.areEqual(this.source, "unlock")) {
                        textView.setBackgroundResource(R.drawable.bg_light_green_corners_14dp);
                    } else {
                        textView.setBackgroundResource(R.drawable.bg_light_green_corners_20dp);
                    }
                    // The container is shown only once rendering finishes; an exception anywhere
                    // earlier in the block is caught and leaves visibility unchanged.
                    frameLayout.setVisibility(View.VISIBLE);
                    result = Unit.INSTANCE;
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }
            }
        }
    }

    private final void clearAd() {
        FrameLayout frameLayout;
        WeakReference<FrameLayout> weakReference = this.adContainerRef;
        if (weakReference != null && (frameLayout = weakReference.get()) != null) {
            frameLayout.removeAllViews();
        }
        AdNativeBase adNativeBase = this.currentAd;
        if (adNativeBase != null) {
            adNativeBase.destroy();
        }
    }

    @Override
    protected void onCleared() {
        // Destroys the current ad and empties the container when the owner clears its view models.
        clearAd();
        super.onCleared();
    }
}
