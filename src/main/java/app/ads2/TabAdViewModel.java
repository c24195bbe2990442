/*
 * Shows and reloads the interstitial ad kept under the "tab" slot. When the slot is ready,
 * showTabAdFromActivity shows its ad and then calls showTabAd to load the next one; otherwise it
 * only loads. showTabAd runs the load on the first activity when one exists. Only
 * showTabAdFromActivity checks the ad-block setting.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import app.config.AdBlockBilling;
import app.interstitial.InterstitialAdManager;
import app.util2.ActivityStack;
import ad.mediation.listener.AdListener2;
import ads.AdManager;

import kotlin.jvm.internal.Intrinsics;

public final class TabAdViewModel extends ViewModel {
    // Bit 2 of the mask drops the listener to its default null.
    public static void showTabAd$default(TabAdViewModel viewModel, Context context, AdListener2 listener, int mask, Object marker) {
        viewModel.showTabAd(context, (mask & 2) != 0 ? null : listener);
    }

    // Bit 2 of the mask drops the listener to its default null.
    public static void showTabAdFromActivity$default(TabAdViewModel viewModel, Activity activity, AdListener2 listener, int mask, Object marker) {
        viewModel.showTabAdFromActivity(activity, (mask & 2) != 0 ? null : listener);
    }

    public final boolean isTabAdAvailable() {
        InterstitialAdManager interstitialAdManager = AdManager.instance.getAdSdk().getInterstitialAdManager();
        // False also when the SDK has no interstitial manager.
        return interstitialAdManager != null && interstitialAdManager.isSlotReady("tab");
    }

    public final void showTabAd(Context context, AdListener2 listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        InterstitialAdManager interstitialAdManager = AdManager.instance.getAdSdk().getInterstitialAdManager();
        if (interstitialAdManager != null) {
            Context firstActivity = ActivityStack.getFirstActivity();
            LifecycleOwner lifecycleOwner = null;
            // The owner is taken from the caller's context before that context may be swapped for
            // the first activity, and only when a listener is given; otherwise null is passed.
            if (listener != null && (context instanceof LifecycleOwner)) {
                lifecycleOwner = (LifecycleOwner) context;
            }
            if (firstActivity != null) {
                // Loads on the first activity when one exists, falling back to the given context.
                context = firstActivity;
            }
            interstitialAdManager.loadInterstitialAd(context, "tab", listener, lifecycleOwner);
        }
    }

    /** Kotlin callers leave the listener out (the $default form above). */
    public final void showTabAdFromActivity(Activity activity) {
        // Runs without a listener, so showTabAd passes no lifecycle owner.
        showTabAdFromActivity(activity, null);
    }

    public final void showTabAdFromActivity(Activity activity, AdListener2 listener) {
        Intrinsics.checkNotNullParameter(activity, "context");
        if (!AdBlockBilling.isAdBlockEnabled()) {
            Activity firstActivity = ActivityStack.getFirstActivity();
            if (firstActivity != null) {
                activity = firstActivity;
            }
            AdManager adManager = AdManager.instance;
            InterstitialAdManager interstitialAdManager = adManager.getAdSdk().getInterstitialAdManager();
            if (interstitialAdManager == null || !interstitialAdManager.isSlotReady("tab")) {
                // With no ready ad, only a load starts; nothing is shown in this call.
                showTabAd(activity, listener);
                return;
            }
            InterstitialAdManager interstitialAdManager2 = adManager.getAdSdk().getInterstitialAdManager();
            if (interstitialAdManager2 != null) {
                interstitialAdManager2.showInterstitial(activity, "tab");
            }
            // Loads again after showing, so the slot can be refilled.
            showTabAd(activity, listener);
        }
    }
}
