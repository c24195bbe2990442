/*
 * Manages the interstitial for the "tab" slot through the shared InterstitialAdManager. hasTabAd
 * asks whether the slot is ready, and showTabAd starts a load for it with default arguments.
 * showTabAdIfReady shows a ready ad unless ad blocking is on, then starts a new load in either
 * case. Every method quietly does nothing when the SDK has no interstitial manager.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import ads.AdManager;

import app.config.AdBlockBilling;

import app.interstitial.InterstitialAdManager;

import app.util2.ActivityStack;

import kotlin.jvm.internal.Intrinsics;

public final class TabAdViewModel2 extends ViewModel {
    public final boolean hasTabAd() {
        InterstitialAdManager interstitialAdManager = AdManager.INSTANCE.getAdSdk().getInterstitialAdManager();
        return interstitialAdManager != null && interstitialAdManager.isSlotReady("tab");
    }

    /**
     * Despite its name, this starts a load through the manager's defaults helper and shows
     * nothing.
     */
    public final void showTabAd(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        InterstitialAdManager interstitialAdManager = AdManager.INSTANCE.getAdSdk().getInterstitialAdManager();
        if (interstitialAdManager != null) {
            InterstitialAdManager.loadInterstitialAdWithDefaults(interstitialAdManager, context, "tab", null, null, 12, null);
        }
    }

    public final void showTabAdIfReady(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (AdBlockBilling.isAdBlockEnabled()) {
            return;
        }
        Activity firstActivity = ActivityStack.getFirstActivity();
        if (firstActivity != null) {
            // The activity from ActivityStack takes precedence; the argument is used only when the
            // stack has none.
            activity = firstActivity;
        }
        if (hasTabAd()) {
            InterstitialAdManager interstitialAdManager = AdManager.INSTANCE.getAdSdk().getInterstitialAdManager();
            if (interstitialAdManager != null) {
                interstitialAdManager.showInterstitial(activity, "tab");
            }
        }
        // This runs whether or not an ad was just shown, so the slot is requested again both after
        // a show and when nothing was ready.
        showTabAd(activity);
    }
}
