package applovin;

import ad.reward.TrackingAdListener;
import functions.Callback;

/**
 * Interstitial variant that adds no behaviour but requires a TrackingAdListener as its listener.
 */
public final class AppLovinInterstitialListener extends AppLovinAdListener {
    AppLovinInterstitialListener(String str, TrackingAdListener trackingAdListener, Callback onLoad, Callback onLoadFailed, Callback onClosed) {
        super(str, trackingAdListener, onLoad, onLoadFailed, onClosed);
    }
}
