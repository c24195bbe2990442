/*
 * Adapts Kotlin function callbacks to AdListener2 events for one ad load. Load success and failure
 * both pass only the unit id to the same resultReceived function, so that call does not carry the
 * outcome. Clicks, closes and shows reach their functions only while isLimitedTimeCame returns
 * true and are dropped otherwise.
 */
package ads.mediation;

import ad.mediation.listener.AdListener2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class SlotAdListener extends AdListener2 {
    final Function1 resultReceived;

    final Function0 isLimitedTimeCame;

    final Function1 onAdClosed;

    final Function1 onAdClicked;

    final Function1 onShown;

    /**
     * Package-private; NativeBannerLoader.createAdListener is the shown caller.
     */
    SlotAdListener(
            Function1 resultReceived,

            Function0 isLimitedTimeCame,

            Function1 onAdClosed,

            Function1 onAdClicked,

            Function1 onShown
    ) {
        super();
        this.resultReceived = resultReceived;
        this.isLimitedTimeCame = isLimitedTimeCame;
        this.onAdClosed = onAdClosed;
        this.onAdClicked = onAdClicked;
        this.onShown = onShown;
    }

    @Override
    public void onClicked(String unitId) {
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        // The gate is asked again on every event, so a show can pass and a later click be dropped
        // if its answer changes.
        if (!(Boolean) this.isLimitedTimeCame.invoke()) {
            return;
        }

        this.onAdClicked.invoke(unitId);
    }

    @Override
    public void onClosed(String unitId) {
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        if (!(Boolean) this.isLimitedTimeCame.invoke()) {
            return;
        }

        this.onAdClosed.invoke(unitId);
    }

    @Override
    public void onFailed(String unitId) {
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        // Reported exactly like onLoaded below.
        this.resultReceived.invoke(unitId);
    }

    @Override
    public void onLoaded(String unitId) {
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        this.resultReceived.invoke(unitId);
    }

    @Override
    public void onShown(String unitId) {
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        if (!(Boolean) this.isLimitedTimeCame.invoke()) {
            return;
        }

        this.onShown.invoke(unitId);
    }
}
