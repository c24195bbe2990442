/*
 * Starts the Singular SDK and turns an ad revenue Bundle into a Singular revenue event, and in
 * some cases an "ad_impression" analytics event as well. trackAdRevenue needs platform, currency
 * and revenue keys. It copies the ad type, network and unit keys only when they are present. After
 * the revenue is sent, the same Bundle is remapped to lower-case keys for the impression event,
 * which passes through an AppLovin-only gate first.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;

import kotlin.jvm.internal.Intrinsics;

import singular.AdRevenue;
import singular.SingularConfig;
import singular.SingularSdk;

import kotlin.text.StringsKt;

public final class SingularAnalytics {
    /**
     * Shared single instance; the private constructor prevents any other instances.
     */
    public static final SingularAnalytics INSTANCE = new SingularAnalytics();

    private SingularAnalytics() {
    }

    public final void initSingular(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            SingularConfig config = new SingularConfig("YOUR_SINGULAR_API_KEY", "YOUR_SINGULAR_SECRET").withFacebookAppId(context.getString(R.string.facebook_app_id));
            SingularSdk.init(context, config);
        } catch (Exception e) {
            String msg = e.getMessage();
            if (msg == null) {
                // Some exceptions carry no message, so the class name is logged instead.
                msg = e.getClass().getSimpleName();
            }
            Log.e("Singular", "Singular init failed: " + msg);
        }
    }

    public final void trackAdRevenue(Bundle eventProperties) {
        // A null bundle, or one missing any of the three required keys, produces nothing: no
        // revenue and no impression event.
        if (eventProperties == null || !eventProperties.containsKey("AD_PLATFORM") || !eventProperties.containsKey("CURRENCY_CODE") || !eventProperties.containsKey("REVENUE")) {
            return;
        }
        AdRevenue adRevenue = new AdRevenue(eventProperties.getString("AD_PLATFORM"), eventProperties.getString("CURRENCY_CODE"), eventProperties.getDouble("REVENUE"));
        if (eventProperties.containsKey("AD_TYPE")) {
            adRevenue.setAdType(eventProperties.getString("AD_TYPE"));
        }
        if (eventProperties.containsKey("NETWORK_NAME")) {
            adRevenue.setNetworkName(eventProperties.getString("NETWORK_NAME"));
        }
        if (eventProperties.containsKey("UNIT_ID")) {
            adRevenue.setUnitId(eventProperties.getString("UNIT_ID"));
        }
        SingularSdk.trackRevenue(adRevenue);
        // The gate applies only when a network name is present. Example: platform "applovin" with
        // network "Google AdMob" is skipped because the matching ignores case; platform "AppLovin"
        // with network "AppLovin" is logged; platform "ironSource" is skipped. Without
        // NETWORK_NAME the impression is always logged.
        if (eventProperties.containsKey("AD_PLATFORM") && eventProperties.containsKey("NETWORK_NAME")) {
            String stringExtra = eventProperties.getString("AD_PLATFORM");
            if (stringExtra == null) {
                // A null value becomes "", so the case-insensitive checks never receive null.
                stringExtra = "";
            }
            String adPlatform = stringExtra;
            String stringExtra2 = eventProperties.getString("NETWORK_NAME");
            if (stringExtra2 == null) {
                stringExtra2 = "";
            }
            String networkName = stringExtra2;
            // Only AppLovin impressions that were not served by AdMob are logged as ad impressions.
            if (!StringsKt.equals(adPlatform, "AppLovin", true) || StringsKt.contains(networkName, "Admob", true)) {
                return;
            }
        }
        // Renames the source keys for the impression event, for example NETWORK_NAME to ad_source
        // and REVENUE to value.
        Bundle bundle = new Bundle();
        if (eventProperties.containsKey("AD_PLATFORM")) {
            bundle.putString("ad_platform", eventProperties.getString("AD_PLATFORM"));
        }
        if (eventProperties.containsKey("NETWORK_NAME")) {
            bundle.putString("ad_source", eventProperties.getString("NETWORK_NAME"));
        }
        if (eventProperties.containsKey("AD_TYPE")) {
            bundle.putString("ad_format", eventProperties.getString("AD_TYPE"));
        }
        if (eventProperties.containsKey("UNIT_ID")) {
            bundle.putString("ad_unit_name", eventProperties.getString("UNIT_ID"));
        }
        if (eventProperties.containsKey("CURRENCY_CODE")) {
            bundle.putString("currency", eventProperties.getString("CURRENCY_CODE"));
        }
        if (eventProperties.containsKey("REVENUE")) {
            bundle.putDouble("value", eventProperties.getDouble("REVENUE"));
        }
        AnalyticsLogger.getInstance().logEventWithBundle("ad_impression", bundle, 2);
    }
}
