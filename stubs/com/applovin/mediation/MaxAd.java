// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk), which no registry serves here:
// the SDK initialises, and loads succeed with a plain placeholder ad, delivered through the listeners.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();

    MaxAdFormat getFormat();

    String getNetworkName();

    double getRevenue();
}
