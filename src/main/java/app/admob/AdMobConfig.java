package app.admob;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdapter;

import java.util.HashMap;
import java.util.Map;

import ad.mediation.adapter.AdConfig;
import ads.request.AdMobRequestConfig;

/** Builds the AdMob adapter's config (ads.request.AdMobRequestConfig). */
public final class AdMobConfig {
    private AdMobConfig() {
    }

    public static class MediationRequestBuilder extends AdConfig.Builder {
        private final Map<Class<? extends MediationAdapter>, Bundle> networkExtras = new HashMap<>();

        public MediationRequestBuilder setNetworkExtras(Map<Class<? extends MediationAdapter>, Bundle> extras) {
            networkExtras.clear();
            networkExtras.putAll(extras);
            return this;
        }

        public Map<Class<? extends MediationAdapter>, Bundle> getNetworkExtras() {
            return networkExtras;
        }

        @Override
        public AdMobRequestConfig build() {
            return new AdMobRequestConfig(this);
        }
    }
}
