// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry serves here: loads succeed with a plain placeholder ad, delivered through the callbacks.
package com.google.android.gms.ads;

/** Which adapter served an ad: always the stand-in's. */
public final class ResponseInfo {
    public String getMediationAdapterClassName() {
        return StandInAds.ADAPTER_NAME;
    }
}
