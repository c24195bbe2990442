/*
 * Receives ad mediation events and forwards each one to the shared AnalyticsLogger under a name
 * made of the tail of the placement id, an underscore and the event, attaching the bundle when one
 * is given. Events named ad_revenue are also passed to SingularAnalytics with the same bundle.
 */
package app.analytics2;

import android.os.Bundle;
import android.text.TextUtils;

import ad.mediation.listener.EventCallback;

import ads.AnalyticsLogger;

import app.analytics.SingularAnalytics;

import java.util.HashSet;

public class AdEventLogger implements EventCallback {
    private static final HashSet adUnitIds = new HashSet();

    static {
        adUnitIds.add("ca-app-pub-0000000000000000/AD_UNIT_ID_1");
        adUnitIds.add("ca-app-pub-0000000000000000/AD_UNIT_ID_2");
        adUnitIds.add("ca-app-pub-0000000000000000/AD_UNIT_ID_3");
        adUnitIds.add("PLACEMENT_ID_1");
        adUnitIds.add("PLACEMENT_ID_2");
        adUnitIds.add("ca-app-pub-0000000000000000/AD_UNIT_ID_4");
        adUnitIds.add("ca-app-pub-0000000000000000/AD_UNIT_ID_5");
        adUnitIds.add("ca-app-pub-0000000000000000/AD_UNIT_ID_6");
        adUnitIds.add("ca-app-pub-0000000000000000/AD_UNIT_ID_7");
        adUnitIds.add("PLACEMENT_ID_3");
        adUnitIds.add("PLACEMENT_ID_4");
    }

    @Override
    public void track(String placementId, String event, Bundle bundle) {
        String event2;
        // keep only the last segment of the unit id
        if (!TextUtils.isEmpty(placementId)) {
            // The later of the last '/' and the last '_' marks the cut, so "unit/abc_xyz" gives
            // index 8 and keeps "xyz"; an id with neither character gives -1 and keeps the whole
            // id.
            int s = Math.max(placementId.lastIndexOf("/"), placementId.lastIndexOf("_"));
            event2 = placementId.substring(s + 1);
        } else {
            // With an empty or null id the prefix is null, and string concatenation then makes the
            // logged name "null_" followed by the event.
            event2 = null;
        }

        if (bundle == null) {
            AnalyticsLogger.getInstance().logEvent(event2 + "_" + event, 2);
        } else {
            AnalyticsLogger.getInstance().logEventWithBundle(event2 + "_" + event, bundle, 2);
        }
        // The bundle handed on here may be null when the revenue event arrived without one.
        if (event.equals("ad_revenue")) {
            SingularAnalytics.INSTANCE.trackAdRevenue(bundle);
        }
    }
}
