/*
 * Forwards AppLovin MAX ad view events to an optional AdListener2, reporting the unit id stored at
 * construction rather than any id the SDK passes in. Each click, display, load failure and load is
 * logged and then forwarded. A load also invokes the required loaded callback, ahead of the log
 * and the listener. Collapse, expand, hide and display-failure events only check their arguments
 * and trigger nothing.
 */
package app.ads3;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import ad.mediation.listener.AdListener2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.core.Logger;

public abstract class AdViewListener implements MaxAdViewAdListener {
    /**
     * May be null; every forwarding call checks it and skips the listener when it is absent.
     */
    private final AdListener2 listener;
    private final String mUnitId;
    private final Function1 loadedCallback;

    public AdViewListener(String mUnitId, AdListener2 adListener2, Function1 loadedCallback) {
        Intrinsics.checkNotNullParameter(mUnitId, "mUnitId");
        // Only the unit id and the loaded callback are null-checked here, so a null listener is
        // accepted.
        Intrinsics.checkNotNullParameter(loadedCallback, "onLoaded");
        this.mUnitId = mUnitId;
        this.listener = adListener2;
        this.loadedCallback = loadedCallback;
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Logger.INSTANCE.log("applovin clicked " + this.mUnitId);
        AdListener2 adListener2 = this.listener;
        if (adListener2 != null) {
            adListener2.onClicked(this.mUnitId);
        }
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(error, "error");
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Logger.INSTANCE.log("applovin shown " + this.mUnitId);
        AdListener2 adListener2 = this.listener;
        if (adListener2 != null) {
            adListener2.onShown(this.mUnitId);
        }
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // The unit id passed in is only null-checked; both the log and the listener use the stored
        // mUnitId.
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(error, "error");
        Logger.INSTANCE.log("applovin failed " + this.mUnitId + " , error : " + error);
        AdListener2 adListener2 = this.listener;
        if (adListener2 != null) {
            adListener2.onFailed(this.mUnitId);
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        // The callback runs first, so it has seen the load before the log entry is written or the
        // listener is told.
        this.loadedCallback.invoke(this.mUnitId);
        Logger.INSTANCE.log("applovin loaded " + this.mUnitId);
        AdListener2 adListener2 = this.listener;
        if (adListener2 != null) {
            adListener2.onLoaded(this.mUnitId);
        }
    }
}
