// Stand-in for the Meta Audience Network mediation adapter of Google Mobile Ads
// (com.google.ads.mediation:facebook), which no registry serves here: the app only names its class
// when it hands the adapter extras with a request.
package com.google.ads.mediation.facebook;

import com.google.android.gms.ads.mediation.MediationAdapter;

public class FacebookMediationAdapter implements MediationAdapter {
}
