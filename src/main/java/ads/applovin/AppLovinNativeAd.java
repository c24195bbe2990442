/*
 * Base class for native ads backed by a MAX ad, which it hands up as the wrapped value.
 */
package ads.applovin;

import com.applovin.mediation.MaxAd;

import app.nativead.AdNativeBase;

public abstract class AppLovinNativeAd extends AdNativeBase {
    public AppLovinNativeAd(MaxAd maxAd) {
        super(maxAd);
    }
}
