package app.analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.AdTestSupport;
import app.ads2.TabAdViewModel2;
import singular.AdRevenue;
import singular.SingularSdk;

/**
 * Showing an ad records its events through the app's event callback: the impression and
 * the paid event reach Firebase Analytics under the unit's name, and the revenue reaches Singular.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRevenueAnalyticsTest {

    @Test
    public void anInterstitialShownRecordsItsEventsAndRevenue() throws Exception {
        AdTestSupport.startAdSdkAfresh();
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TabAdViewModel2 tab = new TabAdViewModel2();
        tab.showTabAd(screen);
        AdTestSupport.waitFor("the interstitial is loaded", tab::hasTabAd);
        int revenues = SingularSdk.getTrackedRevenues().size();
        tab.showTabAdIfReady(screen);

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(screen);
        // Analytics keeps the events of earlier tests: this show's revenue is the one waited for.
        AdTestSupport.waitFor("the revenue is tracked", () -> SingularSdk.getTrackedRevenues().size() > revenues);
        assertTrue(analytics.getLoggedEvents().stream().anyMatch(e -> e.name.equals("tab_ad_revenue")));
        assertTrue(analytics.getLoggedEvents().stream().anyMatch(e -> e.name.equals("tab_shown")));
        assertEquals(revenues + 1, SingularSdk.getTrackedRevenues().size());
        AdRevenue revenue = SingularSdk.getTrackedRevenues().get(revenues);
        assertEquals("AdMob", revenue.adPlatform);
    }
}
