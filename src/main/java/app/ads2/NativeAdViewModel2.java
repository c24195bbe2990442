/*
 * Shows a native ad for one slot in a FrameLayout handed over by the screen, and keeps the next ad
 * for that slot loading. attachContainer either renders an ad that is already ready or starts a
 * load whose callbacks arrive in adListener. adListener renders on success and hides the container
 * on failure. The container is held only through a WeakReference, and the ad on screen is kept in
 * nativeAd so it can be destroyed when replaced or when the ViewModel is cleared. With ad blocking
 * enabled, the container is hidden and nothing loads.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import ad.mediation.listener.AdListener2;

import ad2.WeakAdListener;

import ads.AdManager;

import app.config.AdBlockBilling;
import app.nativead.AdNativeBase;
import app.nativead.AdViewBinder;
import app.nativead.NativeAdManager;
import app.util2.ActivityStack;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAdViewModel2 extends ViewModel {
    private final String slotId;
    private final String placement;
    private WeakReference containerRef;
    private AdNativeBase nativeAd;
    /**
     * Handed to the ad manager wrapped in a WeakAdListener. Its callbacks do nothing once the
     * container has been collected.
     */
    private final AdListener2 adListener;

    public NativeAdViewModel2(String slotId, String placement) {
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        this.slotId = slotId;
        this.placement = placement;
        this.adListener = new AdListener2() {
            @Override
            public void onLoaded(String unitId) {
                Intrinsics.checkNotNullParameter(unitId, "unitId");
                super.onLoaded(unitId);
                Reference ref = NativeAdViewModel2.this.containerRef;
                if (ref != null) {
                    FrameLayout container = (FrameLayout)ref.get();
                    if (container != null) {
                        NativeAdViewModel2 viewModel = NativeAdViewModel2.this;
                        AdManager adManager = AdManager.instance;
                        NativeAdManager manager = adManager.getAdSdk().getNativeAdManager();
                        // Renders only when the manager reports the loaded unit as ready. The
                        // following loadAd requests another ad unless the slot still reports
                        // ready.
                        if (manager != null && manager.isSlotReady(unitId)) {
                            NativeAdManager readyManager = adManager.getAdSdk().getNativeAdManager();
                            AdNativeBase ad = readyManager != null ? readyManager.getNativeAd(unitId) : null;
                            viewModel.renderAd(ad, container);
                            viewModel.loadAd();
                        }
                    }
                }

            }

            @Override
            public void onFailed(String unitId) {
                Intrinsics.checkNotNullParameter(unitId, "unitId");
                super.onFailed(unitId);
                Reference ref = NativeAdViewModel2.this.containerRef;
                FrameLayout container;
                if (ref != null) {
                    container = (FrameLayout)ref.get();
                } else {
                    container = null;
                }

                if (container != null) {
                    // On failure the container is hidden rather than left empty.
                    container.setVisibility(View.GONE);
                }

            }
        };
    }

    /**
     * Removes the rendered views and destroys the held ad. nativeAd itself keeps its value, and
     * renderAd replaces it right after this call.
     */
    private final void clearContainer() {
        Reference ref = this.containerRef;
        if (ref != null) {
            FrameLayout container = (FrameLayout)ref.get();
            if (container != null) {
                container.removeAllViews();
            }
        }

        AdNativeBase ad = this.nativeAd;
        if (ad != null) {
            ad.destroy();
        }
    }

    private final void renderAd(AdNativeBase ad, FrameLayout container) {
        Context context = container.getContext();
        // When the host activity is finishing or destroyed, nothing is rendered and a new ad is
        // destroyed at once. The ad already held is left for clearContainer.
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            if(activity.isFinishing() || activity.isDestroyed()){
                if (ad != null && ad != this.nativeAd) {
                    ad.destroy();
                }
                return;
            }
        }
        // The old views and ad are cleared before the new ad takes their place, so at most one ad
        // is held.
        this.clearContainer();
        this.nativeAd = ad;
        if (ad != null) {
            // Rendering failures are ignored.
            try {
                // The two binders differ only in network name; both map the same layout and view
                // ids.
                AdViewBinder admobBinder = (new AdViewBinder.AdViewBinderBuilder(R.layout.ad_content_ab_native)).network("admob").ctaId(R.id.ad_button).mediaId(R.id.native_ad_img).iconId(R.id.ad_icon).titleId(R.id.ad_title).bodyId(R.id.ad_desc).build();
                List binders = new ArrayList();
                AdViewBinder applovinBinder = (new AdViewBinder.AdViewBinderBuilder(R.layout.ad_content_ab_native)).network("applovin").ctaId(R.id.ad_button).mediaId(R.id.native_ad_img).iconId(R.id.ad_icon).titleId(R.id.ad_title).bodyId(R.id.ad_desc).build();
                binders.add(admobBinder);
                binders.add(applovinBinder);
                NativeAdManager manager = AdManager.instance.getAdSdk().getNativeAdManager();
                if(manager != null) {
                    manager.renderNativeAd(context, ad, container, binders);
                }

                TextView button = (TextView)container.findViewById(R.id.ad_button);
                if(button != null) {
                    // Set after rendering, so this text overrides whatever the ad supplied for the
                    // button.
                    button.setText("GO");
                }

                container.setVisibility(View.VISIBLE);
            } catch (Throwable e) {
            }
        }
    }

    public final void attachContainer(FrameLayout container, LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(container, "adContainer");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        if (AdBlockBilling.isAdBlockEnabled()) {
            container.setVisibility(View.GONE);
        } else {
            // Nothing happens without an activity on the stack. The container reference is also
            // stored only in that case.
            Activity activity = ActivityStack.getFirstActivity();
            if (activity != null) {
                this.containerRef = new WeakReference(container);
                FrameLayout layout = (FrameLayout) this.containerRef.get();
                if (layout != null) {
                    AdManager adManager = AdManager.instance;
                    NativeAdManager manager = adManager.getAdSdk().getNativeAdManager();
                    if (manager != null && manager.isSlotReady(this.slotId)) {
                        AdNativeBase ad = null;
                        NativeAdManager readyManager = adManager.getAdSdk().getNativeAdManager();
                        if (readyManager != null) {
                            ad = readyManager.getNativeAd(this.slotId);
                        }
                        // A ready ad is shown at once, and loadAd then requests the next one.
                        // Otherwise a lifecycle-bound load starts, and its result arrives in
                        // adListener.
                        if (ad != null) {
                            renderAd(ad, layout);
                        }
                        loadAd();
                    } else {
                        String slot = "left_bottom";
                        NativeAdManager loadManager = adManager.getAdSdk().getNativeAdManager();
                        if (loadManager != null) {
                            loadManager.loadNativeAdWithLifecycle(activity, this.slotId, new WeakAdListener(this.adListener), slot, lifecycleOwner);
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests an ad for the slot only when none is ready, using the first activity on the stack
     * and no listener. The loaded ad is then shown only by a later attachContainer call that finds
     * the slot ready.
     */
    public final void loadAd() {
        AdManager adManager = AdManager.instance;
        NativeAdManager manager = adManager.getAdSdk().getNativeAdManager();
        if (manager != null && manager.isSlotReady(this.slotId)) {
            return;
        }
        Activity activity = ActivityStack.getFirstActivity();
        if (activity != null) {
            String slot = "left_bottom";
            NativeAdManager loadManager = adManager.getAdSdk().getNativeAdManager();
            if (loadManager != null) {
                // No listener; the lifecycle owner keeps its default value.
                NativeAdManager.loadNativeAdWithLifecycleDefaults(loadManager, activity, this.slotId, null, slot, null, 16, null);
            }
        }
    }

    @Override
    protected void onCleared() {
        // Releases the views and destroys the held ad when the owning screen is gone for good.
        this.clearContainer();
        super.onCleared();
    }
}
