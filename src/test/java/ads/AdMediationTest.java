package ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.reward.RewardAdManager;
import app.core.StorageUtil;
import contentserver.ContentServer;
import state.AppState;

/**
 * Job 1, ad mediation: the app's start fetches the slot list from the ad config server (the
 * content server stand-in), the online slots win over the bundled default_adm, and a load through
 * the waterfall leaves an ad cached for its slot.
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
        assertTrue("the online config is saved", StorageUtil.getString("sp_ad_config", "").contains("online_apply_reward"));

        RewardAdManager rewards = AdManager.INSTANCE.getAdSdk().getRewardAdManager();
        rewards.loadRewardAd(app, "apply_reward", null, null);
        AdTestSupport.waitFor("the reward ad is cached", () -> rewards.isRewardReady("apply_reward"));
        assertFalse("no other slot is filled", AdManager.INSTANCE.getAdSdk().getInterstitialAdManager().isSlotReady("tab"));
    }
}
