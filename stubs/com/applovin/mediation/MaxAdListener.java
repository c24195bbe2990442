// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), which no registry serves here:
// the SDK initialises, and loads succeed with a plain placeholder ad, delivered through the listeners.
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayFailed(MaxAd ad, MaxError error);
}
