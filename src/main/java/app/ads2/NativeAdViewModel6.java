/*
 * Shows a native ad for one slot inside a FrameLayout and reports through LiveData whether an ad
 * is displayed. attachAd either renders an ad the manager already has ready, or starts a load
 * whose listener renders the ad once the slot reports ready. After either path renders, requestAd
 * starts a new load for the slot. The container is held only through a weak reference, while the
 * rendered ad belongs to this ViewModel and is destroyed when it is replaced, hidden or cleared. A
 * remote config flag read once in the constructor picks between two ad layouts.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AdManager;

import app.config.AdBlockBilling;

import app.core.RemoteConfigCache;

import app.util2.ActivityStack;

import ad.mediation.listener.AdListener2;

import ad2.WeakAdListener;

import app.nativead.AdNativeBase;
import app.nativead.AdViewBinder;
import app.nativead.NativeAdManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAdViewModel6 extends ViewModel {
    /**
     * Refers to the container from the latest attachAd that got past its checks; the listener
     * callbacks reach the view through it without keeping the view from being collected.
     */
    private WeakReference containerRef;
    /**
     * The ad currently rendered, which clearContainer destroys before a new ad is stored here.
     */
    private AdNativeBase currentAd;
    private final String slotId;
    /**
     * Read-only view of adState: TRUE after a successful render, FALSE after a failed load or
     * render, and no value before either.
     */
    private final LiveData<Boolean> liveData;
    private final MutableLiveData<Boolean> adState = new MutableLiveData<>();
    /**
     * When true, both binders use the alternate ab layout instead of the standard one.
     */
    private final boolean useAbTest;
    private final AdListener2 adListener;

    public NativeAdViewModel6(String slotId) {
        boolean abEnabled;
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        this.slotId = slotId;
        this.liveData = adState;
        String string = RemoteConfigCache.getInstance().getString("wallpaper_detail_native");
        // A null or empty config value means false. Any other value must parse as an integer or
        // parseInt throws in the constructor; "1" gives true, while "0" or "2" give false.
        if (string == null || string.length() == 0) {
            abEnabled = false;
        } else {
            String value = RemoteConfigCache.getInstance().getString("wallpaper_detail_native");
            Intrinsics.checkNotNullExpressionValue(value, "getString(...)");
            abEnabled = Integer.parseInt(value) == 1;
        }
        this.useAbTest = abEnabled;
        // Handed to the manager wrapped in WeakAdListener by attachAd; its callbacks act only on
        // the container still held by containerRef.
        this.adListener = new AdListener2() {
            @Override
            public void onFailed(String unitId) {
                FrameLayout view;
                Intrinsics.checkNotNullParameter(unitId, "unitId");
                // If the container was already collected, only the state is set to FALSE and
                // nothing is hidden.
                super.onFailed(unitId);
                WeakReference weakReference = NativeAdViewModel6.this.containerRef;
                if (weakReference != null && (view = (FrameLayout) weakReference.get()) != null) {
                    view.setVisibility(View.GONE);
                }
                NativeAdViewModel6.this.adState.setValue(Boolean.FALSE);
            }

            @Override
            public void onLoaded(String unitId) {
                Intrinsics.checkNotNullParameter(unitId, "unitId");
                super.onLoaded(unitId);
                WeakReference weakReference = NativeAdViewModel6.this.containerRef;
                if (weakReference != null) {
                    NativeAdViewModel6 nativeAdViewModel6 = NativeAdViewModel6.this;
                    FrameLayout frameLayout = (FrameLayout) weakReference.get();
                    if (frameLayout != null) {
                        AdManager adManager = AdManager.INSTANCE;
                        NativeAdManager nativeAdManager = adManager.getAdSdk().getNativeAdManager();
                        boolean ready = false;
                        // Rendering happens only while the container is alive and the manager
                        // reports the loaded unit ready; otherwise the event is ignored.
                        if (nativeAdManager != null && nativeAdManager.isSlotReady(unitId)) {
                            ready = true;
                        }
                        if (ready) {
                            NativeAdManager nativeAdManager2 = adManager.getAdSdk().getNativeAdManager();
                            // If getNativeAd returns null, loadNativeAd clears the container and
                            // returns with currentAd null, without changing visibility or state.
                            nativeAdViewModel6.loadNativeAd(nativeAdManager2 != null ? nativeAdManager2.getNativeAd(unitId) : null, frameLayout);
                            // requestAd starts a load for the slot when the manager does not
                            // report it ready.
                            nativeAdViewModel6.requestAd();
                        }
                    }
                }
            }
        };
    }

    /**
     * Empties the container and destroys the held ad, but changes neither visibility nor the
     * published state.
     */
    private final void clearContainer() {
        FrameLayout view;
        WeakReference weakReference = this.containerRef;
        if (weakReference != null && (view = (FrameLayout) weakReference.get()) != null) {
            view.removeAllViews();
        }
        AdNativeBase adNativeBase = this.currentAd;
        if (adNativeBase != null) {
            adNativeBase.destroy();
        }
    }

    /**
     * When the container's context is a finishing or destroyed Activity, nothing is rendered and
     * the incoming ad is dropped. Otherwise the old ad is cleared and the new one is stored before
     * rendering.
     */
    private final void loadNativeAd(AdNativeBase currentAd, FrameLayout adContainer) {
        Context context = adContainer.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                // The identity check keeps the ad that is already held from being destroyed here;
                // clearContainer destroys that one later.
                if (currentAd != null && currentAd != this.currentAd) {
                    currentAd.destroy();
                }
                return;
            }
        }
        clearContainer();
        this.currentAd = currentAd;
        if (currentAd == null) {
            return;
        }
        try {
            // Both branches build the same two binders, titled "admob" and "applovin", with
            // identical view ids; only the layout resource differs, and renderNativeAd receives
            // both in that order.
            if (!this.useAbTest) {
                AdViewBinder admob = new AdViewBinder.AdViewBinderBuilder(R.layout.wallpaper_native_ad)
                        .title("admob")
                        .ctaId(R.id.ad_button)
                        .mediaId(R.id.native_ad_img)
                        .iconId(R.id.ad_icon)
                        .titleId(R.id.ad_title)
                        .bodyId(R.id.ad_desc)
                        .build();

                List<AdViewBinder> binders = new ArrayList<>();
                AdViewBinder applovin = new AdViewBinder.AdViewBinderBuilder(R.layout.wallpaper_native_ad)
                        .title("applovin")
                        .ctaId(R.id.ad_button)
                        .mediaId(R.id.native_ad_img)
                        .iconId(R.id.ad_icon)
                        .titleId(R.id.ad_title)
                        .bodyId(R.id.ad_desc)
                        .build();
                binders.add(admob);
                binders.add(applovin);

                NativeAdManager nativeAdManager = AdManager.INSTANCE.getAdSdk().getNativeAdManager();
                if (nativeAdManager != null) {
                    Intrinsics.checkNotNull(context);
                    nativeAdManager.renderNativeAd(context, currentAd, adContainer, binders);
                }
            } else {
                AdViewBinder admob = new AdViewBinder.AdViewBinderBuilder(R.layout.walllpaper_native_ab_ad)
                        .title("admob")
                        .ctaId(R.id.ad_button)
                        .mediaId(R.id.native_ad_img)
                        .iconId(R.id.ad_icon)
                        .titleId(R.id.ad_title)
                        .bodyId(R.id.ad_desc)
                        .build();

                List<AdViewBinder> binders = new ArrayList<>();
                AdViewBinder applovin = new AdViewBinder.AdViewBinderBuilder(R.layout.walllpaper_native_ab_ad)
                        .title("applovin")
                        .ctaId(R.id.ad_button)
                        .mediaId(R.id.native_ad_img)
                        .iconId(R.id.ad_icon)
                        .titleId(R.id.ad_title)
                        .bodyId(R.id.ad_desc)
                        .build();
                binders.add(admob);
                binders.add(applovin);

                NativeAdManager nativeAdManager = AdManager.INSTANCE.getAdSdk().getNativeAdManager();
                if (nativeAdManager != null) {
                    Intrinsics.checkNotNull(context);
                    nativeAdManager.renderNativeAd(context, currentAd, adContainer, binders);
                }
            }
        } catch (Throwable th2) {
            // a rendering failure hides the container and reports no ad shown
            adContainer.setVisibility(View.GONE);
            this.adState.setValue(Boolean.FALSE);
            return;
        }
        // Reached only when rendering did not throw, so the container is left visible with the
        // button text set.
        TextView textView = (TextView) adContainer.findViewById(R.id.ad_button);
        if (textView != null) {
            Intrinsics.checkNotNull(textView);
            // This runs after renderNativeAd, so it replaces any text the render put on the
            // call-to-action button.
            textView.setText("GO");
        }
        adContainer.setVisibility(View.VISIBLE);
        this.adState.setValue(Boolean.TRUE);
    }

    public final LiveData<Boolean> getLiveData() {
        return this.liveData;
    }

    /**
     * The state is not republished and containerRef is kept, so a later listener onLoaded can
     * still render into this container and make it visible again.
     */
    public final void hideAd(FrameLayout adContainer) {
        Intrinsics.checkNotNullParameter(adContainer, "adContainer");
        clearContainer();
        adContainer.setVisibility(View.GONE);
    }

    /**
     * With ad blocking on, the container is hidden and nothing is stored or loaded. Without an
     * activity from ActivityStack, nothing happens at all, not even storing the container.
     */
    public final void attachAd(FrameLayout adContainer, final LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(adContainer, "adContainer");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        if (AdBlockBilling.isAdBlockEnabled()) {
            adContainer.setVisibility(View.GONE);
            return;
        }
        Activity firstActivity = ActivityStack.getFirstActivity();
        if (firstActivity != null) {
            this.containerRef = new WeakReference(adContainer);
            final WeakReference weakReference = this.containerRef;
            if (weakReference != null) {
                FrameLayout frameLayout = (FrameLayout) weakReference.get();
                if (frameLayout != null) {
                    AdManager adManager = AdManager.INSTANCE;
                    NativeAdManager nativeAdManager = adManager.getAdSdk().getNativeAdManager();
                    boolean ready = false;
                    if (nativeAdManager != null && nativeAdManager.isSlotReady(this.slotId)) {
                        ready = true;
                    }
                    if (ready) {
                        NativeAdManager nativeAdManager2 = adManager.getAdSdk().getNativeAdManager();
                        AdNativeBase nativeAd = nativeAdManager2 != null ? nativeAdManager2.getNativeAd(this.slotId) : null;
                        // A null ad leaves the container and its visibility untouched, but
                        // requestAd below still runs.
                        if (nativeAd != null) {
                            Intrinsics.checkNotNull(frameLayout);
                            loadNativeAd(nativeAd, frameLayout);
                        }
                        requestAd();
                        return;
                    }
                    NativeAdManager nativeAdManager3 = adManager.getAdSdk().getNativeAdManager();
                    if (nativeAdManager3 != null) {
                        // The load is tied to lifecycleOwner and reports through the weakly
                        // wrapped listener, whose onLoaded renders the result.
                        nativeAdManager3.loadNativeAdWithLifecycle(firstActivity, this.slotId, new WeakAdListener(this.adListener), "left_bottom", lifecycleOwner);
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the slot is already ready, when there is no manager, or when ActivityStack
     * has no activity. The load passes no listener, so its result is not rendered here; it is only
     * used when a later attachAd or listener onLoaded finds the slot ready.
     */
    public final void requestAd() {
        NativeAdManager nativeAdManager;
        AdManager adManager = AdManager.INSTANCE;
        NativeAdManager nativeAdManager2 = adManager.getAdSdk().getNativeAdManager();
        if (nativeAdManager2 == null || !nativeAdManager2.isSlotReady(this.slotId)) {
            Activity firstActivity = ActivityStack.getFirstActivity();
            if (firstActivity == null || (nativeAdManager = adManager.getAdSdk().getNativeAdManager()) == null) {
                return;
            }
            NativeAdManager.loadNativeAdWithLifecycleDefaults(nativeAdManager, firstActivity, this.slotId, null, "left_bottom", null, 16, null);
        }
    }

    @Override
    protected void onCleared() {
        // Destroys the held ad and empties the container when the ViewModel is discarded.
        clearContainer();
        super.onCleared();
    }
}
