/*
 * Bridges Google Mobile Ads events for one ad unit to the mediation AdListener2 interface. Each
 * event is logged with the unit id and, when a listener was given, forwarded as the matching call
 * with that id. On load, the required onLoaded callback runs before the log and the listener. An
 * opened ad is reported to the listener as a click.
 */
package app.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import ad.mediation.listener.AdListener2;

import app.core.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class AdmobAdListener extends AdListener {
    private final AdListener2 listener;
    private final String unitId;

    /**
     * mUnitId and callback are checked for null, but adListener2 is not, so it may be null; every
     * event handler then skips forwarding and only logs.
     */
    public AdmobAdListener(String mUnitId, AdListener2 adListener2, Function1<String, Unit> callback) {
        Intrinsics.checkNotNullParameter(mUnitId, "mUnitId");
        Intrinsics.checkNotNullParameter(callback, "onLoaded");
        this.unitId = mUnitId;
        this.listener = adListener2;
        this.onLoaded = callback;
    }

    private final Function1<String, Unit> onLoaded;

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Logger.INSTANCE.log("admob closed " + this.unitId);
        AdListener2 adListener2 = this.listener;
        if (adListener2 != null) {
            adListener2.onClosed(this.unitId);
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // The error details only reach the log; the listener receives just the unit id. Unlike the
        // other handlers, this one does not call super.
        Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
        Logger.INSTANCE.log("admob failed " + this.unitId + " , error : " + loadAdError);
        AdListener2 adListener2 = this.listener;
        if (adListener2 != null) {
            adListener2.onFailed(this.unitId);
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        Logger.INSTANCE.log("admob shown " + this.unitId);
        AdListener2 adListener2 = this.listener;
        if (adListener2 != null) {
            adListener2.onShown(this.unitId);
        }
    }

    @Override
    public void onAdLoaded() {
        // The callback runs first, so it has seen the load before the log line is written or the
        // listener is told.
        this.onLoaded.invoke(this.unitId);
        Logger.INSTANCE.log("admob loaded " + this.unitId);
        AdListener2 adListener2 = this.listener;
        if (adListener2 != null) {
            adListener2.onLoaded(this.unitId);
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        // An opened ad is logged as clicked and forwarded as onClicked, not as a separate open
        // event.
        Logger.INSTANCE.log("admob clicked " + this.unitId);
        AdListener2 adListener2 = this.listener;
        if (adListener2 != null) {
            adListener2.onClicked(this.unitId);
        }
    }
}
