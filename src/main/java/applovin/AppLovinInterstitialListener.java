/*
 * Interstitial variant of AppLovinAdListener that takes a TrackingAdListener and passes every
 * argument straight to the base constructor.
 */
package applovin;

import ad.reward.TrackingAdListener;
import kotlin.jvm.functions.Function1;

public final class AppLovinInterstitialListener extends AppLovinAdListener {
    AppLovinInterstitialListener(String str, TrackingAdListener trackingAdListener, Function1 onLoad, Function1 onLoadFailed, Function1 onClosed) {
        super(str, trackingAdListener, onLoad, onLoadFailed, onClosed);
    }
}
