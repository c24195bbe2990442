package ads;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.android.gms.ads.nativead.NativeAd;
import com.synovik.mediation.model.Slot;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.AdCacheManager;
import ad.reward.RewardAdManager;
import app.core.StorageUtil;
import app.nativead.NativeAdManager;
import contentserver.ContentServer;
import state.AppState;

/**
 * Ad mediation: the app's start fetches the slot list from the ad config server (the
 * content server stand-in), the online slots win over the bundled default_adm, and a load through
 * the waterfall leaves an ad cached for its slot; a level whose unit is blank fails on to the next.
 */
@RunWith(RobolectricTestRunner.class)
public class AdMediationTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start(0);
        AppState.setBaseUrl(server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void onlineSlotsWinAndTheRewardAdIsCachedForItsSlot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdTestSupport.startAdSdkAfresh();
        AdTestSupport.waitFor("online slots arrive",
                () -> "ca-app-pub-0000000000000000/online_apply_reward".equals(AdTestSupport.firstUnit("apply_reward")));
        AdTestSupport.waitFor("the online config is saved",
                () -> StorageUtil.getString("sp_ad_config", "").contains("online_apply_reward"));

        RewardAdManager rewards = AdManager.INSTANCE.getAdSdk().getRewardAdManager();
        rewards.loadRewardAd(app, "apply_reward", null, null);
        AdTestSupport.waitFor("the reward ad is cached", () -> rewards.isRewardReady("apply_reward"));
        assertFalse("no other slot is filled", AdManager.INSTANCE.getAdSdk().getInterstitialAdManager().isSlotReady("tab"));
    }

    @Test
    public void aBlankAdMobUnitFallsThroughToTheNextLevel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdTestSupport.startAdSdkAfresh();
        // The config names no AdMob unit on the slot's first level, and a MAX unit on its second.
        AdCacheManager.getSlotStore().initOnlineSlots(LoganSquare.parseList("[{\"slotId\":\"blank_first_native\","
                + "\"times\":[2000,2000],\"slotUnits\":["
                + "{\"adSource\":\"admob\",\"adtype\":\"NATIVE\",\"reqLevel\":1,\"impressLevel\":1,\"unitId\":\"\"},"
                + "{\"adSource\":\"applovin\",\"adtype\":\"NATIVE\",\"reqLevel\":2,\"impressLevel\":2,"
                + "\"unitId\":\"max_blank_first_native\"}]}]", Slot.class));

        NativeAdManager natives = AdManager.INSTANCE.getAdSdk().getNativeAdManager();
        natives.loadNativeAd(app, "blank_first_native", null, "");
        AdTestSupport.waitFor("an ad is ready for the slot", () -> natives.isSlotReady("blank_first_native"));
        assertFalse("the ad is the second level's, not AdMob's",
                natives.getNativeAd("blank_first_native").getValue() instanceof NativeAd);
    }
}
