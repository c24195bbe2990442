/*
 * Adapts AppLovin MAX ad events to the app's listener contract for one ad unit. Each SDK callback
 * is forwarded to an optional AdListener2 and logged. Three required callbacks let the owner react
 * to a successful load, a failed load and the end of a display. Every forwarded call carries the
 * unit id given to the constructor, not any id taken from the SDK event.
 */
package applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import ad.mediation.listener.AdListener2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.core.Logger;

public abstract class AppLovinAdListener implements MaxAdListener {
    private final String adUnitId;
    private final AdListener2 listener;
    /**
     * Called with the unit id after a successful load, before the optional listener is told.
     */
    private final Function1 onLoaded;
    private final Function1 onFailedToLoad;
    /**
     * Called with the unit id both when the ad is hidden and when it fails to display, so the
     * owner has one place to release the ad.
     */
    private final Function1 onClosed;

    public AppLovinAdListener(String mUnitId,
                       AdListener2 listener,
                       Function1 onLoaded,
                       Function1 onFailedToLoad,
                       Function1 onClosed) {
        Intrinsics.checkNotNullParameter(mUnitId, "mUnitId");
        Intrinsics.checkNotNullParameter(onLoaded, "onLoaded");
        Intrinsics.checkNotNullParameter(onFailedToLoad, "onFailedToLoad");
        Intrinsics.checkNotNullParameter(onClosed, "onClosed");
        this.adUnitId = mUnitId;
        // The listener may be null, and each forwarding call below checks it first.
        this.listener = listener;
        this.onLoaded = onLoaded;
        this.onFailedToLoad = onFailedToLoad;
        this.onClosed = onClosed;
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        AdListener2 adListener2 = this.listener;
        if (adListener2 != null) {
            adListener2.onClicked(this.adUnitId);
        }
        Logger.INSTANCE.log("applovin clicked " + this.adUnitId);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(maxError, "maxError");
        Logger.INSTANCE.log("applovin onAdDisplayFailed " + this.adUnitId + " " + maxError.getMessage());
        AdListener2 adListener2 = this.listener;
        if (adListener2 != null) {
            adListener2.onFailed(this.adUnitId);
        }
        // A display failure ends the ad's life just as hiding does, so the close callback runs
        // here too.
        this.onClosed.invoke(this.adUnitId);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        AdListener2 adListener2 = this.listener;
        if (adListener2 != null) {
            adListener2.onShown(this.adUnitId);
        }
        Logger.INSTANCE.log("applovin shown " + this.adUnitId);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        AdListener2 adListener2 = this.listener;
        if (adListener2 != null) {
            adListener2.onClosed(this.adUnitId);
        }
        this.onClosed.invoke(this.adUnitId);
        Logger.INSTANCE.log("applovin closed " + this.adUnitId);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(maxError, "maxError");
        // Logs and reports the stored unit id; the adUnitId parameter is only null-checked.
        Logger.INSTANCE.log("applovin failed " + this.adUnitId + " , error : " + maxError);
        AdListener2 adListener2 = this.listener;
        if (adListener2 != null) {
            adListener2.onFailed(this.adUnitId);
        }
        this.onFailedToLoad.invoke(this.adUnitId);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        // The owner's callback runs first. An ad the owner caches here is therefore already
        // available when the listener reacts to onLoaded.
        this.onLoaded.invoke(this.adUnitId);
        AdListener2 adListener2 = this.listener;
        if (adListener2 != null) {
            adListener2.onLoaded(this.adUnitId);
        }
        Logger.INSTANCE.log("applovin loaded " + this.adUnitId);
    }
}
