package app.ads2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.AdTestSupport;

/**
 * On a detail screen the native card ("detail_native") and the small banner slot
 * ("homeNativeBanner") fill their containers with the stand-in's ad, and the "tab" interstitial is
 * loaded, then shown once on leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCardsTest {

    @Test
    public void nativeCardBannerAndInterstitialShowOnADetailScreen() throws Exception {
        AdTestSupport.startAdSdkAfresh();
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout card = new FrameLayout(screen);
        FrameLayout banner = new FrameLayout(screen);
        screen.setContentView(card);

        new NativeAdViewModel6("detail_native").attachAd(card, screen);
        AdTestSupport.waitFor("the native card shows the ad", () -> AdTestSupport.shows(card, "Ad"));
        assertTrue(card.getVisibility() == View.VISIBLE);

        new SmallBannerViewModel("homeNativeBanner").loadAd(banner, screen);
        AdTestSupport.waitFor("the banner slot shows the ad", () -> AdTestSupport.shows(banner, "Ad"));

        TabAdViewModel2 tab = new TabAdViewModel2();
        tab.showTabAd(screen);
        AdTestSupport.waitFor("the interstitial is loaded", tab::hasTabAd);
        tab.showTabAdIfReady(screen);
        assertFalse("a shown interstitial leaves the cache", tab.hasTabAd());
    }
}
