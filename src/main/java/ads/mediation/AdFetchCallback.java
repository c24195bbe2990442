/*
 * Receives the outcome of an ad lookup: native, banner, or none.
 */
package ads.mediation;

import app.ads.banner.AdTask;
import app.nativead.AdNativeBase;

public interface AdFetchCallback {
    void onNativeLoaded(AdNativeBase ad);

    void onBannerLoaded(AdTask ad);

    void onNoAd();
}
