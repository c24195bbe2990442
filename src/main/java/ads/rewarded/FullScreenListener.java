/*
 * Relays the show lifecycle of a full-screen ad to a tracking listener, tagging each event with
 * the slot unit id fixed at construction. Each callback first runs the base implementation, then
 * forwards to the listener if one was given.
 */
package ads.rewarded;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ad.reward.TrackingAdListener;

import kotlin.jvm.internal.Intrinsics;

public final class FullScreenListener extends FullScreenContentCallback {
    final TrackingAdListener trackingListener;
    final String slotUnitId;
    /**
     * The listener may be null, in which case every callback does nothing beyond the base call.
     */
    FullScreenListener(TrackingAdListener trackingListener, String slotUnitId) {
        super();
        this.trackingListener = trackingListener;
        this.slotUnitId = slotUnitId;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        TrackingAdListener trackingAdListener = this.trackingListener;
        if (trackingAdListener != null) {
            trackingAdListener.onClosed(this.slotUnitId);
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Kotlin's check throws if the error is null; the error itself is not passed on, only the
        // unit id.
        Intrinsics.checkNotNullParameter(adError, "adError");
        super.onAdFailedToShowFullScreenContent(adError);
        TrackingAdListener trackingAdListener = this.trackingListener;
        if (trackingAdListener != null) {
            trackingAdListener.onFailed(this.slotUnitId);
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        TrackingAdListener trackingAdListener = this.trackingListener;
        if (trackingAdListener != null) {
            trackingAdListener.onShown(this.slotUnitId);
        }
    }

}
