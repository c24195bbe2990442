package ads.request;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdapter;

import java.util.HashMap;
import java.util.Map;

import ad.mediation.adapter.AdConfig;
import app.admob.AdMobConfig;

/**
 * The AdMob adapter's config: besides debug mode and test devices, the extras each mediation
 * adapter gets with every request.
 */
public class AdMobRequestConfig extends AdConfig {
    private final Map<Class<? extends MediationAdapter>, Bundle> networkExtras;

    public AdMobRequestConfig(AdMobConfig.MediationRequestBuilder builder) {
        super(builder);
        networkExtras = new HashMap<>(builder.getNetworkExtras());
    }

    /** Hands each mediation adapter its extras on the request being built. */
    public void configureRequest(AdRequest.Builder builder) {
        for (Map.Entry<Class<? extends MediationAdapter>, Bundle> entry : networkExtras.entrySet()) {
            builder.addNetworkExtrasBundle(entry.getKey(), entry.getValue());
        }
    }
}
