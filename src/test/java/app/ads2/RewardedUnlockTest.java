package app.ads2;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.AdTestSupport;
import app.unlock.state.ApplyState;

/**
 * On a locked chat wallpaper, watching the "apply_reward" ad to its end earns the reward,
 * the screen unlocks the item, and a later visit finds it unlocked.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedUnlockTest {

    @Test
    public void watchingTheRewardAdUnlocksTheItemForGood() throws Exception {
        AdTestSupport.startAdSdkAfresh();
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ApplyStateViewModel state = new ApplyStateViewModel();
        state.initPageState("chat_7", "https://example.invalid/chat_7.png", true);
        assertEquals(ApplyState.UNLOCK, state.getApplyStatus().getValue());

        RewardedAdViewModel reward = new RewardedAdViewModel();
        reward.loadRewardedAd(screen);
        AdTestSupport.waitFor("the reward is earned", () -> Boolean.TRUE.equals(reward.getRewardEarnedStateView().getValue()));
        state.unlock("chat_7", "chat");
        assertEquals(ApplyState.APPLY, state.getApplyStatus().getValue());

        ApplyStateViewModel later = new ApplyStateViewModel();
        later.initPageState("chat_7", "https://example.invalid/chat_7.png", true);
        assertEquals(ApplyState.APPLY, later.getApplyStatus().getValue());
    }
}
