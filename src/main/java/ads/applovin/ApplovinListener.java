/*
 * Turns MAX native ad events into unit-id callbacks on an AdListener2 and logs each one. Clicks
 * become onClicked, load failures become onFailed and loads become onLoaded. Each callback reports
 * the unit id given to the constructor rather than the one the SDK passes in, and only logs when
 * the listener is null.
 */
package ads.applovin;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import ad.mediation.listener.AdListener2;

import app.core.Logger;

public final class ApplovinListener extends MaxNativeAdListener {
    private final String adUnitId;
    private final AdListener2 listener;

    public ApplovinListener(String mUnitId, AdListener2 adListener2) {
        this.adUnitId = mUnitId;
        this.listener = adListener2;
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
        super.onNativeAdClicked(ad);
        Logger.INSTANCE.log("applovin clicked " + this.adUnitId);
        AdListener2 adListener2 = this.listener;
        if (adListener2 != null) {
            adListener2.onClicked(this.adUnitId);
        }
    }

    @Override
    public void onNativeAdExpired(MaxAd ad) {
        // Expiry is not forwarded, so the listener hears nothing when a loaded ad expires.
        super.onNativeAdExpired(ad);
    }

    @Override
    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        super.onNativeAdLoadFailed(adUnitId, error);
        // The error appears only in the log; the listener gets just the unit id.
        Logger.INSTANCE.log("applovin failed " + this.adUnitId + " error : " + error);
        AdListener2 adListener2 = this.listener;
        if (adListener2 != null) {
            adListener2.onFailed(this.adUnitId);
        }
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        super.onNativeAdLoaded(nativeAdView, ad);
        Logger.INSTANCE.log("applovin loaded " + this.adUnitId);
        AdListener2 adListener2 = this.listener;
        if (adListener2 != null) {
            adListener2.onLoaded(this.adUnitId);
        }
    }
}
