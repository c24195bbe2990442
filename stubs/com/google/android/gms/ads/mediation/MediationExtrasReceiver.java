// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry serves here: loads succeed with a plain placeholder ad, delivered through the callbacks.
package com.google.android.gms.ads.mediation;

/** A mediation adapter that takes extras of its own with an ad request. */
public interface MediationExtrasReceiver {
}
