// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry serves here: loads succeed with a plain placeholder ad, delivered through the callbacks.
package com.google.android.gms.ads.mediation;

/** A mediation network adapter; the stand-in serves every ad itself and calls none. */
public interface MediationAdapter extends MediationExtrasReceiver {
}
